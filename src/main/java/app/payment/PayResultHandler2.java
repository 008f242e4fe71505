/*
 * A Handler that receives an order's payment details in a message Bundle and starts the matching
 * payment flow. The flow is chosen by the numeric "paytype" and, for most types, by the
 * isAllBalance flag: Alipay web pages, the two Alipay SDK classes, WeChatPayLauncher,
 * CommonPayModifyActivity, or WXPayEntryActivity through startOrderPay. Every message overwrites
 * the fields from its Bundle, so they hold only the most recent message.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;


import com.elreza.createorder.AlipayWebActivity;
import com.elreza.createorder.CommonPayModifyActivity;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.entity.ContactInfo;
import com.elreza.response.PayOrderResponse;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;

public class PayResultHandler2 extends Handler {
	/**
	 * Extra keys under which case 0 passes the three order objects to CommonPayModifyActivity.
	 */
	public final static String MODIFY_TRANSFER_GOODS_INFO = "modify_transfergoodsinfo";
	public final static String MODIFY_PLACE_ORDER_INFO = "modify_placeorderinfo";
	public final static String MODIFY_PAY_ORDER_INFO = "modify_payorderinfo";

	private Context context;
	private TransferGoodsInfo transferGoodsInfo;
	private PlaceOrderResponse placeOrderResponse;
	private PayOrderResponse payOrderResponse;
	private ArrayList<String> payMessages;
	private String payType;
	private String title;
	private Bundle bundle;
	private String isAllBalance;
	private String goodsId, note, algorithm;

	public PayResultHandler2(Context context, String algorithm) {
		this.context = context;
		this.algorithm = algorithm;
	}

	@Override
	public void handleMessage(Message msg) {
		// The Bundle must contain "TRANSFERGOODSINFO"; transferGoodsInfo is dereferenced without a
		// null check just below.
		bundle = msg.getData();
		payType = bundle.getString("paytype");
		payMessages = bundle.getStringArrayList(PayIntentHelper.PAY_MESSAGE);
		transferGoodsInfo = bundle.getParcelable("TRANSFERGOODSINFO");
		placeOrderResponse = bundle.getParcelable("PLACEORDERINFODETAIL");
		payOrderResponse = bundle.getParcelable("PAYORDERINFO");
		
		// goodsId is taken from getToAddress. An empty value only shows a toast, and handling
		// continues with it.
		goodsId = transferGoodsInfo.getToAddress();
		if (TextUtils.isEmpty(goodsId))
			Toast.makeText(context, "错误goosid为空", Toast.LENGTH_LONG).show();
		note = transferGoodsInfo.getNote();

		// The title comes from the pay response when it has one; otherwise getFromCity is used.
		if (payOrderResponse != null
				&& !TextUtils.isEmpty(payOrderResponse.getTitle())) {
			title = payOrderResponse.getTitle();
		} else {
			title = transferGoodsInfo.getFromCity();
		}

		// When payOrderResponse is null, isAllBalance is not reset and keeps the value left by the
		// previous message.
		if (payOrderResponse != null) {
			isAllBalance = payOrderResponse.getIsAllBalance();
		}
		// Turning null into "" lets the equals checks below run without a null check.
		if (TextUtils.isEmpty(isAllBalance)) {
			isAllBalance = "";
		}
		// payType must be a decimal integer; a null or non-numeric value makes parseInt throw
		// NumberFormatException. Codes not listed below do nothing.
		switch (Integer.parseInt(payType)) {
		case PayIntentHelper.PAY_TYPE_0:
			// "1" sends the order to CommonPayModifyActivity. Any other value, including "", goes
			// to WeChat.
			if (isAllBalance.equals("1")) {
				// 全额抵用券
				Intent orderIntent = new Intent(context,
						CommonPayModifyActivity.class);
				orderIntent
						.putExtra(MODIFY_TRANSFER_GOODS_INFO, transferGoodsInfo);
				orderIntent.putExtra(MODIFY_PLACE_ORDER_INFO, placeOrderResponse);
				orderIntent.putExtra(MODIFY_PAY_ORDER_INFO, payOrderResponse);
				orderIntent.putExtra("algorithm", algorithm);
				context.startActivity(orderIntent);

			} else {
				// 启动微信支付流程
				startOrderPay(context, placeOrderResponse.getHasWwq(), title,
						placeOrderResponse.getOrderId(),
						(String.valueOf(new BigDecimal(placeOrderResponse
								.getAmount())
								.add(new BigDecimal(placeOrderResponse
										.getDiscount())).doubleValue())), payMessages,
						goodsId, note);
			}
			break;

		case PayIntentHelper.PAY_TYPE_1:
			// 支付宝网页支付
			Intent orderIntent = new Intent(context, AlipayWebActivity.class);
			try {
				orderIntent.putExtra(
						"alipayurl",
						URLDecoder
								.decode(payOrderResponse.getUrl(), "UTF-8"));
				orderIntent.putExtra("title", title);
				context.startActivity(orderIntent);
			} catch (Exception ee) {
				Toast.makeText(context, "Exception", Toast.LENGTH_SHORT).show();
			}
			break;
		case PayIntentHelper.PAY_TYPE_2:
			// 快捷支付
			ContactInfo contactInfo = new ContactInfo();
			contactInfo.setPhone(payOrderResponse.getDesc());
			contactInfo.setEmail(placeOrderResponse.getOrderId());
			contactInfo.setName(payOrderResponse.getTitle());
			contactInfo.setAddress(payOrderResponse.getPrice());
			// This is com.elreza.alipay.AlipayPayment, a different class from
			// app.payment.AlipayPayment used by types 13 and 14.
			new com.elreza.alipay.AlipayPayment(
					context, contactInfo, payOrderResponse,
					(String.valueOf(new BigDecimal(placeOrderResponse
							.getAmount())
							.add(new BigDecimal(placeOrderResponse
									.getDiscount())).doubleValue())), payMessages,
					placeOrderResponse.getHasWwq(), true, null, goodsId, "",
					note);
			break;
		case PayIntentHelper.PAY_TYPE_3:
			// Types 3, 4, 8, 12 and 14 share one pattern. "1" uses the type's own channel, "0"
			// (after trimming) uses WeChat, and any other value, including "", does nothing.
			if (isAllBalance.equals("1")) {
				Intent orderIntent4 = new Intent(context,
						AlipayWebActivity.class);
				try {
					orderIntent4.putExtra(
							"alipayurl",
							URLDecoder.decode(payOrderResponse.getUrl(),
									"UTF-8"));
					orderIntent4.putExtra("title", title);
					context.startActivity(orderIntent4);
				} catch (Exception ee) {
					Toast.makeText(context, "Exception", Toast.LENGTH_SHORT)
							.show();
				}
			} else if (isAllBalance.trim().equals("0")) {
				// 启动微信支付流程
				startOrderPay(context, placeOrderResponse.getHasWwq(), title,
						placeOrderResponse.getOrderId(),
						(String.valueOf(new BigDecimal(placeOrderResponse
								.getAmount())
								.add(new BigDecimal(placeOrderResponse
										.getDiscount())).doubleValue())), payMessages,
						goodsId, note);
			}

			break;
		case PayIntentHelper.PAY_TYPE_4:
			if (isAllBalance.equals("1")) {
				ContactInfo contactInfo2 = new ContactInfo();
				contactInfo2.setPhone(payOrderResponse.getDesc());
				contactInfo2.setEmail(placeOrderResponse.getOrderId());
				contactInfo2.setName(payOrderResponse.getTitle());
				contactInfo2.setAddress(payOrderResponse.getPrice());
				new com.elreza.alipay.AlipayPayment(context, contactInfo2,
						payOrderResponse,
						(String.valueOf(new BigDecimal(placeOrderResponse
								.getAmount())
								.add(new BigDecimal(placeOrderResponse
										.getDiscount())).doubleValue())), payMessages,
						placeOrderResponse.getHasWwq(), true, null, goodsId, "",
						note);
			} else if (isAllBalance.trim().equals("0")) {
				// 启动微信支付流程
				startOrderPay(context, placeOrderResponse.getHasWwq(), title,
						placeOrderResponse.getOrderId(),
						(String.valueOf(new BigDecimal(placeOrderResponse
								.getAmount())
								.add(new BigDecimal(placeOrderResponse
										.getDiscount())).doubleValue())), payMessages,
						goodsId, note);
			}
			break;
		case PayIntentHelper.PAY_TYPE_7:
			// Unlike type 1, only UnsupportedEncodingException is caught here. A null URL or a
			// startActivity failure propagates out of handleMessage.
			Intent orderIntent7 = new Intent(context, AlipayWebActivity.class);
			try {
				orderIntent7.putExtra(
						"alipayurl",
						URLDecoder
								.decode(payOrderResponse.getUrl(), "UTF-8"));
				orderIntent7.putExtra("title", title);
				context.startActivity(orderIntent7);
			} catch (UnsupportedEncodingException e) {
				Toast.makeText(context, "UnsupportedEncodingException",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case PayIntentHelper.PAY_TYPE_8:
			if (isAllBalance.equals("1")) {
				Intent orderIntent8 = new Intent(context,
						AlipayWebActivity.class);
				try {
					orderIntent8.putExtra(
							"alipayurl",
							URLDecoder.decode(payOrderResponse.getUrl(),
									"UTF-8"));
					orderIntent8.putExtra("title", title);
					context.startActivity(orderIntent8);
				} catch (UnsupportedEncodingException e) {
					Toast.makeText(context, "UnsupportedEncodingException",
							Toast.LENGTH_SHORT).show();
				}
			} else if (isAllBalance.trim().equals("0")) {
				// 启动微信支付流程
				startOrderPay(context, placeOrderResponse.getHasWwq(), title,
						placeOrderResponse.getOrderId(),
						(String.valueOf(new BigDecimal(placeOrderResponse
								.getAmount())
								.add(new BigDecimal(placeOrderResponse
										.getDiscount())).doubleValue())), payMessages,
						goodsId, note);
			}
			break;

		case PayIntentHelper.PAY_TYPE_11:
			// Passes transferGoodsInfo.getToAddress directly, the same value held in goodsId.
			new WeChatPayLauncher(context,
					payOrderResponse, placeOrderResponse, payMessages, title,
					transferGoodsInfo.getToAddress(), "");

			break;
		case PayIntentHelper.PAY_TYPE_12:
			if (isAllBalance.equals("1")) {
				new WeChatPayLauncher(context,
						payOrderResponse, placeOrderResponse, payMessages,
						title, transferGoodsInfo.getToAddress(), "");

			} else if (isAllBalance.trim().equals("0")) {
				// 启动微信支付流程
				startOrderPay(context, placeOrderResponse.getHasWwq(), title,
						placeOrderResponse.getOrderId(),
						(String.valueOf(new BigDecimal(placeOrderResponse
								.getAmount())
								.add(new BigDecimal(placeOrderResponse
										.getDiscount())).doubleValue())), payMessages,
						goodsId, note);
			}
			break;
		case PayIntentHelper.PAY_TYPE_13:
			// The PayOrderResponse constructor builds the order string, signs it locally and
			// starts the SDK payment at once.
			new AlipayPayment(context, payOrderResponse);
			break;
		case PayIntentHelper.PAY_TYPE_14:
			if (isAllBalance.equals("1")) {
				new AlipayPayment(context, payOrderResponse);
			} else if (isAllBalance.trim().equals("0")) {
				// 启动微信支付流程
				startOrderPay(context, placeOrderResponse.getHasWwq(), title,
						placeOrderResponse.getOrderId(),
						(String.valueOf(new BigDecimal(placeOrderResponse
								.getAmount())
								.add(new BigDecimal(placeOrderResponse
										.getDiscount())).doubleValue())), payMessages,
						goodsId, note);
			}
			break;

		}

	}

	/**
	 * Extras are read by WXPayEntryActivity under the PayIntentHelper keys. Callers pass getHasWwq
	 * as isOrderOrCoupons and the order note as lo.
	 */
	public static void startOrderPay(Context context, String isOrderOrCoupons,
			String orderdesc, String orderid, String price,
			ArrayList<String> payMessage, String goodsid, String lo) {
		Intent mIntent = new Intent(context, WXPayEntryActivity.class);
		mIntent.putExtra(PayIntentHelper.IS_ORDER_OR_COUPONS, isOrderOrCoupons);
		mIntent.putExtra(PayIntentHelper.ORDER_DESC, orderdesc);
		mIntent.putExtra(PayIntentHelper.ORDER_ID, orderid);
		mIntent.putExtra(PayIntentHelper.PRICE, price);
		mIntent.putStringArrayListExtra(PayIntentHelper.PAY_MESSAGE, payMessage);
		mIntent.putExtra(PayIntentHelper.GOODS_ID, goodsid);
		mIntent.putExtra(PayIntentHelper.LO, lo);
		context.startActivity(mIntent);
	}
}
