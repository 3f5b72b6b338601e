package ro.dalvetec.yaml.validator;

/**
 * A YAML document that is not well formed, with the 1-based position of the problem.
 */
public class YAMLWellformedException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * The 1-based line of the problem.
   */
  private final int line;

  /**
   * The 1-based column of the problem.
   */
  private final int column;

  /**
   * @param message The readable problem description.
   * @param line    The 1-based line.
   * @param column  The 1-based column.
   */
  public YAMLWellformedException(String message, int line, int column) {
    super(message);
    this.line = line;
    this.column = column;
  }

  /**
   * @return The 1-based line of the problem.
   */
  public int getLine() {
    return line;
  }

  /**
   * @return The 1-based column of the problem.
   */
  public int getColumn() {
    return column;
  }
}
