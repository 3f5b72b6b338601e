package ro.dalvetec.yaml.util;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.events.ScalarEvent;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.NodeTuple;
import org.yaml.snakeyaml.nodes.ScalarNode;
import org.yaml.snakeyaml.nodes.SequenceNode;
import org.yaml.snakeyaml.representer.Representer;

import ro.dalvetec.basic.util.NumberParserUtil;

/**
 * Utility class to help YAML file/editor related aspects.
 */
public class YAMLUtil {

    /**
     * 500 * 1024 * 1024 = 524,288,000 code points. This replaces the loader's default input limit.
     */
    public static final int CODE_POINT_LIMIT = 500 * 1024 * 1024;

    private YAMLUtil() {
        // Nothing
    }

    /**
     * Finds the YAML node addressed by the JSON pointer into a root YAML node.
     * @param pointer       The JSON pointer.
     * @param rootYamlNode  The root YAML node.
     * @return              The YAML node addressed by the JSON pointer into a root YAML node.
     */
    public static Node getYamlNodeFromJsonPointer(String pointer, Node rootYamlNode) {
        // Strips the fragment prefix or the leading "/", e.g. "#/paths/x" and "/paths/x" become
        // "paths/x".
        pointer = pointer.substring(pointer.startsWith("#/") ? 2: pointer.startsWith("/") ? 1 : 0, pointer.length());

        // Copied into an ArrayList because findNode removes keys from the front as it descends.
        List<String> pointerKeys = new ArrayList<>(Arrays.asList(pointer.split("/")));
        return findNode(rootYamlNode, pointerKeys);
    }

    /**
     * Get multiple YAML(s) from a YAML document (potentially multi-yamls, split by "---").
     * @param yamlReader    Reader to the YAML content.
     * @return              The list of nodes detected into the document (split by "---").
     */
    public static List<Node> getYamlRootNodesFromDocument(Reader yamlReader) {
        Iterable<Node> yamlTrees = YAMLUtil.createDefaultYamlParser().composeAll(yamlReader);
        // Collecting forces every document to be composed now, so errors in any document surface
        // here.
        return StreamSupport.stream(yamlTrees.spliterator(), false).collect(Collectors.toList());
    }

    /**
     * Finds the YAML node addressed by the path keys into a root YAML node.
     * @param rootYamlNode      The root YAML node.
     * @param nestedNodesKeys   The path to the needed YAML node.
     * @return                  The YAML node addressed by the path keys into a root YAML node.
     */
    private static Node findNode(Node rootYamlNode, List<String> nestedNodesKeys) {
        if (rootYamlNode instanceof MappingNode) {
            return findNode((MappingNode)rootYamlNode, nestedNodesKeys);
        } else if (rootYamlNode instanceof SequenceNode) {
            return findNode((SequenceNode)rootYamlNode, nestedNodesKeys);
        }
        // Scalars end the walk and any remaining keys are ignored.
        return rootYamlNode;
    }

    /**
     * Finds the YAML node addressed by the path keys into a YAML mapping node.
     * @param rootMappingNode   The root mapping node.
     * @param nestedNodesKeys   The path to the needed YAML node.
     * @return                  The YAML node addressed by the path keys into a YAML mapping node.
     */
    private static Node findNode(MappingNode rootMappingNode, List<String> nestedNodesKeys) {
        if (nestedNodesKeys.isEmpty()) {
            return rootMappingNode;
        }

        // Consumes the key, so the shared list shrinks with each level, and unescapes "~1" to "/"
        // and "~0" to "~".
        String currentKey = nestedNodesKeys.remove(0).replace("~1", "/").replace("~0", "~");

        for (NodeTuple childNode : rootMappingNode.getValue()) {
            if (childNode.getKeyNode() instanceof ScalarNode) {
                ScalarNode scalarNodeKey = (ScalarNode)childNode.getKeyNode();
                if (scalarNodeKey.getValue().equals(currentKey)) {
                    Node valueNode = childNode.getValueNode();
                    // Descends only into a collection value with keys left. Otherwise the key
                    // scalar is returned, not the value: "a/b" in {a: {b: 1}} yields the key node
                    // "b".
                    if (!(valueNode instanceof ScalarNode) && !nestedNodesKeys.isEmpty()) {
                        return findNode(valueNode, nestedNodesKeys);
                    }

                    return findNode(scalarNodeKey, nestedNodesKeys);
                }
            }
        }

        // When no key matches, the mapping reached so far is returned.
        return rootMappingNode;
    }

    /**
     * Finds the YAML node addressed by the path keys into a YAML sequence node.
     * @param rootSequenceNode   The root sequence node.
     * @param nestedNodesKeys   The path to the needed YAML node.
     * @return                  The YAML node addressed by the path keys into a YAML sequence node.
     */
    private static Node findNode(SequenceNode rootSequenceNode, List<String> nestedNodesKeys) {
        if (nestedNodesKeys.isEmpty()) {
            return rootSequenceNode;
        }

        String currentKey = nestedNodesKeys.remove(0);
        try {
            // Only a non-numeric segment is caught. An out-of-range or negative index throws
            // IndexOutOfBoundsException.
            Node yamlNode = rootSequenceNode.getValue().get(NumberParserUtil.parseInt(currentKey));
            return findNode(yamlNode, nestedNodesKeys);
        } catch (ro.dalvetec.basic.util.NumberFormatException e) {
            return rootSequenceNode;
        }
    }

    /**
     * Detects the "$schema" property, if declared as the first (top-most level) one.
     *
     * @param reader Characters reader.
     * @return The schema declared association, if any.
     */
    public static String detectAssociatedSchema(Reader reader) {
        String detectedSchema = null;
        // Events are pulled lazily, so reading stops at the first mapping instead of parsing the
        // whole input.
        Iterator<Event> parseIterator = createDefaultYamlParser().parse(reader).iterator();

        // Pin-point $schema property: preceded by MappingStart event; Scalar event with the value "$schema"; Then, the value if scalar as well...
        Event event = null;
        while (parseIterator.hasNext()) {
            event = parseIterator.next();
            // The first mapping start is examined at whatever depth. For a root sequence, that is
            // its first mapping item.
            if (event.is(Event.ID.MappingStart) && parseIterator.hasNext()) {
                event = parseIterator.next();
                if (event.is(Event.ID.Scalar)) {
                    String scalarValue = ((ScalarEvent)event).getValue();
                    // Only the mapping's first key is checked.
                    if ("$schema".equals(scalarValue) && parseIterator.hasNext()) {
                        event = parseIterator.next();
                        // A non-scalar value leaves the result null.
                        if (event.is(Event.ID.Scalar)) {
                            detectedSchema = ((ScalarEvent)event).getValue();
                        }
                    }
                }

                // Stops after the first mapping whether or not "$schema" was found.
                break;
            }
        }

        return detectedSchema;
    }

    /**
     * Create default YAML parser.
     * @return YAML parser.
     */
    public static Yaml createDefaultYamlParser() {
        LoaderOptions loaderOptions = new LoaderOptions();
        // Loading fails on a repeated key in the same mapping.
        loaderOptions.setAllowDuplicateKeys(false);
        loaderOptions.setAllowRecursiveKeys(true);
        loaderOptions.setCodePointLimit(CODE_POINT_LIMIT);

        DumperOptions dumperOptions = new DumperOptions();
        return new Yaml(
            new SafeConstructor(loaderOptions),
            new Representer(dumperOptions),
            dumperOptions,
            loaderOptions);
    }
}
