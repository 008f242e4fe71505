package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import api.WowoApi;

import com.elreza.couponorder.list.CouponListActivity;
import com.elreza.myaccount.MessageBoxActivity;
import com.elreza.push.MessageReceiver;
import com.elreza.push.PushMessageReceiver;
import com.elreza.push.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/**
 * The message centre (R1, R2) and the pushes: the polled daily message (R4), Baidu and XG pushes
 * (R5, R6) and the boot receiver (R7). Pushes are shown as the notification the user taps.
 */
public class PushJobsTest extends JobTestBase {
	private Notification notification() {
		NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(1);
	}

	/** The screen the notification opens when tapped. */
	private static Intent target(Notification notification) {
		assertNotNull(notification);
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	private static String title(Notification notification) {
		return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	@Test
	public void theMessageCentreListsBothTabsAndOpensAPersonalMessage() throws Exception {
		signIn();
		MessageBoxActivity activity = Robolectric.buildActivity(MessageBoxActivity.class,
				new Intent(ctx, MessageBoxActivity.class)).setup().get();
		final ListView mine = (ListView) activity.findViewById(R.id.user_list);
		waitFor(() -> rows(mine) == 1);
		mine.performItemClick(null, mine.getHeaderViewsCount(), 0);
		Intent coupons = shadowOf(activity).getNextStartedActivity();
		assertEquals(CouponListActivity.class.getName(), coupons.getComponent().getClassName());
		assertTrue(coupons.getBooleanExtra("from", false));

		activity.findViewById(R.id.broadcast_tab).performClick();
		final ListView broadcast = (ListView) activity.findViewById(R.id.broadcast_list);
		waitFor(() -> rows(broadcast) == 2);
		assertEquals(View.GONE, activity.findViewById(R.id.user_content).getVisibility());
		// newest first: the sale's page, then the new-user vouchers
		broadcast.performItemClick(null, broadcast.getHeaderViewsCount(), 0);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(InerBrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.base() + "/web/activity/1212", page.getStringExtra("url"));
		assertEquals("双十二活动", page.getStringExtra("title"));
		// the list drops a tap that comes within a second of the last one
		Thread.sleep(1100);
		broadcast.performItemClick(null, broadcast.getHeaderViewsCount() + 1, 0);
		assertEquals(VouchersActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clearingPersonalMessagesEmptiesTheTab() throws Exception {
		signIn();
		MessageBoxActivity activity = Robolectric.buildActivity(MessageBoxActivity.class,
				new Intent(ctx, MessageBoxActivity.class)).setup().get();
		final ListView mine = (ListView) activity.findViewById(R.id.user_list);
		waitFor(() -> rows(mine) == 1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.clear_button).getVisibility());
		activity.findViewById(R.id.clear_button).performClick();
		confirmLatestDialog();
		waitFor(() -> rows(mine) == 0);
		assertEquals(ctx.getString(R.string.no_messages), ShadowToast.getTextOfLatestToast());
		assertEquals(0, WowoApi.getInstance().getMessageBoxRadio(ctx, "1", "", "367").getMessages().size());
	}

	@Test
	public void pullingTheBroadcastTabAfterTheServerEmptiedItShowsNoRows() throws Exception {
		openSession();
		MessageBoxActivity activity = Robolectric.buildActivity(MessageBoxActivity.class,
				new Intent(ctx, MessageBoxActivity.class)).setup().get();
		final ListView broadcast = (ListView) activity.findViewById(R.id.broadcast_list);
		waitFor(() -> rows(broadcast) == 2);
		assertTrue(shownText(broadcast).contains("双十二活动"));
		// the server withdraws its broadcast messages; the user pulls the list down to refresh it
		Store store = ReflectionHelpers.getField(server, "store");
		synchronized (store) {
			store.list("messages").removeIf(m -> "0".equals(m.get("box")));
		}
		long t = SystemClock.uptimeMillis();
		broadcast.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		broadcast.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 420, 0));
		broadcast.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 420, 0));
		waitFor(() -> ctx.getString(R.string.no_messages).equals(ShadowToast.getTextOfLatestToast()));
		String shown = shownText(broadcast);
		assertFalse(shown, shown.contains("双十二活动") || shown.contains("新用户福利"));
	}

	@Test
	public void theDailyMessageIsNotifiedAndTheAlarmSetAgain() throws Exception {
		openSession();
		Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		waitFor(() -> notification() != null);
		assertEquals("双十二活动", title(notification()));
		Intent page = target(notification());
		assertEquals(InerBrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.base() + "/web/activity/1212", page.getStringExtra("url"));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
		assertEquals(PushService.class.getName(),
				shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void aBaiduPushOpensItsPageFromTheNotification() throws Exception {
		new PushMessageReceiver().onReceive(ctx, new Intent("com.baidu.android.pushservice.action.MESSAGE")
				.putExtra("message_string", "周末特惠`精选美食五折起`1`http://127.0.0.1/web/activity/7"));
		assertEquals("周末特惠", title(notification()));
		Intent page = target(notification());
		assertEquals(InerBrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://127.0.0.1/web/activity/7", page.getStringExtra("url"));
	}

	@Test
	public void anXgPushOpensTheShopAndTheTokenIsKept() throws Exception {
		MessageReceiver receiver = new MessageReceiver();
		receiver.onReceive(ctx, new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").putExtra("title", "新店开业")
				.putExtra("content", "到店八折").putExtra("custom_content", "{\"type\":\"9\",\"cn\":\"1001\"}"));
		Intent shop = target(notification());
		assertEquals(VendorDetailActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("1001", shop.getStringExtra("id"));

		receiver.onReceive(ctx, new Intent("com.tencent.android.tpush.action.FEEDBACK").putExtra("feedback", "register")
				.putExtra("errcode", 0).putExtra("token", "xg-token-1"));
		assertEquals("xg-token-1", prefs.getString("prefs_str_token_xingge", ""));
	}

	@Test
	public void bootSchedulesTheMessageAlarm() throws Exception {
		prefs.edit().putBoolean("hasnot_received_morning", true).commit();
		new BootReceiver().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
		assertNotNull(alarms.peekNextScheduledAlarm());
		assertEquals(PushService.class.getName(),
				shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
		assertFalse(prefs.getBoolean("hasnot_received_morning", true));
	}
}
