/*
 * Starts an Alipay payment as a side effect of construction. The constructor stores the order data
 * and checks through AlipayPluginHelper that the payment plugin is present, doing nothing more
 * when it is not; with no partner id or seller it shows an error alert. Otherwise it builds the
 * order string, signs it, hands the signed string to SecurePayer with resultHandler and message
 * code 1, and shows a "paying" progress dialog that PayResultHandler later closes through
 * dismissProgress. The fields are kept so that PayResultHandler can read them when the result
 * arrives.
 */
package com.elreza.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.elreza.R;
import com.elreza.entity.ContactInfo;
import com.elreza.response.PayOrderResponse;
import com.elreza.utils.AppConfig;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 支付宝开始支付
 * 
 */
public class AlipayPayment {
	String price;
	Context context;
	ContactInfo order;
	ArrayList<String> payMessages;
	String orderOrCoupons;
	boolean useWxEntry = true;
	private SharedPreferences preferences;
	List<String> couponIds;
	String goodsId;
	String extraParam1;
	String extraParam2;
	PayOrderResponse response;
	static String TAG = "AppDemo4";
	/**
	 * Receives the payment result; its handling of message code 1 matches the code given to
	 * SecurePayer.pay below.
	 */
	private Handler resultHandler = new PayResultHandler(this);
	private ProgressDialog progressDialog = null;

	public AlipayPayment(Context context, ContactInfo order, PayOrderResponse response,
			String price, ArrayList<String> payMessages,
			String orderOrCoupons, boolean useWxEntry,
			List<String> couponIds, String goodsId,
			String extraParam1, String extraParam2) {
		this.context = context;
		this.order = order;
		this.response = response;
		this.price = price;
		this.payMessages = payMessages;
		this.orderOrCoupons = orderOrCoupons;
		this.useWxEntry = useWxEntry;
		this.couponIds = couponIds;
		this.goodsId = goodsId;
		this.extraParam1 = extraParam1;
		this.extraParam2 = extraParam2;
		this.preferences = context.getSharedPreferences(
				"wowoPrefs", Context.MODE_PRIVATE);

		AlipayPluginHelper loader = new AlipayPluginHelper(
				context);
		boolean isMobile_spExist = loader.isPluginInstalled();
		AppConfig.logInfo("alipay", "isMobile_spExist=" + isMobile_spExist);
		if (isMobile_spExist) {
			if (!this.hasPaymentConfig()) {
				AlipayDialogs.showAlert((Activity) context,
						"提示", "支付错误", R.drawable.error_icon);
			} else {
				try {
					String orderInfo = this.buildOrderInfo(order, response);
					String sign = signContent(this.getSignType(), orderInfo);

					// The signature is URL-encoded and then wrapped in quotes, giving a payInfo
					// ending in &sign="<encoded>"&sign_type="RSA".
					String signEncoded = URLEncoder.encode(sign);

					// 完整的符合支付宝参数规范的订单信息
					final String payInfo = orderInfo + "&sign="
							+ "\"" + signEncoded + "\"" + "&"
							+ this.getSignType();

					SecurePayer alipay = new SecurePayer();
					// 调用pay方法，将订单信息传递给安全支付控件
					boolean canPay = alipay.pay(payInfo, resultHandler,
							1,
							(Activity) context);
					// Any earlier dialog is closed first, so progressDialog only ever holds one
					// progress dialog.
					if (canPay) {
						this.dismissProgress();
						progressDialog = AlipayDialogs.showProgress((Activity) context, null,
								"正在支付", false, true);
					}
				} catch (Exception e) {
					Toast.makeText(context, R.string.pay_error,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private boolean hasPaymentConfig() {
		String partnerId = response.getPartnerId();
		String seller = response.getSeller();
		return (partnerId != null && partnerId.length() > 0)
				&& (seller != null && seller.length() > 0);
	}

	/**
	 * 签名类型参数
	 */
	String getSignType() {
		String sign_type = "sign_type=\"RSA\"";
		return sign_type;
	}

	/**
	 * 获取sign.
	 * 
	 * @param sign_type
	 *            签名类型
	 * @param content
	 *            待签名字串
	 * @return 签名值
	 */
	String signContent(String sign_type, String content) {
		String priKey = response.getPriKey();
		String sign = RsaSigner2.sign(content, priKey);
		return sign;
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	String buildOrderInfo(ContactInfo order, PayOrderResponse response) {
		// Each value is wrapped in double quotes and pairs are joined by &, as in
		// partner="P"&seller="S"&out_trade_no="T"&subject="..."; subject, body and total_fee come
		// from the order's name, phone and address getters. A null getter result turns into the
		// text null through concatenation, except out_trade_no, which is empty when there is no
		// extra key.
		String partner = "partner" + "=" + "\"" + response.getPartnerId() + "\"";
		partner += "&";
		partner += "seller" + "=" + "\"" + response.getSeller() + "\"";
		partner += "&";
		partner += ("out_trade_no" + "=" + "\""
				+ (response.getExtraKey() == null ? "" : response.getExtraKey().getTradeNo()) + 	"\"");
		partner += "&";
		partner += ("subject" + "=" + "\"" + order.getName() + "\"");
		partner += "&";
		partner += ("body" + "=" + "\"" + order.getPhone() + "\"");
		partner += "&";
		partner += ("total_fee" + "=" + "\"" + order.getAddress() + "\"");
		partner += "&";
		partner += ("notify_url" + "=" + "\"" + response.getNotifyUrl() + "\"");

		String token = preferences.getString(
				"alipay_token", "");
		// extern_token is appended last, and only when a non-empty token is saved under
		// alipay_token.
		if (!TextUtils.isEmpty(token)) {
			partner += "&";
			partner += ("extern_token" + "=" + "\"" + token + "\"");
		}

		return partner;
	}

	/**
	 * get the out_trade_no for an order. generate the order number randomly.
	 * 获取商户订单号
	 * 
	 */
	String generateOrderNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		// The key is the 10 MMddHHmmss digits followed by the random int's digits, cut to the
		// first 15 characters, so when the number is positive its first 5 digits are kept.
		key = key.substring(0, 15);

		return key;
	}

	void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
