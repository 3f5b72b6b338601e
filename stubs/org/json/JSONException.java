/*
 * Stand-in for the modified org.json library that the project is built against and that no
 * package registry serves. Only the members that the project calls.
 */
package org.json;

/**
 * Malformed JSON text.
 */
public class JSONException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * @param cause The parser's own error.
     */
    public JSONException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
