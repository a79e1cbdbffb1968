/*
 * Wraps a Java string as a JSON string node. parse reads quoted text and resolves its escapes.
 * toJsonString writes the text back with quotes, backslashes and control chars escaped. toString
 * and toQueryString give the raw text.
 */
package com.meltavex.mobile.android.json;

public final class JsonString extends JsonValue {

	private String value;

	public JsonString(String value) {
		this.value = value;
	}

	/**
	 * Expects the text with its quotes and resolves the escapes; anything else gives null.
	 */
	static JsonString parse(String s) {
		int last = s.length() - 1;
		// Needs at least two chars ending in a quote. The opening quote is not checked here
		// because parseValue calls this only when the text starts with one.
		if (last < 1 || s.charAt(last) != '"') {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 1; i < last; i++) {
				char c = s.charAt(i);
				if (c == '"') {
					return null;
				}
				if (c == '\\') {
					// Other escaped chars, such as a quote or a slash, are kept as they are. A
					// backslash right before the closing quote is rejected.
					c = s.charAt(++i);
					if (i == last) {
						return null;
					}
					if (c == 'b') {
						c = '\b';
					} else if (c == 'f') {
						c = '\f';
					} else if (c == 'n') {
						c = '\n';
					} else if (c == 'r') {
						c = '\r';
					} else if (c == 't') {
						c = '\t';
					} else if (c == 'u') {
						c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
						i += 4;
					}
				}
				sb.append(c);
			}
		} catch (RuntimeException e) {
			return null;
		}
		return new JsonString(sb.toString());
	}

	@Override
	public String toString() {
		return this.value;
	}

	@Override
	public String toJsonString() {
		StringBuilder sb = new StringBuilder("\"");
		for (int i = 0; i < this.value.length(); i++) {
			char c = this.value.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < ' ') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	@Override
	public String toQueryString() {
		return this.value;
	}
}
