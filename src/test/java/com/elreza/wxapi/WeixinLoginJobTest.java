package com.elreza.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elreza.JobTestBase;
import com.elreza.LoginRegActivity;
import com.elreza.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * K7: log in with WeChat from the login screen's WeChat control. With a sign-in code (stub.wx.code)
 * the app exchanges it at the WeChat sign-in stand-in and ends signed in through the union login;
 * without one the stand-in answers cancelled and the callback screen goes back to the login screen.
 */
public class WeixinLoginJobTest extends JobTestBase {

	@Before
	public void session() throws Exception {
		openSession();
		// the app keeps one WeChat API per process, made with the first context: start afresh
		Field api = WXApiHolder.class.getDeclaredField("api");
		api.setAccessible(true);
		api.set(null, null);
	}

	/** Taps the login screen's WeChat control and opens the callback screen with WeChat's answer. */
	private WXEntryActivity signIn(LoginRegActivity login) throws Exception {
		login.findViewById(R.id.login_weixin).performClick();
		assertEquals(WXApiHolder.REQUEST_STATE_LOGIN, prefs.getString("prefs_str_wx_request_state", ""));

		Intent answer = shadowOf(login).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
	}

	@Test
	public void weixinSignInEndsSignedInThroughTheUnionLogin() throws Exception {
		System.setProperty("stub.wx.code", "wx-code-1");
		try {
			final LoginRegActivity login = Robolectric.buildActivity(LoginRegActivity.class).setup().get();
			final WXEntryActivity entry = signIn(login);
			// while it runs, the loading dialog says what the screen does
			TextView loading = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
			assertEquals("正在登录…", loading.getText().toString());
			waitFor(() -> entry.isFinishing() && login.isFinishing());
			assertTrue(prefs.getBoolean("weather_login_before", false));
			// the user's name is the one WeChat's sign-in service gave
			assertTrue(prefs.getString("username", "").startsWith("微信用户"));
		} finally {
			System.clearProperty("stub.wx.code");
		}
	}

	@Test
	public void cancelledWeixinSignInGoesBackToTheLoginScreen() throws Exception {
		LoginRegActivity login = Robolectric.buildActivity(LoginRegActivity.class).setup().get();
		WXEntryActivity entry = signIn(login);
		assertTrue(entry.isFinishing());
		Intent back = shadowOf(entry).getNextStartedActivity();
		assertEquals(LoginRegActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertEquals("", prefs.getString("prefs_str_wx_request_state", "x"));
	}
}
