package ro.dalvetec.yaml.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.StringReader;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.ScalarNode;
import org.yaml.snakeyaml.nodes.SequenceNode;

class YAMLUtilTest {

    @Test
    void composesOneRootNodePerDocument() {
        List<Node> roots = YAMLUtil.getYamlRootNodesFromDocument(new StringReader("a: 1\n---\n- 2\n---\nx\n"));
        assertEquals(3, roots.size());
        assertEquals(1, ((SequenceNode) roots.get(1)).getValue().size());
    }

    @Test
    void findsTheNodeAJsonPointerAddresses() {
        MappingNode root = (MappingNode) YAMLUtil.getYamlRootNodesFromDocument(
            new StringReader("a:\n  b: 1\n  l: [x, {m: 5}]\n")).get(0);
        MappingNode a = (MappingNode) root.getValue().get(0).getValueNode();
        SequenceNode l = (SequenceNode) a.getValue().get(1).getValueNode();

        assertSame(a.getValue().get(0).getKeyNode(), YAMLUtil.getYamlNodeFromJsonPointer("#/a/b", root));
        assertSame(l.getValue().get(1), YAMLUtil.getYamlNodeFromJsonPointer("#/a/l/1", root));
        assertEquals("m", ((ScalarNode) YAMLUtil.getYamlNodeFromJsonPointer("#/a/l/1/m", root)).getValue());
        assertSame(a, YAMLUtil.getYamlNodeFromJsonPointer("#/a/none", root));
        assertSame(l, YAMLUtil.getYamlNodeFromJsonPointer("#/a/l/q", root));
    }

    @Test
    void detectsSchemaOnlyAsTheFirstKey() {
        assertEquals("https://example.com/s.json",
            YAMLUtil.detectAssociatedSchema(new StringReader("$schema: https://example.com/s.json\na: 1\n")));
        assertNull(YAMLUtil.detectAssociatedSchema(new StringReader("a: 1\n$schema: https://example.com/s.json\n")));
    }
}
