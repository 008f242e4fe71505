/*
 * Handles broadcasts from the push SDK. A MESSAGE broadcast carries a backtick-separated string
 * that becomes a notification, and an action-type field picks the screen that a tap opens. A
 * RECEIVE broadcast reports the result of an SDK call. After a successful bind, the returned
 * channel and user ids are stored in "wowoPrefs" and the current tags are requested. When that tag
 * list arrives in a later broadcast, the old tags are deleted and Utils.setPushTags applies new
 * ones, so the bind, list, then delete-and-set order is driven by successive broadcasts.
 */
package com.elreza;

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
import com.elreza.entity.Advertisement;
import com.elreza.entity.Channel;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Message;
import com.elreza.utils.Utils;
import com.elreza.utils.WoContext;
import com.elreza.wxapi.WXEntryActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("com.baidu.android.pushservice.action.MESSAGE".equals(action)) {
			Bundle bundle = intent.getExtras();
			String message = bundle.getString("message_string");

			if (!TextUtils.isEmpty(message)) {
				// Format: title`content[`actionType`actionArgs]
				String[] strs = message.split("`");
				String title = strs[0];
				String content = strs.length > 1 ? strs[1] : "";
				String actionType = null;
				String actionArgs = null;
				if (strs.length > 2) {
					actionType = strs[2];
					actionArgs = strs.length > 3 ? strs[3] : "";
				}
				NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(R.drawable.icon_message, "推送消息", System.currentTimeMillis());
				Intent newIntent = new Intent();
				// Each branch stores only actionArgs as an id or URL on a fresh entity: 0 is a
				// Message, 2 a GroupBuyDetail plus the saved city name, 3 an Advertisement and 4 a
				// Channel typed "activity". Type 1 opens the in-app browser. Unmatched types,
				// including null and "5", open TabMainActivity.
				if ("0".equals(actionType)) {
					Bundle arguments = new Bundle();
					Message msg = new Message();
					msg.setId(actionArgs);
					arguments.putParcelable("message", msg);
					newIntent.putExtras(arguments);
					newIntent.setClass(context, MessageActivity.class);
					newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				} else if ("1".equals(actionType)) {
					newIntent.setClass(context, InerBrowserActivity.class);
					newIntent.putExtra("url", actionArgs);
					newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				} else if ("2".equals(actionType)) {
					newIntent.setClass(context, WXEntryActivity.class);
					GroupBuyDetail arguments = new GroupBuyDetail();
					arguments.setId(actionArgs);
					String cityName = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE).getString("cityname", "");
					newIntent.putExtra("city", cityName);
					newIntent.putExtra("info", arguments);
					newIntent.putExtra("pv_type", 72);
					newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				} else if ("3".equals(actionType)) {
					newIntent.setClass(context, LotteryActivity.class);
					Advertisement arguments = new Advertisement();
					arguments.setId(actionArgs);
					newIntent.putExtra("info", arguments);
					newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				} else if ("4".equals(actionType)) {
					Channel channel = new Channel();
					channel.setType("activity");
					channel.setId(actionArgs);
					newIntent.setClass(context, TuanListActivity.class);
					newIntent.putExtra("channel", channel);
					newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				} else if ("6".equals(actionType)) {
					// If the app is not running, TabMainActivity starts with the URL as an extra;
					// otherwise the URL goes to whatever app handles ACTION_VIEW. setFlags here
					// replaces all flags rather than adding to them.
					if (!WoContext.getInstance().appRunning) {
						newIntent = new Intent(context, TabMainActivity.class);
						newIntent.putExtra("url", actionArgs);
						newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					} else {
						newIntent = new Intent(Intent.ACTION_VIEW);
						Uri data = Uri.parse(actionArgs);
						newIntent.setData(data);
					}
				} else {
					newIntent = new Intent(context, TabMainActivity.class);
					newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}

				// Request code 0 with FLAG_UPDATE_CURRENT makes each new PendingIntent overwrite
				// the extras of the previous one, and notify id 1 replaces the previous
				// notification, so only the latest push stays visible.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults |= Notification.DEFAULT_SOUND;
				notification.setLatestEventInfo(context, title, content, pendingIntent);
				manager.notify(1, notification);
			}
		} else if (!"com.baidu.android.pushservice.action.notification.CLICK".equals(action)
				&& "com.baidu.android.pushservice.action.RECEIVE".equals(action)) {
			// "method" names the SDK call whose result this broadcast reports.
			final String method = intent.getStringExtra("method");

			// The code treats 0 in "error_msg" as success; any other code skips storing the ids.
			final int errorCode = intent.getIntExtra("error_msg", 0);
			String content = "";
			if (intent.getByteArrayExtra("content") != null) {
				content = new String(intent.getByteArrayExtra("content"));
			}
			if ("method_bind".equals(method)) {
				if (errorCode == 0) {
					String channelid = "";
					String userid = "";
					// If parsing fails, the empty defaults are still stored, overwriting any ids
					// saved earlier.
					try {
						JSONObject jsonContent = new JSONObject(content);
						JSONObject params = jsonContent.getJSONObject("response_params");
						channelid = params.getString("channel_id");
						userid = params.getString("user_id");
					} catch (JSONException e) {
					}
					SharedPreferences sp = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("baidu_channelid", channelid);
					edit.putString("baidu_userid", userid);
					edit.commit();

					// The tag list arrives as a later RECEIVE broadcast with method
					// "method_listtags".
					PushManager.listTags(context);
				}
			} else if ("method_listtags".equals(method)) {
				ArrayList<String> tags = intent.getStringArrayListExtra("tags_list");
				if (tags != null) {
					// Every existing tag is deleted first; setPushTags runs even when no tag list
					// came with the broadcast.
					PushManager.delTags(context, tags);
				}

				Utils.setPushTags(context);
			}
		}
	}

}
