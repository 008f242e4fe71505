/*
 * Shows a payment-failure screen with the order title and price taken from the launching intent's
 * "title" and "ordertotalfee" extras. The close icon, the confirm button and the back key all send
 * the com.elreza.alipayclose broadcast before finishing, while the back button only finishes.
 * checkSessionTimeout looks up the views, so it must run after setContentView and before the
 * extras are written into them.
 */
package com.elreza.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.utils.AppUtils;

/**
 * 支付宝支付失败
 */
public class AlipayFailedActivity extends BaseActivity implements View.OnClickListener {
	private TextView priceView;
	private TextView titleView;
	private Button backButton;
	private Button confirmButton;
	private String totalFee;
	private String title;
	private Intent intent;
	private ImageView closeIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay_failed);

		checkSessionTimeout();
		
		closeIcon = (ImageView) findViewById(R.id.close);
		closeIcon.setOnClickListener(new AlipayCloseListener(this));
		intent = getIntent();
		totalFee = intent.getStringExtra("ordertotalfee");
		title = intent.getStringExtra("title");
		
		if(!TextUtils.isEmpty(title) ){
			titleView.setText(title);
		}
		if (!TextUtils.isEmpty(totalFee)) {
			// A fee of "25.00" is shown as "￥25.00"; an empty or missing extra leaves the layout's
			// own text in place.
			priceView.setText("￥"+totalFee);
		}
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	private void checkSessionTimeout() {
		priceView = (TextView) findViewById(R.id.price);
		backButton = (Button) findViewById(R.id.back);
		confirmButton = (Button) findViewById(R.id.confirm);
		titleView = (TextView) findViewById(R.id.title);
	}	

	@Override
	public void onClick(View arg0) {
		if(R.id.back == arg0.getId()){
			this.finish();
		}else if (R.id.confirm == arg0.getId()) {
			AppUtils.recordPv(this, "", 243);
			this.sendBroadcast(new Intent("com.elreza.alipayclose"));
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.sendBroadcast(new Intent("com.elreza.alipayclose"));
			finish();
		}
		// The back key is still passed to the superclass after finishing, so its default handling
		// also runs.
		return super.onKeyDown(keyCode, event);
	}
}
