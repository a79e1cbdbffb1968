/*
 * Number JSON value kept as text, so all three text forms return exactly the stored string.
 */
package com.meltavex.mobile.android.json;

public final class JsonNum extends JsonValue
{
    private String value;

    public JsonNum() {
        this.value = "0";
    }

    /**
     * The text is Java's own form, so 3.0 is stored as "3.0" while the long 3 becomes "3".
     */
    public JsonNum(final double d) {
        this.value = "0";
        this.value = String.valueOf(d);
    }

    public JsonNum(final long l) {
        this.value = "0";
        this.value = String.valueOf(l);
    }

    protected static JsonNum parse(final String value) {
        final JsonNum jsonNum = new JsonNum();
        try {
            // The input is stored as given, without checking that it is numeric.
            jsonNum.value = value;
        }
        catch (NumberFormatException ex) {
            System.err.println("Number cast error!\n" + value);
        }
        return jsonNum;
    }

    public final String getValue() {
        return this.value;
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
}
