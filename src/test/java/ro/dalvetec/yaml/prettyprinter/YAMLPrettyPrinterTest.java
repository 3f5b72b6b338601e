package ro.dalvetec.yaml.prettyprinter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

import ro.dalvetec.yaml.validator.YAMLValidator;
import ro.dalvetec.yaml.validator.YAMLWellformedException;

class YAMLPrettyPrinterTest {

  private static final String YAML = "# head\na:\n b: 1\n # inner\n c: 2\nl:\n- p: 1\n  q: 2\n";

  @Test
  void reindentsKeepingFullLineComments() throws Exception {
    assertEquals("# head\na:\n    b: 1\n    # inner\n    c: 2\nl:\n  - p: 1\n    q: 2\n",
        YAMLPrettyPrinter.formatAndIndentYamlContent(new StringReader(YAML), 4, 80));
  }

  @Test
  void capsTheIndentAtTheLargestTheEmitterHonours() throws Exception {
    String capped = YAMLPrettyPrinter.formatAndIndentYamlContent(new StringReader(YAML), 12, 80);
    assertEquals(YAMLPrettyPrinter.formatAndIndentYamlContent(new StringReader(YAML), 9, 80), capped);
    assertEquals(YAMLValidator.loadYaml(new StringReader(YAML)), YAMLValidator.loadYaml(new StringReader(capped)));
  }

  @Test
  void reportsMalformedYaml() {
    YAMLWellformedException e = assertThrows(YAMLWellformedException.class,
        () -> YAMLPrettyPrinter.formatAndIndentYamlContent(new StringReader("a: 1\nb: c: d\n"), 2, 80));
    assertEquals(2, e.getLine());
    assertEquals(5, e.getColumn());
  }
}
