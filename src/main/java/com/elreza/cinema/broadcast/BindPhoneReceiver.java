/*
 * Shows a bound phone number. Each broadcast reads the mobile extra, makes the phone layout
 * visible with that text, then forwards the number to the given Handler.
 */
package com.elreza.cinema.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BindPhoneReceiver extends BroadcastReceiver {
	
	private TextView mobileView;

	private LinearLayout phoneLayout;

	private Handler handler;

	public BindPhoneReceiver(LinearLayout phoneLayout, TextView mobileView, Handler handler) {
		this.phoneLayout = phoneLayout;
		this.mobileView = mobileView;
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String mobile = intent.getStringExtra("mobile");
		phoneLayout.setVisibility(View.VISIBLE);
		mobileView.setText(mobile);

		// The handler receives what = 100 with the same mobile string in its data bundle; a
		// missing extra sends null to both the view and the bundle.
		Message message = new Message();
		message.what = 100;
		Bundle bundle = new Bundle();
		bundle.putString("mobile", mobile);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
