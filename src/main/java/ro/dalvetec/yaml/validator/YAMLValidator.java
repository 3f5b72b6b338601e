package ro.dalvetec.yaml.validator;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.MarkedYAMLException;

import ro.dalvetec.yaml.util.YAMLUtil;

/**
 * Loads YAML and converts SnakeYAML position-marked errors into YAMLWellformedException.
 */
public class YAMLValidator {

  private YAMLValidator() {
  }

  /**
   * Parsing and loading from a YAML document content reader.
   * 
   * @param documentReader The YAML content reader.
   * @return The loaded YAML objects. Usually a single object...
   * @throws YAMLWellformedException If the document is not well formed.
   */
  public static List<Object> loadYaml(Reader documentReader) throws YAMLWellformedException {
    final List<Object> yamlDocuments = new ArrayList<>();

    try {
      final Yaml yaml = YAMLUtil.createDefaultYamlParser();
      // Iterating every document makes errors anywhere in the input surface here. Empty input
      // yields an empty list.
      for(Object document : yaml.loadAll(documentReader)) {
        yamlDocuments.add(document);
      }
    } catch (MarkedYAMLException e) {
      throw createCustomException(e);
    }
    return yamlDocuments;
  }

  /**
   * Create a {@link YAMLWellformedException}.
   * 
   * @param e The marked exception.
   * @return the customized exception.
   */
  public static YAMLWellformedException createCustomException(MarkedYAMLException e) {
    StringBuilder message = new StringBuilder();
    // Drops the first "found " and capitalizes, e.g. "found character ..." becomes "Character
    // ...".
    String problem = e.getProblem().replaceFirst("found ", ""); //NOSONAR
    message.append(problem.substring(0, 1).toUpperCase()).append(problem.substring(1)); //NOSONAR
    // The snippet is the offending line with the caret marker line removed.
    String snippet = e.getProblemMark().get_snippet().replaceFirst("\\^$", "").trim();
    message.append(": ").append("\"").append(snippet).append("\"");
    // SnakeYAML marks are 0-based; line and column are reported 1-based.
    return new YAMLWellformedException(message.toString(), e.getProblemMark().getLine() + 1,
        e.getProblemMark().getColumn() + 1);
  }
}
