/*
 * Shows the payment screen for an order the account balance cannot fully cover, filling its labels
 * from the PlaceOrderResponse and TransferGoodsInfo passed in the launching intent. onCreate lays
 * out the order messages, amounts, account and balance, embeds a BalanceModifyView and keeps its
 * coupon and payable views, and registers four broadcast receivers that onDestroy unregisters.
 * When a coupon screen returns, onActivityResult tags the coupon views and recomputes the
 * remaining amount. The back key and finishWithResult both return the order id to the caller with
 * RESULT_OK.
 */
package com.elreza.createorder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.entity.Coupon;
import com.elreza.entity.TMessage;
import com.elreza.response.PlaceOrderResponse;

import java.text.DecimalFormat;
import java.util.List;

import com.elreza.view.BalanceModifyView;

/**
 * 余额不足支付界面
 */
public class PayWithNoBalanceActivity extends BaseActivity{

	private List<TMessage> messages;// 下单返回的消息

	/**
	 * Source of the from-city title and of the order id that setOrderResultAndFinish returns to
	 * the caller.
	 */
	private TransferGoodsInfo goodsInfo;// 此消息的订单id在关闭订单界面要用到

	private String sumValue, moneyValue, accountValue, balanceValue, dangerMessage,
			goodsTitle, loginSource, previousPaidAmount;// previousPaidAmount 上次已经支付金额

	private Context context;// Activity的上下文

	private LinearLayout messageLayout, containerLayout;// 订单消息布局，下单界面布局

	private BalanceModifyView payLayout;

	private TextView couponText, payableText, previousPaidText, payableLabel;// 代金卷，应该支付due的文字，上次已经支付previous文字

	private LinearLayout halfBackLayout, extraPayLayout, payableLayout;// 半返，第一次额外支付LinearLayout，第一次额外支付due

	private TextView titleText, sumText, moneyText, accountText, balanceText, dangerMessageText,
			messageTextView;// 标题，应付，money，账户，余额，订单信息

	private ImageButton closeButton;

	private ImageView closeImage;

	Coupon couponInfo;

	private PayHalfBackReceiver halfBackReceiver;

	private Intent intent;

	private PlaceOrderResponse orderResponse;

	private ScrollView scrollView;

	/**
	 * Always two decimals, e.g. 50.0f becomes "50.00".
	 */
	private DecimalFormat df = new DecimalFormat("#0.00");// 格式化小数

	/**
	 * These receivers are created when the activity is constructed but only start listening once
	 * onCreate registers them.
	 */
	private BroadcastReceiver modifyCloseReceiver = new ModifyOrderCloseReceiver(PayWithNoBalanceActivity.this);
	private BroadcastReceiver alipayCloseReceiver = new AlipayCloseReceiver3(PayWithNoBalanceActivity.this);
	private BroadcastReceiver wowoCloseReceiver = new WowoCloseReceiver(PayWithNoBalanceActivity.this);

	private void initViews() {
		dangerMessageText = (TextView) findViewById(R.id.dangermsg);
		titleText = (TextView) findViewById(R.id.title);
		sumText = (TextView) findViewById(R.id.sum);
		moneyText = (TextView) findViewById(R.id.money);
		accountText = (TextView) findViewById(R.id.account);
		balanceText = (TextView) findViewById(R.id.balance);
		// 接收页面传递过来的值
		intent = getIntent();
		// Only the first element of each parcelable list extra is used, so the caller must send
		// both "placeorderinfo" and "goodsinfo" as non-empty lists.
		orderResponse = intent.<PlaceOrderResponse> getParcelableArrayListExtra("placeorderinfo").get(0);
		goodsInfo = intent.<TransferGoodsInfo> getParcelableArrayListExtra("goodsinfo").get(0);
		// 初始化信息变量
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		scrollView.setVerticalFadingEdgeEnabled(false);
		context = this;
		containerLayout = (LinearLayout) findViewById(R.id.svlayout);
		messageLayout = (LinearLayout) findViewById(R.id.linearlayout);
		messageTextView = (TextView) findViewById(R.id.messagetextview);
		closeButton = (ImageButton) findViewById(R.id.closebutton);
	};

	/**
	 * Static entry point for classes holding this activity; it has the same effect as pressing
	 * back.
	 */
	public static void finishWithResult(PayWithNoBalanceActivity context){
		context.setOrderResultAndFinish();
	}
	
