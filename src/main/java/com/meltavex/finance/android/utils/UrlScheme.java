package com.meltavex.finance.android.utils;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlScheme {

	// protocol://host[/path/to/resource]
	// protocol://host:port[/path/to/resource]
	// protocol://host:port[/path/to/resource]?name=value&name=value...
	private static Pattern urlPattern = null;

	/**
	 * <p>
	 * URL唯一标识
	 * </p>
	 */
	public String protocol;

	/**
	 * <p>
	 * URL位置
	 * </p>
	 */
	public String host;

	/**
	 * <p>
	 * URL参数，例如 t=1&amp;aid=1&amp;page=2
	 * <p>
	 * 参数解析后为:t=1,aid=1,page=2
	 * </p>
	 * </p>
	 */
	public LinkedHashMap<String, String> params;

	/**
	 * <p>
	 * 将URL字符串解析成UrlScheme对象.
	 * </p>
	 * 
	 * @param schemeString
	 *            URL字符串。
	 * @return 成功解析返回UrlScheme对象解析失败返回null.
	 */
	public static UrlScheme parse(String schemeString) {
		UrlScheme renrenScheme = null;
		// Null, empty or whitespace-only input returns null.
		if (schemeString != null && !schemeString.trim().isEmpty()) {
			// The pattern is compiled once, on the first non-blank input, under the class lock.
			if (urlPattern == null) {
				synchronized (UrlScheme.class) {
					if (urlPattern == null) {
						urlPattern = Pattern
								.compile("([\\w_-]+)://([\\w\\.-]+(?::\\d+)?(?:/[\\w\\.-]+)*)(?:\\?([\\w\\._-]+=[-\\w\\+\\%\\.\"_-]+(?:&[-\\w\\._-]+=[-\\w\\+\\%\\.\"_-]+)*)|/)?");
					}
				}

			}
			Matcher matcher = urlPattern.matcher(schemeString.trim());
			// The whole trimmed string must match, otherwise the result is null.
			if (!matcher.matches()) {
				String src = "parseUrlString: the given url is invalid:  ";
				src += schemeString;
				return renrenScheme = null;
			}
			renrenScheme = new UrlScheme();
			renrenScheme.protocol = matcher.group(1);
			renrenScheme.host = matcher.group(2);
			String paramStr = matcher.group(3);
			// 创建参数表
			if (paramStr != null && !paramStr.trim().isEmpty()) {
				String[] pairs = paramStr.split("&");
				renrenScheme.params = new LinkedHashMap();
				for (int i = 0; i < pairs.length; i++) {
					String[] keyValue = pairs[i].split("=");
					// For example, "t=1&aid=1&page=2" gives {t=1, aid=1, page=2}. A repeated key
					// keeps its first position but takes the later value.
					if (keyValue != null && keyValue.length >= 2) {
						renrenScheme.params.put(keyValue[0], keyValue[1]);
					}
				}
			}
		}
		return renrenScheme;
	}
}
