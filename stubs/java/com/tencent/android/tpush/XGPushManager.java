// Stand-in for the Tencent XG push SDK: XGPushManager.registerPush. There is no push service here:
// registering gives this device a token (one per process, 40 hex characters) and answers with the
// SDK's feedback broadcast to the app's own package (see XGPushBaseReceiver). Nothing else is
// ever pushed.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {
	private static String token;

	public static void registerPush(Context context) {
		Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
		intent.setPackage(context.getPackageName());
		intent.putExtra("feedback", "register");
		intent.putExtra("errcode", 0);
		intent.putExtra("token", deviceToken());
		context.sendBroadcast(intent);
	}

	private static synchronized String deviceToken() {
		if (token == null) {
			String a = UUID.randomUUID().toString().replace("-", "");
			String b = UUID.randomUUID().toString().replace("-", "");
			token = (a + b).substring(0, 40);
		}
		return token;
	}
}
