/*
 * Shows the success page after a merchant rating, filled from intent extras: the score as stars, a
 * title, a share response, a shop name and a cash-back value. The score is rounded up and clamped
 * to 1–5 stars. The back key and the close button both send the "com.elreza.alipayclose" broadcast
 * before finishing; BuyActivity registers a receiver for that action. The share button opens a
 * ShareDialog, and activity results are passed to that dialog.
 */
package com.elreza;

import android.content.Intent;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.response.ActivityForShareResponse;
import com.elreza.view.ShareDialog;

/**
 * Description:商家满意度评论成功页面
 */
public class CommentSuccessForSJMDActivity extends BaseActivity {
	protected static final String TAG = "CommentSuccessForSJMDActivity";
	// 评分
	private RatingBar ratingBar;
	private String score;
	private String title;
	private String cashBack; // 现金返还
	private String shopName; // 商铺名称
	private Button closeButton;
	private TextView titleView;
	private ShareDialog shareDialog;
	private ActivityForShareResponse shareResponse;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_success);
		TextView share = (TextView) this.findViewById(R.id.share_button);
		share.setOnClickListener(new CommentSuccessSubmitListener(this));
		checkSessionTimeout();
		initViews();
	}

	private void checkSessionTimeout() {
		// With a null intent, score and title become empty, and the share fields stay null.
		Intent intent = (Intent) CommentSuccessForSJMDActivity.this.getIntent();
		if (intent != null) {
			score = intent.getStringExtra("score");
			title = intent.getStringExtra("title");
			shareResponse = (ActivityForShareResponse) intent
					.getParcelableExtra("shareresponse");
			shopName = intent.getStringExtra("share_shop_name");
			cashBack = intent.getStringExtra("share_cash_back");
		} else {
			score = "";
			title = "";
		}

	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		// 评分
		ratingBar = (RatingBar) findViewById(R.id.rating_bar);
		// 显示评分
		float firstNumStars = 0;
		try {
			// The score is rounded up, so "3.2" gives 4 and "7" is clamped to 5. A missing or
			// unparseable score throws, leaves 0, and becomes 1 star.
			firstNumStars = FloatMath.ceil(Float.parseFloat(score));
		} catch (Exception e) {

		}
		if (firstNumStars < 1) {
			firstNumStars = 1;
		} else if (firstNumStars > 5) {
			firstNumStars = 5;
		}
		ratingBar.setRating(firstNumStars);

		this.titleView = (TextView) findViewById(R.id.comment_title);
		titleView.setText(title);

		// 关闭/返回
		closeButton = (Button) findViewById(R.id.close_button);
		closeButton.setOnClickListener(new CommentSuccessBackListener(this));

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Returning true stops default back handling, because closeAndBroadcast already
			// finishes the activity.
			closeAndBroadcast();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 发出关闭广播消息
	 */
	final void closeAndBroadcast() {
		// The broadcast goes out before finish, so any open BuyActivity can react to the close.
		Intent intent = new Intent("com.elreza.alipayclose");
		sendBroadcast(intent);
		finish();
	}

	final void showShareDialog() {
		GroupBuyDetail groupBuyDetail = new GroupBuyDetail();
		groupBuyDetail.setLongTitle(getString(R.string.share_title));
		groupBuyDetail.setMainTitle("");
		// Any earlier dialog is dismissed first, so only one share dialog is ever shown.
		if (shareDialog != null) {
			shareDialog.dismiss();
			shareDialog = null;
		}
		shareDialog = new ShareDialog(this, groupBuyDetail,
				"http://m.groupbuy.example/Download.ashx");
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.show();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// Results reach the share dialog only while one exists, and super is not called.
		if (shareDialog != null) {
			shareDialog.handleActivityResult(requestCode, resultCode, data);
		}
	}
}
