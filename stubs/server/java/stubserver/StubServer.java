/*
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver) for tests and local runs. It answers the commands of the app's network
 * layer (api.WowoApi over Utils.sendRequest / Utils.sendCommand) from one seed file plus in-memory
 * state; every answer is computed from the data and the request.
 *
 * Wire format: POST /default.aspx?cmd=CMD&sid=SESSIONID with a zlib-deflated body, either
 * <req pid sid imei regpush ua><p>name=value</p>...</req> (answered with XML <resp cmd ret txt ...>)
 * or the Gson JSON of a request (answered with JSON {cmd, ret, rcode, txt, business}); keyed JSON
 * commands come as {"pid","vid","imei","data"} with data = hex of AES/ECB/PKCS5 ciphertext. The
 * reply is zlib-deflated UTF-8 and never empty.
 *
 * Start: StubServer.start(0) in a test, or `main PORT [seed.json]` for a local run.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {
	private final HttpServer http;
	private final ExecutorService pool;
	final Store store;
	final Commands commands;
	/** Set to see each command and its reply on stdout (the standalone run does). */
	public volatile boolean verbose;

	private StubServer(int port, String seedPath) throws Exception {
		this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		this.store = Store.load(seedPath, base());
		this.pool = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stubserver");
				t.setDaemon(true);
				return t;
			}
		});
		this.commands = new Commands(store, this);
		http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		http.createContext("/sns/", new WeixinSns());
		http.setExecutor(pool);
	}

	/** Starts a server on 127.0.0.1; port 0 takes a free port. */
	public static StubServer start(int port) {
		return start(port, null);
	}

	public static StubServer start(int port, String seedPath) {
		try {
			StubServer s = new StubServer(port, seedPath);
			s.http.start();
			return s;
		} catch (Exception e) {
			throw new IllegalStateException("stub server did not start", e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String base() {
		return "http://127.0.0.1:" + port();
	}

	/** The endpoint for prefs wowoPrefs/fortest_server_url. */
	public String url() {
		return base() + "/default.aspx";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The last verification code the server sent to this phone (the SMS a user would read), or null. */
	public String verifyCode(String phone) {
		synchronized (store) {
			return store.codes.get(phone);
		}
	}

	/** The payment provider's notice that an order was paid outside the app (Alipay/WeChat). */
	public boolean notifyPaid(String orderId) {
		synchronized (store) {
			return commands.markPaid(orderId, null);
		}
	}

	/** The reports of wrong shop facts the server got (what a backend queues for review), oldest first. */
	public List<Map<String, Object>> reports() {
		synchronized (store) {
			return new ArrayList<Map<String, Object>>(store.reports);
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] out;
		String type;
		try {
			if (path.equals("/img/verifycode.png")) {
				// the image captcha: a new code for the session of ?wwsid=, drawn on the picture
				String q = ex.getRequestURI().getQuery(), code = store.newCode().substring(2);
				synchronized (store) {
					store.codes.put("captcha:" + (q != null && q.startsWith("wwsid=") ? q.substring(6) : ""), code);
				}
				out = Images.png(path, code);
				type = "image/png";
			} else if (path.startsWith("/img/")) {
				out = Images.png(path, null);
				type = "image/png";
			} else if (path.startsWith("/notify/")) {
				out = (notifyPaid(path.substring("/notify/".length())) ? "success" : "fail").getBytes("UTF-8");
				type = "text/plain";
			} else if (path.equals("/web/refund/detail")) {
				// the refund page: its form sends the session and the order to /web/refund/apply
				String session = X.esc(param(ex, "session")), order = X.esc(param(ex, "orderId"));
				out = ("<html><head><meta charset=\"utf-8\"></head><body><form action=\"/web/refund/apply\"><p>申请退款：订单" + order
						+ "，退款退回账户余额</p><input type=\"hidden\" name=\"session\" value=\"" + session
						+ "\"><input type=\"hidden\" name=\"orderId\" value=\"" + order
						+ "\"><input type=\"submit\" value=\"申请退款\"></form></body></html>").getBytes("UTF-8");
				type = "text/html; charset=utf-8";
			} else if (path.equals("/web/refund/apply")) {
				// applies the refund, then goes to the address the app's refund page client watches
				String session = param(ex, "session"), order = param(ex, "orderId");
				X x;
				synchronized (store) {
					x = commands.applyRefund(session, order);
				}
				ex.getResponseHeaders().set("Location", base() + "/web/refund/" + ("0".equals(x.attrs.get("ret")) ? "successredirect" : "Fail")
						+ "?session=" + enc(session) + "&orderId=" + enc(order) + "&msg=" + enc(x.attrs.get("txt")));
				ex.sendResponseHeaders(302, -1);
				ex.close();
				return;
			} else if (!"POST".equals(ex.getRequestMethod())) {
				out = ("<html><head><meta charset=\"utf-8\"></head><body><p>" + X.esc(path)
						+ "</p></body></html>").getBytes("UTF-8");
				type = "text/html; charset=utf-8";
			} else {
				out = deflate(answer(ex).getBytes("UTF-8"));
				type = "application/octet-stream";
			}
		} catch (Throwable t) {
			out = deflate(("<resp ret=\"-1\" txt=\"" + X.esc("服务器错误: " + t) + "\"/>").getBytes("UTF-8"));
			type = "application/octet-stream";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private String answer(HttpExchange ex) throws Exception {
		String cmd = "", sid = "";
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			for (String kv : q.split("&")) {
				int eq = kv.indexOf('=');
				String k = eq < 0 ? kv : kv.substring(0, eq);
				String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
				if ("cmd".equals(k)) {
					cmd = v.toLowerCase();
				} else if ("sid".equals(k)) {
					sid = v;
				}
			}
		}
		String body = new String(inflate(readAll(ex.getRequestBody())), "UTF-8").trim();
		Req req;
		boolean keyed = false;
		if (body.startsWith("{")) {
			req = Req.parseJson(body);
			if (req.body.has("data") && req.body.has("imei") && !req.body.has("cmd")) {
				keyed = true;
				String imei = req.get("imei");
				String plain = sid.length() >= 19 ? decryptAes(req.get("data"), createKey(imei, sid)) : null;
				if (plain == null) {
					return "{\"cmd\":\"" + cmd + "\",\"ret\":\"-1\",\"rcode\":\"-1\",\"txt\":\"会话无效，请重新登录\"}";
				}
				req = Req.parseJson(plain);
				req.head.put("imei", imei);
			}
		} else if (body.startsWith("<")) {
			req = Req.parseXml(body);
		} else {
			req = new Req();
		}
		if (cmd.length() == 0) {
			cmd = req.json ? req.get("cmd").toLowerCase() : "";
		}
		req.cmd = cmd;
		req.sid = sid.length() > 0 ? sid : req.json ? req.get("sessionid") : str(req.head.get("sid"));
		String reply;
		synchronized (store) {
			Object r = commands.run(req);
			reply = r instanceof X ? r.toString() : new GsonBuilder().disableHtmlEscaping().create().toJson(r);
		}
		if (verbose) {
			System.out.println("<< " + cmd + (keyed ? " (keyed) " : " ") + req.params + "\n>> " + reply);
		}
		return reply;
	}

	/** A decoded parameter of a request's query, or "". */
	static String param(HttpExchange ex, String name) throws IOException {
		String q = ex.getRequestURI().getRawQuery();
		for (String kv : q == null ? new String[0] : q.split("&")) {
			if (kv.startsWith(name + "=")) {
				return URLDecoder.decode(kv.substring(name.length() + 1), "UTF-8");
			}
		}
		return "";
	}

	private static String enc(String s) throws IOException {
		return java.net.URLEncoder.encode(s, "UTF-8");
	}

	private static String str(String s) {
		return s == null ? "" : s;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toByteArray();
	}

	static byte[] deflate(byte[] in) {
		Deflater d = new Deflater();
		d.setInput(in);
		d.finish();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!d.finished()) {
			bos.write(buf, 0, d.deflate(buf));
		}
		d.end();
		return bos.toByteArray();
	}

	/** zlib-inflates a body; a body that is not zlib data is taken as it is. */
	static byte[] inflate(byte[] in) {
		if (in.length == 0) {
			return in;
		}
		Inflater inf = new Inflater();
		try {
			inf.setInput(in);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			while (!inf.finished()) {
				int n = inf.inflate(buf);
				if (n == 0 && (inf.needsInput() || inf.needsDictionary())) {
					return in;
				}
				bos.write(buf, 0, n);
			}
			return bos.toByteArray();
		} catch (Exception e) {
			return in;
		} finally {
			inf.end();
		}
	}

	/** The key of keyed commands: md5 hex of the first 19 chars of the session id and the first half (+1) of the device key. */
	static String createKey(String imei, String sessionId) throws Exception {
		String s = sessionId.substring(0, 19) + imei.substring(0, imei.length() / 2 + 1);
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		StringBuilder sb = new StringBuilder();
		for (byte b : md5.digest(s.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** AES key bytes as the client makes them: the key string padded with '0' or cut to 32 chars. */
	static SecretKeySpec aesKey(String key) throws Exception {
		StringBuilder sb = new StringBuilder(key == null ? "" : key);
		while (sb.length() < 32) {
			sb.append('0');
		}
		sb.setLength(32);
		return new SecretKeySpec(sb.toString().getBytes("UTF-8"), "AES");
	}

	static String decryptAes(String hex, String key) {
		try {
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
			}
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, aesKey(key));
			return new String(c.doFinal(data), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	static String encryptAes(String text, String key) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, aesKey(key));
		StringBuilder sb = new StringBuilder();
		for (byte b : c.doFinal(text.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StubServer s = start(port, args.length > 1 ? args[1] : null);
		s.verbose = true;
		System.out.println("stub server: " + s.url() + " (set wowoPrefs/fortest_server_url to it)");
		Thread.currentThread().join();
	}
}
