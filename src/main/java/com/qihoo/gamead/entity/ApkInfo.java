package com.qihoo.gamead.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "appinfo" object of an ad entry, the app the ad offers. It keeps the object's JSON text.
 */
public class ApkInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String json = "";

	/**
	 * Null when the text is not a JSON object.
	 */
	public static ApkInfo parse(String jsonText) {
		try {
			new JSONObject(jsonText);
		} catch (JSONException e) {
			return null;
		}
		ApkInfo info = new ApkInfo();
		info.json = jsonText;
		return info;
	}
}
