package ro.dalvetec.yaml.prettyprinter;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.emitter.Emitter;
import org.yaml.snakeyaml.error.MarkedYAMLException;
import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.representer.Representer;

import ro.dalvetec.yaml.validator.YAMLValidator;
import ro.dalvetec.yaml.validator.YAMLWellformedException;

/**
 * Tool to reformat a YAML document to a uniform format. Full line comments are preserved.
 */
public class YAMLPrettyPrinter {

  /**
   * Static utility; not instantiated.
   */
  private YAMLPrettyPrinter() {
  }

  /**
   * Create a format indented YAML content.
   * 
   * @param documentReader The YAML content reader.
   * @param tabulatorSize The tabulator size.
   * @param lineLength The line length.
   * @return The final YAML content text.
   * @throws YAMLWellformedException If the document is not well formed.
   * @throws IOException If an I/O problem occurs.
   */
  public static String formatAndIndentYamlContent(Reader documentReader, int tabulatorSize, int lineLength)
      throws YAMLWellformedException, IOException {
    DumperOptions dumperOptions = new DumperOptions();

    // 9 is the largest indent the SnakeYAML emitter honours (at 10 it falls back to 2), so larger
    // sizes are capped.
    final int intendedTabulatorSize = tabulatorSize > 9 ? 9 : tabulatorSize;
    dumperOptions.setIndent(intendedTabulatorSize);
    // The dash indicator sits two columns inside the indent, leaving room for "- ", e.g. indent 4
    // gives indicator indent 2. Sizes under 2 put it at 0.
    dumperOptions.setIndicatorIndent(intendedTabulatorSize < 2 ? 0 : (intendedTabulatorSize - 2));
    // Comments must be enabled on both dumper and loader for full line comments to be parsed as
    // events and emitted again.
    dumperOptions.setProcessComments(true);
    dumperOptions.setWidth(lineLength);

    LoaderOptions loaderOptions = new LoaderOptions();
    loaderOptions.setProcessComments(true);

    final Yaml yaml = new Yaml(new SafeConstructor(loaderOptions), new Representer(dumperOptions), dumperOptions,
        loaderOptions);
    String result = "";

    try (final OutputStream out = new ByteArrayOutputStream()) {
      // Working on parse events, without building objects, lets comment events pass straight to
      // the emitter.
      Iterator<Event> eventIterator = yaml.parse(documentReader).iterator();
      // The writer and out.toString() both use the platform default charset, so the text decodes
      // back consistently. The emitter flushes the writer on the stream end event.
      Writer writer = new BufferedWriter(new OutputStreamWriter(out));
      Emitter emitter = new Emitter(writer, dumperOptions);
      while (eventIterator.hasNext()) {
        emitter.emit(eventIterator.next());
      }

      // Drops the default tag directive pair if the emitter writes it. The match needs exactly
      // these lines with "\n" endings.
      result = out.toString().replaceAll("%TAG ! !\n%TAG !! tag:yaml.org,2002:\n", "");
    } catch (MarkedYAMLException e) {
      // Parse errors are rethrown with a readable message and 1-based position.
      throw YAMLValidator.createCustomException(e);
    }

    return result;
  }
}
