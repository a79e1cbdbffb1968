// Stands in for the push token service (access.m.pushservice.example/im/tokengen) and the push socket server: varint-framed protobuf packets, login and auth, heartbeats, and finance pushes as XML.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PushServer {
	/** Issued tokens by device (IMEI/SerialNumber/AndroidID). */
	static final Map<String, String> tokens = new HashMap<>();
	/** Signed-in connections, and pushes waiting for the user's next sign-in, by user id. */
	static final Map<Long, List<Conn>> online = new HashMap<>();
	static final Map<Long, List<byte[]>> waiting = new HashMap<>();
	private static Store store;
	private static int port;

	static void start(Store s, int p) throws IOException {
		store = s;
		port = p;
		ServerSocket server = new ServerSocket(p, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					Thread c = new Thread(new Conn(socket)::run, "stand-in push");
					c.setDaemon(true);
					c.start();
				} catch (IOException e) {
					return;
				}
			}
		}, "stand-in push accept");
		t.setDaemon(true);
		t.start();
	}

	/** GET /im/tokengen: a new token for the device, valid for 7 days, and where the push socket is. */
	static Map<String, Object> tokengen(Store s, Map<String, String> q) {
		String device = q.getOrDefault("IMEI", "") + "/" + q.getOrDefault("SerialNumber", "") + "/" + q.getOrDefault("AndroidID", "");
		if (device.replace("/", "").replace("null", "").isEmpty()) {
			return Store.m("isok", false, "msg", "缺少设备标识");
		}
		String token;
		synchronized (s) {
			tokens.values().remove(device);
			token = s.token();
			tokens.put(token, device);
		}
		return Store.m("isok", true, "token", token, "ip", "127.0.0.1", "port", String.valueOf(port), "limit", String.valueOf(s.now() / 1000 + 7 * 86400));
	}

	/** A finance push to a user whose device token is registered: sent now to the signed-in devices, or on their next sign-in. */
	static void push(long uid, String modelType, Map<String, Object> body) {
		String json = Json.write(body).replace("]]>", "]]&gt;");
		byte[] xml = ("<message type=\"pushcommonmsg\"><pushmsg type=\"" + modelType + "\"><![CDATA[" + json + "]]></pushmsg></message>").getBytes(StandardCharsets.UTF_8);
		byte[] packet = packet(uid, "xml", xml);
		Store.User u = store == null ? null : store.users.get(uid);
		if (u == null || u.pushToken.isEmpty()) {
			return;
		}
		synchronized (online) {
			List<Conn> conns = online.get(uid);
			if (conns == null || conns.isEmpty()) {
				waiting.computeIfAbsent(uid, k -> new ArrayList<>()).add(packet);
				return;
			}
			for (Conn c : conns) {
				c.send(packet);
			}
		}
	}

	static class Conn {
		final Socket socket;
		OutputStream out;
		long uid;
		String sid = "", random = "";

		Conn(Socket socket) {
			this.socket = socket;
		}

		void run() {
			try (Socket s = socket) {
				out = s.getOutputStream();
				InputStream in = s.getInputStream();
				while (true) {
					long length = varint(in);
					if (length < 0) {
						return;
					}
					byte[] packet = in.readNBytes((int) length);
					if (packet.length < length || !handle(packet)) {
						return;
					}
				}
			} catch (IOException | RuntimeException e) {
				// the device went away or sent what is not a packet
			} finally {
				synchronized (online) {
					List<Conn> conns = online.get(uid);
					if (conns != null) {
						conns.remove(this);
					}
				}
			}
		}

		/** One packet from the device; false ends the connection. */
		boolean handle(byte[] bytes) {
			Map<Integer, List<Object>> packet = parse(bytes);
			Map<Integer, List<Object>> header = parse(bytes(packet, 1));
			if (!"protobuf".equals(new String(bytes(header, 4), StandardCharsets.UTF_8))) {
				return true;
			}
			Map<Integer, List<Object>> data = parse(bytes(packet, 2));
			Map<Integer, List<Object>> dh = parse(bytes(data, 1));
			long ptype = num(dh, 1);
			if (ptype == 0) {
				Map<Integer, List<Object>> login = parse(bytes(data, 2));
				uid = num(login, 1);
				String token = new String(bytes(login, 7), StandardCharsets.UTF_8);
				synchronized (store) {
					if (!store.users.containsKey(uid) || !token.isEmpty() && !tokens.containsKey(token)) {
						return false;
					}
					sid = store.token();
					random = store.token();
				}
				send(packet(uid, "protobuf", data(1, concat(field(1, random.getBytes(StandardCharsets.UTF_8)), field(2, sid.getBytes(StandardCharsets.UTF_8))))));
			} else if (ptype == 2) {
				String auth = new String(bytes(parse(bytes(data, 2)), 1), StandardCharsets.UTF_8);
				String secret = store.users.get(uid).talkSecret;
				boolean ok = auth.equalsIgnoreCase(Store.md5(random + secret)) || auth.equalsIgnoreCase(Store.md5(random));
				send(packet(uid, "protobuf", data(3, field(1, (ok ? "ok" : "fail").getBytes(StandardCharsets.UTF_8)))));
				if (!ok) {
					return false;
				}
				synchronized (online) {
					online.computeIfAbsent(uid, k -> new ArrayList<>()).add(this);
					List<byte[]> queued = waiting.remove(uid);
					if (queued != null) {
						for (byte[] p : queued) {
							send(p);
						}
					}
				}
			} else if (ptype == 4) {
				send(packet(uid, "protobuf", data(5, null)));
			}
			return true;
		}

		synchronized void send(byte[] packet) {
			try {
				ByteArrayOutputStream frame = new ByteArrayOutputStream();
				writeVarint(frame, packet.length);
				frame.write(packet);
				out.write(frame.toByteArray());
				out.flush();
			} catch (IOException e) {
				// the connection ends in run()
			}
		}

		/** A DataPacket with this connection's header. */
		byte[] data(int ptype, byte[] content) {
			ByteArrayOutputStream h = new ByteArrayOutputStream();
			writeField(h, 1, ptype);
			writeField(h, 2, 0);
			h.writeBytes(field(3, sid.getBytes(StandardCharsets.UTF_8)));
			writeField(h, 4, uid);
			writeField(h, 5, 100);
			ByteArrayOutputStream d = new ByteArrayOutputStream();
			d.writeBytes(field(1, h.toByteArray()));
			if (content != null) {
				d.writeBytes(field(2, content));
			}
			return d.toByteArray();
		}
	}

	/** A Packet{Header{Routeid, Encryption false, Compression false, Encoding}, Content}. */
	static byte[] packet(long uid, String encoding, byte[] content) {
		ByteArrayOutputStream h = new ByteArrayOutputStream();
		writeField(h, 1, uid);
		writeField(h, 2, 0);
		writeField(h, 3, 0);
		h.writeBytes(field(4, encoding.getBytes(StandardCharsets.UTF_8)));
		ByteArrayOutputStream p = new ByteArrayOutputStream();
		p.writeBytes(field(1, h.toByteArray()));
		p.writeBytes(field(2, content));
		return p.toByteArray();
	}

	// ---- protobuf wire format: varints and length-delimited fields

	static byte[] field(int number, byte[] value) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		writeVarint(o, number << 3 | 2);
		writeVarint(o, value.length);
		o.writeBytes(value);
		return o.toByteArray();
	}

	static byte[] concat(byte[] a, byte[] b) {
		byte[] c = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

	static void writeField(ByteArrayOutputStream o, int number, long value) {
		writeVarint(o, number << 3);
		writeVarint(o, value);
	}

	static void writeVarint(OutputStream o, long v) {
		try {
			while ((v & ~0x7fL) != 0) {
				o.write((int) (v & 0x7f) | 0x80);
				v >>>= 7;
			}
			o.write((int) v);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The next varint of the stream, or -1 at its end. */
	static long varint(InputStream in) throws IOException {
		long v = 0;
		for (int shift = 0; shift < 64; shift += 7) {
			int b = in.read();
			if (b < 0) {
				return -1;
			}
			v |= (long) (b & 0x7f) << shift;
			if ((b & 0x80) == 0) {
				return v;
			}
		}
		throw new IOException("bad varint");
	}

	/** Fields by number: Long for varints, byte[] for length-delimited values. */
	static Map<Integer, List<Object>> parse(byte[] b) {
		Map<Integer, List<Object>> m = new HashMap<>();
		java.io.ByteArrayInputStream in = new java.io.ByteArrayInputStream(b);
		try {
			while (in.available() > 0) {
				long key = varint(in);
				Object v;
				switch ((int) (key & 7)) {
				case 0: v = varint(in); break;
				case 2: v = in.readNBytes((int) varint(in)); break;
				case 1: v = in.readNBytes(8); break;
				case 5: v = in.readNBytes(4); break;
				// Wire types 3 and 4, the protobuf group markers, are rejected here, so a packet
				// that holds a group field throws out of handle() and run() ends the connection.
				default: throw new IOException("wire type " + (key & 7));
				}
				m.computeIfAbsent((int) (key >>> 3), k -> new ArrayList<>()).add(v);
			}
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		return m;
	}

	static byte[] bytes(Map<Integer, List<Object>> m, int n) {
		List<Object> l = m.get(n);
		return l == null ? new byte[0] : (byte[]) l.get(l.size() - 1);
	}

	static long num(Map<Integer, List<Object>> m, int n) {
		List<Object> l = m.get(n);
		return l == null ? 0 : (Long) l.get(l.size() - 1);
	}
}
