package ro.dalvetec.yaml.converter;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.oxygen.JSONUtil;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.representer.Representer;

import ro.dalvetec.basic.io.IOUtil;
import ro.dalvetec.yaml.util.YAMLUtil;
import ro.dalvetec.yaml.validator.YAMLValidator;
import ro.dalvetec.yaml.validator.YAMLWellformedException;

/**
 * Converts YAML to JSON and JSON to YAML. YAML is loaded through YAMLValidator, so syntax errors
 * reach callers as YAMLWellformedException.
 */
public class YamlJsonConverter {

    /**
     * Yaml to Json converter.
     * 
     * @param yaml          The YAML content string.
     * @param tabSize       The tabulation size: to be used for indentation.
     * @param indentWithTab <code>true</code> to indent with tabs.
     * @return The string result, containing only the JSON content of the first YAML document.
     */
    public String convertYamlToJson(String yaml, int tabSize, boolean indentWithTab) throws YAMLWellformedException {
        Reader documentContentReader = new StringReader(yaml);
        List<Object> yamlObjects = YAMLValidator.loadYaml(documentContentReader);
        // Only the first document is converted and later ones are ignored. Empty input loads no
        // documents and converts like an empty document, to null.
        return convertYamlDocumentToJson(yamlObjects.isEmpty() ? null : yamlObjects.get(0), tabSize, indentWithTab);
    }

    /**
     * Convert Yaml (containing multiple documents) from the URL to JSON(s).
     * 
     * @param yamlFileURL     The YAML content location.
     * @param jsonFile        The JSON file to be used as base name in case the YAML contains multiple individual documents. XXX.json will have correspondents XXX1.json, XXX2.json...
     * @param indentSize      The number of spaces to be used as indentation when
     *                        formating the file.
     * @param useTabForOutput <code>true</code> to indent with tabs.
     * @return The result files list, containing File elements.
     */
    public List<File> convertYamlFileToJson(URL yamlFileURL, File jsonFile, int indentSize, boolean useTabForOutput) throws IOException, YAMLWellformedException {
        // The source is always decoded as UTF-8.
        String yamlContent = IOUtil.readURL(yamlFileURL, "UTF-8");
        Reader documentContentReader = new StringReader(yamlContent);
        List<Object> yamlObjects = YAMLValidator.loadYaml(documentContentReader);
        // The folder only needs creating when the target is new. An existing file implies its
        // folder exists.
        if (!jsonFile.exists()) {
            jsonFile.getAbsoluteFile().getParentFile().mkdirs();
        }

        // Must consider multiple documents
        return convertYamlDocumentsToJson(yamlObjects, jsonFile, indentSize, useTabForOutput);
    }

    /**
     * @param yamlObjects      The YAML objects.
     * @param jsonFileBaseName The JSON file base name.
     * @param indentSize       The indent size.
     * @param useTabForOutput  Use tab in output as indentation.
     * @return The result JSON files.
     * @throws IOException When it's not able to separate into multiple files.
     */
    public List<File> convertYamlDocumentsToJson(List<Object> yamlObjects, File jsonFileBaseName, int indentSize, boolean useTabForOutput) throws IOException {
        File parentDir = jsonFileBaseName.getParentFile();
        int i = 0;
        // Every ".json" in the name is removed and a number slot is added, e.g. "api.json" becomes
        // "api%d.json".
        String newName = jsonFileBaseName.getName().replace(".json", "") + "%d.json";
        List<File> result = new ArrayList<>();
        for (Object object : yamlObjects) {
            String asString = convertYamlDocumentToJson(object, indentSize, useTabForOutput);
            // A single document keeps the given name. Otherwise numbering starts at 1 because of
            // the pre-increment: api1.json, api2.json, and so on.
            String jsonName = yamlObjects.size() == 1 ? jsonFileBaseName.getName() : String.format(newName, ++i);
            jsonFileBaseName = new File(parentDir, jsonName);
            // Each file is written before the next document is converted, so a later failure
            // leaves earlier files on disk.
            IOUtil.saveInURLWithUTF8(jsonFileBaseName.toURI().toURL(), asString);
            result.add(jsonFileBaseName);
        }
        return result;
    }

    /**
     * Convert Yaml to a pretty Json String.
     * @param object        The YAML document to be transformed to a pretty Json String.
     * @param tabSize       The tabulation size: to be used for indentation.
     * @param indentWithTab <code>true</code> to indent with tabs.
     * @return The text content of the JSON file.
     */
    private String convertYamlDocumentToJson(Object object, int tabSize, boolean indentWithTab) {
        String result = "";
        if (object instanceof Map) {
            result = new JSONObject((Map<String, Object>) object).toString(tabSize, false, indentWithTab);
        } else if (object instanceof List) {
            result = new JSONArray((List<Object>)object).toString(tabSize, false, indentWithTab);
        } else {
            // single expression document: text is quoted as a JSON string
            result = object instanceof String ? JSONObject.quote((String) object) : String.valueOf(object);
        }
        return result;
    }

    /**
     * Convert Json to Yaml.
     * @param json The JSON content to be pretty-written as YAML.
     * @return The YAML formated content.
     */
    public String convertJsonToYaml(String json) throws IOException {
        try {
            // Parsing as JSON first makes malformed input fail as a JSONException. The text is
            // then loaded by the YAML parser, which accepts JSON syntax.
            JSONUtil.createJsonInstance(json);

            DumperOptions options = new DumperOptions();
            // The output starts with an explicit "---" document marker.
            options.setExplicitStart(true);
            options.setWidth(100);
            // Block style writes nested maps and lists on separate indented lines instead of
            // inline braces.
            options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
            LoaderOptions loaderOptions = new LoaderOptions();
            // Raises the loader's input size limit so large JSON files can still be loaded.
            loaderOptions.setCodePointLimit(YAMLUtil.CODE_POINT_LIMIT);
            Yaml yaml = new Yaml(
                new SafeConstructor(loaderOptions),
                new Representer(options),
                options,
                loaderOptions);
            // Trim drops the trailing line break the dumper appends.
            return yaml.dump(yaml.load(json)).trim();
        } catch (JSONException e) {
            // Callers see JSON syntax errors only as IOException, with the cause kept.
            throw new IOException(e);
        }
    }

    /**
     * Convert Json to Yaml file.
     * @param jsonFileURL The JSON file location.
     * @param yamlFile    The YAML file.
     * @return The already created YAML file.
     */
    public File convertJsonFileToYaml(URL jsonFileURL, File yamlFile) throws IOException {
        String jsonContent = IOUtil.readURL(jsonFileURL, "UTF-8");
        String asString = convertJsonToYaml(jsonContent);
        if (!yamlFile.exists()) {
            yamlFile.getAbsoluteFile().getParentFile().mkdirs();
        }

        IOUtil.saveInURLWithUTF8(yamlFile.toURI().toURL(), asString);
        return yamlFile;
    }
}
