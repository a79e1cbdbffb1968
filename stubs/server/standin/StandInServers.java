// Stands in for every server the app talks to: starts the trade API (https, 443), the community, push token, image and H5 hosts (http, 80), the fixed-IP dev server (the JVM's HTTP proxy, 9101) and the push socket, all on loopback.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServers {
	public static final String DIR = System.getProperty("standin.dir", "stubs/server");
	public static final int HTTPS_PORT = 443;
	public static final int HTTP_PORT = 80;
	public static final int PROXY_PORT = 9101;
	public static final int PUSH_PORT = 5222;

	/** Trade API routes by path without the /api prefix, community routes with it. */
	static final Map<String, Handler> api = new HashMap<>();
	static final Map<String, Handler> bbs = new HashMap<>();
	/** Paths that carry no sig; the rest are checked. */
	static final Set<String> unsigned = new HashSet<>(Arrays.asList("/guide/tab/hotFund", "/guide/tab/hqb", "/util/notifies",
			"/portfolio/detailPortfolioInfo", "/dingqibao/detail", "/portfolio/allFunction", "/portfolio/sendQuizResut", "/upload"));
	/** Paths that ignore a stale sessionKey. */
	static final Set<String> sessionless = new HashSet<>(Arrays.asList("/passport/login", "/passport/reg", "/captcha/send", "/captcha/verify", "/passport/findPassword"));

	private static Store store;

	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	/** An application error: answered as {"code":code,"msg":msg} with HTTP 200. */
	public static class Fail extends RuntimeException {
		final long code;

		public Fail(long code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** Starts all stand-ins once per JVM and returns their shared state. */
	public static synchronized Store start() {
		if (store != null) {
			return store;
		}
		try {
			Store s = new Store(new File(DIR, "seed.json"));
			CommunityApi.load(s);
			AccountApi.register();
			FundApi.register();
			TradeApi.register();
			WealthApi.register();
			CommunityApi.register();
			SSLContext ssl = SSLContext.getInstance("TLS");
			KeyStore ks = KeyStore.getInstance("PKCS12");
			char[] pw = "standin".toCharArray();
			try (InputStream in = new FileInputStream(new File(DIR, "standin-key.p12"))) {
				ks.load(in, pw);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pw);
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", HTTPS_PORT), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			serve(https);
			serve(HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 50));
			serve(HttpServer.create(new InetSocketAddress("127.0.0.1", PROXY_PORT), 50));
			PushServer.start(s, PUSH_PORT);
			store = s;
			return s;
		} catch (Exception e) {
			throw new IllegalStateException("stand-in servers did not start (ports " + HTTPS_PORT + ", " + HTTP_PORT + ", " + PROXY_PORT + ", " + PUSH_PORT
					+ " must be free: one start per JVM and class loader)", e);
		}
	}

	/** Every path served by the trade API and the community server. */
	public static java.util.Set<String> routes() {
		Set<String> all = new java.util.TreeSet<>(api.keySet());
		all.addAll(bbs.keySet());
		return all;
	}

	public static Store store() {
		return start();
	}

	private static void serve(HttpServer server) {
		server.createContext("/", StandInServers::exchange);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	private static void exchange(HttpExchange ex) throws IOException {
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
			String path = ex.getRequestURI().getPath();
			if (host.equals("203.0.113.10")) {
				reply(ex, 200, "application/json", call(api, path, ex));
			} else if (host.equals("trade.fundtrade.example") && path.startsWith("/api/")) {
				reply(ex, 200, "application/json", call(api, path.substring(4), ex));
			} else if (host.equals("bbs.fundtrade.example")) {
				reply(ex, 200, "application/json", call(bbs, path, ex));
			} else if (host.equals("access.m.pushservice.example") && path.equals("/im/tokengen")) {
				reply(ex, 200, "application/json", Json.write(PushServer.tokengen(store, query(ex.getRequestURI().getRawQuery(), true))).getBytes(StandardCharsets.UTF_8));
			} else if (host.equals("bbs.forum.example") && path.startsWith("/h5/topic/")) {
				reply(ex, 200, "text/html; charset=UTF-8", CommunityApi.page(store, path.substring(10), query(ex.getRequestURI().getRawQuery(), true)));
			} else if (host.equals("login.example") && path.equals("/ajax/getEncryptKey")) {
				reply(ex, 200, "text/plain; charset=GB2312", store.encryptKey().getBytes("GB2312"));
			} else if (host.startsWith("img")) {
				reply(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", store.picture(path));
			} else if (new File(DIR, "www/" + host + path).isFile()) {
				reply(ex, 200, path.endsWith(".html") ? "text/html; charset=UTF-8" : "application/octet-stream", java.nio.file.Files.readAllBytes(new File(DIR, "www/" + host + path).toPath()));
			} else {
				reply(ex, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Throwable t) {
			t.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] call(Map<String, Handler> routes, String path, HttpExchange ex) throws Exception {
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> params;
		if ("GET".equals(ex.getRequestMethod())) {
			params = query(ex.getRequestURI().getRawQuery(), false);
		} else if (type != null && type.startsWith("multipart/form-data")) {
			params = Req.multipart(body, type);
		} else {
			params = query(new String(body, StandardCharsets.UTF_8), true);
		}
		Object out;
		synchronized (store) {
			store.settle();
			try {
				Handler h = routes.get(path);
				if (h == null) {
					throw new Fail(404, "no such api: " + path);
				}
				Req r = new Req(store, path, params);
				if (!sessionless.contains(path)) {
					r.lookUpSession();
				}
				if (!unsigned.contains(path)) {
					r.checkSig();
				}
				out = h.handle(r);
			} catch (Fail f) {
				out = Store.m("code", f.code, "msg", f.getMessage());
			}
		}
		if (out instanceof Map && !((Map<?, ?>) out).containsKey("code")) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("code", 0);
			m.put("msg", "");
			m.putAll(Store.cast(out));
			out = m;
		}
		return Json.write(out).getBytes(StandardCharsets.UTF_8);
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		in.transferTo(bo);
		return bo.toByteArray();
	}

	/** Form or query text to a map; GET values arrive unencoded and are taken as they are. */
	static Map<String, String> query(String text, boolean decode) {
		Map<String, String> m = new LinkedHashMap<>();
		if (text == null) {
			return m;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			m.put(decode ? URLDecoder.decode(k, StandardCharsets.UTF_8) : k, decode ? URLDecoder.decode(v, StandardCharsets.UTF_8) : v);
		}
		return m;
	}
}
