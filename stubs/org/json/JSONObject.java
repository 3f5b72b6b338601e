/*
 * Stand-in for the modified org.json library that the project is built against and that no
 * package registry serves. Only the members that the project calls; the writing is handed on to
 * Gson.
 */
package org.json;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonWriter;

/**
 * A JSON object made of a map, written in the map's key order.
 */
public class JSONObject {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Object> map;

    /**
     * @param map The keys and values, nested maps and lists included.
     */
    public JSONObject(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * @param indent        The number of spaces to indent with; 0 writes all on one line.
     * @param unused        Not used by this stand-in.
     * @param indentWithTab <code>true</code> to indent with one tab a level instead of spaces.
     * @return The JSON text.
     */
    public String toString(int indent, boolean unused, boolean indentWithTab) {
        return write(map, indent, indentWithTab);
    }

    /**
     * @param string The text.
     * @return The text as a quoted and escaped JSON string.
     */
    public static String quote(String string) {
        return write(string, 0, false);
    }

    /**
     * Writes a value as JSON text, nulls included.
     */
    static String write(Object value, int indent, boolean indentWithTab) {
        StringBuilder indentText = new StringBuilder();
        for (int i = 0; i < indent; i++) {
            indentText.append(' ');
        }
        StringWriter out = new StringWriter();
        try {
            JsonWriter writer = GSON.newJsonWriter(out);
            writer.setIndent(indentWithTab ? "\t" : indentText.toString());
            GSON.toJson(value, Object.class, writer);
            writer.flush();
        } catch (IOException e) {
            throw new JSONException(e);
        }
        return out.toString();
    }
}
