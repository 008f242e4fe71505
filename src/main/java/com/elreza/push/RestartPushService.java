/*
 * Retries XG push registration while no token is saved. Each creation with an empty
 * prefs_str_token_xingge and fewer than 5 earlier attempts schedules PushService 30 seconds ahead,
 * increments the attempt counter, and calls registerPush. In every case the service then stops
 * itself.
 */
package com.elreza.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushManager;
import com.elreza.utils.AppConfig;

import java.util.Calendar;

public class RestartPushService extends Service {

	private AlarmManager alarmManager;
	private PendingIntent restartIntent;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(RestartPushService.this, PushService.class);
		// Request code 0 and flags 0 yield an equal PendingIntent each time, so setting a new
		// alarm replaces any pending one for this intent.
		restartIntent = PendingIntent.getService(RestartPushService.this, 0, intent, 0);
		
		SharedPreferences sharedPrefs = getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		
		String tokenStr = sharedPrefs.getString("prefs_str_token_xingge", "");
		// Nothing here resets the counter. After five tokenless creations (counts 0 through 4) it
		// reaches 5, and retries stop for good.
		int size = sharedPrefs.getInt("prefs_int_restartcount", 0);
		
		// token 为空，且启动次数不超过5次，那么就需要启动Push
		if (TextUtils.isEmpty(tokenStr) && size < 5) {
			// 定时30秒
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.SECOND, 30);
			
			alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), restartIntent);

			sharedPrefs.edit().putInt("prefs_int_restartcount", size + 1).commit();
			
			// 重新注册推送
			XGPushManager.registerPush(this);
			AppConfig.logInfo("xiaoming", "start push");
			
		} else {
			AppConfig.logInfo("xiaoming", "has token no need to start push");
		}
		
		stopSelf();
	}
}
