/*
 * On click, clears AppConfig.loginedFlag and opens LoginRegActivity with the enter extra set to
 * AppConfig.openFromProduceOrderKey, marking where the login screen was started from.
 */
package com.elreza.createorder;

import android.content.Intent;
import android.view.View;

import com.elreza.LoginRegActivity;
import com.elreza.utils.AppConfig;

class ProduceOrderLoginListener implements
		android.view.View.OnClickListener {
	final ProduceOrderActivity activity;

	ProduceOrderLoginListener(ProduceOrderActivity produceorderactivity) {
		this.activity = produceorderactivity;
	}

	@Override
	public void onClick(View view) {
		AppConfig.loginedFlag = false;
		Intent intent = new Intent(activity, LoginRegActivity.class);
		intent.putExtra("enter", AppConfig.openFromProduceOrderKey);
		activity.startActivity(intent);
	}
}
