import java.io.File;
import java.util.List;

import ro.dalvetec.yaml.converter.YamlJsonConverter;
import ro.dalvetec.yaml.validator.YAMLWellformedException;

/**
 * Converts a YAML file to JSON: java example/Example.java api.yaml out/api.json
 */
public class Example {

    public static void main(String[] args) throws Exception {
        File yamlFile = new File(args[0]);
        File jsonFile = new File(args[1]).getAbsoluteFile();
        try {
            List<File> written = new YamlJsonConverter().convertYamlFileToJson(yamlFile.toURI().toURL(), jsonFile, 2, false);
            for (File file : written) {
                System.out.println("Wrote " + file);
            }
        } catch (YAMLWellformedException e) {
            System.out.println(e.getMessage() + " at line " + e.getLine() + ", column " + e.getColumn());
        }
    }
}