	/**
	 * The static accessors expose private fields to classes that are given the activity instance.
	 */
	public static LinearLayout getMessageLayout(PayWithNoBalanceActivity context) {
		return context.messageLayout;
	}

	private void setOrderResultAndFinish() {
		// Reuses the launching intent as the result data, so the caller gets back its own extras
		// plus "orderid".
		Intent intent = getIntent();
		intent.putExtra("orderid", goodsInfo.getOrderId());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public static Context getContext(PayWithNoBalanceActivity context) {
		return context.context;
	}

	public static PlaceOrderResponse getOrderResponse(PayWithNoBalanceActivity context) {
		return context.orderResponse;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String couponPrice = "0";// 使用代金卷成功返回，"不使用代金卷"
		// Only result code 110 reads a coupon from data; any other code, including a cancelled
		// screen, clears the coupon and resets the tags to an empty id and amount "0".
		if (resultCode == 110) {
			couponInfo = data.getParcelableExtra("coupon");
			couponPrice = couponInfo.getFaceValue();
			if (TextUtils.isEmpty(couponPrice)) {
				couponPrice = "0";
			}
			// The coupon id and face value are kept as tags on views shared with BalanceModifyView
			// and the coupon receiver.
			couponText.setTag(couponInfo.getCouponId()); // 代金卷id
			halfBackLayout.setTag(couponPrice);// 代金卷金额
			couponText.setText("已使用" + couponPrice + "元代金券");
		} else {// 不使用
			couponInfo = null;
			this.couponText.setTag("");
			this.halfBackLayout.setTag("0");
			couponText.setText("");
		}
		// 第一次额外支付， =应付 -上次已支付 -代金卷
		String payedAmount = orderResponse.getPayedAmount();
		// A missing or blank paid amount counts as 0, while the order amount must parse as a float
		// or this throws.
		float payedValue = (payedAmount == null || payedAmount.trim().equals("")) ? 0 : Float.parseFloat(payedAmount);
		// Remaining = amount - previously paid - coupon, e.g. "100" - "30" - "20" gives "50.00".
		String payTempValue = df.format(Float.parseFloat(orderResponse.getAmount()) - payedValue
				- Float.parseFloat(couponPrice));
		// 使用了代金卷的时候直接显示下一步支付的布局
		if (Float.parseFloat(couponPrice) > 0) {
			extraPayLayout.setVisibility(View.VISIBLE);
			payableLabel.setText("您还需支付:");
			payableLayout.setVisibility(View.VISIBLE);
			payableText.setText("" + payTempValue);
		} else {
			// Without a coupon only the extra-pay block is hidden; payableLayout keeps whatever
			// visibility it had.
			extraPayLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_nobalancelayout);
		initViews();
		// 注册广播关闭界面
		closeImage = (ImageView) findViewById(R.id.closeiv);
		closeImage.setOnClickListener(new CloseImageClickListener(PayWithNoBalanceActivity.this));
		// Each receiver registered here must be unregistered in onDestroy, and each action string
		// must match what its senders broadcast.
		IntentFilter wowoFilter = new IntentFilter("com.elreza.wowo10002");
		registerReceiver(wowoCloseReceiver, wowoFilter);
		IntentFilter alipayFilter = new IntentFilter("com.elreza.alipayclose");
		registerReceiver(alipayCloseReceiver, alipayFilter);
		IntentFilter modifyFilter = new IntentFilter("close_modify_order_activity");
		registerReceiver(modifyCloseReceiver, modifyFilter);
		loginSource = intent.getStringExtra("lo");
		goodsTitle = goodsInfo.getFromCity();
		messages = orderResponse.getMessages();
		StringBuffer strBuffer = new StringBuffer();
		if (null != messages) {
			int msgSize = messages.size();
			if (msgSize > 0) {
				for (int i = 0; i < msgSize; i++) {
					// For every item after the first the condition holds, so "<br>" goes between
					// messages and never before the first; three messages give m1<br>m2<br>m3,
					// rendered as HTML.
					if (1 <= i && i <= msgSize - 1) {// 第二条数据换一行
						strBuffer.append("<br>");
					}
					TMessage message = messages.get(i);
					strBuffer.append(message.getMessage());
				}
				messageTextView.setText(Html.fromHtml(strBuffer.toString()));
				// The message panel is shown only when at least one message exists, and a 5000 ms
				// countdown ticking every 1000 ms is started for it.
				messageLayout.setVisibility(View.VISIBLE);
				// 5秒后自动关闭提示信息
				new CountDownTimerTask2(PayWithNoBalanceActivity.this, 5000, 1000).start();
			}
		}
		closeButton.setOnClickListener(new CloseButtonClickListener(this));
		// The amount fills both the sum and money labels; each label keeps its layout text when
		// its value is null or empty.
		moneyValue = orderResponse.getAmount();
		sumValue = orderResponse.getAmount();
		accountValue = orderResponse.getAccount();
		balanceValue = orderResponse.getBalance();
		previousPaidAmount = orderResponse.getPayedAmount();
		dangerMessage = orderResponse.getUserMsg();
		// Hidden when the message is null or equal to the empty string.
		if (dangerMessage == null || "".trim().equals(dangerMessage)) {
			dangerMessageText.setVisibility(View.GONE);
		} else {
			dangerMessageText.setVisibility(View.VISIBLE);
			dangerMessageText.setText(dangerMessage);
		}
		if (goodsTitle != null && !"".trim().equals(goodsTitle)) {
			titleText.setText(goodsTitle);
		}
		if (sumValue != null && !"".trim().equals(sumValue)) {
			sumText.setText(sumValue);
		}
		if (moneyValue != null && !"".trim().equals(moneyValue)) {
			moneyText.setText(moneyValue + "元");
		}
		if (accountValue != null && !"".trim().equals(accountValue)) {
			accountText.setText(accountValue);
		}
		if (balanceValue != null && !"".trim().equals(balanceValue)) {
			// The balance color depends on whether the value is zero, and a missing balance shows
			// "0元" in the zero color; a non-numeric balance throws here.
			if (Float.parseFloat(balanceValue) == 0) {
				balanceText.setTextColor(Color.parseColor("#393939"));
			} else {
				balanceText.setTextColor(Color.parseColor("#008fea"));
			}
			balanceText.setText(balanceValue + "元");
		} else {
			balanceText.setTextColor(Color.parseColor("#393939"));
			balanceText.setText("0元");
		}
		// The payment view is built after the labels are filled and its child views are fetched
		// right away; onActivityResult and the coupon receiver use these fields, so they must be
		// set before any result or broadcast arrives.
		payLayout = new BalanceModifyView(context, goodsInfo, orderResponse, loginSource, 0, null);
		containerLayout.addView(payLayout.getContentView());
		payableLabel = payLayout.getPayableLabel();
		previousPaidText = payLayout.getPreviousPaidText();
		payableText = payLayout.getPayableText();
		extraPayLayout = payLayout.getExtraPayLayout();
		payableLayout = payLayout.getPayableLayout();
		// The payable row starts hidden and is only shown by onActivityResult when a coupon
		// applies.
		payableLayout.setVisibility(View.GONE);

		// The previous-payment line appears only for a non-blank, non-zero amount.
		if (null != previousPaidAmount && !previousPaidAmount.trim().equals("")
				&& Float.parseFloat(previousPaidAmount) != 0) {
			previousPaidText.setVisibility(View.VISIBLE);
			previousPaidText.setText("您上次已经支付:" + previousPaidAmount + "元");
		} else {
			previousPaidText.setVisibility(View.GONE);
		}
		halfBackLayout = payLayout.getHalfBackLayout();
		this.couponText = payLayout.getCouponText();
		// 注册使用代金卷返回结果广播
		halfBackReceiver = new PayHalfBackReceiver(null, this.couponText, this.halfBackLayout);
		IntentFilter filter = new IntentFilter("half_back_reciever");
		registerReceiver(halfBackReceiver, filter);
		// 点击代金卷
		halfBackLayout.setOnClickListener(new HalfBackClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Unregisters exactly the four receivers from onCreate; leaving one out leaks it, and
		// unregistering one that was never registered throws IllegalArgumentException.
		super.onDestroy();
		unregisterReceiver(wowoCloseReceiver);
		unregisterReceiver(alipayCloseReceiver);
		unregisterReceiver(modifyCloseReceiver);
		unregisterReceiver(halfBackReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first sets the result and finishes, then still passes the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setOrderResultAndFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
