package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import api.BaseDao.UnionLoginDao;
import api.WowoApi;

import com.elreza.entity.UnionLogin;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Login and registration jobs (K1-K6, K8-K11) on the login screen, against the server
 * replacement. The session is opened first with the app's own startup login, as TabMainActivity
 * does before any screen can ask for a login.
 */
public class LoginRegJobsTest extends JobTestBase {

	@Before
	public void session() throws Exception {
		openSession();
	}

	private LoginRegActivity open(String enter) {
		Intent intent = new Intent(ctx, LoginRegActivity.class);
		intent.putExtra("enter", enter);
		return Robolectric.buildActivity(LoginRegActivity.class, intent).setup().get();
	}

	private static void type(LoginRegActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void accountLoginStoresTheUserAndResumesTheCaller() throws Exception {
		final LoginRegActivity activity = open("menu");
		// the account field takes the user name, the phone or the e-mail address
		type(activity, R.id.login_username, "test@example.com");
		type(activity, R.id.login_password, "123456");
		activity.findViewById(R.id.login_button).performClick();

		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertTrue(prefs.getBoolean("weather_login_before", false));
		assertEquals("13800138000", prefs.getString("phone", ""));
		assertEquals(50001, shadowOf(activity).getResultCode());
		boolean resumed = false;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			resumed |= "com.elreza.menu".equals(sent.getAction()) && "success".equals(sent.getStringExtra("state"));
		}
		assertTrue(resumed);
	}

