package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import api.BaseDao;
import api.WowoApi;

import com.elreza.entity.GroupBuyDetail;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * What every job test shares: the server replacement on a free port, the app's setting that points
 * at it, the city of the seed data (Beijing), the app's database, and waiting for the app's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
	protected StubServer server;
	protected Context ctx;
	protected SharedPreferences prefs;

	@Before
	public void startServer() {
		server = StubServer.start(0);
		ctx = RuntimeEnvironment.getApplication();
		prefs = ctx.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		prefs.edit().putString("fortest_server_url", server.url()).putString("cityname", "北京")
				.putString("cityid", "110000").putString("fortest_weixin_api_url", server.base()).commit();
		BaseDao.init(ctx);
	}

	@After
	public void stopServer() {
		BaseDao.release();
		server.stop();
	}

	/** Opens a session as the app's startup does, then logs in the seed user testuser. */
	protected void signIn() throws Exception {
		openSession();
		assertEquals("0", WowoApi.getInstance().phoneLoginWowo(ctx, "13800138000", "123456", "349").getRet());
	}

	/** Adds a deal to the signed-in user's favourites on the server. */
	protected void favourite(String dealId) throws Exception {
		GroupBuyDetail deal = new GroupBuyDetail();
		deal.setGroupId(dealId);
		assertEquals("0", WowoApi.getInstance().favoriteGoods(ctx, Arrays.asList(deal), "").getRet());
	}

	/** The startup login of TabMainActivity: the server issues a session id. */
	protected void openSession() throws Exception {
		assertEquals("0", WowoApi.getInstance().login(ctx, "110000", false).getRet());
	}

	/** Runs the main looper until the condition holds (the app's work threads post back to it). */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** The next screen an activity started, once it has started one. */
	public static Intent next(Activity a) throws Exception {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** A row of a page: its label and its value. */
	public static String row(Activity a, int id) {
		TextView value = (TextView) a.findViewById(id);
		return ((TextView) ((ViewGroup) value.getParent()).getChildAt(0)).getText().toString() + value.getText();
	}

	/** A finger's tap on the middle of a view where it shows, dispatched through its window's root. */
	public static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Rows of a list's own adapter, without its header and footer views. */
	public static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter == null ? 0 : adapter.getCount();
	}

	/** The message of the app's own dialog that shows last, or null. */
	public static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.message) == null) {
			return null;
		}
		return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
	}

	/** Taps the positive button of the app's dialog that shows last. */
	public static void confirmLatestDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		dialog.findViewById(R.id.positive_button).performClick();
	}
}
