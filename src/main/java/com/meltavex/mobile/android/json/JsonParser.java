/*
 * Parses JSON text by passing it straight to JsonValue.parseValue.
 */
package com.meltavex.mobile.android.json;

public class JsonParser {

	/**
	 * 解析json为对象
	 */
	public static JsonValue parse(String content) {
		return JsonValue.parseValue(content);
	}
}
