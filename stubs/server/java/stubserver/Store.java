/*
 * Stand-in for the app's backend (test and local runs only): the data of stubserver.StubServer,
 * read from one seed file (stubs/server/seed.json), plus the in-memory state that requests change
 * (sessions, users, verification codes, favourites, addresses, orders, queues, comments).
 */
package stubserver;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Store {
	public static class Session {
		public final String id;
		public String city = "";
		public Map<String, Object> user;

		Session(String id) {
			this.id = id;
		}
	}

	final Map<String, List<Map<String, Object>>> seed;
	final Map<String, Session> sessions = new HashMap<String, Session>();
	/** Verification codes issued, by phone (or account) number; image captchas by "captcha:" + session id. */
	final Map<String, String> codes = new HashMap<String, String>();
	final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> queues = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
	final List<String> pushTokens = new ArrayList<String>();
	private final SecureRandom random = new SecureRandom();
	private int nextId = 90001;

	Store(Map<String, List<Map<String, Object>>> seed) {
		this.seed = seed;
	}

	/** Reads the seed (a file path, else /seed.json on the class path, else stubs/server/seed.json); {base} in it becomes the server's address. */
	static Store load(String path, String base) throws Exception {
		InputStream in;
		if (path != null && new File(path).isFile()) {
			in = Files.newInputStream(new File(path).toPath());
		} else {
			in = Store.class.getResourceAsStream("/seed.json");
			if (in == null) {
				File f = new File("stubs/server/seed.json");
				if (!f.isFile()) {
					throw new IllegalStateException("seed.json not found");
				}
				in = Files.newInputStream(f.toPath());
			}
		}
		String text = new String(StubServer.readAll(in), "UTF-8").replace("{base}", base);
		Map<String, List<Map<String, Object>>> data = new Gson().fromJson(text,
				new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
				}.getType());
		return new Store(data);
	}

	public List<Map<String, Object>> list(String name) {
		List<Map<String, Object>> l = seed.get(name);
		if (l == null) {
			l = new ArrayList<Map<String, Object>>();
			seed.put(name, l);
		}
		return l;
	}

	/** The row of a list whose field has the value (first match), or null. */
	public Map<String, Object> find(String name, String field, String value) {
		if (value == null || value.length() == 0) {
			return null;
		}
		for (Map<String, Object> row : list(name)) {
			if (value.equals(str(row.get(field)))) {
				return row;
			}
		}
		return null;
	}

	public List<Map<String, Object>> where(String name, String field, String value) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : list(name)) {
			if (value != null && value.equals(str(row.get(field)))) {
				out.add(row);
			}
		}
		return out;
	}

	static boolean isScalar(Object o) {
		return o instanceof String || o instanceof Number || o instanceof Boolean;
	}

	static String str(Object o) {
		if (o == null) {
			return "";
		}
		if (o instanceof Double || o instanceof Float) {
			double d = ((Number) o).doubleValue();
			if (d == Math.rint(d) && Math.abs(d) < 1e15) {
				return String.valueOf((long) d);
			}
			return String.valueOf(d);
		}
		return String.valueOf(o);
	}

	static double num(Object o) {
		try {
			return Double.parseDouble(str(o).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String money(double d) {
		if (d == Math.rint(d)) {
			return String.valueOf((long) d);
		}
		return String.format("%.2f", d);
	}

	@SuppressWarnings("unchecked")
	static List<Object> items(Map<String, Object> row, String field) {
		Object o = row.get(field);
		if (o instanceof List) {
			return (List<Object>) o;
		}
		List<Object> l = new ArrayList<Object>();
		row.put(field, l);
		return l;
	}

	@SuppressWarnings("unchecked")
	static Set<String> set(Map<String, Object> row, String field) {
		Object o = row.get(field);
		if (o instanceof Set) {
			return (Set<String>) o;
		}
		Set<String> s = new LinkedHashSet<String>();
		if (o instanceof List) {
			for (Object x : (List<Object>) o) {
				s.add(str(x));
			}
		}
		row.put(field, s);
		return s;
	}

	/** A new session id: 32 hex characters (createKey needs at least 19). */
	String newSessionId() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	Session session(String sid) {
		return sid == null ? null : sessions.get(sid);
	}

	Session newSession() {
		Session s = new Session(newSessionId());
		sessions.put(s.id, s);
		return s;
	}

	String newCode() {
		return String.valueOf(100000 + random.nextInt(900000));
	}

	synchronized String nextId() {
		return String.valueOf(nextId++);
	}

	Map<String, Object> user(String account) {
		if (account == null || account.length() == 0) {
			return null;
		}
		for (Map<String, Object> u : list("users")) {
			if (account.equals(str(u.get("username"))) || account.equals(str(u.get("phone")))
					|| account.equals(str(u.get("email")))) {
				return u;
			}
		}
		return null;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String md5(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest(s.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Distance in metres between two points (haversine). */
	static double distance(double la1, double lo1, double la2, double lo2) {
		double r = 6371000;
		double dLa = Math.toRadians(la2 - la1), dLo = Math.toRadians(lo2 - lo1);
		double a = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(Math.toRadians(la1))
				* Math.cos(Math.toRadians(la2)) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	static String distanceText(double metres) {
		if (metres < 1000) {
			return Math.round(metres) + "m";
		}
		return String.format("%.1fkm", metres / 1000);
	}
}
