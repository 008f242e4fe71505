/*
 * Shows one coupon, passed in as the "coupon" parcelable extra, and lets the user exchange points
 * for it. initViews reads the coupon, fills the views, and styles them as active when the status
 * is "1". Any other status gets the sold-out style, and the exchange button is disabled. The
 * exchange button and the exchange link share one click listener. exchange runs
 * VoucherDetailLoadRunnable on a new thread, and handler is an ExchangeResultHandler bound to this
 * activity. Like the other exchange screens, it listens for the close and check-voucher broadcasts
 * between onCreate and onDestroy.
 */
package com.elreza.mywowo;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.entity.Coupon;
import com.elreza.response.BaseResponse;
import com.elreza.utils.LoadingDialogBuilder;

/**
 * 积分兑换页面
 * 
 * 
 */
public class ExchangeVoucherDetailActivity extends BaseActivity {

	/**
	 * Stays null when the intent carries no coupon extra.
	 */
	String couponId;
	private Coupon coupon;

	private LinearLayout statusLayout;
	private LinearLayout contentLayout;
	private View divider;
	private TextView statusText;
	private TextView faceValueText;
	private TextView limitText;
	private TextView typeText;
	private TextView pointsText;
	private TextView descriptionText;
	private TextView validityText;
	private TextView priceText;
	Button exchangeButton;
	TextView exchangeLink;
	private TextView pointsValueText;
	private TextView scoreText;
	private ImageView iconView;

	long lastClickTime = 0;

	private String name;
	private String code;
	private String price;
	private String points;
	private String validity;
	private String description;
	private String status;

	protected static final int TYPE_EXCHANGE = 3;

	/**
	 * Created by showProgress; it is replaced only when it is null or no longer showing.
	 */
	Dialog progressDialog;
	BaseResponse response = null;

	BroadcastReceiver closeReceiver = new VoucherDetailFinishReceiver(this);
	BroadcastReceiver voucherReceiver = new VoucherDetailExitReceiver(this);
	Handler handler = new ExchangeResultHandler(this);

