/*
 * Shows the signed-in user's score, overdue-score note, rank and experience tier, all read as
 * strings from the inherited prefs store. onCreate inflates the layout and calls initScoreView to
 * fill the score and rank views and wire clicks. It then calls checkSessionTimeout to turn the
 * stored experience value into tier icons and progress bounds. Five views share one click
 * listener. Two broadcast receivers are registered in onCreate and removed in onDestroy, so the
 * two places must stay matched.
 */
package com.elreza.mywowo;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.utils.AppConfig;
import com.elreza.view.RectProgressView;

public class ScoreCenterActivity extends BaseActivity {

	LinearLayout scoreLayout;
	private TextView scoreText;
	private TextView overdueText;
	private TextView expValueText;
	private TextView rankText;
	private TextView rankLabelLeft;
	private TextView rankLabelRight;
	LinearLayout exchangeLayout;
	RelativeLayout checkVoucherLayout;
	private ImageView level1Icon;
	private RectProgressView progressView;
	private ImageView level2Icon;
	private ImageView level3Icon;
	private TextView levelStartText;
	private TextView levelEndText;
	/**
	 * Stays 0 when no experience value is stored, which selects the lowest tier in
	 * checkSessionTimeout.
	 */
	private int expValue = 0;

	LinearLayout voucherLayout;
	TextView detailText;

