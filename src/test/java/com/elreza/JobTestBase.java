package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import api.BaseDao;
import api.WowoApi;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.utils.AppConfig;
import com.elreza.view.SelectPopView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
	private final List<Activity> screens = new ArrayList<Activity>();

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0);
		ctx = RuntimeEnvironment.getApplication();
		// Robolectric's native graphics look up their JNI classes on the first decode of a file and abort the JVM
		// when that decode runs on one of the app's threads (a photo grid, the image loader): decode one here first.
		File first = new File(ctx.getCacheDir(), "first.png");
		FileOutputStream out = new FileOutputStream(first);
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		BitmapFactory.decodeFile(first.getPath());
		((Application) ctx).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle state) {
				screens.add(a);
			}
			public void onActivityStarted(Activity a) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle state) {}
			public void onActivityDestroyed(Activity a) {}
		});
		prefs = ctx.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		prefs.edit().putString("fortest_server_url", server.url()).putString("cityname", "北京")
				.putString("cityid", "110000").putString("fortest_weixin_api_url", server.base()).commit();
		BaseDao.init(ctx);
		// the density the app's first screen (BaseActivity) caches for AppUtils.dpToPx, so a screen opened
		// directly sizes its rows as it does after the start
		AppConfig.cachedFloat = ctx.getResources().getDisplayMetrics().density;
	}

	/**
	 * Each screen the test opened and that is still open, laid out on a phone's screen, shows its views: none
	 * outside the window or without a size, none lying over another, no button that does nothing, no image that
	 * takes taps and draws nothing, and, drawn, no text in (nearly) the colour that fills most of its box (contrast
	 * ratio under 1.6).
	 */
	@After
	public void stopServer() {
		try {
			StringBuilder off = new StringBuilder();
			for (Activity a : screens) {
				if (a.getParent() == null && !a.isFinishing() && !a.isDestroyed()) {
					View root = a.getWindow().getDecorView();
					layOutOnAPhone(root);
					List<View> shown = new ArrayList<View>();
					List<Rect> where = new ArrayList<Rect>();
					checkOnScreen(a, root, 0, 0, new Rect(0, 0, 480, 800), false, false, false, shown, where, off);
					for (int i = 0; i < shown.size(); i++) {
						for (int j = i + 1; j < shown.size(); j++) {
							Rect both = new Rect();
							if (!within(shown.get(j), shown.get(i)) && both.setIntersect(where.get(i), where.get(j))
									&& 3L * area(both) >= Math.min(area(where.get(i)), area(where.get(j)))) {
								off.append(a.getClass().getSimpleName()).append(' ').append(name(shown.get(i)))
										.append(" over ").append(name(shown.get(j))).append('\n');
							}
						}
					}
					Bitmap drawn = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
					drawn.eraseColor(Color.WHITE);
					root.draw(new Canvas(drawn));
					for (int i = 0; i < shown.size(); i++) {
						if (shown.get(i) instanceof TextView && ((TextView) shown.get(i)).getText().length() > 0) {
							int text = ((TextView) shown.get(i)).getCurrentTextColor();
							int behind = commonest(drawn, where.get(i), text);
							if (contrast(text, behind) < 1.6) {
								off.append(a.getClass().getSimpleName()).append(' ').append(name(shown.get(i)))
										.append(String.format(" in #%06x on #%06x", text & 0xffffff, behind & 0xffffff))
										.append('\n');
							}
						}
					}
				}
			}
			assertEquals("views outside a 480x800 window, without a size, over another, or doing nothing", "",
					off.toString());
		} finally {
			BaseDao.release();
			server.stop();
		}
	}

	/**
	 * On a phone's screen (480x800), each view that shows text or takes a tap (a control or a row) lies inside
	 * the window with a size, unless a view that scrolls holds it, where it has a size; a button outside a list
	 * takes a tap, itself or by its row, and an image that takes taps draws a picture or a background. x, y: where
	 * the view's parent stands; clip: what its parent shows; shown, where: the views that show text or take a tap
	 * (but those that the code lays over a page on purpose: the pay mask, a list's filter popup, and the home
	 * page's banner, which its title bar floats over) and where they show.
	 */
	private static void checkOnScreen(Activity a, View v, int x, int y, Rect clip, boolean scrolls, boolean inList,
			boolean rowTaps, List<View> shown, List<Rect> where, StringBuilder off) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v.getId() == R.id.pay_mask || v instanceof SelectPopView || v.getId() == R.id.ad_pager) {
			shown = null;
		}
		Rect at = new Rect(x + v.getLeft(), y + v.getTop(), x + v.getRight(), y + v.getBottom());
		Rect seen = new Rect();
		if (!seen.setIntersect(at, clip)) {
			seen.setEmpty();
		}
		boolean shows = v instanceof TextView && ((TextView) v).getText().length() > 0;
		boolean taps = v instanceof EditText || v.hasOnClickListeners();
		String problem = null;
		if ((shows || taps) && (at.isEmpty() || !seen.equals(at)) && !scrolls) {
			problem = " at " + at.toShortString();
		} else if (taps && at.isEmpty()) {
			problem = " no size, in a view that scrolls";
		} else if (taps && v instanceof ImageView && ((ImageView) v).getDrawable() == null && v.getBackground() == null) {
			problem = " takes taps and draws nothing";
		} else if ((v instanceof Button && !(v instanceof CompoundButton) || v instanceof ImageButton) && v.isEnabled()
				&& !taps && !rowTaps && !inList) {
			problem = " takes no tap";
		}
		if (problem != null) {
			off.append(a.getClass().getSimpleName()).append(' ').append(name(v)).append(problem).append('\n');
		}
		if (shown != null && (shows || taps) && !seen.isEmpty()) {
			shown.add(v);
			where.add(seen);
		}
		if (v instanceof ViewGroup && !(v instanceof WebView)) {
			ViewGroup g = (ViewGroup) v;
			boolean scroll = scrolls || v instanceof ScrollView || v instanceof HorizontalScrollView
					|| v instanceof AdapterView || v instanceof ViewPager;
			for (int i = 0; i < g.getChildCount(); i++) {
				checkOnScreen(a, g.getChildAt(i), at.left - v.getScrollX(), at.top - v.getScrollY(), seen, scroll,
						inList || v instanceof AdapterView, rowTaps || taps, shown, where, off);
			}
		}
	}

	/** The colour that fills most of the box on the drawn screen, the text's own colour aside. */
	private static int commonest(Bitmap drawn, Rect box, int text) {
		Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
		int best = Color.WHITE, most = 0;
		for (int y = box.top; y < box.bottom; y++) {
			for (int x = box.left; x < box.right; x++) {
				int c = drawn.getPixel(x, y) | 0xff000000;
				if (c != (text | 0xff000000)) {
					int n = counts.containsKey(c) ? counts.get(c) + 1 : 1;
					counts.put(c, n);
					if (n > most) {
						most = n;
						best = c;
					}
				}
			}
		}
		return best;
	}

	/** The contrast ratio of two colours: 1 (none) to 21. */
	private static double contrast(int text, int behind) {
		double l1 = luminance(text), l2 = luminance(behind);
		return (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);
	}

	private static double luminance(int color) {
		double[] c = { Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0 };
		for (int i = 0; i < 3; i++) {
			c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
		}
		return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
	}

	private static String name(View v) {
		String id = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? v.getResources().getResourceEntryName(v.getId())
				: "(no id)";
		return v instanceof TextView ? id + " '" + ((TextView) v).getText() + "'" : id;
	}

	private static long area(Rect r) {
		return (long) r.width() * r.height();
	}

	/** Whether the view is the other or lies inside it. */
	private static boolean within(View v, View other) {
		for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
			if (p == other) {
				return true;
			}
		}
		return false;
	}

	/** Restarts the server replacement on a copy of the seed with each pair of texts replaced, and points the app at it. */
	protected void restartServerWithSeed(String... replacements) throws Exception {
		String text = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), "UTF-8");
		for (int i = 0; i < replacements.length; i += 2) {
			text = text.replace(replacements[i], replacements[i + 1]);
		}
		File seed = File.createTempFile("seed", ".json");
		Files.write(seed.toPath(), text.getBytes("UTF-8"));
		server.stop();
		server = StubServer.start(0, seed.getPath());
		prefs.edit().putString("fortest_server_url", server.url()).commit();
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
				// with what the app's thread pool is still at, so that a timeout names what it waited on
				StringBuilder busy = new StringBuilder("timed out");
				for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
					if (t.getKey().getName().startsWith("WoContext") && t.getKey().getState() != Thread.State.WAITING) {
						busy.append('\n').append(t.getKey().getName()).append(Arrays.toString(t.getValue()));
					}
				}
				fail(busy.toString());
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

	/**
	 * A finger's tap on the middle of a view where it shows, dispatched through its window's root, after the
	 * views that scroll have brought it into the window; the screen then handles the tap.
	 */
	public static void tap(View view) {
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lays a window's root out on a phone's screen, 480x800. */
	private static void layOutOnAPhone(View root) {
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	/** The text that a view shows, laid out on the screen: that of each shown text view in it, one per line. */
	public static String shownText(View v) {
		layOutOnAPhone(v.getRootView());
		StringBuilder text = new StringBuilder();
		addShownText(v, text);
		return text.toString();
	}

	private static void addShownText(View v, StringBuilder text) {
		if (v.getVisibility() == View.VISIBLE) {
			if (v instanceof TextView) {
				text.append(((TextView) v).getText()).append('\n');
			}
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
				addShownText(((ViewGroup) v).getChildAt(i), text);
			}
		}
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
