/*
 * Each start launches a new PushRegisterTask thread. The static accessors let that task and
 * PushMessageHandler, which are both given this service, read and write messageResponse and call
 * the private showNotification. showNotification maps a Message's action type to a target screen,
 * mostly using the message's Advertisement and its detail, and posts a single notification.
 */
package com.elreza;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.elreza.entity.Advertisement;
import com.elreza.entity.Channel;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Message;
import com.elreza.response.MessageResponse;
import com.elreza.utils.WoContext;
import com.elreza.wxapi.WXEntryActivity;

import unnamed.PushMessageHandler;
import unnamed.PushRegisterTask;

public class PushService extends Service {

	private MessageResponse messageResponse;

	public Handler handler = new PushMessageHandler(this);

	// Accessors used by the handler and the background task.
	public static MessageResponse getMessageResponse(PushService service) {
		return service.messageResponse;
	}

	public static MessageResponse setMessageResponse(PushService service, MessageResponse response) {
		service.messageResponse = response;
		return response;
	}

	public static void showNotification(PushService service, Context context, Message message) {
		service.showNotification(context, message);
	}

	public void onCreate() {
		super.onCreate();
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A fresh thread is started on every onStart, so repeated starts run tasks side by side.
		Thread pushThread = new Thread(new PushRegisterTask(this));
		pushThread.start();
	}

	private void showNotification(Context context, Message message) {
		if (message != null) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.icon_message, "推送消息", System.currentTimeMillis());
			// Trimmed before comparison; getActionType must not return null.
			String msgAction = message.getActionType().trim();
			Advertisement keyword = message.getAdvertisement();
			Intent intent = null;
			// These use the same action codes as PushMessageReceiver, but the data comes from the
			// Message itself. Type 1 reads the advertisement's detail URL and uses the same
			// app-running split only when the ad type is "2". Type 4 uses message.getChannelId.
			// Types 5 and others open TabMainActivity with pv_type 72.
			if ("0".equals(msgAction)) {
				intent = new Intent();
				Bundle arguments = new Bundle();
				arguments.putParcelable("message", message);
				intent.putExtras(arguments);
				intent.setClass(context, MessageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			} else if ("1".equals(msgAction)) {
				if ("2".equals(keyword.getType())) {
					// Reads the running flag through the application object cast to WoContext,
					// where the receiver uses WoContext.getInstance.
					if (!((WoContext) getApplication()).appRunning) {
						intent = new Intent(context, TabMainActivity.class);
						intent.putExtra("url", keyword.getDetail().getUrl());
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					} else {
						intent = new Intent(Intent.ACTION_VIEW);
						Uri data = Uri.parse(keyword.getDetail().getUrl());
						intent.setData(data);
					}
				} else {
					intent = new Intent(this, InerBrowserActivity.class);
					intent.putExtra("url", keyword.getDetail().getUrl());
				}

			} else if ("2".equals(msgAction)) {
				intent = new Intent(context, WXEntryActivity.class);
				GroupBuyDetail arguments = keyword.getDetail();
				String cityName = getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE).getString("cityname", "");
				intent.putExtra("city", cityName);
				intent.putExtra("info", arguments);
				intent.putExtra("pv_type", 72);
			} else if ("3".equals(msgAction)) {
				intent = new Intent(this, LotteryActivity.class);
				intent.putExtra("info", keyword);
			} else if ("4".equals(msgAction)) {
				Channel channel = new Channel();
				channel.setType("activity");
				channel.setId(message.getChannelId());
				intent = new Intent(this, TuanListActivity.class);
				intent.putExtra("channel", channel);
			} else if ("5".equals(msgAction)) {
				intent = new Intent(context, TabMainActivity.class);
				intent.putExtra("pv_type", 72);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			} else {
				intent = new Intent(context, TabMainActivity.class);
				intent.putExtra("pv_type", 72);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}

			// This uses notify id 1, the same as PushMessageReceiver, so a notification from
			// either path replaces the other's.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.setLatestEventInfo(context, message.getTitle(), message.getContent(), pendingIntent);
			manager.notify(1, notification);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

}
