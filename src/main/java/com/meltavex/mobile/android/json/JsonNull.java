/*
 * JSON null value whose JSON, query and display text are all the word null.
 */
package com.meltavex.mobile.android.json;

public class JsonNull extends JsonValue
{
    @Override
    public String toString() {
        return String.valueOf("null");
    }

    @Override
    public final String toJsonString() {
        return "null";
    }

    @Override
    public final String toQueryString() {
        return "null";
    }
}
