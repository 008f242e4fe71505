package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import api.BaseDao.FavoriteVendorDao;
import api.BaseDao.SplashScreenDao;

import com.elreza.entity.SplashScreen;
import com.elreza.utils.DateHelper;
import com.elreza.view.MainTabHolder;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The tab shell's automatic startup (A5): a returning user's start logs in, announces the finished
 * login (after the located city matched the chosen one), and the background config sync stores
 * the server's cities and addresses. Also the shell's tabs and deep link (A4), the offer to switch to
 * the located city (A6), the new-version prompt and download (A7), the daily sync (A8) and the
 * cached splash image (A9).
 */
public class TabMainJobsTest extends JobTestBase {

	@Before
	public void returningUser() {
		prefs.edit().putBoolean("firstlogin", false).commit();
	}

	@Test
	public void startupLogsInAndSyncsTheConfig() throws Exception {
		Robolectric.buildActivity(TabMainActivity.class).setup();
		long end = System.currentTimeMillis() + 20000;
		while (TextUtils.isEmpty(prefs.getString("alipayurl", ""))) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("no config sync");
			}
			Thread.sleep(20);
		}
		assertTrue(prefs.getBoolean("prefs_boolean_bglogin_finished", false));
		assertTrue(prefs.getString("sessionid", "").length() >= 19);
		assertTrue(prefs.getString("alipayurl", "").startsWith(server.base()));
		assertFalse(TextUtils.isEmpty(prefs.getString("citys", "")));
	}

	@Test
	public void theShellHoldsItsThreeTabsAndOpensADeepLink() throws Exception {
		String link = server.base() + "/web/deal/3001";
		TabMainActivity shell = Robolectric.buildActivity(TabMainActivity.class,
				new Intent(ctx, TabMainActivity.class).putExtra("url", link)).setup().get();
		Intent view = shadowOf(shell).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(link, view.getDataString());

		// an order list's "back to my account" switches the tab; Robolectric's TabHost starts no tab
		// activity, so the account tab is started with its tab intent
		shell.sendBroadcast(new Intent("com.elreza.changetab").putExtra("index", 2));
		shadowOf(Looper.getMainLooper()).idle();
		Intent tab = shadowOf(shadowOf(MainTabHolder.tabHost).getCurrentTabSpec()).getContentAsIntent();
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class, tab).setup().get();
		assertEquals(ctx.getString(R.string.not_logged_in),
				((TextView) account.findViewById(R.id.username)).getText().toString());
	}

	@Test
	public void aLocatedCityOtherThanTheChosenOneIsOfferedAndLogsIn() throws Exception {
		prefs.edit().putString("cityname", "广州").putString("cityid", "440100").commit();
		final TabMainActivity shell = Robolectric.buildActivity(TabMainActivity.class).setup().get();
		final String offer = ctx.getString(R.string.locatedCityLabel) + "：北京";
		waitFor(() -> offer.equals(dialogMessage()));
		assertFalse(prefs.getBoolean("prefs_boolean_bglogin_finished", true));
		confirmLatestDialog();
		// the login with the located city renews the cached categories, topics and ads, takes the
		// city, ends the loading dialog and goes on with the startup
		waitFor(() -> prefs.getBoolean("refreshchoiceparam", false) && prefs.getBoolean("prefs_boolean_bglogin_finished", false));
		assertEquals("北京", prefs.getString("cityname", ""));
		assertFalse(shell.loadingDialog.isShowing());
	}

	@Test
	public void aNewVersionIsOfferedAndItsPackageDownloaded() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a seed whose latest version is newer than the app's: the city choice's login brings the offer
		restartServerWithSeed("\"2.2003\"", "\"2.3\"");
		prefs.edit().putBoolean("firstlogin", true).commit();
		openSession();
		final TabMainActivity shell = Robolectric.buildActivity(TabMainActivity.class).setup().get();
		waitFor(() -> "发现新版本2.3".equals(dialogMessage()));
		confirmLatestDialog();
		waitFor(() -> shadowOf(shell).peekNextStartedActivity() != null);
		assertEquals("application/vnd.android.package-archive", shadowOf(shell).getNextStartedActivity().getType());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "wowo.apk").length() > 0);
		assertFalse(prefs.getBoolean("firstlogin", true));
	}

	@Test
	public void aSignedInStartSyncsFavouritesAndRemindersOfTheDay() throws Exception {
		signIn();
		prefs.edit().putBoolean("from_loading", true).commit();
		Robolectric.buildActivity(TabMainActivity.class).setup();
		waitFor(() -> FavoriteVendorDao.getInstance().contains("1002") && prefs.contains("account_msg_count"));
		assertEquals(DateHelper.formatNowWithPattern("yyyy-MM-dd"), prefs.getString("prefs_str_lastlogin_datetime", ""));
		assertFalse(prefs.getBoolean("from_loading", true));
	}

	@Test
	public void theStartupCachesTheServersSplashImageForTheNextStart() throws Exception {
		Robolectric.buildActivity(TabMainActivity.class).setup();
		waitFor(() -> {
			List<SplashScreen> splash = SplashScreenDao.getInstance().find(null, null, null);
			return !splash.isEmpty() && !TextUtils.isEmpty(splash.get(0).getPath());
		});
		assertTrue(new File(SplashScreenDao.getInstance().find(null, null, null).get(0).getPath()).length() > 0);
	}
}
