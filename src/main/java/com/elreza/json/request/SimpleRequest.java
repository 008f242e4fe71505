/*
 * Default request type. It derives the command name from the class name, and onPreExecute builds
 * the pvdata block from lo and the stored city name.
 */
package com.elreza.json.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.elreza.json.bean.PvData;

import com.google.gson.annotations.Expose;

public class SimpleRequest extends JsonRequest {

	@Expose
	private PvData pvdata;
	@Expose
	private String lo;

	public SimpleRequest(Context context) {
		super(context);
	}

	public String getLo() {
		return lo;
	}

	public void setLo(String lo) {
		this.lo = lo;
	}

	@Override
	public String getCmd() {
		// For example, GetShopListRequest becomes getshoplistrequest, and then getshoplist once
		// "request" is removed.
		String name = getClass().getSimpleName().toLowerCase();
		name = name.replace("request", "");
		return name;
	}

	@Override
	public void onPreExecute() {
		// pvdata is rebuilt on each call, so lo must be set before onPreExecute for its value to
		// be included.
		pvdata = new PvData();
		pvdata.setLo(lo);
		SharedPreferences spp = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		// The city comes from cityname, falls back to loccityname, and then falls back to an empty
		// string.
		String city = spp.getString("cityname", spp.getString("loccityname", ""));
		pvdata.setCity(city);
	}

}
