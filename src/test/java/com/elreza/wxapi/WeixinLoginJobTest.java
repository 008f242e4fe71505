package com.elreza.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elreza.JobTestBase;
import com.elreza.LoginRegActivity;
import com.elreza.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * K7: log in with WeChat from the login screen's WeChat control. The WeChat stand-in answers the
 * sign-in request as cancelled (no test identity is set), so the callback screen takes the user back
 * to the login screen.
 */
public class WeixinLoginJobTest extends JobTestBase {

	@Test
	public void cancelledWeixinSignInGoesBackToTheLoginScreen() throws Exception {
		openSession();
		// the app keeps one WeChat API per process, made with the first context: start afresh
		Field api = WXApiHolder.class.getDeclaredField("api");
		api.setAccessible(true);
		api.set(null, null);
		LoginRegActivity login = Robolectric.buildActivity(LoginRegActivity.class).setup().get();
		login.findViewById(R.id.login_weixin).performClick();
		assertEquals(WXApiHolder.REQUEST_STATE_LOGIN, prefs.getString("prefs_str_wx_request_state", ""));

		Intent answer = shadowOf(login).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();

		assertTrue(entry.isFinishing());
		Intent back = shadowOf(entry).getNextStartedActivity();
		assertEquals(LoginRegActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertEquals("", prefs.getString("prefs_str_wx_request_state", "x"));
	}
}
