package com.elreza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 抽奖报名成功页：显示活动标题和本次抽奖的号码
 */
public class LotterySuccessActivity extends BaseActivity implements View.OnClickListener {
	TextView titleText;
	TextView codeText;
	Button doneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_success);
		Intent intent = getIntent();
		titleText = (TextView) findViewById(R.id.lottery_success_title);
		codeText = (TextView) findViewById(R.id.lottery_success_code);
		doneButton = (Button) findViewById(R.id.lottery_success_done);
		titleText.setText(intent.getStringExtra("title"));
		codeText.setText(getString(R.string.lottery_success_code) + intent.getStringExtra("id"));
		doneButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
