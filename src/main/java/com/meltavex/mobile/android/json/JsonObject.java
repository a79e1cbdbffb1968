/*
 * Holds a JSON object as an ordered map from keys to JsonValue nodes, builds one from text, and
 * prints it back as JSON or as a query string. JsonValue.parseValue strips the braces and calls
 * parse. parse splits the inner text at top-level colons and commas found by end, and hands each
 * key and value back to parseValue, so nested objects and arrays recurse. The typed getters read
 * the value's text through getString and parse it, so numbers and booleans are judged by their
 * printed form.
 */
package com.meltavex.mobile.android.json;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class JsonObject extends JsonValue {

	/**
	 * Keeps insertion order, so keys and the printed text follow the order of put.
	 */
	private LinkedHashMap<String, JsonValue> map = new LinkedHashMap<String, JsonValue>();

	public JsonObject() {
	}

	public static JsonObject parseObject(String s) {
		JsonValue value = JsonValue.parseValue(s);
		return value instanceof JsonObject ? (JsonObject) value : null;
	}

	/**
	 * Expects the text without outer braces, like JsonArray.parse; anything but "key": value pairs
	 * gives null.
	 */
	static JsonObject parse(String s) {
		JsonObject result = new JsonObject();
		int length = s.length();
		// Blank inner text, as from "{}", starts past the end, so no pair is read and an empty
		// object comes back. For "a":1 (length 5) the colon is at 3 and end returns 5, so index
		// becomes 6 and the loop stops after one pair.
		int index = s.trim().length() == 0 ? length + 1 : 0;
		while (index <= length) {
			int colon = end(s, index, ':');
			// No top-level colon left means a bare value or a trailing comma, as in "a":1, and the
			// whole object is rejected.
			if (colon == length) {
				return null;
			}
			int comma = end(s, colon + 1, ',');
			JsonValue key = JsonValue.parseValue(s.substring(index, colon));
			JsonValue value = JsonValue.parseValue(s.substring(colon + 1, comma));
			if (!(key instanceof JsonString) || value == null) {
				return null;
			}
			// A repeated key replaces the earlier value but keeps the earlier key's place in the
			// order.
			result.map.put(key.toString(), value);
			index = comma + 1;
		}
		return result;
	}

	/**
	 * Index of the first stop char outside strings, braces and brackets, or the length.
	 */
	private static int end(String s, int index, char stop) {
		int depth = 0;
		boolean inString = false;
		for (; index < s.length(); index++) {
			char c = s.charAt(index);
			if (inString) {
				if (c == '\\') {
					// Skips the escaped char so that an escaped quote does not end the string.
					index++;
				} else if (c == '"') {
					inString = false;
				}
			} else if (c == '"') {
				inString = true;
			} else if (c == '{' || c == '[') {
				depth++;
			} else if (c == '}' || c == ']') {
				depth--;
			} else if (c == stop && depth == 0) {
				break;
			}
		}
		// An escape as the last char moves index one past the length; min brings it back to the
		// length.
		return Math.min(index, s.length());
	}

	public void put(String key, Object value) {
		JsonValue jsonValue;
		if (value == null) {
			jsonValue = new JsonNull();
		} else if (value instanceof JsonValue) {
			jsonValue = (JsonValue) value;
		} else if (value instanceof Double || value instanceof Float) {
			// Float and Double keep their fraction; any other Number, such as Integer or
			// BigDecimal, is cut to a long.
			jsonValue = new JsonNum(((Number) value).doubleValue());
		} else if (value instanceof Number) {
			jsonValue = new JsonNum(((Number) value).longValue());
		} else if (value instanceof Boolean) {
			jsonValue = new JsonBool((Boolean) value);
		} else if (value instanceof byte[]) {
			jsonValue = new JsonBytes((byte[]) value);
		} else {
			// Any other object is stored as the text of its toString.
			jsonValue = new JsonString(value.toString());
		}
		this.map.put(key, jsonValue);
	}

	public void remove(String key) {
		this.map.remove(key);
	}

	public boolean containsKey(String key) {
		return this.map.containsKey(key);
	}

	public Set<String> keys() {
		return this.map.keySet();
	}

	public String[] getKeys() {
		return this.map.keySet().toArray(new String[0]);
	}

	public JsonValue getJsonValue(String key) {
		return this.map.get(key);
	}

	public JsonObject getJsonObject(String key) {
		JsonValue value = this.map.get(key);
		return value instanceof JsonObject ? (JsonObject) value : null;
	}

	public JsonArray getJsonArray(String key) {
		JsonValue value = this.map.get(key);
		return value instanceof JsonArray ? (JsonArray) value : null;
	}

	/**
	 * The text of a string, the JSON text of anything else, null when missing or null.
	 */
	public String getString(String key) {
		JsonValue value = this.map.get(key);
		if (value == null || value instanceof JsonNull) {
			return null;
		}
		return value instanceof JsonString ? value.toString() : value.toJsonString();
	}

	public byte[] getBytes(String key) {
		JsonValue value = this.map.get(key);
		return value instanceof JsonBytes ? ((JsonBytes) value).getValue() : null;
	}

	public boolean getBool(String key) {
		// True only when the value's text is exactly "true"; a missing key gives null and so
		// false.
		return "true".equals(this.getString(key));
	}

	/**
	 * A fraction is cut off; a missing or non-numeric value gives def.
	 */
	public long getNum(String key, long def) {
		String s = this.getString(key);
		try {
			// A missing key passes null, which fails here and then in parseDouble, and the catch
			// returns def. "2.9" fails as a long and gives 2 through the double cast.
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			try {
				return (long) Double.parseDouble(s);
			} catch (RuntimeException e2) {
				return def;
			}
		}
	}

	public long getNum(String key) {
		return this.getNum(key, 0L);
	}

	public int getInteger(String key) {
		// Values outside the int range wrap around in the cast.
		return (int) this.getNum(key, 0L);
	}

	public double getDouble(String key) {
		try {
			return Double.parseDouble(this.getString(key));
		} catch (RuntimeException e) {
			return 0.0;
		}
	}

	@Override
	public String toString() {
		return this.toJsonString();
	}

	@Override
	public String toJsonString() {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, JsonValue> entry : this.map.entrySet()) {
			// A length above 1 means an entry already follows the brace, so commas go only between
			// entries.
			if (sb.length() > 1) {
				sb.append(',');
			}
			sb.append(new JsonString(entry.getKey()).toJsonString()).append(':')
					.append(entry.getValue().toJsonString());
		}
		return sb.append('}').toString();
	}

	@Override
	public String toQueryString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, JsonValue> entry : this.map.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Keys and values are written with no escaping; a string gives its raw text and a
			// nested object gives its JSON text.
			sb.append(entry.getKey()).append('=').append(entry.getValue().toString());
		}
		return sb.toString();
	}
}
