/*
 * Receives Baidu push broadcasts only while the msgcloseopen preference is on, which is the
 * default. A MESSAGE action carries a backtick-separated string that is split into title, text,
 * type and parameter, then turned into a notification whose tap target depends on the type. A
 * RECEIVE action carries method results. A successful bind stores the channel and user ids, starts
 * BindPushTask for the background login and requests the tag list. The resulting listtags reply
 * deletes the current tags before Utils.setPushTags sets them again.
 */
package com.elreza.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.elreza.InerBrowserActivity;
import com.elreza.LuckyActivity;
import com.elreza.R;
import com.elreza.TabMainActivity;
import com.elreza.entity.Advertisement;
import com.elreza.utils.AppUtils;
import com.elreza.utils.Utils;
import com.elreza.utils.WoContext;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度推送消息接收
 * 
 */
public class PushMessageReceiver extends BroadcastReceiver {
	public static final String METHOD_KEY = "method";

	public static final String MESSAGE_KEY = "message";
	/**
	 * 返回内容
	 */
	public static final String CONTENT_KEY = "content";
	/**
	 * 返回码
	 */
	public static final String ERRCODE_KEY = "errcode";

	/** Demo Action */
	protected static final String LOGIN_ACTION = "com.baidu.pushdemo.action.LOGIN";
	/** Demo Message Action */
	public static final String MESSAGE_ACTION = "com.baiud.pushdemo.action.MESSAGE";
	public static final String RESPONSE_ACTION = "bccsclient.action.RESPONSE";
	/** 消息显示 */
	public static final String SHOW_MESSAGE_ACTION = "bccsclient.action.SHOW_MESSAGE";

	protected static final String ACCESS_TOKEN_KEY = "access_token";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		SharedPreferences preference = context.getSharedPreferences(
				"wowoPrefs", Context.MODE_PRIVATE);

		// 用户没有打开推送消息
		if (!preference.getBoolean("msgcloseopen", true)) {
			return;
		}

		// 消息
		if ("com.baidu.android.pushservice.action.MESSAGE".equals(action)) {
			
			Bundle bundle = intent.getExtras();
			String content = bundle.getString("message_string");
			if (!TextUtils.isEmpty(content)) {
				
				// 格式：标题`内容`类型`参数
				String[] objects = content.split("`");
				// Missing trailing fields get defaults. For example, "Sale`50% off" gives title
				// "Sale", text "50% off", and a null type and parameter. That falls through to the
				// home-screen branch.
				String title = objects[0];
				String msgContent = objects.length > 1 ? objects[1] : "";
				String oriContType = objects.length > 2 ? objects[2] : null;
				String oriContUrl = objects.length > 3 ? objects[3] : null;
				
				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(R.drawable.icon,
						"推送消息", System.currentTimeMillis());

				// Types 2, 4 and 8 keep this empty intent, while type 6 and the default replace
				// it. Types 9 and 10, which MessageReceiver handles, have no branch here and open
				// the home screen.
				Intent inent = new Intent();
				if ("1".equals(oriContType)) { // 跳转到webview界面
					inent.setClass(context, InerBrowserActivity.class);
					inent.putExtra("url", oriContUrl);
					inent.putExtra("title", title);

				} else if ("2".equals(oriContType)) {

				} else if ("3".equals(oriContType)) {
					inent.setClass(context, LuckyActivity.class);

					Advertisement adv = new Advertisement();
					adv.setCityName(oriContUrl);

					inent.putExtra("info", adv);
					inent.putExtra("from", 2);

				} else if ("4".equals(oriContType)) {

				} else if ("6".equals(oriContType)) {
					// This uses the same session-id append and debug-mode split as
					// MessageReceiver's type 6.
					String encodeUrl = AppUtils.appendWwsid(context
							.getSharedPreferences("wowoPrefs",
									Context.MODE_PRIVATE).getString("sessionid",
									""), oriContUrl);
					
					if (!WoContext.getInstance().debugMode) {
						inent = new Intent(context, TabMainActivity.class);
						inent.putExtra("url", encodeUrl);
						
					} else {
						inent = new Intent(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(encodeUrl);
						inent.setData(content_url);
					}

				} else if ("8".equals(oriContType)) {

				} else { // 默认进入首页
					inent = new Intent(context, TabMainActivity.class);
				}

				// NEW_TASK is what allows the activity to start from a receiver's context.
				inent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				inent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				PendingIntent pi = PendingIntent.getActivity(context, 0, inent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults |= Notification.DEFAULT_SOUND;
				notification.contentIntent = pi;
				notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
				notification.extras.putCharSequence(Notification.EXTRA_TEXT, msgContent);
				// Id 1 is shared with the other push notifiers, so this replaces any push
				// notification already shown.
				manager.notify(1, notification);
			}
		} else if ("com.baidu.android.pushservice.action.RECEIVE".equals(action)) {
			// 处理绑定等方法的返回数据

			String method = intent.getStringExtra("method");
			// The code is read from the error_msg int extra and defaults to 0, so a missing extra
			// counts as success.
			int errorCode = intent.getIntExtra("error_msg", 0);
			
			// 返回内容
			String content = "";
			// The bytes are decoded with the platform default charset. Without the extra, content
			// stays "" and the JSON parse below fails.
			if (intent.getByteArrayExtra("content") != null) {
				content = new String(intent.getByteArrayExtra("content"));
			}

			// 绑定之后的相应处理
			if ("method_bind".equals(method)) {
				if (errorCode == 0) {
					String channelid = "";
					String userid = "";
					// A malformed or incomplete reply leaves channelid and userid as empty
					// strings. These are still saved, and has_bind_push is still set to true.
					try {
						JSONObject jsonObject = new JSONObject(content);
						JSONObject response_params = jsonObject.getJSONObject("response_params");
						channelid = response_params.getString("channel_id");
						userid = response_params.getString("user_id");
					} catch (JSONException e) {
					}

					SharedPreferences.Editor editor = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE).edit();

					editor.putString("baidu_channelid", channelid);
					editor.putString("baidu_userid", userid);
					editor.putBoolean("has_bind_push", true);
					editor.commit();
					
					// The task only stores the receiver reference; the login itself runs off the
					// broadcast thread.
					new Thread(new BindPushTask(this, context)).start();
					
					// 查询用户绑定的tag(标签)
					PushManager.listTags(context);
				}
			} else if ("method_listtags".equals(method)) { // 删除tag
				// All currently bound tags are deleted, then the app's tags are set again.
				// Utils.setPushTags runs even when the tag list is null.
				ArrayList<String> tags = intent.getStringArrayListExtra("tags_list");
				if (tags != null) {
					PushManager.delTags(context, tags);
				}
				Utils.setPushTags(context);
			}

		}
	}
}
