/*
 * Starts a WeChat in-app payment from one of three server responses, one per constructor: a paid
 * order, a maidan payment or a created order. Each constructor first calls isWxPaySupported, which
 * also creates wxApi. If the client qualifies, the constructor saves order details to the
 * "wowoPrefs" preferences, sets AppConfig.cachedStringList, registers the app id and sends a
 * PayReq built from the response's fields. Otherwise it shows a non-cancelable notice closed by
 * WeChatDialogDismissListener. All work happens in the constructor, so creating the object is the
 * call.
 */
package app.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.elreza.R;
import com.elreza.json.bean.business.CreateOrderBusiness;
import com.elreza.json.response.CreateOrderResponse;
import com.elreza.response.PayMaidanResponse;
import com.elreza.response.PayOrderResponse;
import com.elreza.response.PlaceMaidanResponse;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.utils.AppConfig;
import com.elreza.view.ConfirmDialog;

import java.util.ArrayList;

public class WeChatPayLauncher {
	private static final String NOT_INSTALLED_MESSAGE = "您还未安装微信客户端，或微信客户端版本太低。请选择其他支付方式。";
	private IWXAPI wxApi;
	private Context context;
	private SharedPreferences prefs;

	public static final String WX_DOWNLOAD_URL = "http://m.appchina.com/market/e/882602/0/16/44DFFDF6E89D0CC2F5CB41CE041E9BB7/packagename.apk?refererPage=m.cherry.soft_list";

	/**
	 * Saves the coupon flag, amount, description, order id, goods id and shop id, and keeps
	 * arrayList in AppConfig. The other two constructors save only the description and order id
	 * and clear that list.
	 */
	public WeChatPayLauncher(Context context,
			PayOrderResponse payOrderResponse,
			PlaceOrderResponse placeOrderResponse,
			ArrayList<String> arrayList,
			String desc,String goodsId,String shopId) {
		this.context = context;
		prefs = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE) ; 
		boolean isSupported = isWxPaySupported(payOrderResponse.getWxAppId());
		if (isSupported) {
			SharedPreferences.Editor editor = prefs.edit();
			
			editor.putString("wx_has_wowocoupon", placeOrderResponse.getHasWwq());
			editor.putString("wx_pay_amount", placeOrderResponse.getAmount());
			editor.putString("wx_pay_desc", desc);
			editor.putString("wx_pay_orderid", placeOrderResponse.getOrderId());
			editor.putString("wx_pay_goodsid", goodsId);
			editor.putString("wx_pay_shopid", shopId);
			// commit writes synchronously, so the values are stored before the payment request
			// leaves the app.
			editor.commit();

			AppConfig.cachedStringList = arrayList;
			// wxApi exists here only because isWxPaySupported created it above. The app id is
			// registered before sendReq is called.
			wxApi.registerApp(payOrderResponse.getWxAppId());
			sendOrderPayRequest(payOrderResponse);
		} else {
			showNotInstalledDialog();
		}
	}

	public WeChatPayLauncher(Context context,
			PayMaidanResponse payMaidanResponse,
			PlaceMaidanResponse placemaidanResponse, String desc) {
		this.context = context;
		prefs = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE) ; 
		boolean isSupported = isWxPaySupported(payMaidanResponse.getWxAppId());
		if (isSupported) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("wx_pay_desc", desc);
			editor.putString("wx_pay_orderid", placemaidanResponse.getOrderId());
			editor.commit();

			AppConfig.cachedStringList = null;
			wxApi.registerApp(payMaidanResponse.getWxAppId());
			sendMaidanPayRequest(payMaidanResponse);
		} else {
			showNotInstalledDialog();
		}
	}

	public WeChatPayLauncher(Context context,
			CreateOrderResponse createOrderResponse, String desc) {
		this.context = context;
		prefs = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE) ; 
		boolean isSupported = isWxPaySupported(createOrderResponse
				.getBusiness().getWxappid());
		if (isSupported) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("wx_pay_desc", desc);
			editor.putString("wx_pay_orderid", createOrderResponse.getBusiness().getOrderid());
			editor.commit();

			AppConfig.cachedStringList = null;
			wxApi.registerApp(createOrderResponse.getBusiness().getWxappid());
			sendCreateOrderPayRequest(createOrderResponse);
		} else {
			showNotInstalledDialog();
		}
	}

	/**
	 * Creates the API object for appId as a side effect. Returns true when the installed client
	 * reports an API level at or above the fixed threshold.
	 */
	public boolean isWxPaySupported(String appId) {
		wxApi = WXAPIFactory.createWXAPI(context, appId);
		return wxApi.getWXAppSupportAPI() >= 0x22000001;

	}

	private void sendMaidanPayRequest(PayMaidanResponse response) {
		PayReq req = new PayReq();

		req.appId = response.getWxAppId();
		req.partnerId = response.getWxPartnerId();
		req.prepayId = response.getWxPrepayId();
		req.nonceStr = response.getWxNonceStr();
		req.timeStamp = response.getWxTimestamp();
		req.packageValue = response.getWxPackageValue();
		req.sign = response.getWxSign();
		// extData is set only when the response has non-empty data; the create-order request below
		// never sets it.
		if (!TextUtils.isEmpty(response.getWxExtData())) {
			req.extData = response.getWxExtData();
		}
		wxApi.sendReq(req);
	}

	private void sendOrderPayRequest(PayOrderResponse response) {
		PayReq req = new PayReq();

		req.appId = response.getWxAppId();
		req.partnerId = response.getWxPartnerId();
		req.prepayId = response.getWxPrepayId();
		req.nonceStr = response.getWxNonceStr();
		req.timeStamp = response.getWxTimestamp();
		req.packageValue = response.getWxPackageValue();
		req.sign = response.getWxSign();
		if (!TextUtils.isEmpty(response.getWxExtData())) {
			req.extData = response.getWxExtData();
		}
		wxApi.sendReq(req);
	}

	private void sendCreateOrderPayRequest(CreateOrderResponse response) {

		CreateOrderBusiness business = response.getBusiness();

		PayReq req = new PayReq();

		req.appId = business.getWxappid();
		req.partnerId = business.getWxpartnerid();
		req.prepayId = business.getWxprepayid();
		req.nonceStr = business.getWxnoncestr();
		req.timeStamp = business.getWxtimestamp();
		req.packageValue = business.getWxpackagevalue();
		req.sign = business.getWxsign();
		wxApi.sendReq(req);
	}

	/**
	 * Made non-cancelable, which leaves the confirm button as the way to close the notice.
	 */
	private void showNotInstalledDialog() {
		final ConfirmDialog notInstalledDialog = new ConfirmDialog(context);
		notInstalledDialog.setMessageWithGravity(NOT_INSTALLED_MESSAGE, Gravity.CENTER);
		notInstalledDialog.setPositiveButtonRes(R.string.confirm,
				new WeChatDialogDismissListener(this, notInstalledDialog));
		notInstalledDialog.setCancelable(false);

		notInstalledDialog.show();
	}
}