	@Test
	public void wrongPasswordKeepsTheScreenAndClearsThePassword() throws Exception {
		final LoginRegActivity activity = open(null);
		type(activity, R.id.login_username, "13800138000");
		type(activity, R.id.login_password, "wrong-password");
		activity.findViewById(R.id.login_button).performClick();

		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((EditText) activity.findViewById(R.id.login_password)).getText().length() == 0;
			}
		});
		assertFalse(activity.isFinishing());
		assertFalse(prefs.getBoolean("weather_login_before", false));
	}

	@Test
	public void phoneLoginWithAnSmsCode() throws Exception {
		final LoginRegActivity activity = open(null);
		activity.findViewById(R.id.login_toggle).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.code_layout).getVisibility());
		type(activity, R.id.phone_login_phone, "13800138000");
		activity.findViewById(R.id.phone_login_send_code).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.verifyCode("13800138000") != null
						&& !((TextView) activity.findViewById(R.id.phone_login_send_code)).isClickable();
			}
		});

		type(activity, R.id.phone_login_password, server.verifyCode("13800138000"));
		activity.findViewById(R.id.phone_login_button).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertTrue(prefs.getBoolean("weather_login_before", false));
	}

	@Test
	public void phoneLoginWithNoNetworkShowsTheRequestFailedMessage() throws Exception {
		final LoginRegActivity activity = open(null);
		activity.findViewById(R.id.login_toggle).performClick();
		type(activity, R.id.phone_login_phone, "13800138000");
		type(activity, R.id.phone_login_password, "123456");
		// the phone is offline: the request fails before it is sent
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tap(activity.findViewById(R.id.phone_login_button));
		waitFor(() -> {
			Dialog shown = ShadowDialog.getLatestDialog();
			return shown != null && shown.isShowing() && shown.findViewById(R.id.timedDialogMessage) != null;
		});
		assertEquals(ctx.getString(R.string.request_failed),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.timedDialogMessage)).getText().toString());
		// the progress dialog the tap put up is gone
		assertFalse(activity.progressDialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void registerWithAnSmsCodeThenSetThePassword() throws Exception {
		signIn();
		String invite = WowoApi.getInstance().getInviteInfo(ctx, "357").getBusiness().getInvitecode();
		WowoApi.getInstance().logoutWowo(ctx);
		final LoginRegActivity activity = open(null);
		activity.findViewById(R.id.login_register_tab).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.register_layout).getVisibility());
		// the server asks no picture code for registration: the panel shows no code box
		assertEquals(View.GONE, activity.findViewById(R.id.register_verify_layout).getVisibility());
		type(activity, R.id.register_phone, "13911112222");
		activity.findViewById(R.id.register_send_code).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.verifyCode("13911112222") != null;
			}
		});
		type(activity, R.id.register_code, server.verifyCode("13911112222"));
		type(activity, R.id.register_invite_code, invite);
		((CheckBox) activity.findViewById(R.id.register_agreement)).setChecked(true);
		activity.findViewById(R.id.register_button).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.password_set_layout).getVisibility() == View.VISIBLE;
			}
		});

		type(activity, R.id.password_set_input, "abc12345");
		activity.findViewById(R.id.password_set_button).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals("0", WowoApi.getInstance().loginWowo(ctx, "13911112222", "abc12345", "").getRet());
		// the inviter counts the new user
		signIn();
		assertEquals("1", WowoApi.getInstance().getInviteInfo(ctx, "357").getBusiness().getInvited());
	}

	private void unionLogin(final LoginRegActivity activity, int button) throws Exception {
		activity.findViewById(button).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertTrue(prefs.getBoolean("weather_login_before", false));
	}

	@Test
	public void qqAndWeiboSignInRunTheUnionLogin() throws Exception {
		System.setProperty("stub.qq.openid", "qq-openid-1");
		System.setProperty("stub.weibo.uid", "1234567");
		try {
			unionLogin(open(null), R.id.login_qq);
			prefs.edit().putBoolean("weather_login_before", false).commit();
			unionLogin(open(null), R.id.login_sina);
		} finally {
			System.clearProperty("stub.qq.openid");
			System.clearProperty("stub.weibo.uid");
		}
	}

	@Test
	public void partnerWebLoginEndsInTheUnionLogin() throws Exception {
		// the startup config sync stores the partner logins that the login screen lists
		WowoApi.getInstance().bgLogin(ctx);
		List<UnionLogin> partners = UnionLoginDao.getInstance().find(null, null, null);
		int i = 0;
		while (!partners.get(i).getUrl().contains("66824")) {
			i++;
		}
		final LoginRegActivity activity = open(null);
		((ListView) activity.findViewById(R.id.login_union_list)).performItemClick(null, i, i);
		final ShadowWebView web = shadowOf(activity.webView);
		waitFor(() -> web.getLastLoadedUrl() != null);
		assertTrue(web.getLastLoadedUrl().startsWith(server.base() + "/web/unionlogin?partner=66824&city="));
		assertTrue(web.getLastLoadedUrl().endsWith("&session=" + prefs.getString("sessionid", "")));

		// the partner's page sends the browser back with the user id and the token
		web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, server.base() + "/web/back?userid=p824&token=t1");
		waitFor(() -> activity.isFinishing());
		assertTrue(prefs.getBoolean("weather_login_before", false));
	}

	@Test
	public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
		LoginRegActivity login = open(null);
		login.findViewById(R.id.login_forgot).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(FindPWDActivity.class.getName(), next.getComponent().getClassName());

		final FindPWDActivity activity = Robolectric.buildActivity(FindPWDActivity.class, next).setup().get();
		// the captcha the server drew on the picture it sent for this session
		final String captcha = "captcha:" + prefs.getString("sessionid", "");
		waitFor(() -> server.verifyCode(captcha) != null && !activity.captchaImage.isLoading());
		Bitmap first = ((BitmapDrawable) activity.captchaImage.getDrawable()).getBitmap();
		// a mistyped account with the right picture code: refused, and the screen shows a new picture
		((EditText) activity.findViewById(R.id.find_pwd_account)).setText("13811112222");
		((EditText) activity.findViewById(R.id.find_pwd_captcha_input)).setText(server.verifyCode(captcha));
		activity.findViewById(R.id.find_pwd_next).performClick();
		waitFor(() -> {
			Dialog shown = ShadowDialog.getLatestDialog();
			return shown != null && shown.findViewById(R.id.timedDialogMessage) != null
					&& !activity.captchaImage.isLoading();
		});
		assertEquals("该账号不存在",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.timedDialogMessage)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.find_pwd_code_view).getVisibility());
		assertNotSame(first, ((BitmapDrawable) activity.captchaImage.getDrawable()).getBitmap());

		((EditText) activity.findViewById(R.id.find_pwd_account)).setText("13800138000");
		((EditText) activity.findViewById(R.id.find_pwd_captcha_input)).setText(server.verifyCode(captcha));
		activity.findViewById(R.id.find_pwd_next).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.find_pwd_code_view).getVisibility() == View.VISIBLE;
			}
		});

		((EditText) activity.findViewById(R.id.find_pwd_code_input)).setText(server.verifyCode("13800138000"));
		activity.findViewById(R.id.find_pwd_code_submit).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.find_pwd_reset_view).getVisibility() == View.VISIBLE;
			}
		});

		((EditText) activity.findViewById(R.id.find_pwd_new_password)).setText("newpass88");
		activity.findViewById(R.id.find_pwd_reset).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.find_pwd_result_view).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("0", WowoApi.getInstance().loginWowo(ctx, "13800138000", "newpass88", "").getRet());
	}

	@Test
	public void agreementLinkOpensTheProtocolPage() {
		LoginRegActivity activity = open(null);
		activity.findViewById(R.id.login_register_tab).performClick();
		activity.findViewById(R.id.register_protocol).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(LotteryWebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(ctx.getString(R.string.user_protocol_title), next.getStringExtra("title"));
	}
}
