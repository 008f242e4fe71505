/*
 * Lets the user pick how to pay what remains after the account balance. onCreate reads the order
 * and pay info from the intent, builds one radio button per supported pay type, restores the last
 * saved choice from shared preferences, and saves every later change. Next turns the checked
 * button into a pay code and runs CreateOrderActivity with it. Two receivers registered in
 * onCreate and removed in onDestroy handle close and order broadcasts while the screen exists.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.couponorder.list.OrderListUtils;
import com.elreza.entity.PayType;
import com.elreza.response.PayOrderResponse;
import com.elreza.response.PlaceOrderResponse;

import java.util.ArrayList;
import java.util.List;

public class PayModifyActivity extends BaseActivity implements View.OnClickListener {
	private TextView mTilteTextView;
	private TextView mTimeTextView;
	private Button mNextButton;
	private ImageView mBackView;
	private RadioGroup mPayModifyListView;
	/**
	 * Created with the activity; registered in onCreate and unregistered once in onDestroy, so the
	 * two calls must stay paired.
	 */
	private BroadcastReceiver mALipayBroadcastReceiver = new PayModifyAlipayCloseReceiver(PayModifyActivity.this);
	/**
	 * Holds the generated view id of the checked button, not a pay code; savePayMethod and
	 * updatePayCode turn it back into a code by comparing it with each button's id.
	 */
	int checkedViewId;
	private SharedPreferences pfs;
	/**
	 * Each of these buttons stays null unless its pay code appears in the order's pay types, which
	 * is why every lookup below checks for null first.
	 */
	private RadioButton ailipay;
	private RadioButton wowopay;
	private RadioButton upopay;
	private RadioButton weixinpay;
	private RadioButton phonecmccopay;
	private PlaceOrderResponse placeorderresponse;
	private Intent currentIntent;
	private Context context;
	/**
	 * Pay code of the first listed pay type, used as the fallback selection.
	 */
	private String payType;
	/**
	 * Set only by updatePayCode; it keeps its previous value when no known button is checked.
	 */
	private String deletorderPayCode;
	private PayOrderResponse responseinfo;
	private String lefttTime;
	private List<String> destlist;
	private String orderFrom;
	private String shopid;
	private String movieid;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the two receivers registered in onCreate.
		unregisterReceiver(mOrderBroadcastReceiver);
		unregisterReceiver(mALipayBroadcastReceiver);
	}

	/**
	 * Although declared after onDestroy, it is initialized with the other fields at construction,
	 * before onCreate registers it.
	 */
	private BroadcastReceiver mOrderBroadcastReceiver = new PayModifyOrderReceiver(PayModifyActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_modify_activity);
		// initViews must run first because it sets currentIntent and context, which the reads
		// below and setupPayTypes depend on.
		initViews();
		IntentFilter aliPayFilter = new IntentFilter("com.elreza.alipayclose");
		registerReceiver(mALipayBroadcastReceiver, aliPayFilter);

		IntentFilter order = new IntentFilter("com.elreza.wowo10002");
		registerReceiver(mOrderBroadcastReceiver, order);

		shopid = currentIntent.getStringExtra("shopid");
		orderFrom = currentIntent.getStringExtra("moviename");
		destlist = currentIntent.getStringArrayListExtra("destlist");
		movieid = currentIntent.getStringExtra("lo");
		placeorderresponse = currentIntent.getParcelableExtra("placeorder");
		responseinfo = currentIntent.getParcelableExtra("payinfo");
		// The "payinfo" extra must be present; its need-amount fills the title.
		mTilteTextView.setText("扣除账户余额您还需支付：" + responseinfo.getNeedAmount());
		lefttTime = currentIntent.getStringExtra("lefttime");
		// The "lefttime" extra must be an integer string; it is parsed and passed as the
		// countdown's first argument, with 1000 as the second.
		new PaymentCountDownTimer(Integer.parseInt(lefttTime), 1000, mTimeTextView, mNextButton, null).start();
		// Buttons, the restored choice and the change listener are set up only when the order
		// lists at least one pay type; otherwise the group stays empty.
		if (placeorderresponse.getPayTypes() != null && placeorderresponse.getPayTypes().size() > 0) {
			setupPayTypes();
			checkSessionTimeout();
			// Attached after checkSessionTimeout, so the setChecked calls made while restoring do
			// not reach this listener.
			mPayModifyListView.setOnCheckedChangeListener(new PayModifyCheckListener(PayModifyActivity.this));

		}

	}

	private void initViews() {
		mTilteTextView = (TextView) findViewById(R.id.id_usestore_pay_modify_title_text_view);
		mTimeTextView = (TextView) findViewById(R.id.id_usestore_pay_modify_header_time_text_view);

		mNextButton = (Button) findViewById(R.id.id_common_use_store_pay_nextbutton);
		mBackView = (ImageView) findViewById(R.id.id_pay_modify_left_arrow_image_view);
		mPayModifyListView = (RadioGroup) findViewById(R.id.id_pay_modify_radiogroup);
		// Holds the chosen pay code under the "paymethod" key.
		pfs = getBaseContext().getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		mBackView.setOnClickListener(this);
		mNextButton.setOnClickListener(this);
		currentIntent = getIntent();
		context = this;
	}

	@Override
	public void onClick(View v) {
		// Next refreshes deletorderPayCode from the checked button before it is read into the
		// constructor arguments; for example, a checked weixinpay sends "11".
		if (R.id.id_common_use_store_pay_nextbutton == v.getId()) {
			updatePayCode();
			new CreateOrderActivity(context, placeorderresponse, "0", "", "" + deletorderPayCode, "", destlist, orderFrom, null, movieid, mTimeTextView, shopid, "").execute((Void) null);
		} else if (R.id.id_pay_modify_left_arrow_image_view == v.getId()) {
			finish();
		}

	}

	/**
	 * Adds a radio button with icon and texts for each pay type whose id is "1", "2", "4", "6" or
	 * "7", each followed by a divider; other ids get no button. payType always becomes the first
	 * listed id, even when that id has no button. Example: ids "6", "3", "1" give two buttons and
	 * payType "6".
	 */
	private void setupPayTypes() {
		List<PayType> payTypeList = placeorderresponse.getPayTypes();

		if ("99999".equals("8080")) {
			payTypeList = new ArrayList<PayType>();
			PayType type = new PayType();
			type.setName("支付宝客户端支付");
			type.setId("2");
			type.setDesc("推荐安装支付宝客户端的用户使用");
			type.setTextColor("#393939");
			type.setDescColor("#969696");
			payTypeList.add(type);
		}
		int requiredCount = payTypeList.size();
		if (requiredCount > 0) {
			for (int i = 0; i < requiredCount; i++) {
				PayType payType = payTypeList.get(i);
				String payCode = payType.getId();
				String payName = payType.getName();
				String colloquial = payType.getDesc();
				String iconUrl = payType.getIcon();
				String nameColor = payType.getTextColor();
				String colloquialColor = payType.getDescColor();
				if (payCode.equals("1")) {
					ailipay = OrderListUtils.createRadioButton(context, OrderListUtils.loadIconDrawable(context, Integer.parseInt(payCode), iconUrl));
					OrderListUtils.setRadioButtonText(ailipay, payName, nameColor, colloquial, colloquialColor);
					addPayRadio(ailipay);
				} else if (payCode.equals("2")) {
					wowopay = OrderListUtils.createRadioButton(context, OrderListUtils.loadIconDrawable(context, Integer.parseInt(payCode), iconUrl));
					OrderListUtils.setRadioButtonText(wowopay, payName, nameColor, colloquial, colloquialColor);
					addPayRadio(wowopay);
				} else if (payCode.equals("4")) {
					upopay = OrderListUtils.createRadioButton(context, OrderListUtils.loadIconDrawable(context, Integer.parseInt(payCode), iconUrl));
					OrderListUtils.setRadioButtonText(upopay, payName, nameColor, colloquial, colloquialColor);
					addPayRadio(upopay);
				} else if (payCode.equals("6")) {
					weixinpay = OrderListUtils.createRadioButton(context, OrderListUtils.loadIconDrawable(context, Integer.parseInt(payCode), iconUrl));
					OrderListUtils.setRadioButtonText(weixinpay, payName, nameColor, colloquial, colloquialColor);
					addPayRadio(weixinpay);
				} else if (payCode.equals("7")) {
					phonecmccopay = OrderListUtils.createRadioButton(context, OrderListUtils.loadIconDrawable(context, Integer.parseInt(payCode), iconUrl));
					OrderListUtils.setRadioButtonText(phonecmccopay, payName, nameColor, colloquial, colloquialColor);
					addPayRadio(phonecmccopay);
				}
				if (i == 0) {
					this.payType = payCode;
				}
			}
		}
	}

	/**
	 * Every button is followed by a divider, so the group's children alternate button and line.
	 */
	private void addPayRadio(RadioButton radio) {
		mPayModifyListView.addView(radio);
		View line = OrderListUtils.createDividerLine(context);
		mPayModifyListView.addView(line);
	}

	/**
	 * 根据保存的支付方式选中对应选项
	 */
	public void checkSessionTimeout() {

		// The local checkedViewId holds a pay code and shadows the field, which receives a view id
		// below. The saved code defaults to the first listed type and falls back to it when the
		// saved code has no visible button. For example, a saved 4 with only codes 1 and 6 listed
		// falls back to payType.
		int checkedViewId = pfs.getInt("paymethod", Integer.parseInt(payType));
		if (!isPayTypeVisible(checkedViewId)) {
			checkedViewId = Integer.parseInt(payType);
		}
		if (checkedViewId == 1 && ailipay != null && ailipay.getVisibility() == View.VISIBLE) {
			ailipay.setChecked(true);
			this.checkedViewId = ailipay.getId();
		} else if (checkedViewId == 2 && wowopay != null && wowopay.getVisibility() == View.VISIBLE) {
			wowopay.setChecked(true);
			this.checkedViewId = wowopay.getId();
		} else if (checkedViewId == 4 && upopay != null && upopay.getVisibility() == View.VISIBLE) {
			upopay.setChecked(true);
			this.checkedViewId = upopay.getId();
		} else if (checkedViewId == 6 && weixinpay != null && weixinpay.getVisibility() == View.VISIBLE) {
			weixinpay.setChecked(true);
			this.checkedViewId = weixinpay.getId();
		} else if (checkedViewId == 7 && phonecmccopay != null && phonecmccopay.getVisibility() == View.VISIBLE) {
			phonecmccopay.setChecked(true);
			this.checkedViewId = phonecmccopay.getId();
		}

		// Saves at once so the restored or fallback choice becomes the stored one; if no button
		// matched, the field keeps its value and nothing is written.
		savePayMethod();
	}

	/**
	 * Maps a pay code to its button; unknown codes and missing or hidden buttons all yield false.
	 */
	private boolean isPayTypeVisible(int id) {
		RadioButton button = id == 1 ? ailipay : id == 2 ? wowopay : id == 4 ? upopay
				: id == 6 ? weixinpay : id == 7 ? phonecmccopay : null;
		return button != null && button.getVisibility() == View.VISIBLE;
	}

	/**
	 * 保存支付方式
	 */
	public void savePayMethod() {
		// Turns the checked view id back into its pay code and commits it synchronously under
		// "paymethod"; an id that matches no button writes nothing.
		if (ailipay != null && checkedViewId == ailipay.getId()) {
			pfs.edit().putInt("paymethod", 1).commit();
		} else if (wowopay != null && checkedViewId == wowopay.getId()) {
			pfs.edit().putInt("paymethod", 2).commit();
		} else if (upopay != null && checkedViewId == upopay.getId()) {
			pfs.edit().putInt("paymethod", 4).commit();
		} else if (weixinpay != null && checkedViewId == weixinpay.getId()) {
			pfs.edit().putInt("paymethod", 6).commit();
		} else if (phonecmccopay != null && checkedViewId == phonecmccopay.getId()) {
			pfs.edit().putInt("paymethod", 7).commit();
		}
	}

	/**
	 * Maps the checked button to the code sent with the order, which is not always its pay type
	 * id: 1 gives "1", 2 gives "2", 4 gives "7", 6 gives "11" and 7 gives "13". With no match, the
	 * previous value is kept.
	 */
	private void updatePayCode() {
		if (ailipay != null && checkedViewId == ailipay.getId()) {
			deletorderPayCode = "1";
		} else if (wowopay != null && checkedViewId == wowopay.getId()) {
			deletorderPayCode = "2";
		} else if (upopay != null && checkedViewId == upopay.getId()) {
			deletorderPayCode = "7";
		} else if (weixinpay != null && checkedViewId == weixinpay.getId()) {
			deletorderPayCode = "11";
		} else if (phonecmccopay != null && checkedViewId == phonecmccopay.getId()) {
			deletorderPayCode = "13";
		}
	}
}
