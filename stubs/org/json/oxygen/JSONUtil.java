/*
 * Stand-in for the modified org.json library that the project is built against and that no
 * package registry serves. Only the members that the project calls; the parsing is handed on to
 * Gson.
 */
package org.json.oxygen;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONException;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;

/**
 * JSON parsing.
 */
public class JSONUtil {

    private JSONUtil() {
        // Nothing
    }

    /**
     * Parses the text strictly as one JSON value, with nothing after it.
     * @param json The JSON text.
     * @return The parsed value.
     * @throws JSONException If the text is not well formed JSON.
     */
    public static Object createJsonInstance(String json) {
        try {
            JsonReader reader = new JsonReader(new StringReader(json));
            reader.setStrictness(Strictness.STRICT);
            // Empty text has no value to peek at.
            reader.peek();
            JsonElement value = JsonParser.parseReader(reader);
            // A strict reader refuses anything but the end of the text after the value.
            reader.peek();
            return value;
        } catch (IOException | RuntimeException e) {
            throw new JSONException(e);
        }
    }
}
