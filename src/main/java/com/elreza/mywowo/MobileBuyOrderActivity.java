/*
 * Shows a phone top-up order and lets the user pay, cancel, open the shop or write a comment.
 * onCreate registers a receiver for the "com.elreza.alipayclose" broadcast, which onDestroy
 * unregisters. It then reads the order id from the intent, binds views and calls loadOrder, which
 * runs FetchInfoTask on a new thread. checkSessionTimeout copies the CashBackInfo held in
 * orderInfo into the views, starts the payment countdown and sets payAmount, which the pay button
 * later hands to PayTask. Coming back from the comment screen reloads the order by the same path.
 */
package com.elreza.mywowo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import android.annotation.SuppressLint;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.SubmitCommentForSJMDActivity;
import com.elreza.VendorDetailActivity;
import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.createorder.PaymentCountDownTimer;
import com.elreza.entity.CashBackInfo;
import com.elreza.phonebill.pay.PayTask;
import com.elreza.response.BaseResponse;
import com.elreza.response.CashBackInfosResponse;
import com.elreza.view.ConfirmDialog;
import com.elreza.view.DashedLine;
import com.elreza.view.FillScrollListView;

import app.adapter.RequestTask;

/**
 * 手机充值订单详情界面
 */

public class MobileBuyOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private String cityName, shopId;// 当前城市，商家id
	String orderId, payAmount;// 当前的订单id，实付金额
	/**
	 * Matched in onActivityResult to reload the order after the comment screen returns.
	 */
	private static final int REQUEST_COMMENT = 1;//跳转到评价界面的requestCode										
	private AlipayCloseReceiver alipayCloseReceiver;// 支付完成广播

	Context activityContext;// 上下文
	// 视图
	ImageButton backButton;// 返回按钮
	Button payButton,commentButton; // 支付按钮，评价按钮
	TextView cancelText, countdownText; // 取消订单按钮，支付倒计时
	LinearLayout contentLayout; // 布局
	ProgressBar progressBar; // 加载数据进度条
	TextView loadingText; // 加载数据进度信息
	TextView errorText; // 数据错误信息

	TextView amountText, priceText, couponText, payAmountText; // 充值面额，充值金额，代金券，实付金额
	TextView originalPriceText, reducedText, extraText,commentText; // 原价，减免，附加功能
	TextView infoText, ticketText, tipText, statusText, addressText,remarkText; // 订单信息，取票方式，温馨提示，订单状态，地址，取票说明
	TextView ratingLabel;
	DashedLine dashedLine; // 计算分割线
	LinearLayout countdownLayout, cashBackLayout, ratingLayout; // 支付倒计时区域、返现信息区域、评价区域
	FillScrollListView cashBackList; // 返现动态信息列表
	private ImageView statusIcon; // 支付状态图标
	private FrameLayout vendorContainer;//商家信息区域
	RatingBar ratingBar; // 分值

	RequestTask cashBackTask;
	BaseResponse baseResponse;
	CashBackInfo orderInfo; // 订单信息
	CashBackInfosResponse cashBackResponse; // 返现列表

	/**
	 * SuppressLint only silences the HandlerLeak lint warning; it does not change how each handler
	 * holds this activity.
	 */
	@SuppressLint(value = "HandlerLeak")
	Handler dataHandler = new BuyOrderInfoHandler(this);
	@SuppressLint(value = "HandlerLeak")
	Handler countdownHandler = new OrderHintHandler(this);
	@SuppressLint(value = "HandlerLeak")
	Handler payHandler = new SubmitResultHandler(this);

	// 生命周期方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_buy_order);
		activityContext = this;
		// 注册支付宝关闭广播接收器
		alipayCloseReceiver = new AlipayCloseReceiver(
				(Activity) activityContext);
		IntentFilter filter = new IntentFilter("com.elreza.alipayclose");
		// Must stay paired with the unregisterReceiver call in onDestroy; unregistering a receiver
		// that was never registered throws.
		registerReceiver(alipayCloseReceiver, filter);

		// 获取Intent传过来的参数信息，订单ID
		orderId = getIntent().getStringExtra("orderid");
		// Falls back to an empty string when no city name is stored.
		cityName = prefs.getString("cityname", ""); // 获取城市名
		shopId= getIntent().getStringExtra("shopid");
		
		// 初始化界面视图
		initViews();
		// 加载订单数据信息
		loadOrder();

	}

	// 生命周期方法
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(alipayCloseReceiver);
	}

	// 显示订单信息
	final void checkSessionTimeout() {
		// 加载流程已结束，隐藏进度文本，显示订单信息视图
		contentLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		loadingText.setVisibility(View.GONE);
		// 是否可以支付
		String mobileBuyOrderIsPayment = orderInfo.getCanPay();
		// orderInfo must be non-null here, as every step below dereferences it without a check.
		// Only "1" enables the pay button; any other value, including null, disables it.
		if ("1".equals(mobileBuyOrderIsPayment)) {
			payButton.setEnabled(true); // 可支付
		} else {
			payButton.setEnabled(false);
		}
		// 每个订单的支付倒计时时间
		String countdown = orderInfo.getLeftTime();
		// 如果倒计时大于0，显示倒计时
		if (Integer.parseInt(countdown) > 0) {
			// leftTime is in seconds and must parse as an integer, or parseInt throws. For
			// example, "90" starts a 90000 ms timer ticking every 1000 ms, while "0" or a negative
			// value hides the countdown area.
			countdownLayout.setVisibility(View.VISIBLE);
			// 启动倒计时
			PaymentCountDownTimer timer = new PaymentCountDownTimer(Integer
					.parseInt(countdown) * 1000, 1000, countdownText,
					payButton, countdownHandler);
			// The timer is a local and is not stored, so nothing here cancels it; each call of
			// this method starts its own.
			timer.setHighlightOnFinish(true);
			timer.setExpiredMessage(getString(R.string.mobile_buy_order_detail_over_time));
			timer.start();

		} else {
			countdownLayout.setVisibility(View.GONE);
		}
		// 充值面额
		amountText.setText(orderInfo.getMoney() + "");
		// 充值金额
		String payText = orderInfo.getPrice();
		// This row has no else branch, so an empty price leaves its earlier text and visibility as
		// they were.
		if (!TextUtils.isEmpty(payText)) {
			priceText.setText(Html.fromHtml(getString(R.string.mobile_buy_order_detail_top_doprice)+"<font color='#616365'>￥" + payText+ "</font>"));
		}
		// 订单实付金额
		payAmount = ""+orderInfo.getPayMoney().trim();
		// 已抵扣金额
		float dis = 0;
		// payMoney is trimmed before parsing, so a null would throw; a value that fails to parse
		// leaves dis at 0. With payStatus "1", "0.00" or "abc" leaves the icon unchanged, while
		// "12.5" shows the deducted icon. Status "2" shows the closed icon whatever dis is, and
		// any other status leaves the icon as it was.
		try {
			dis = Float.parseFloat(payAmount);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(payAmount)) {
			payAmountText.setText(Html.fromHtml(getString(R.string.mobile_buy_order_detail_payment_price)+"<font color='#e00000'>￥" + payAmount+ "</font>"));
			payAmountText.setVisibility(View.VISIBLE);
		}else{
			payAmountText.setVisibility(View.GONE);
		}
		// 订单状态
		String buyStatus = orderInfo.getPayStatus();
		// 支付状态图片显示逻辑
		if ("2".equals(buyStatus)) {
			// 交易关闭
			statusIcon.setBackgroundResource(R.drawable.trade_closed);
		} else if ("1".equals(buyStatus) && dis > 0) {
			// 交易成功，已抵扣
			statusIcon.setBackgroundResource(R.drawable.mobile_deducted);
		}
		
		// 商家地址
		String address = orderInfo.getAddress();
		if (!TextUtils.isEmpty(address)) {
			addressText.setVisibility(View.VISIBLE);
			addressText.setText(Html.fromHtml(getString(R.string.mobile_buy_order_detail_address)+"<font color='#616365'>" + address + "</font>"));
		}else{
			addressText.setVisibility(View.GONE);
		}
		// 订单详情中,计算栏信息

		// 展示充值面额
		String priceStr = "" + orderInfo.getConsumeMoney();
		// Always shown; a null consume money is printed as "null" by the string concatenation.
		originalPriceText.setVisibility(View.VISIBLE);
		originalPriceText.setText(Html.fromHtml(getString(R.string.mobile_buy_order_detail_prepay_amount)+"<font color='#e00000'>￥" + priceStr+ "</font>"));
		//代金券
		String couponStr = orderInfo.getUseCoupon();
		if(!TextUtils.isEmpty(couponStr)){
			couponText.setVisibility(View.VISIBLE);
			couponText.setText(Html.fromHtml(getString(R.string.cinema_createorder_config_totalCouponAmount)+"<font color='#616365'>￥" + couponStr+ "</font>"));
		}else{
			couponText.setVisibility(View.GONE);
		}
		// 减免
		String reduceStr = orderInfo.getUseCashBackMoney();
		if (!TextUtils.isEmpty(reduceStr)) {
			reducedText.setVisibility(View.VISIBLE);
			reducedText.setText(Html.fromHtml(getString(R.string.mobile_buy_order_detail_discount)+"<font color='#616365'>￥" + reduceStr+ "</font>"));
		}else{
			reducedText.setVisibility(View.GONE);
		}
		// 附加功能费
		String addFeeStr = orderInfo.getAddFee();
		if (!TextUtils.isEmpty(addFeeStr)) {
			extraText.setVisibility(View.VISIBLE);
			extraText.setText(Html.fromHtml(getString(R.string.mobile_buy_order_detail_fee)+"<font color='#616365'>￥" + addFeeStr+ "</font>"));
		}else{
			extraText.setVisibility(View.GONE);
		}
		// The line is hidden only when every cost row is gone; since originalPriceText was made
		// visible just above, it ends up visible on every run.
		if(originalPriceText.getVisibility()==View.GONE	&& couponText.getVisibility()==View.GONE && originalPriceText.getVisibility()==View.GONE
				&& reducedText.getVisibility()==View.GONE && extraText.getVisibility()==View.GONE){
			dashedLine.setVisibility(View.GONE);
		}else{
			dashedLine.setVisibility(View.VISIBLE);
		}
		// 订单信息(支付方式)
		String typeStr = orderInfo.getPayType();
		if (!TextUtils.isEmpty(typeStr)) {
			infoText.setVisibility(View.VISIBLE);
			infoText.setText(Html.fromHtml(getString(R.string.mobile_buy_order_detail_payinfo)+"<font color='#616365'>" + typeStr+ "</font>"));
		}else{
			infoText.setVisibility(View.GONE);
		}
		// 取票方式
		String takeStyleStr = orderInfo.getTakeStyle();
		if (!TextUtils.isEmpty(takeStyleStr)) {
			ticketText.setText(Html.fromHtml(getString(R.string.mobile_buy_order_detail_bookingmode)+"<font color='#616365'>" + takeStyleStr+ "</font>"));
			ticketText.setVisibility(View.VISIBLE);
		}else{
			ticketText.setVisibility(View.GONE);
		}
		// 温馨提示
		String catTipsStr =orderInfo.getTips();
		if (!TextUtils.isEmpty(catTipsStr)) {
			tipText.setText(Html.fromHtml(getString(R.string.mobile_buy_order_detail_order_hint)+"<font color='#616365'>" + catTipsStr+ "</font>"));
			tipText.setVisibility(View.VISIBLE);
		}else{
			tipText.setVisibility(View.GONE);
		}
		// 订单状态信息
		
		String buyStatusStr = orderInfo.getStatus();// 交易状态
		String takeMessageStr = orderInfo.getStatusDesc();// 交易状态描述
		// An empty status leaves the status text and the pay button visibility untouched. "0" or
		// "1" shows the pay button with orange text, "3" hides it with red text, and any other
		// value hides it with grey text. A null description shows as "null".
		if (!TextUtils.isEmpty(buyStatusStr)) {
			String buyStatusFlag = "<font color='";
			String buyOrdertakeMessageStr = "";
			if ("0".equals(buyStatusStr) || "1".equals(buyStatusStr)) {
				payButton.setVisibility(View.VISIBLE);
				buyStatusFlag += "#ff8d12'>";
				buyOrdertakeMessageStr = buyStatusFlag + takeMessageStr
						+ "</font>";
				statusText.setText(Html.fromHtml(buyOrdertakeMessageStr));
			} else {
				payButton.setVisibility(View.GONE);
				if ("3".equals(buyStatusStr)) {
					buyStatusFlag += "#ef5d41'>";
				} else {
					buyStatusFlag += "#616365'>";
				}
				buyOrdertakeMessageStr = buyStatusFlag + takeMessageStr
						+ "</font>";
				statusText.setText(Html.fromHtml(buyOrdertakeMessageStr));
			}
			
		}
		// 是否显示取消订单
		String buyOrderCommentStr = orderInfo.getCanDel();
		// Only "1" shows the cancel link, whose click opens the confirm dialog in onClick.
		if("1".equals(buyOrderCommentStr)){
			cancelText.setVisibility(View.VISIBLE);
		}else{
			cancelText.setVisibility(View.GONE);
		}
		//取票说明总体信息
		String remarkStr=orderInfo.getRemark();
		if(!TextUtils.isEmpty(remarkStr)){
			remarkText.setVisibility(View.VISIBLE);
			// Set as plain text, unlike the other rows, so no HTML in the remark is parsed.
			remarkText.setText(remarkStr);
		}else{
			remarkText.setVisibility(View.GONE);
		}
		
	}

	// 加载订单信息
	private void loadOrder() {
		// Shows the spinner, then starts a new thread for FetchInfoTask on each call.
		progressBar.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.GONE);
		new Thread(new FetchInfoTask(this)).start();
	}

	// 提交任务
	final void refreshCashBack() {
		// Runs SubmitTask on a new thread each time it is called.
		new Thread(new SubmitTask(this)).start();
	}

	// 初始化视图
	private void initViews() {
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		
		vendorContainer=(FrameLayout)findViewById(R.id.vendor_container);
		vendorContainer.setOnClickListener(this);
		payButton = (Button) findViewById(R.id.pay_button);
		payButton.setOnClickListener(this);
		cancelText = (TextView) findViewById(R.id.cancel_text);
		cancelText.setOnClickListener(this);

		countdownLayout = (LinearLayout) findViewById(R.id.countdown_layout);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		loadingText = (TextView) findViewById(R.id.loading_text);
		errorText = (TextView) findViewById(R.id.error_text);
		countdownText = (TextView) findViewById(R.id.countdown_text);
		// The top-up amount row is bound to the view with id name_text.
		amountText = (TextView) findViewById(R.id.name_text);
		priceText = (TextView) findViewById(R.id.price_text);
		payAmountText = (TextView) findViewById(R.id.pay_amount_text);
		cashBackList = (FillScrollListView) findViewById(R.id.cash_back_list);

		couponText = (TextView) findViewById(R.id.coupon_text);
		originalPriceText = (TextView) findViewById(R.id.original_price_text);
		reducedText = (TextView) findViewById(R.id.reduced_text);
		extraText = (TextView) findViewById(R.id.extra_text);
		dashedLine = (DashedLine) findViewById(R.id.dashed_line);
		infoText = (TextView) findViewById(R.id.info_text);
		ticketText = (TextView) findViewById(R.id.ticket_text);
		tipText = (TextView) findViewById(R.id.tip_text);
		statusText = (TextView) findViewById(R.id.status_text);

		addressText = (TextView) findViewById(R.id.address_text);
		remarkText=(TextView)findViewById(R.id.remark_text);

		cashBackLayout = (LinearLayout) findViewById(R.id.cash_back_layout);
		statusIcon = (ImageView) findViewById(R.id.status_icon);
		
		ratingLayout = (LinearLayout) findViewById(R.id.rating_layout);
		commentButton=(Button)findViewById(R.id.comment_button);
		commentButton.setOnClickListener(this);
		
		ratingLabel=(TextView)findViewById(R.id.rating_label);
		ratingBar=(RatingBar)findViewById(R.id.rating_bar);
		commentText=(TextView)findViewById(R.id.comment_text);
	}

	// 按钮监听
	@Override
	public void onClick(View v) {
		// Pay passes orderId and payAmount to PayTask; payAmount is assigned only in
		// checkSessionTimeout, so before that has run it is null.
		if (v.equals(payButton)) {
			// 调用支付宝客户端支付手机充值接口
			new PayTask(activityContext, orderId, "", "1", "", payAmount, null)
					.execute((Void) null);
		} else if (v.equals(cancelText)) {
			ConfirmDialog cd = new ConfirmDialog(activityContext);
			cd.setTitle(R.string.zhifubao_dialog_title);
			cd.setMessageRes(R.string.zhifubao_cancel_dialog_message);
			// Not cancelable, so the back key does not dismiss the dialog; the user must pick yes
			// or no.
			cd.setCancelable(false);
			cd.setPositiveButtonRes(R.string.dialog_button_yes,
					new ConfirmClickListener(this, cd));
			cd.setNegativeButtonRes(R.string.dialog_button_no, new DismissClickListener(this, cd));
			cd.show();
		} else if (v.equals(backButton)) {
			this.finish();
		}else if(v.equals(vendorContainer)){
			Intent intent=new Intent(activityContext,VendorDetailActivity.class);
			// Uses the shop id from the loaded order, not the shopid extra read in onCreate;
			// orderInfo must already be loaded or this throws.
			intent.putExtra("id",orderInfo.getShopId());
			startActivity(intent);
		}else if(v.equals(commentButton)){
			Intent intent=new Intent(activityContext,SubmitCommentForSJMDActivity.class);
			// Opens the comment screen in mode 3 for this order; its result comes back under
			// REQUEST_COMMENT.
			intent.putExtra("mode",3);
			intent.putExtra("orderid", orderId);
			startActivityForResult(intent, REQUEST_COMMENT);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads for any result code, including a cancelled comment screen, so the order view is
		// refreshed either way.
		if(requestCode==REQUEST_COMMENT){
			loadOrder();
		}
	}
}
