/*
 * Shown when a points exchange completes, this screen displays the remaining score and offers
 * voucher and close buttons. onCreate registers receivers for the close and check-voucher
 * broadcast actions, and onDestroy unregisters both, so every register has a matching unregister.
 * sendCloseBroadcast and sendVoucherBroadcast emit those same two actions. The voucher detail and
 * voucher list screens register for the same actions, so one broadcast reaches every open exchange
 * screen.
 */
package com.elreza.mywowo;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.BaseActivity;

/**
 * 积分兑换完成页面
 * 
 */
public class ExchangeCompleteActivity extends BaseActivity {

	BroadcastReceiver closeReceiver = new ExchangeCompleteCloseReceiver(this);
	BroadcastReceiver voucherReceiver = new ExchangeCompleteReceiver(this);

	private TextView scoreText;
	private Button voucherButton;
	private Button closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_complete);
		// The action strings here must match the ones in sendCloseBroadcast and
		// sendVoucherBroadcast and on the other exchange screens, or those broadcasts go unheard.
		IntentFilter cf = new IntentFilter("com.elreza.exchange_score_close");
		this.registerReceiver(this.closeReceiver, cf);
		IntentFilter vf = new IntentFilter("com.elreza.check_vouchar");
		this.registerReceiver(this.voucherReceiver, vf);

		scoreText = (TextView) findViewById(R.id.exchange_complete_score);
		// The score is read from the prefs key "score"; when it is missing, only the label prefix
		// is shown.
		String score = prefs.getString("score", "");
		scoreText.setText("剩余积分：" + score);
		voucherButton = (Button) findViewById(R.id.exchange_complete_voucher);
		voucherButton.setOnClickListener(new ExchangeCompleteVoucherClickListener(this));
		closeButton = (Button) findViewById(R.id.exchange_complete_close);
		closeButton.setOnClickListener(new ExchangeCompleteClickListener(this));
	}

	final void sendCloseBroadcast() {
		Intent intent = new Intent("com.elreza.exchange_score_close");
		ExchangeCompleteActivity.this.sendBroadcast(intent);
	}

	final void sendVoucherBroadcast() {
		Intent intent = new Intent("com.elreza.check_vouchar");
		sendBroadcast(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// these calls depend on onCreate having finished its registrations.
		this.unregisterReceiver(this.closeReceiver);
		this.unregisterReceiver(this.voucherReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the close broadcast first, then still falls through to the default back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendCloseBroadcast();
		}
		return super.onKeyDown(keyCode, event);
	}

}