	// 广播
	BroadcastReceiver exchangeScoreReceiver = new ExchangeScoreReceiver(this);
	/**
	 * Both receivers are built when the activity is constructed, with this activity passed in, so
	 * they exist before onCreate registers them.
	 */
	BroadcastReceiver checkVoucherReceiver = new CheckVoucherReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_center);
		initScoreView();
		checkSessionTimeout();

		// 注册广播
		IntentFilter filter = new IntentFilter(
				"com.elreza.exchange_score_close");
		// Each receiver listens for one custom action string; these registrations pair with the
		// unregisterReceiver calls in onDestroy.
		registerReceiver(exchangeScoreReceiver, filter);
		// 注册广播
		filter = new IntentFilter("com.elreza.check_vouchar");
		registerReceiver(checkVoucherReceiver, filter);

	}

	/**
	 * Picks one tier from expValue using non-overlapping ranges: 0, 1–199, 200–399, 400–799,
	 * 800–2999, 3000–9999, and 10000 or more. Example: a value of 250 falls in the 200–399 branch,
	 * so the first two icons show level 2 and the third shows level 3. The labels then read 200
	 * and 399, and the bar runs from 200 to 399 with progress 250. A negative value matches no
	 * branch and leaves the layout defaults.
	 */
	private void checkSessionTimeout() {
		String expvalue = prefs.getString("wowouser_expvalue", "");
		expValueText = (TextView) findViewById(R.id.exp_value);
		if (!TextUtils.isEmpty(expvalue)) {
			expValueText.setText(expvalue);
			// A stored value that is not a whole number makes Integer.valueOf throw
			// NumberFormatException here.
			expValue = Integer.valueOf(expvalue);
		}
		expValueText.setTextColor(getResources().getColor(
				R.color.exp_value));

		level1Icon = (ImageView) findViewById(R.id.level_icon_1);
		level2Icon = (ImageView) findViewById(R.id.level_icon_2);
		level3Icon = (ImageView) findViewById(R.id.level_icon_3);

		levelStartText = (TextView) findViewById(R.id.level_start);
		levelEndText = (TextView) findViewById(R.id.level_end);
		progressView = (RectProgressView) findViewById(R.id.exp_progress);
		// The zero tier sets only the progress, not min or max, and labels the range 0 to 1.
		if (expValue == 0) {
			level1Icon.setBackgroundResource(R.drawable.ic_level_0);
			level2Icon.setBackgroundResource(R.drawable.ic_level_0);
			level3Icon.setBackgroundResource(R.drawable.ic_level_1);

			levelStartText.setText("0");
			levelEndText.setText("1");

			progressView.setProgress(0);
		}
		if (expValue > 0 && expValue < 200) {
			level1Icon.setBackgroundResource(R.drawable.ic_level_1);
			level2Icon.setBackgroundResource(R.drawable.ic_level_1);
			level3Icon.setBackgroundResource(R.drawable.ic_level_2);

			levelStartText.setText("1");
			levelEndText.setText("199");

			progressView.setMax(199);
			progressView.setMin(1);
			progressView.setProgress(expValue);

		}
		if (expValue >= 200 && expValue < 400) {
			level1Icon.setBackgroundResource(R.drawable.ic_level_2);
			level2Icon.setBackgroundResource(R.drawable.ic_level_2);
			level3Icon.setBackgroundResource(R.drawable.ic_level_3);

			levelStartText.setText("200");
			levelEndText.setText("399");

			progressView.setMax(399);
			progressView.setMin(200);
			progressView.setProgress(expValue);

		}
		if (expValue >= 400 && expValue < 800) {
			level1Icon.setBackgroundResource(R.drawable.ic_level_3);
			level2Icon.setBackgroundResource(R.drawable.ic_level_3);
			level3Icon.setBackgroundResource(R.drawable.ic_level_4);

			levelStartText.setText("400");
			levelEndText.setText("799");
			progressView.setMax(799);
			progressView.setMin(400);
			progressView.setProgress(expValue);
		}
		if (expValue >= 800 && expValue < 3000) {
			level1Icon.setBackgroundResource(R.drawable.ic_level_4);
			level2Icon.setBackgroundResource(R.drawable.ic_level_4);
			level3Icon.setBackgroundResource(R.drawable.ic_level_5);

			levelStartText.setText("800");
			levelEndText.setText("2999");
			progressView.setMax(2999);
			progressView.setMin(800);
			progressView.setProgress(expValue);
		}

		if (expValue >= 3000 && expValue < 10000) {
			level1Icon.setBackgroundResource(R.drawable.ic_level_5);
			level2Icon.setBackgroundResource(R.drawable.ic_level_5);
			level3Icon.setBackgroundResource(R.drawable.ic_level_6);

			levelStartText.setText("3000");
			levelEndText.setText("9999");
			progressView.setMax(9999);
			progressView.setMin(3000);
			progressView.setProgress(expValue);
		}
		// The top tier has no next level, so the third icon is hidden and the end label shows the
		// user's own value instead of a fixed bound.
		if (expValue >= 10000) {
			level1Icon.setBackgroundResource(R.drawable.ic_level_6);
			level2Icon.setBackgroundResource(R.drawable.ic_level_6);
			level3Icon.setVisibility(View.GONE);

			levelStartText.setText("10000");
			levelEndText.setText(String.valueOf(expValue));
			progressView.setMax(10020);
			progressView.setMin(10000);
			progressView.setProgress(expValue);
		}

	}

	/**
	 * Empty preference strings leave the layout's default text. The overdue note is hidden
	 * entirely when empty, and the rank labels are made visible only when a rank is stored.
	 */
	private void initScoreView() {

		String totalscore = prefs.getString("score", "");
		AppConfig.logInfo("devuser", "::totalscore::" + totalscore);
		String overduescore = prefs.getString(
				"overdue_score_desc", "");
		String rank = prefs.getString("wowouser_rank", "");

		scoreLayout = (LinearLayout) findViewById(R.id.score_layout);
		scoreLayout.setOnClickListener(clickListener);
		scoreText = (TextView) findViewById(R.id.score_text);
		overdueText = (TextView) findViewById(R.id.overdue_text);
		if (!TextUtils.isEmpty(totalscore)) {
			scoreText.setText(totalscore);
		}
		if (!TextUtils.isEmpty(overduescore)) {
			overdueText.setText(overduescore);
		} else {
			overdueText.setVisibility(View.GONE);
		}

		rankLabelLeft = (TextView) findViewById(R.id.rank_label_left);
		rankLabelRight = (TextView) findViewById(R.id.rank_label_right);
		rankText = (TextView) findViewById(R.id.rank_text);
		if (!TextUtils.isEmpty(rank)) {
			rankText.setText(rank);
			// 显示等级文本
			rankLabelLeft.setVisibility(View.VISIBLE);
			rankLabelRight.setVisibility(View.VISIBLE);
		}

		exchangeLayout = (LinearLayout) findViewById(R.id.exchange_layout);
		exchangeLayout.setOnClickListener(clickListener);

		checkVoucherLayout = (RelativeLayout) findViewById(R.id.check_voucher_layout);
		checkVoucherLayout.setOnClickListener(clickListener);

		voucherLayout = (LinearLayout) findViewById(R.id.voucher_layout);
		voucherLayout.setOnClickListener(clickListener);
		detailText = (TextView) findViewById(R.id.detail_text);
		detailText.setOnClickListener(clickListener);

	}

	/**
	 * Instance initializers run before onCreate, so this listener is already set when
	 * initScoreView attaches it, even though it is declared below.
	 */
	private View.OnClickListener clickListener = new ScoreCenterClickListener(
			this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes both receivers registered in onCreate; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(checkVoucherReceiver);
		unregisterReceiver(exchangeScoreReceiver);
	}
}
