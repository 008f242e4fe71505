/*
 * Stand-in for the app's backend (test and local runs only): a small XML element builder for the
 * replies of stubserver.StubServer. Attribute order is kept (some parsers read attributes in order).
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class X {
	final String name;
	final LinkedHashMap<String, String> attrs = new LinkedHashMap<String, String>();
	final List<X> kids = new ArrayList<X>();
	String text;

	public X(String name) {
		this.name = name;
	}

	/** An element whose attributes are the scalar fields of a data row. */
	public static X of(String name, Map<String, ?> row) {
		X x = new X(name);
		if (row != null) {
			for (Map.Entry<String, ?> e : row.entrySet()) {
				if (!e.getKey().startsWith("_") && Store.isScalar(e.getValue())) {
					x.a(e.getKey(), Store.str(e.getValue()));
				}
			}
		}
		return x;
	}

	public X a(String key, Object value) {
		if (value != null) {
			attrs.put(key, Store.str(value));
		}
		return this;
	}

	public X add(X kid) {
		kids.add(kid);
		return this;
	}

	public X addAll(List<X> list) {
		kids.addAll(list);
		return this;
	}

	public X text(String t) {
		text = t;
		return this;
	}

	public static String esc(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 8);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	void write(StringBuilder sb) {
		sb.append('<').append(name);
		for (Map.Entry<String, String> e : attrs.entrySet()) {
			sb.append(' ').append(e.getKey()).append("=\"").append(esc(e.getValue())).append('"');
		}
		if (kids.isEmpty() && text == null) {
			sb.append("/>");
			return;
		}
		sb.append('>');
		if (text != null) {
			sb.append(esc(text));
		}
		for (X k : kids) {
			k.write(sb);
		}
		sb.append("</").append(name).append('>');
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		write(sb);
		return sb.toString();
	}
}
