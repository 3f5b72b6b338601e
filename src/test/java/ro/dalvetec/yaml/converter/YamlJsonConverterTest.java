package ro.dalvetec.yaml.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class YamlJsonConverterTest {

    private final YamlJsonConverter converter = new YamlJsonConverter();

    @TempDir
    File dir;

    @Test
    void convertsFirstYamlDocumentToIndentedJson() throws Exception {
        String yaml = "b: 1\na: [x, {c: null}]\n---\nlater: 2\n";
        assertEquals("{\n  \"b\": 1,\n  \"a\": [\n    \"x\",\n    {\n      \"c\": null\n    }\n  ]\n}",
            converter.convertYamlToJson(yaml, 2, false));
        assertEquals("{\n\t\"b\": 1,\n\t\"a\": [\n\t\t\"x\",\n\t\t{\n\t\t\t\"c\": null\n\t\t}\n\t]\n}",
            converter.convertYamlToJson(yaml, 2, true));
    }

    @Test
    void convertsYamlFileToOneJsonFileADocument() throws Exception {
        File yaml = write("api.yaml", "name: Ăşé\n---\n- 1\n---\nx: y\n");
        File target = new File(dir, "new/api.json");
        List<File> files = converter.convertYamlFileToJson(yaml.toURI().toURL(), target, 2, false);
        assertEquals(Arrays.asList(new File(dir, "new/api1.json"), new File(dir, "new/api2.json"),
            new File(dir, "new/api3.json")), files);
        assertEquals("{\n  \"name\": \"Ăşé\"\n}", read(files.get(0)));
        assertEquals("[\n  1\n]", read(files.get(1)));

        File single = write("one.yaml", "x: y\n");
        assertEquals(Arrays.asList(target), converter.convertYamlFileToJson(single.toURI().toURL(), target, 2, false));
        assertEquals("{\n  \"x\": \"y\"\n}", read(target));
    }

    @Test
    void convertsJsonToBlockYaml() throws Exception {
        assertEquals("---\na:\n- 1\n- b: x\nc: null", converter.convertJsonToYaml("{\"a\": [1, {\"b\": \"x\"}], \"c\": null}"));
        IOException e = assertThrows(IOException.class, () -> converter.convertJsonToYaml("{\"a\": 1} x"));
        assertInstanceOf(JSONException.class, e.getCause());
    }

    @Test
    void convertsJsonFileToYamlFile() throws Exception {
        File json = write("api.json", "{\"name\": \"Ăşé\"}");
        File yaml = new File(dir, "new/api.yaml");
        assertEquals(yaml, converter.convertJsonFileToYaml(json.toURI().toURL(), yaml));
        assertEquals("---\nname: Ăşé", read(yaml));
    }

    private File write(String name, String content) throws IOException {
        File file = new File(dir, name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
