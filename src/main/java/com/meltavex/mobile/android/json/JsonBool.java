/*
 * Boolean JSON value that defaults to false and writes "true" or "false" in all three text forms.
 */
package com.meltavex.mobile.android.json;

public final class JsonBool extends JsonValue
{
    private boolean value;

    public JsonBool() {
        this.value = false;
    }

    public JsonBool(final boolean value) {
        this.value = false;
        this.value = value;
    }

    protected static JsonBool parse(final String s) {
        JsonBool jsonBool = null;
        // Matching ignores case, so "TRUE" gives true; any other text prints an error and returns
        // null, and s must not be null.
        final String lowerCase = s.toLowerCase();
        if (lowerCase.equals("true")) {
            jsonBool = new JsonBool(true);
        }
        else if (lowerCase.equals("false")) {
            jsonBool = new JsonBool(false);
        }
        else {
            System.err.println("Boolean cast error!\n" + lowerCase);
            jsonBool = null;
        }
        return jsonBool;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }

    @Override
    public final String toJsonString() {
        return String.valueOf(this.value);
    }

    @Override
    public final String toQueryString() {
        return String.valueOf(this.value);
    }

    public final boolean getValue() {
        return this.value;
    }
}
