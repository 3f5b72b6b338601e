package ro.dalvetec.yaml.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class YAMLValidatorTest {

  @Test
  void loadsEveryDocument() throws Exception {
    assertEquals(Arrays.asList(Collections.singletonMap("a", 1), Arrays.asList("x")),
        YAMLValidator.loadYaml(new StringReader("a: 1\n---\n- x\n")));
  }

  @Test
  void reportsSyntaxErrorsAndDuplicateKeysWithOneBasedPosition() {
    YAMLWellformedException syntax = assertThrows(YAMLWellformedException.class,
        () -> YAMLValidator.loadYaml(new StringReader("a: 1\nb: c: d\n")));
    assertEquals("Mapping values are not allowed here: \"b: c: d\"", syntax.getMessage());
    assertEquals(2, syntax.getLine());
    assertEquals(5, syntax.getColumn());

    YAMLWellformedException duplicate = assertThrows(YAMLWellformedException.class,
        () -> YAMLValidator.loadYaml(new StringReader("a: 1\n  \na: 2\n")));
    assertEquals("Duplicate key a: \"a: 2\"", duplicate.getMessage());
    assertEquals(3, duplicate.getLine());
    assertEquals(1, duplicate.getColumn());
  }
}
