/*
 * Ordered list of JSON values backed by a Vector, with a parser and writers for JSON and query
 * strings. parse splits its input at commas that lie outside quoted strings, braces and brackets,
 * and hands each piece to JsonValue.parseValue. toJsonString wraps the elements' JSON text in
 * brackets and separates them with commas, while toQueryString joins the same text with '&'.
 */
package com.meltavex.mobile.android.json;

import java.util.Enumeration;
import java.util.Vector;

public final class JsonArray extends JsonValue
{
    private Vector elements;

    public JsonArray() {
        this.elements = new Vector();
    }

    /**
     * A null input returns null, and an empty string returns an empty array.
     */
    public static JsonArray parse(final String s) {
        JsonArray result = null;
        if (s == null) {
            result = null;
        }
        else {
            result = new JsonArray();
            if (!s.equals("")) {
                final int length = s.length();
                int index = -1;
                while (true) {
                    final int start = index + 1;
                    // skip leading whitespace and control characters
                    if (start < length && s.charAt(start) < '!') {
                        index = start;
                        continue;
                    }
                    int bracketDepth = 0;
                    int braceDepth = 0;
                    index = start - 1;
                    int inString = 0;
                    // scan up to the next top-level comma
                    while (++index < length) {
                        final char c = s.charAt(index);
                        if (c == '{' && inString == 0) {
                            ++braceDepth;
                        }
                        else if (c == '}' && inString == 0) {
                            --braceDepth;
                        }
                        else if (c == '[' && inString == 0) {
                            ++bracketDepth;
                        }
                        else if (c == ']' && inString == 0) {
                            --bracketDepth;
                        }
                        else if (c == '\"') {
                            if (inString == 0) {
                                inString = 1;
                            }
                            else {
                                inString = 0;
                            }
                        }
                        else if (c == '\\') {
                            // A backslash skips the next character, so an escaped quote does not
                            // end the string.
                            ++index;
                        }
                        else if (c == ',' && inString == 0 && braceDepth == 0 && bracketDepth == 0) {
                            break;
                        }
                    }
                    // Example '1,2': the first scan stops at the comma at index 1 and adds '1';
                    // the second runs off the end at index 3 and adds '2'; the third starts at 4,
                    // leaves index at 4, which exceeds 3, and ends the loop.
                    if (index > length) {
                        break;
                    }
                    result.add(JsonValue.parseValue(s.substring(start, index)));
                }
            }
        }
        return result;
    }

    public final void fillArray(final JsonValue[] array) {
        if (array != null) {
            // copyInto fills the array in order from index 0, so the array must be at least size()
            // long.
            this.elements.copyInto(array);
        }
    }

    public final void add(final JsonValue jsonValue) {
        this.elements.addElement(jsonValue);
    }

    public final JsonValue get(final int index) {
        return (JsonValue)this.elements.get(index);
    }

    public final void remove(final int index) {
        // Out-of-range indexes are ignored here, unlike get, which lets the Vector throw.
        if (this.elements.size() > index && index >= 0) {
            this.elements.remove(index);
        }
    }

    public final int size() {
        return this.elements.size();
    }

    @Override
    public final String toString() {
        return String.valueOf(this.elements);
    }

    @Override
    public final String toJsonString() {
        final StringBuffer sb = new StringBuffer();
        sb.append('[');
        if (this.elements.size() > 0) {
            final Enumeration elements = this.elements.elements();
            while (elements.hasMoreElements()) {
                sb.append(((JsonValue) elements.nextElement()).toJsonString()).append(',');
            }
            // Removes the separator after the last element; the size check keeps an empty array
            // from losing its opening bracket.
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append(']');
        return sb.toString();
    }

    @Override
    public final String toQueryString() {
        final StringBuffer sb = new StringBuffer();
        if (this.elements.size() > 0) {
            final Enumeration elements = this.elements.elements();
            while (elements.hasMoreElements()) {
                sb.append(((JsonValue) elements.nextElement()).toJsonString()).append('&');
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
