package com.elreza.json.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The JSON a command sends: named from its class, carrying the client identity and session, and
 * serialised by Utils' Gson, which keeps only @Expose fields.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleRequestTest {
	private Context context;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		prefs = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		prefs.edit().putString("sessionid", "0123456789abcdef0123456789abcdef")
				.putString("loccityname", "北京").commit();
	}

	private static JsonObject json(JsonRequest request) {
		request.onPreExecute();
		String text = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(request);
		return JsonParser.parseString(text).getAsJsonObject();
	}

	@Test
	public void shopListRequestIsNamedFromItsClassAndSendsOnlyExposedFields() {
		GetShopListRequest request = new GetShopListRequest(context);
		request.setLo("311");
		request.setKw("烤鸭");
		request.setP("2");
		JsonObject json = json(request);

		assertEquals("getshoplist", json.get("cmd").getAsString());
		assertEquals("2.2003", json.get("pid").getAsString());
		assertEquals("5.2.0", json.get("vid").getAsString());
		assertEquals("0123456789abcdef0123456789abcdef", json.get("sessionid").getAsString());
		assertEquals("烤鸭", json.get("kw").getAsString());
		assertEquals("2", json.get("p").getAsString());
		assertEquals("311", json.getAsJsonObject("pvdata").get("lo").getAsString());
		// no city chosen yet: the located city is reported
		assertEquals("北京", json.getAsJsonObject("pvdata").get("city").getAsString());
		assertFalse(json.has("context"));
	}

	@Test
	public void chosenCityWinsOverTheLocatedOne() {
		prefs.edit().putString("cityname", "上海").commit();
		JsonObject json = json(new GetMyInfoRequest(context));
		assertEquals("getmyinfo", json.get("cmd").getAsString());
		assertEquals("上海", json.getAsJsonObject("pvdata").get("city").getAsString());
	}
}
