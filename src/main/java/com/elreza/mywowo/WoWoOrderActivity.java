/*
 * Shows one order's details, taken from the "order" parcelable extra, then fetches that order's
 * refund state in the background and adjusts the refund controls to it. onCreate looks up views
 * and attaches click listeners first, fills them from the order second, and only then starts
 * RefundStateTask, whose result is applied on the UI thread in applyRefundState. Fields written
 * during binding, above all orderStatus, are read again when the refund result arrives, so binding
 * must finish before the task starts. Two broadcast receivers are registered in onCreate and
 * unregistered in onDestroy.
 */
package com.elreza.mywowo;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.WowoApi;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.creatorder.util.NetworkUtils;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Order;
import com.elreza.response.OrderRefundStateResponse;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.view.AsyncImageView;

public class WoWoOrderActivity extends BaseActivity {

	TextView titleView;
	TextView shopNameView;
	TextView dateView;
	Order order;
	Button payButton;
	Resources resources;
	private TextView refundHintView;
	private TextView refundButtonView;
	Button payActionButton;
	TextView priceNoteView;
	TextView orderNumberView;
	TextView placedTimeView;
	TextView orderInfoTextView;	
	TextView quantityView;
	TextView deliveryAddressView;	
	TextView deliveryTimeView;
	
	TextView totalPriceView;
	TextView orderInfoView;
	TextView orderTypeView;
	
	AsyncImageView shopPhotoView;
	ImageView shopImage;

	private TextView modelView;
	
	RelativeLayout shopImageLayout;
	
	SharedPreferences preferences;
	/**
	 * Holds this activity as a Context; it is cast back to Activity for the close receiver and the
	 * loading dialog.
	 */
	Context activity;

	LinearLayout exchangeLayout;
	
	Button refundButton;
	
	LinearLayout refundLayout;
	LinearLayout detailLayout;
	LinearLayout shareLayout;
	LinearLayout reviewLayout;
	
	private AlipayCloseReceiver closeReceiver;
	
	/**
	 * Trimmed order state set in bindOrderData; applyRefundState reads it to choose refund
	 * controls, so it stays null when there is no order.
	 */
	String orderStatus;
	
	LinearLayout buttonBarLayout;
	
	GroupBuyDetail groupBuyDetail;
	
	Button hiddenButton;
	
	String refundState;
	
	private LinearLayout couponTagLayout;

