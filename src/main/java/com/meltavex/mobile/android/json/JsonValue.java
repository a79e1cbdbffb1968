/*
 * Base of the JSON node types. parseValue picks the node type from the trimmed text's first char
 * or its literal and passes the text on. Objects and arrays parse their inner text and call back
 * here for each element.
 */
package com.meltavex.mobile.android.json;

import java.io.Serializable;

public abstract class JsonValue implements Serializable {

	public abstract String toJsonString();

	public abstract String toQueryString();

	public String getStringValue() {
		return this.toString();
	}

	/**
	 * Parses one JSON value; text that is not JSON gives null.
	 */
	public static JsonValue parseValue(String text) {
		if (text == null) {
			return null;
		}
		String s = text.trim();
		int last = s.length() - 1;
		if (last < 0) {
			return null;
		}
		char first = s.charAt(0);
		if (first == '{' && s.charAt(last) == '}' && last > 0) {
			return JsonObject.parse(s.substring(1, last));
		}
		if (first == '[' && s.charAt(last) == ']' && last > 0) {
			JsonArray array = JsonArray.parse(s.substring(1, last).trim());
			// A single null element rejects the whole array, so an array is never returned with
			// holes.
			for (int i = 0; i < array.size(); i++) {
				if (array.get(i) == null) {
					return null;
				}
			}
			return array;
		}
		if (first == '"') {
			return JsonString.parse(s);
		}
		if (s.equals("true") || s.equals("false")) {
			return JsonBool.parse(s);
		}
		if (s.equals("null")) {
			return new JsonNull();
		}
		// Follows the JSON number grammar: no leading zeros and no plus sign, so "01" and "+1"
		// give null.
		if (s.matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?")) {
			return JsonNum.parse(s);
		}
		return null;
	}
}
