/*
 * Stand-in for the app's backend (test and local runs only): one decoded request of the app,
 * either the XML form <req pid sid imei regpush ua><p>name=value</p>...</req> or the JSON form of
 * Utils.sendCommand (plain, or keyed {"pid","vid","imei","data"} with AES data).
 */
package stubserver;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Req {
	public String cmd = "";
	public String sid = "";
	public boolean json;
	/** Attributes of <req> (pid, sid, imei, regpush, ua) or the JSON envelope fields. */
	public final Map<String, String> head = new LinkedHashMap<String, String>();
	/** Parameters by lower-case name; a name sent twice keeps all its values. */
	public final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
	public JsonObject body;

	void put(String name, String value) {
		String key = name.trim().toLowerCase();
		List<String> l = params.get(key);
		if (l == null) {
			l = new ArrayList<String>();
			params.put(key, l);
		}
		l.add(value == null ? "" : value);
	}

	/** Reads the XML request; a body that is not well-formed (a raw '&' in a value) is read leniently. */
	static Req parseXml(String text) {
		try {
			return parseDom(text);
		} catch (Exception e) {
			Req r = new Req();
			Matcher head = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(text.substring(0, Math.max(0, text.indexOf('>'))));
			while (head.find()) {
				r.head.put(head.group(1), unescape(head.group(2)));
			}
			Matcher p = Pattern.compile("<p>(.*?)</p>", Pattern.DOTALL).matcher(text);
			while (p.find()) {
				String t = unescape(p.group(1));
				int eq = t.indexOf('=');
				r.put(eq > 0 ? t.substring(0, eq) : t, eq > 0 ? t.substring(eq + 1) : "");
			}
			return r;
		}
	}

	static String unescape(String s) {
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
	}

	static Req parseDom(String text) throws Exception {
		Req r = new Req();
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setExpandEntityReferences(false);
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder db = f.newDocumentBuilder();
		db.setErrorHandler(new DefaultHandler());
		Document d = db.parse(new ByteArrayInputStream(text.getBytes("UTF-8")));
		Element root = d.getDocumentElement();
		for (int i = 0; i < root.getAttributes().getLength(); i++) {
			r.head.put(root.getAttributes().item(i).getNodeName(), root.getAttributes().item(i).getNodeValue());
		}
		NodeList ps = root.getElementsByTagName("p");
		for (int i = 0; i < ps.getLength(); i++) {
			String t = ps.item(i).getTextContent();
			int eq = t.indexOf('=');
			if (eq > 0) {
				r.put(t.substring(0, eq), t.substring(eq + 1));
			} else if (t.length() > 0) {
				r.put(t, "");
			}
		}
		return r;
	}

	static Req parseJson(String text) {
		Req r = new Req();
		r.json = true;
		r.body = JsonParser.parseString(text).getAsJsonObject();
		r.flatten(r.body, true);
		return r;
	}

	/** Scalars of the top level and of nested objects (business, pvdata) become parameters; top level wins. */
	void flatten(JsonObject o, boolean top) {
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			JsonElement v = e.getValue();
			if (v.isJsonPrimitive()) {
				if (top || !params.containsKey(e.getKey().toLowerCase())) {
					put(e.getKey(), v.getAsString());
				}
			} else if (v.isJsonObject()) {
				flatten(v.getAsJsonObject(), false);
			} else if (v.isJsonArray()) {
				for (JsonElement a : v.getAsJsonArray()) {
					if (a.isJsonPrimitive()) {
						put(e.getKey(), a.getAsString());
					}
				}
			}
		}
	}

	/** The first non-empty value among the given names (the client may name a value in several ways). */
	public String get(String... names) {
		for (String n : names) {
			List<String> l = params.get(n);
			if (l != null) {
				for (String v : l) {
					if (v != null && v.length() > 0 && !"null".equals(v)) {
						return v;
					}
				}
			}
		}
		return "";
	}

	public List<String> all(String... names) {
		List<String> out = new ArrayList<String>();
		for (String n : names) {
			List<String> l = params.get(n);
			if (l != null) {
				for (String v : l) {
					for (String part : v.split("[,|;]")) {
						if (part.trim().length() > 0 && !"null".equals(part.trim())) {
							out.add(part.trim());
						}
					}
				}
			}
		}
		return out;
	}

	public boolean has(String name) {
		return params.containsKey(name);
	}

	/** Requested page, 1-based: the client sends back the p/cursor of the previous reply, or nothing. */
	public int page() {
		String v = get("p", "page", "cursor", "pagecursor", "pagekey", "pageidx", "pageindex", "next");
		try {
			int p = Integer.parseInt(v.trim());
			return p < 1 ? 1 : p;
		} catch (Exception e) {
			return 1;
		}
	}

	public int pageSize() {
		try {
			int n = Integer.parseInt(get("pagesize", "size").trim());
			return n < 1 || n > 50 ? 10 : n;
		} catch (Exception e) {
			return 10;
		}
	}
}