	/**
	 * Kept so onDestroy can dismiss the task's loading dialog if the activity closes before the
	 * result arrives.
	 */
	private RefundStateTask refundStateTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_layout);
		// Must be set before the cast on the next lines, which would otherwise pass null to the
		// receiver.
		activity=this;
		preferences = this.getBaseContext().getSharedPreferences(
				"wowoPrefs", Context.MODE_PRIVATE);
		closeReceiver = new AlipayCloseReceiver((Activity) activity);
		IntentFilter intentFilter = new IntentFilter(
				"com.elreza.alipayclose");
		registerReceiver(closeReceiver, intentFilter);
		//注册退款的广播
		IntentFilter refundIntentFilter = new IntentFilter(
				"com.elreza.refund");
		// refundReceiver is a field initializer, so it already exists here; both receivers
		// registered here are unregistered in onDestroy.
		registerReceiver(refundReceiver, refundIntentFilter);
		
		// If the extra is missing, bindOrderData skips all binding and the RefundStateTask is not
		// started.
		order = (Order) getIntent().getParcelableExtra("order");
		resources = getResources();
		// Must run before bindOrderData, which writes to the views this call looks up; despite its
		// name it only finds views and attaches listeners.
		checkSessionTimeout();
		bindOrderData();
		// RefundStateTask reads order in its constructor, so it is created only when the extra was
		// present.
		if (order != null) {
			refundStateTask = new RefundStateTask();
			refundStateTask.execute((Void)null);
		}
	}
	
	
	/** 查找控件并设置点击监听 */
	private void checkSessionTimeout() {
		titleView = (TextView) findViewById(R.id.order_shop_name);
		shopNameView = (TextView) findViewById(R.id.order_group_totalview);
		dateView = (TextView) findViewById(R.id.order_buy_quantity);
		priceNoteView = (TextView) findViewById(R.id.order_total_lab);
		orderNumberView = (TextView) findViewById(R.id.order_orderno_labtext);
		placedTimeView = (TextView) findViewById(R.id.order_item_pay);
		quantityView = (TextView) findViewById(R.id.order_orderno_inr);
		totalPriceView = (TextView) findViewById(R.id.order_coupon_total);
		orderInfoView = (TextView) findViewById(R.id.ordert_group_quantity);
		orderTypeView = (TextView) findViewById(R.id.order_category);
		
		modelView=(TextView) findViewById(R.id.ordert_inr);
		
		couponTagLayout = (LinearLayout) findViewById(R.id.couponTagLayout);
		refundButtonView = (TextView) findViewById(R.id.order_shop_phone);
		
		refundHintView = (TextView) findViewById(R.id.can_not_apply_refund_hint);
		
		payButton = (Button) findViewById(R.id.item_pop_divider);
		shopImage = (ImageView) findViewById(R.id.order_ordert_img);
		orderInfoTextView=(TextView) findViewById(R.id.order_code_value);
		shopImageLayout = (RelativeLayout) findViewById(R.id.order_way_labView);
		shopPhotoView = (AsyncImageView) findViewById(R.id.order_site_view);
		
		exchangeLayout = (LinearLayout) findViewById(R.id.can_after_market_hint);
		refundButton= (Button) findViewById(R.id.order_item_divider_vertical);
		
		deliveryAddressView = (TextView) findViewById(R.id.deliver_address);
		deliveryTimeView = (TextView) findViewById(R.id.deliver_time);
		shopImage.setOnClickListener(new OrderBackClickListener(this));
		payActionButton = (Button) findViewById(R.id.order_state_tag);
		payActionButton.setOnClickListener(new OrderPayClickListener(this));
		// Gets no listener here; only its visibility is read when deciding whether to hide the
		// button bar.
		hiddenButton=(Button) findViewById(R.id.item_layout3);
		refundButtonView.setOnClickListener(new OrderDeleteClickListener(this));
		payButton.setOnClickListener(new OrderBuyClickListener(this));
		exchangeLayout.setOnClickListener(new EmptyClickListener(this));
		refundButton.setOnClickListener(new RefundConfirmClickListener(this));
		
		refundLayout = (LinearLayout) findViewById(
				R.id.refund_hint_and_button_panel);
		refundLayout.setOnClickListener(new RefundStartClickListener(this));
		
		detailLayout = (LinearLayout) findViewById(R.id.can_buy_if_used_up_hint);
		detailLayout.setOnClickListener(new WoWoJuanClickListener(this));
		
		buttonBarLayout=(LinearLayout) findViewById(R.id.order_state_linear);
		shareLayout = (LinearLayout) findViewById(R.id.can_refund_hint);
		shareLayout.setOnClickListener(new OrderDetailClickListener(this));
		
		reviewLayout = (LinearLayout) findViewById(R.id.review_hint_and_button_panel);
		reviewLayout.setOnClickListener(new OrderExpressClickListener(this));
	}
	
	private void bindOrderData() {
		if (order != null) {
			// The order's group-buy detail must be non-null; it is dereferenced throughout without
			// checks.
			groupBuyDetail = order.getGroupBuyDetail();
			titleView.setText(groupBuyDetail.getTitle());
			shopNameView.setText(groupBuyDetail.getVendorName());
			String thumbnailImgUrl= groupBuyDetail.getSmallImg();
			String priceNote = groupBuyDetail.getPriceTableDesc();
			if (null != priceNote && !"".equals(priceNote)) {
				priceNoteView.setText(priceNote);
				priceNoteView.setVisibility(View.VISIBLE);
			} else {
				// dateView is hidden only along with a missing price note; otherwise its layout
				// visibility is kept.
				priceNoteView.setVisibility(View.GONE);
				dateView.setVisibility(View.GONE);
			}
			
			String address = order.getDeliveryAddr();//配送地址
			if (null != address && !"".equals(address)) {
				deliveryAddressView.setText("配送地址：" + address);
				deliveryAddressView.setVisibility(View.VISIBLE);
			} else {
				deliveryAddressView.setVisibility(View.GONE);
			}
			String deliveryTime = order.getDeliveryTime();//配送时间
			if (null != deliveryTime && !"".equals(deliveryTime)) {
				deliveryTimeView.setText("配送时间：" + deliveryTime);
				deliveryTimeView.setVisibility(View.VISIBLE);
			} else {
				deliveryTimeView.setVisibility(View.GONE);
			}
			
			String orderId = order.getOrderId();
			if (null != orderId && !"".equals(orderId)) {
				orderNumberView.setText("订单编号：" + orderId);
				orderNumberView.setVisibility(View.VISIBLE);
			} else {
				orderNumberView.setVisibility(View.GONE);
			}
			
			String placedTime = order.getOrderTime();
			if (null != placedTime && !"".equals(placedTime)) {
				placedTimeView.setText("下单时间：" + placedTime);
				placedTimeView.setVisibility(View.VISIBLE);
			} else {
				placedTimeView.setVisibility(View.GONE);
			}
			String quantity = order.getGoodsCount();
			if (null != quantity && !"".equals(quantity)) {
				quantityView.setText("购买数量：" + quantity);
				quantityView.setVisibility(View.VISIBLE);
			} else {
				quantityView.setVisibility(View.GONE);
			}
			//订单团购特色标签
			String tags = order.getGroupBuyDetail().getLabel();
			if (!TextUtils.isEmpty(tags)) {
				try {
					// The label is a comma-separated list of codes; each non-empty code adds one
					// equally weighted TextView, and codes other than 1, 2, 5 and 6 add a blank
					// view.
					String[] tagsArray = tags.split(",");
					couponTagLayout.setVisibility(View.VISIBLE);
					couponTagLayout.setGravity(Gravity.RIGHT);
					// Clearing first keeps tags from piling up if binding runs again on the same
					// layout.
					couponTagLayout.removeAllViews();
					Drawable guaranteeDrawable = activity.getResources().getDrawable(R.drawable.order_tag_guarantee);
					guaranteeDrawable.setBounds(0, 0, guaranteeDrawable.getIntrinsicWidth(),
							guaranteeDrawable.getIntrinsicHeight());
					for (int i = 0; i < tagsArray.length; i++) {
						String tagKey = tagsArray[i];
						// An empty entry stops the loop rather than skipping it, e.g. "1,,5" shows
						// only the first tag.
						if (TextUtils.isEmpty(tagKey)) {
							break;
						}
						TextView tagView = new TextView(activity);
						tagView.setTextSize(15);
						tagView.setSingleLine(true);
						tagView.setCompoundDrawablePadding(AppUtils
								.dpToPx(3));
						tagView.setGravity(Gravity.CENTER_VERTICAL);
						LayoutParams itemParams = new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.FILL_PARENT, 1.0f);
						tagView.setLayoutParams(itemParams);
						tagView.setTextColor(Color.parseColor("#a1a3a5"));
						if (tagKey.equals("1")) { // 支持未消费退款
							tagView.setText("支持未消费退款");
							Drawable leftDrawable = activity
									.getResources().getDrawable(
											R.drawable.order_tag_refund_supported);
							leftDrawable.setBounds(0, 0, leftDrawable
									.getIntrinsicWidth(), leftDrawable
									.getIntrinsicHeight());
							tagView.setCompoundDrawables(leftDrawable, null, null, null);
						} else if (tagKey.equals("2")) { // 不支持未消费退款
							tagView.setText("不支持未消费退款");
							Drawable leftDrawable = activity
									.getResources().getDrawable(
											R.drawable.order_tag_refund_unsupported);
							leftDrawable.setBounds(0, 0, leftDrawable
									.getIntrinsicWidth(), leftDrawable
									.getIntrinsicHeight());
							tagView.setCompoundDrawables(leftDrawable, null, null, null);
						} else if (tagKey.equals("5")) { // 百万消费保证金
							tagView.setText("百万消费保证金");
							// Codes 5 and 6 share one drawable instance whose bounds were set once
							// before the loop.
							tagView.setCompoundDrawables(guaranteeDrawable, null, null, null);
						} else if (tagKey.equals("6")) { // 物流退换货保障
							tagView.setText("物流退换货保障");
							tagView.setCompoundDrawables(guaranteeDrawable, null, null, null);
						}
						couponTagLayout.addView(tagView);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				couponTagLayout.setVisibility(View.GONE);
			}
			
			String totalPrice = order.getTotalPrice();
			if (null != totalPrice && !"".equals(totalPrice)) {
				totalPriceView.setText("总         价："+ totalPrice);
				totalPriceView.setVisibility(View.VISIBLE);
			} else {
				totalPriceView.setVisibility(View.GONE);
			}
			
			String orderInfo = order.getDesc();
			// getState must return non-null since it is trimmed unchecked; the trimmed value is
			// what all later status comparisons use.
			orderStatus = order.getState().trim();
			
			if (null != orderInfo && !"".equals(orderInfo)) {
				orderInfoView.setText("订单信息：" + orderInfo);
				orderInfoView.setVisibility(View.VISIBLE);
				orderInfoTextView.setText(orderInfo);
				orderInfoTextView.setVisibility(View.VISIBLE);
				// orderInfoTextView ends up visible only when imageHidden is set, the device is on
				// mobile data and the status is neither "1" nor "2", e.g. status "3" shows it and
				// "1" hides it; the earlier setVisibility calls are overwritten.
				if (imageHidden && AppUtils.isMobileConnected(this)) {
					orderInfoTextView.setVisibility(View.VISIBLE);
					if (!((orderStatus.equals("1") )
							|| (orderStatus.equals("2")))) {
						orderInfoTextView.setVisibility(View.VISIBLE);
					} else {
						orderInfoTextView.setVisibility(View.GONE);
					}
					
				} else {
					orderInfoTextView.setVisibility(View.GONE);
				}
			
			} else {
				orderInfoView.setVisibility(View.GONE);
				orderInfoTextView.setVisibility(View.GONE);
				
			}

			// With imageHidden on mobile data the image panel is hidden regardless of URL;
			// !"".endsWith(url) is true only for a non-empty url, so it acts as a non-empty check.
			if (imageHidden && AppUtils.isMobileConnected(this)) {
				shopImageLayout.setVisibility(View.GONE);
			} else if (null != thumbnailImgUrl && !"".endsWith(thumbnailImgUrl)) {
				shopImageLayout.setVisibility(View.VISIBLE);
				shopPhotoView.setImageUrl(thumbnailImgUrl);
			} else {
				shopImageLayout.setVisibility(View.GONE);
			}
			// Status "1" or "2" hides the type label; other non-empty statuses show the order
			// description as the label, highlighted for "5", unless the description is empty.
			if (orderStatus != null && !"".equals(orderStatus)) {
				orderTypeView.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(orderStatus)) {
					orderTypeView.setVisibility(View.VISIBLE);
					if ((orderStatus.equals("1") || orderStatus
							.equals("2"))) {
						orderTypeView.setVisibility(View.GONE);
					} else if (!TextUtils.isEmpty(orderInfo)){
						if (orderStatus.equals("5")) {
							orderTypeView.setBackgroundResource(R.drawable.order_category_bg_highlight);
						} else {
							orderTypeView.setBackgroundResource(R.drawable.order_category_bg);
						}
						orderTypeView.setText(orderInfo);
					}else {
						orderTypeView.setVisibility(View.GONE);
					}
				}
			} else {
				orderTypeView.setVisibility(View.GONE);
			}
			String canBuy = groupBuyDetail.getCanBuy();
			String payState = order.getPayState();
			// When the deal can be bought, status "1" or "5" turns the button into a pay button
			// and any other status into buy-again; the separate pay-action button is hidden once
			// payState is non-empty and keeps its layout visibility for other statuses.
			if ("1".equals(canBuy)) {
				if ("1".equals(orderStatus) || "5".equals(orderStatus)) {
					payButton.setVisibility(View.VISIBLE);
					payButton.setText("付款");
					payButton.setBackgroundDrawable(resources
							.getDrawable(R.drawable.pay_button_bg));
					if (null != payState && !"".equals(payState)) {
						payActionButton.setVisibility(View.GONE);
					} else {
						payActionButton.setVisibility(View.VISIBLE);
					}
				} else {
					payButton.setVisibility(View.VISIBLE);
					payButton.setBackgroundDrawable(resources
							.getDrawable(R.drawable.buy_again_button_bg));
					payButton.setText("再次购买");
				}

			} else {
				payButton.setVisibility(View.GONE);
			}
			// Only the pay-action and hidden buttons decide the bar; payButton's visibility is not
			// consulted.
			if (payActionButton.getVisibility() == View.GONE
					&& hiddenButton.getVisibility() == View.GONE) {
				buttonBarLayout.setVisibility(View.GONE);
			} else {
				buttonBarLayout.setVisibility(View.VISIBLE);
			}
			if (order.getGroupBuyDetail().isCanRefund()) {
				refundLayout.setVisibility(View.VISIBLE);
			}else {
				refundLayout.setVisibility(View.GONE);
			}
			if (order.isHasTicket()) {
				detailLayout.setVisibility(View.VISIBLE);
			}else {
				detailLayout.setVisibility(View.GONE);
			}
			if (order.isShowExpress()) {
				reviewLayout.setVisibility(View.VISIBLE);
			}else {
				reviewLayout.setVisibility(View.GONE);
			}
			
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the event to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 接收退款广播，进行信息刷新
	 */
	private BroadcastReceiver refundReceiver = new OrderRefreshReceiver(this);
	
	/**
	 * Fetches the refund state for the current order off the UI thread, showing a loading dialog
	 * meanwhile, and applies the result to the refund views.
	 */
	class RefundStateTask extends AsyncTask<Void, Void, OrderRefundStateResponse>{
		private String orderTypeCode;
		private OrderRefundStateResponse refundStateResponse;
		private WowoApi refundService = WowoApi
				.getInstance();
		private Dialog progressDialog;

		RefundStateTask() {
			// The certificate type is read once here; type "1" later enables the model line.
			this.orderTypeCode = order.getCertificateType();
		}
		

		@Override
		protected void onPreExecute() {
			// The dialog is closed in applyRefundState on every path, including a null response,
			// or in onDestroy if the activity goes away first.
			progressDialog = (new LoadingDialogBuilder(
					(Activity) activity, "正在载入").show());
		}
		
		@Override
		protected void onPostExecute(OrderRefundStateResponse refundState) {
			applyRefundState(refundState);
		}

		@Override
		protected OrderRefundStateResponse doInBackground(Void... params) {
			return requestRefundState(params);
		}
		
		/**
		 * Runs on the background thread; any exception becomes a null result, which
		 * applyRefundState treats as a failed request.
		 */
		protected OrderRefundStateResponse requestRefundState(Void... params) {
			
			try {
				refundStateResponse = refundService.getOrderRefundState(
						activity,
						order.getOrderId(), orderTypeCode);
			} catch (Exception e) {
				e.printStackTrace();
				refundStateResponse = null;
			}
			return refundStateResponse;
		}
		
		protected void applyRefundState(OrderRefundStateResponse response) {
			// Dismissed before any branch so every outcome, success, error code or null, closes
			// the dialog.
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (null != response) {
				String errorCode = response.getRet();//错误码
				// Success requires ret to be exactly "0"; otherwise only the server text is
				// toasted, when present, and no view changes.
				if ((null == errorCode) || TextUtils.isEmpty(errorCode)
						|| !"0".equals(errorCode)) {
					if ((null != response.getTxt())
							&& !TextUtils.isEmpty(response.getTxt())) {
						AppUtils.showToast(
								activity, response.getTxt());
					}
				} else { //成功
					//是否允许申请退款
					refundState = response.getState();
					// The refund text view is enabled in orange when the refund state is "1" or
					// the order status is "1" or "5", and grayed and unclickable otherwise, e.g.
					// state "0" with status "3" is gray.
					if (!TextUtils.isEmpty(refundState)
							&& (refundState.equals("1"))) {
						refundButtonView.setTextColor(Color.parseColor("#ff7800"));
						refundButtonView.setClickable(true);
					}else if ("1".equals(orderStatus) || "5".equals(orderStatus)) {
						refundButtonView.setClickable(true);
						refundButtonView.setTextColor(Color.parseColor("#ff7800"));
					}else {
						refundButtonView.setClickable(false);
						refundButtonView.setTextColor(Color.parseColor("#969696"));
					}
					if (!TextUtils.isEmpty(orderTypeCode)
								&& orderTypeCode.equals("1")) {
							if (!TextUtils.isEmpty(response.getModel())) {
								modelView.setText("型         号：" + response.getModel());
								modelView.setVisibility(View.VISIBLE);
							}
					}
					String refundApplicable = response.getGoodsSelect();
					// For status "2" the can't-refund hint shows when goodsSelect is empty or "0".
					if (!TextUtils
							.isEmpty(orderStatus)
							&& orderStatus
									.equals("2")) {
						if (TextUtils
								.isEmpty(refundApplicable) || refundApplicable.equals("0")) {
							refundHintView.setVisibility(View.VISIBLE);
						}
					}
					
					// goodsSelect "1" shows the refund button whatever the status; otherwise
					// status "3", "4" or "6" shows the exchange panel, "1" or "5" hides the
					// button, and anything else, such as "2" with goodsSelect "0", shows a
					// disabled gray button with the hint.
					if (!TextUtils.isEmpty(refundApplicable) && refundApplicable.equals("1")) {
						refundButton.setVisibility(View.VISIBLE);
						refundButton.setClickable(true);
					}
					else if (!TextUtils
							.isEmpty(orderStatus)
							&& (orderStatus
									.equals("3")
									|| orderStatus
											.equals("4") || orderStatus
									.equals("6"))) {
						exchangeLayout.setVisibility(View.VISIBLE);
					} else if (!TextUtils
							.isEmpty(orderStatus)
							&& (orderStatus
									.equals("1") || orderStatus
									.equals("5"))) {
						refundButton.setVisibility(View.GONE);
					} else {
						refundButton.setVisibility(View.VISIBLE);
						refundButton.setTextColor(Color.parseColor("#969696"));
						refundButton.setBackgroundColor(Color.parseColor("#e6e6e6"));
						refundButton.setText("无法申请退款");
						refundHintView.setVisibility(View.VISIBLE);
						refundButton.setClickable(false);
					}
				}
			} else {// 请求失败
				// A null response, from a thrown exception or a null service result, hides the
				// refund button and shows the network toast.
				refundButton.setVisibility(View.GONE);
				NetworkUtils.showToast(activity);
			}
		}

		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog while the task is still pending so it does not outlive the
		// activity's window.
		if (refundStateTask != null && refundStateTask.progressDialog != null
				&& refundStateTask.progressDialog.isShowing()) {
			refundStateTask.progressDialog.dismiss();
		}
		// Each receiver was registered once in onCreate, so these calls rely on onCreate having
		// reached its registrations.
		unregisterReceiver(closeReceiver);
		unregisterReceiver(refundReceiver);
	}

}
