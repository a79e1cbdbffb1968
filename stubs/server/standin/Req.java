// Stands in for the servers' request context: the form parameters, the session's user and the sig check of the app's API.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
	final Store store;
	final String path;
	final Map<String, String> p;
	Store.User user;

	Req(Store store, String path, Map<String, String> p) {
		this.store = store;
		this.path = path;
		this.p = p;
	}

	/** A sessionKey the server never issued (or has dropped) answers 1024. */
	void lookUpSession() {
		String key = p.containsKey("session_key") ? p.get("session_key") : p.get("sessionKey");
		if (key == null || key.isEmpty()) {
			return;
		}
		user = store.sessions.get(key);
		if (user == null) {
			throw new StandInServers.Fail(1024, "登录已过期，请重新登录");
		}
	}

	/** sig = md5 of the sorted key=value pairs (values cut to 50 chars) and a secret: the user's, or the app name. */
	void checkSig() {
		String sig = p.get("sig");
		if (sig == null) {
			throw new StandInServers.Fail(100002, "缺少签名");
		}
		List<String> pairs = new ArrayList<>();
		for (Map.Entry<String, String> e : p.entrySet()) {
			if (!e.getKey().equals("sig")) {
				String v = e.getValue();
				pairs.add(e.getKey() + "=" + (v.length() > 50 ? v.substring(0, 50) : v));
			}
		}
		Collections.sort(pairs);
		String joined = String.join("", pairs);
		for (String secret : new String[] { store.appName, p.get("secretKey"), user == null ? null : user.secretKey }) {
			if (secret != null && Store.md5(joined + secret).equalsIgnoreCase(sig)) {
				return;
			}
		}
		throw new StandInServers.Fail(100002, "签名错误");
	}

	Store.User user() {
		if (user == null) {
			throw new StandInServers.Fail(1024, "请先登录");
		}
		return user;
	}

	/** The signed-in user with an opened trading account. */
	Store.User trader() {
		Store.User u = user();
		if (!u.traderOpen) {
			throw new StandInServers.Fail(102001, "请先开通交易账户");
		}
		return u;
	}

	String s(String k) {
		String v = p.get(k);
		if (v == null) {
			throw new StandInServers.Fail(100003, "缺少参数" + k);
		}
		return v;
	}

	String s(String k, String def) {
		String v = p.get(k);
		return v == null || v.isEmpty() || v.equals("null") ? def : v;
	}

	long n(String k) {
		try {
			return (long) Double.parseDouble(s(k));
		} catch (NumberFormatException e) {
			throw new StandInServers.Fail(100003, "参数错误" + k);
		}
	}

	long n(String k, long def) {
		String v = s(k, null);
		return v == null ? def : n(k);
	}

	double d(String k) {
		try {
			return Double.parseDouble(s(k));
		} catch (NumberFormatException e) {
			throw new StandInServers.Fail(100003, "参数错误" + k);
		}
	}

	/** The trade password (md5) must be the user's. */
	void tradePassword(Store.User u, String k) {
		if (u.tradePassword.isEmpty() || !u.tradePassword.equalsIgnoreCase(s(k))) {
			throw new StandInServers.Fail(100001, "交易密码错误");
		}
	}

	/** Text parts of a multipart body by name; the file part under its name holds the bytes as ISO-8859-1 text. */
	static Map<String, String> multipart(byte[] body, String type) {
		Map<String, String> m = new LinkedHashMap<>();
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head) {
				continue;
			}
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			boolean file = part.substring(0, head).contains("filename=");
			m.put(key, file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
		return m;
	}
}
