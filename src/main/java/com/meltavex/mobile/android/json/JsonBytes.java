/*
 * Byte array JSON value written as Base64 text, where null bytes give null JSON text.
 */
package com.meltavex.mobile.android.json;

import com.meltavex.mobile.android.utils.Base64;

public class JsonBytes extends JsonValue
{
    private byte[] bytes;

    public JsonBytes() {
        this.bytes = null;
    }

    public JsonBytes(final byte[] bytes) {
        this.bytes = null;
        this.bytes = bytes;
    }

    public final byte[] getValue() {
        return this.bytes;
    }

    @Override
    public String toString() {
        // String.valueOf on a byte array gives the array's default object text, not its contents.
        return String.valueOf(this.bytes);
    }

    @Override
    public final String toJsonString() {
        return (this.bytes == null) ? null : Base64.encode(this.bytes);
    }

    @Override
    public final String toQueryString() {
        return this.toJsonString();
    }
}
