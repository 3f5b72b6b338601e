package ro.dalvetec.basic.util;

/**
 * Text that cannot be parsed as a number.
 */
public class NumberFormatException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message The problem description.
     */
    public NumberFormatException(String message) {
        super(message);
    }
}