	/**
	 * A single listener instance serves both exchangeButton and exchangeLink.
	 */
	private View.OnClickListener clickListener = new VoucherDetailClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_voucher_detail);
		initViews();

		// These are the same actions that ExchangeCompleteActivity sends, so its broadcasts reach
		// this screen as well.
		IntentFilter cf = new IntentFilter("com.elreza.exchange_score_close");
		this.registerReceiver(this.closeReceiver, cf);
		IntentFilter vf = new IntentFilter("com.elreza.check_vouchar");
		this.registerReceiver(this.voucherReceiver, vf);
	}

	/**
	 * 在字符之间插入换行，竖排显示
	 */
	private String spaceOut(String str) {
		// Null or empty input becomes one ideographic space (U+3000), so the vertical label still
		// takes up one line.
		if (TextUtils.isEmpty(str)) {
			str = "\u3000";
		}
		StringBuffer sbuf = new StringBuffer();
		int len = str.length();
		// A newline goes only between characters, never after the last one. For example, "进行中"
		// (length 3) becomes "进\n行\n中", with two breaks.
		for (int i = 0; i < len; i++) {
			sbuf.append(str.charAt(i));
			if (i < len - 1) {
				sbuf.append("\n");
			}
		}
		return sbuf.toString();
	}

	private void initViews() {
		// getParcelableExtra returns null when the extra is absent, and every use of coupon below
		// is inside a null check.
		coupon = (Coupon) getIntent().getParcelableExtra("coupon");
		// 准备优惠券id
		if (coupon != null) {
			couponId = coupon.getCouponId();
		}

		statusLayout = (LinearLayout) findViewById(R.id.voucher_status_layout);
		contentLayout = (LinearLayout) findViewById(R.id.voucher_content_layout);
		divider = findViewById(R.id.voucher_divider);
		statusText = (TextView) findViewById(R.id.voucher_status);
		faceValueText = (TextView) findViewById(R.id.voucher_face_value);
		limitText = (TextView) findViewById(R.id.voucher_limit);
		typeText = (TextView) findViewById(R.id.voucher_use_type);
		pointsText = (TextView) findViewById(R.id.voucher_points);
		descriptionText = (TextView) findViewById(R.id.voucher_description);
		validityText = (TextView) findViewById(R.id.voucher_validity);
		priceText = (TextView) findViewById(R.id.voucher_price);
		pointsValueText = (TextView) findViewById(R.id.voucher_points_value);
		scoreText = (TextView) findViewById(R.id.voucher_user_score);
		// The user's score comes from the prefs key "score" and is empty when unset.
		String intregral = prefs.getString("score", "");
		scoreText.setText(intregral);
		exchangeButton = (Button) findViewById(R.id.voucher_exchange_button);
		// setOnClickListener makes the button clickable. It therefore has to run before the
		// sold-out branch calls setClickable(false), or that call would be undone.
		exchangeButton.setOnClickListener(clickListener);
		if (coupon != null) {

			status = coupon.getStatus();
			// Only "1" counts as active; any other value, including null, takes the sold-out
			// branch.
			if ("1".equals(status)) {
				statusLayout.setBackgroundResource(R.drawable.voucher_status_active_bg);
				contentLayout.setBackgroundResource(R.drawable.voucher_content_active_bg);
				statusText.setText(spaceOut("进行中"));
				typeText.setVisibility(View.VISIBLE);
				// An active coupon needs a non-null use type here. Values other than "1", "2" or
				// "3" leave typeText with its layout text.
				if (coupon.getUseType().equals("1")) {
					typeText.setText("网站专享");
				} else if (coupon.getUseType().equals("2")) {
					typeText.setText("手机专享");
				} else if (coupon.getUseType().equals("3")) {
					typeText.setText("网站/手机专享");
				}
			} else {
				// In the sold-out style, the button ignores taps, and the status, divider, limit
				// and face-value views get fixed ARGB colours in place of the active style.
				exchangeButton.setClickable(false);
				exchangeButton.setBackgroundColor(0xffe8e7e4);
				exchangeButton.setTextColor(getResources().getColor(R.color.voucher_disabled_text));
				statusLayout.setBackgroundResource(R.drawable.voucher_status_inactive_bg);
				contentLayout.setBackgroundResource(R.drawable.voucher_content_inactive_bg);
				statusText.setText(spaceOut("已兑完"));
				typeText.setVisibility(View.GONE);
				statusText.setTextColor(0xffa1a3a5);
				divider.setBackgroundColor(0xffc4c5c6);
				limitText.setTextColor(0xffa1a3a5);
				faceValueText.setTextColor(0xffa1a3a5);
				typeText.setVisibility(View.GONE);
			}
			// The fields do not map by name: the coupon's desc fills validityText, and its name
			// fills descriptionText.
			validity = coupon.getDesc();
			validityText.setText(validity);
			price = coupon.getFaceValue();
			faceValueText.setText(price);
			// The face value appears twice: bare in faceValueText, and with a ￥ prefix in
			// priceText.
			priceText.setText("￥" + price);
			points = coupon.getScore();
			pointsText.setText(points + "积分可兑换");
			pointsValueText.setText(points);
			description = coupon.getName();
			descriptionText.setText(description);
		}

		iconView = (ImageView) findViewById(R.id.voucher_icon);
		// The icon is hidden whether or not a coupon was passed.
		iconView.setVisibility(View.GONE);
		exchangeLink = (TextView) findViewById(R.id.voucher_exchange_link);
		exchangeLink.setOnClickListener(clickListener);

	}

	/**
	 * 兑换中加载框
	 */
	final void showProgress() {
		// A new dialog is built only when none exists or the last one was closed, so repeated taps
		// don't stack dialogs. Each new dialog gets its own back-key listener bound to this
		// activity.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new LoadingDialogBuilder(this, "正在兑换中...").show();
			progressDialog.setOnKeyListener(new VoucherDetailBackKeyListener(this));
		}
	}

	/*
	 * 加载兑换数据
	 */
	final void exchange() {
		// Each call starts a new background thread that runs VoucherDetailLoadRunnable with this
		// activity.
		new Thread(new VoucherDetailLoadRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These are the same two receivers registered in onCreate; both must be unregistered, or
		// the activity's receivers leak.
		this.unregisterReceiver(this.closeReceiver);
		this.unregisterReceiver(this.voucherReceiver);
	}

}
