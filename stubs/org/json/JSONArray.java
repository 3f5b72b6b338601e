/*
 * Stand-in for the modified org.json library that the project is built against and that no
 * package registry serves. Only the members that the project calls; the writing is handed on to
 * Gson.
 */
package org.json;

import java.util.List;

/**
 * A JSON array made of a list.
 */
public class JSONArray {

    private final List<Object> list;

    /**
     * @param list The values, nested maps and lists included.
     */
    public JSONArray(List<Object> list) {
        this.list = list;
    }

    /**
     * @param indent        The number of spaces to indent with; 0 writes all on one line.
     * @param unused        Not used by this stand-in.
     * @param indentWithTab <code>true</code> to indent with one tab a level instead of spaces.
     * @return The JSON text.
     */
    public String toString(int indent, boolean unused, boolean indentWithTab) {
        return JSONObject.write(list, indent, indentWithTab);
    }
}
