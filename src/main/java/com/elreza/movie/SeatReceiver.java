package com.elreza.movie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The login screen opened from a showtime reports "com.elreza.movie_seat" with state "success";
 * the order flow then goes on as if the user had been logged in.
 */
class SeatReceiver extends BroadcastReceiver {

	final MovieShowActivity activity;

	SeatReceiver(MovieShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("success".equals(intent.getStringExtra("state"))) {
			activity.startOrder();
		}
	}

}
