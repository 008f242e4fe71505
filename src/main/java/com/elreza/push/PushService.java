/*
 * A short-lived service that fetches one message per start. onStart launches FetchMessageTask on a
 * new thread, which stores the result in response and posts what 0 or 1 to handler.
 * ServiceStopHandler then runs on the main thread: for what 0 it calls showNotification, then it
 * reschedules the message alarm and stops the service. showNotification maps the message's type to
 * the activity opened when the notification is tapped.
 */
package com.elreza.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.elreza.GroupbuyDetailActivity;
import com.elreza.InerBrowserActivity;
import com.elreza.LuckyActivity;
import com.elreza.R;
import com.elreza.TabMainActivity;
import com.elreza.TuanListActivity;
import com.elreza.entity.Advertisement;
import com.elreza.entity.Channel;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Message;
import com.elreza.response.MessageResponse;
import com.elreza.utils.WoContext;

/**
 * 推送服务：启动时在后台线程获取消息，处理完毕后重新设置定时任务并停止服务
 */
public class PushService extends Service {

	/**
	 * These match the what codes FetchMessageTask sends and ServiceStopHandler checks, though both
	 * of those use the literals 0 and 1.
	 */
	private static final int MSG_SUCCESS = 0;
	private static final int MSG_FAILURE = 1;

	/**
	 * The fetch thread writes this before posting to the handler, and handleMessage reads it
	 * afterward on the main thread.
	 */
	MessageResponse response;
	/**
	 * The handler is created while the service is constructed on the main thread, so it binds to
	 * the main looper and handleMessage runs there.
	 */
	Handler handler = new ServiceStopHandler(this);

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// Every start spawns its own fetch thread, and overlapping starts share the single
		// response field.
		new Thread(new FetchMessageTask(this)).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A null message shows nothing. When ServiceStopHandler calls this, context is the service
	 * itself.
	 */
	void showNotification(Context context, Message messageExtr) {
		if (messageExtr != null) {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.icon,
					"推送消息", System.currentTimeMillis());

			Intent inent = null;
			// getMsgType must be non-null, because it is trimmed directly.
			String msgType = messageExtr.getMsgType().trim();
			Advertisement advertisement = messageExtr.getAdvertisement();

			if ("0".equals(msgType)) { // 无内容推送
				inent = new Intent();
			} else if ("1".equals(msgType)) { // 跳转到webview

				// Types 1 and 2 require a non-null advertisement with a non-null GroupBuyDetail.
				// BrowserType "2" opens the URL in TabMainActivity, or through ACTION_VIEW in
				// debug mode, and any other browserType uses InerBrowserActivity.
				if ("2".equals(advertisement.getBrowserType())) {

					// Here debugMode is read by casting the application to WoContext, whereas the
					// receivers use WoContext.getInstance().
					if (!((WoContext) (getApplication())).debugMode) {
						inent = new Intent(context, TabMainActivity.class);
						inent.putExtra("url", advertisement.getGroupBuyDetail()
								.getUrl());
						inent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					} else {

						inent = new Intent(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(advertisement
								.getGroupBuyDetail().getUrl());
						inent.setData(content_url);
					}

				} else {
					inent = new Intent(this, InerBrowserActivity.class);
					inent.putExtra("url", advertisement.getGroupBuyDetail()
							.getUrl());
				}

			} else if ("2".equals(msgType)) { // 跳转到商品详情页

				inent = new Intent(context, GroupbuyDetailActivity.class);
				GroupBuyDetail selectExtra = advertisement.getGroupBuyDetail();

				// The city name falls back to an empty string when none is stored.
				String cityName = getSharedPreferences("wowoPrefs",
						Context.MODE_PRIVATE).getString("cityname", "");

				inent.putExtra("city", cityName);
				inent.putExtra("info", selectExtra);
				inent.putExtra("pv_type", 72);
				inent.putExtra("from", 2);

			} else if ("3".equals(msgType)) {

				inent = new Intent(this, LuckyActivity.class);
				inent.putExtra("info", advertisement);

			} else if ("4".equals(msgType)) {// 跳转到活动列表

				// Type 4 builds a Channel of type "activity" whose id is the message's actId,
				// which TuanListActivity receives as "channel".
				Channel c = new Channel();
				c.setType("activity");
				c.setId(messageExtr.getActId());

				inent = new Intent(this, TuanListActivity.class);
				inent.putExtra("channel", c);

			} else if ("5".equals(msgType)) {// 跳转到首页

				inent = new Intent(context, TabMainActivity.class);

				inent.putExtra("pv_type", 72);
				inent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			} else { // 默认进入首页
				inent = new Intent(context, TabMainActivity.class);
				inent.putExtra("pv_type", 72);
				inent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}

			// The PendingIntent reuse and notify id 1 are the same as in the receivers. The title
			// comes from getTitle and the text from getSectionTitle.
			PendingIntent pi = PendingIntent.getActivity(context, 0, inent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.contentIntent = pi;
			notification.extras.putCharSequence(Notification.EXTRA_TITLE, messageExtr.getTitle());
			notification.extras.putCharSequence(Notification.EXTRA_TEXT, messageExtr.getSectionTitle());
			manager.notify(1, notification);
		}
	}
}
