/*
 * Parses delimited records into three parallel arrays, from a raw resource or from a string
 * preference in "wowoPrefs". Records are split by "<city>" (resource) or "<item>" (preference),
 * and their fields by "<->" as code, name and key. Each method returns [names, keys, codes] with
 * the keys sorted and the names reordered to match, or null if reading fails or any record has
 * fewer than three fields.
 */
package com.elreza.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Vector;

public class ResourceParser {
	public static List<String[]> loadFromRawResource(Context context, int id) {
		List<String[]> retlists = new ArrayList<String[]>(); // 需要返回的数组
		Vector<String[]> cityitem = new Vector<String[]>();
		String[] cityValue;
		InputStream is = context.getResources().openRawResource(id);
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		StringBuilder result = new StringBuilder();
		try {
			// Lines are joined without separators, so a record may span lines but no line break
			// reaches the fields.
			for (String line = null; (line = br.readLine()) != null;) {
				result.append(line);
			}

			cityValue = result.toString().split("<city>");
			for (int i = 0; i < cityValue.length; i++) {
				cityitem.addElement(cityValue[i].split("<->"));
			}

			int size = cityitem.size();
			String c[] = new String[size];
			String d[] = new String[size];
			String k[] = new String[size];

			for (int i = 0; i < cityitem.size(); i++) {
				// Every record needs at least three fields; a shorter one, such as the empty first
				// record produced when the text begins with "<city>", throws here and the method
				// returns null.
				String strkey = cityitem.elementAt(i)[2];
				String cityname = cityitem.elementAt(i)[1];
				String procode = cityitem.elementAt(i)[0];

				c[i] = cityname;
				d[i] = strkey;
				k[i] = procode;
			}

			// With duplicate keys the map keeps the last name, and both sorted positions receive
			// that name.
			Map<String, String> map = new HashMap<String, String>();
			String[] name = new String[c.length];
			for (int i = 0; i < c.length; i++) {
				map.put(d[i], c[i]);
			}

			// Only d is sorted and k stays in record order: "a<->X<->k2<city>b<->Y<->k1" gives
			// names [Y, X], keys [k1, k2] and codes [a, b].
			Arrays.sort(d);// 此步操作非常重要

			// 遍历根据key排列名字顺序 这里传递出来的是键值对
			for (int i = 0; i < c.length; i++) {
				Set<Entry<String, String>> entrys = map.entrySet();
				for (Iterator<Entry<String, String>> it = entrys.iterator(); it
						.hasNext();) {
					Entry<String, String> entry = it.next();
					// Map keys are trimmed before the comparison but d[i] is not, so a key with
					// surrounding spaces matches nothing and its name stays null.
					String v = entry.getKey().trim();
					if (v.equals(d[i])) {
						name[i] = entry.getValue();
						break;
					}
				}
			}

			retlists.add(name);
			retlists.add(d);
			retlists.add(k);

		} catch (Exception e) {
			retlists = null;
		}
		return retlists;
	}

	public static List<String[]> loadFromPreferences(Context context, String key) {
		List<String[]> retlists = new ArrayList<String[]>(); // 需要返回的数组
		Vector<String[]> cityitem = new Vector<String[]>();
		String[] cityValue;

		SharedPreferences prefs = context.getSharedPreferences(
				"wowoPrefs", Activity.MODE_PRIVATE);
		// A missing preference gives "", which splits into one empty record, so the method returns
		// null.
		String strValues = prefs.getString(key, "");

		try {
			cityValue = strValues.split("<item>");
			for (int i = 0; i < cityValue.length; i++) {
				cityitem.addElement(cityValue[i].split("<->"));
			}

			int size = cityitem.size();
			String c[] = new String[size];
			String d[] = new String[size];
			String k[] = new String[size];

			for (int i = 0; i < cityitem.size(); i++) {
				String strkey = cityitem.elementAt(i)[2];
				String cityname = cityitem.elementAt(i)[1];
				String procode = cityitem.elementAt(i)[0];

				c[i] = cityname;
				d[i] = strkey;
				k[i] = procode;
			}

			Map<String, String> map = new HashMap<String, String>();
			String[] name = new String[c.length];
			for (int i = 0; i < c.length; i++) {
				map.put(d[i], c[i]);
			}

			Arrays.sort(d);// 此步操作非常重要

			// 遍历根据key排列名字顺序 这里传递出来的是键值对
			for (int i = 0; i < c.length; i++) {
				Set<Entry<String, String>> entrys = map.entrySet();
				for (Iterator<Entry<String, String>> it = entrys.iterator(); it
						.hasNext();) {
					Entry<String, String> entry = it.next();
					String v = entry.getKey().trim();
					if (v.equals(d[i])) {
						name[i] = entry.getValue();
						break;
					}
				}
			}

			retlists.add(name);
			retlists.add(d);
			retlists.add(k);
		} catch (Exception e) {
			retlists = null;
		}
		return retlists;
	}
}
