/*
 * Handles XG push SDK callbacks. On a successful registration it saves the device token in
 * wowoPrefs and uploads it on a background thread. For each pass-through text message it builds a
 * status-bar notification whose tap target depends on the "type" field of the message's JSON
 * custom content. The other callbacks only log or do nothing.
 */
package com.elreza.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.elreza.InerBrowserActivity;
import com.elreza.LuckyActivity;
import com.elreza.R;
import com.elreza.TabMainActivity;
import com.elreza.VendorDetailActivity;
import com.elreza.entity.Advertisement;
import com.elreza.selective.SelectiveActivity;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.WoContext;

import org.json.JSONObject;

/**
 * 处理信鸽透传消息
 */
public class MessageReceiver extends XGPushBaseReceiver {
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		AppConfig.logInfo("xiaoming", "XG PUSH" + message);
	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult message) {
	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		// Both context and message are needed for the preference write and the token, so if either
		// is null the callback ends without logging anything.
		if (context == null || message == null) {
			return;
		}
		String text = null;
		if (errorCode == 0) {
			text = message + "注册成功";

			String token = message.getToken();
			// RestartPushService reads this key and stops retrying registration once it holds a
			// non-empty token.
			context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE)
					.edit()
					.putString("prefs_str_token_xingge", token)
					.commit();

			// The upload runs on a new thread, and RegisterTokenTask swallows any exception, so
			// the stored token stays even if the upload fails.
			new Thread(new RegisterTokenTask(this, context, token)).start();
		} else {
			AppConfig.logInfo("xiaoming", message + "注册失败，错误码：" + errorCode);
		}
		// On failure text is still null, so this line logs "push null" after the failure line.
		AppConfig.logInfo("xiaoming", "push " + text);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
	}

	/**
	 * 透传消息的处理方法
	 */
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		AppConfig.logInfo("xiaoming", "XG PUSH" + message);
		String title = message.getTitle();
		String content = message.getContent();
		String customContent = message.getCustomContent();

		String oriContUrl = null;
		String oriContType = null;

		// 获取自定义key-value
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);

				oriContUrl = obj.optString("cn");
				oriContType = obj.optString("type");

				AppConfig.logInfo("xiaoming", "push message type "
						+ oriContType + " value " + oriContUrl);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon,
				"推送消息", System.currentTimeMillis());

		// Types 2, 4 and 8 keep this empty intent with no target class, while types 6, 9, 10 and
		// the default branch replace it entirely.
		Intent intent = new Intent();
		if ("1".equals(oriContType)) { // 跳转到webview界面
			intent.setClass(context, InerBrowserActivity.class);
			intent.putExtra("url", oriContUrl);
			intent.putExtra("title", message.getTitle());

		} else if ("2".equals(oriContType)) {

		} else if ("3".equals(oriContType)) {
			intent.setClass(context, LuckyActivity.class);

			// For type 3 the payload is wrapped as an Advertisement's city name so that
			// LuckyActivity receives it as "info", with from set to 2.
			Advertisement adv = new Advertisement();
			adv.setCityName(oriContUrl);

			intent.putExtra("info", adv);
			intent.putExtra("from", 2);

		} else if ("4".equals(oriContType)) {

		} else if ("6".equals(oriContType)) {

			// The stored session id (empty if none) is appended to the payload URL before either
			// route uses it.
			String encodeUrl = AppUtils
					.appendWwsid(
							context.getSharedPreferences("wowoPrefs",
									Context.MODE_PRIVATE).getString(
									"sessionid", ""), oriContUrl);

			// Outside debug mode the URL opens inside TabMainActivity. In debug mode it goes to
			// whatever app handles ACTION_VIEW for it.
			if (!WoContext.getInstance().debugMode) {
				intent = new Intent(context, TabMainActivity.class);
				intent.putExtra("url", encodeUrl);
				
			} else {
				intent = new Intent(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(encodeUrl);
				intent.setData(content_url);
			}

		} else if ("8".equals(oriContType)) {

		} else if ("9".equals(oriContType)) { // 商家详情页面

			intent = new Intent(context, VendorDetailActivity.class);
			intent.putExtra("id", oriContUrl);
			intent.putExtra("lo", 339);

		} else if ("10".equals(oriContType)) { // 列表页面

			// For a keyword search, the payload becomes the keyword and the futures string
			// resource becomes searchType.
			intent = new Intent(context, SelectiveActivity.class);
			intent.putExtra("lo", 339);
			intent.putExtra("searchType",
					context.getResources().getString(R.string.futures));
			intent.putExtra("keyword", oriContUrl);
			intent.putExtra("typeId", 18);
			
		} else { // 默认进入首页
			intent = new Intent(context, TabMainActivity.class);
		}

		// NEW_TASK lets the activity start from a non-activity context, and CLEAR_TOP finishes any
		// activities stacked above an existing instance of the target.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With request code 0 and FLAG_UPDATE_CURRENT, an intent equal to an earlier one (same
		// target, action and data) reuses that PendingIntent, with its extras replaced by this
		// message's.
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.contentIntent = pi;
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, content);
		// Notification id 1 is also used by PushMessageReceiver and PushService, so each new push
		// replaces whatever push notification is showing rather than stacking.
		manager.notify(1, notification);
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = null;
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		AppConfig.logInfo("xiaoming", text);
	}

}
