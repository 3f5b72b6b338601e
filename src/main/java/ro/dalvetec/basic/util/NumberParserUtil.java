package ro.dalvetec.basic.util;

/**
 * Number parsing that reports malformed text as a checked exception.
 */
public class NumberParserUtil {

    private NumberParserUtil() {
        // Nothing
    }

    /**
     * Parses a decimal integer.
     * @param text  The text to be parsed.
     * @return      The integer value.
     * @throws NumberFormatException If the text is not an integer.
     */
    public static int parseInt(String text) throws NumberFormatException {
        try {
            return Integer.parseInt(text);
        } catch (java.lang.NumberFormatException e) {
            throw new NumberFormatException(e.getMessage());
        }
    }
}
