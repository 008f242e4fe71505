/*
 * Builds a signed Alipay order string from a PayOrderResponse and hands it to the Alipay PayTask
 * on a background thread, or forwards a prebuilt order string unchanged. The PayOrderResponse
 * constructor runs the whole path at once: buildPayParams, then signOrder, then URL-encoding the
 * signature, then PayRunnable. The string constructor skips building and signing and uses
 * SafePayRunnable. Both runnables report the PayTask result as a broadcast, not through this
 * class.
 */
package app.payment;

import android.content.Context;

import com.elreza.alipay.RsaSigner;
import com.elreza.response.PayOrderResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AlipayPayment {
	Context context;
	private PayOrderResponse payOrderResponse;



	/**
	 * payOrderResponse must be assigned before buildAndPay runs, because buildPayParams and
	 * signOrder both read it.
	 */
	public AlipayPayment(Context context, PayOrderResponse payOrderResponse) {
		this.context = context;
		this.payOrderResponse = payOrderResponse;
		buildAndPay();
	}

	/**
	 * payOrderResponse stays null here, so only startPay may be used on an instance made this way.
	 */
	public AlipayPayment(Context context, String payInfo) {
		this.context = context;
		startPay(payInfo);
	}

	
	public void startPay(String s){
		Runnable payRunnable = new SafePayRunnable(this, s);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
		 
	
	public void buildAndPay() {
		String orderInfo = buildPayParams();

		// signOrder ignores its signType argument and always signs the unencoded orderInfo with
		// the key from getEaPriKey.
		String sign = signOrder(signType(), orderInfo);

		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&" + "sign=" + "\"" + sign + "\""
				+ "&" + signType();
		// Unlike startPay's SafePayRunnable, PayRunnable does not catch exceptions from PayTask.
		Runnable payRunnable = new PayRunnable(this, payInfo);

		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

	/**
	 * Each value is wrapped in double quotes but not URL-encoded. The exact string built here is
	 * what gets signed and sent, so changing the field order or quoting changes the signature.
	 */
	private String buildPayParams() {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + payOrderResponse.getEaPartnerId() + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + payOrderResponse.getEaSeller() + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + payOrderResponse.getEaTradeNo() + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + payOrderResponse.getEaTitle() + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + payOrderResponse.getEaDesc() + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + payOrderResponse.getEaPrice() + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + payOrderResponse.getEaNotifyUrl() + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间 一旦超时，该笔交易就会自动被关闭。
		 orderInfo += "&it_b_pay=\"30m\"";

		return orderInfo;
	}

	/**
	 * 生成订单号: 月日时分秒 + 随机数, 截取前15位
	 * 
	 * @return
	 */
	public String generateOutTradeNo2() {
		// 日期:月日
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		// Example: the date part "0315142530" is 10 characters; appending nextInt() -123456789
		// gives "0315142530-123456789", and substring(0, 15) keeps "0315142530-1234". The random
		// part may be negative and so add a minus sign.
		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	private String signOrder(String signType, String orderInfo) {
		return RsaSigner.sign(orderInfo, payOrderResponse.getEaPriKey());

	}

	/**
	 * 获取签名方式
	 * 
	 */
	public String signType() {
		return "sign_type=\"RSA\"";
	}

}
