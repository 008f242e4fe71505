// Stand-in for the Tencent XG push SDK: XGPushBaseReceiver, the receiver base class the app
// extends. Its onReceive turns the SDK's broadcasts into the callbacks:
// - "com.tencent.android.tpush.action.PUSH_MESSAGE" (extras title, content, custom_content):
//   onTextMessage;
// - "com.tencent.android.tpush.action.FEEDBACK" with extra "feedback" = register, unregister,
//   settag, deltag, clicked or showed (and errcode, token, tag, title, content, custom_content):
//   the matching result callback.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		String custom = intent.getStringExtra("custom_content");
		if (ACTION_PUSH_MESSAGE.equals(action)) {
			onTextMessage(context, new XGPushTextMessage(title, content, custom));
			return;
		}
		if (!ACTION_FEEDBACK.equals(action)) {
			return;
		}
		String feedback = intent.getStringExtra("feedback");
		int errorCode = intent.getIntExtra("errcode", 0);
		String tag = intent.getStringExtra("tag");
		if ("register".equals(feedback)) {
			onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra("token")));
		} else if ("unregister".equals(feedback)) {
			onUnregisterResult(context, errorCode);
		} else if ("settag".equals(feedback)) {
			onSetTagResult(context, errorCode, tag);
		} else if ("deltag".equals(feedback)) {
			onDeleteTagResult(context, errorCode, tag);
		} else if ("clicked".equals(feedback)) {
			onNotifactionClickedResult(context, new XGPushClickedResult(title, content, custom));
		} else if ("showed".equals(feedback)) {
			onNotifactionShowedResult(context, new XGPushShowedResult(title, content, custom));
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
