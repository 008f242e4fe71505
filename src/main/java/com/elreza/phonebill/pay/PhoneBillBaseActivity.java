/*
 * Base activity for phone bill payment screens that listens for the "com.elreza.alipayclose"
 * broadcast between onCreate and onDestroy, so subclasses must call both super methods.
 */
package com.elreza.phonebill.pay;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.elreza.BaseActivity;

/**
 * @category 在OnDestroy和OnCreate方法中添加了广播接收器和关闭广播接收器
 */
public class PhoneBillBaseActivity extends BaseActivity {

	BroadcastReceiver closeReceiver = new FinishActivityReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter closeFilter = new IntentFilter("com.elreza.alipayclose");
		registerReceiver(closeReceiver, closeFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeReceiver);
	}

}
