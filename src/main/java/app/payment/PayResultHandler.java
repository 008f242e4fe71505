/*
 * Turns Handler messages into UI for an order. MSG_PAY_ORDER opens CommonPayActivity with the
 * order and goods parcelables plus the algorithm string given at construction. MSG_PAY_DIALOG
 * shows a non-cancelable notice with the order's text. Both parcelables are read from the message
 * bundle before the switch, for every message.
 */
package app.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elreza.R;
import com.elreza.createorder.CommonPayActivity;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.view.ConfirmDialog;

/**
 * 下单结果的处理：跳转到支付页面，或弹出提示框
 */
@SuppressLint("HandlerLeak")
public class PayResultHandler extends Handler {

	private Context context;
	private TransferGoodsInfo goodsInfo;
	private Bundle bundle;
	private String goodsId;
	private String orderNumber;
	private PlaceOrderResponse placeOrderResponse;

	public static final int MSG_PAY_ORDER = 1000;
	public static final int MSG_PAY_DIALOG = 1001;
	private String algorithm;

	public PayResultHandler(Context context, String algorithm) {
		super();
		this.context = context;
		this.algorithm = algorithm;
	}

	@Override
	public void handleMessage(final Message msg) {

		bundle = msg.getData();
		goodsInfo = bundle.getParcelable("TRANSFERGOODSINFO_ZX");
		placeOrderResponse = bundle.getParcelable("PLACEORDERINFO");
		switch (msg.what) {
		case MSG_PAY_ORDER:
			goodsId = goodsInfo.getOrderId();
			orderNumber = placeOrderResponse.getTeamId();
			// A blank team id is replaced with the goods order id before the order is passed on,
			// so the pay screen gets that id in its place.
			if (orderNumber == null || orderNumber.trim().equals("")) {
				placeOrderResponse.setTeamId(goodsId);
			}
			Intent intent = new Intent(context, CommonPayActivity.class);
			// SINGLE_TOP reuses the pay activity if it is already on top instead of stacking
			// another one.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("placeorderinfo", placeOrderResponse);
			intent.putExtra("goodsinfo", goodsInfo);
			intent.putExtra("algorithm", algorithm);
			context.startActivity(intent);
			break;
		case MSG_PAY_DIALOG:

			final ConfirmDialog dialog = new ConfirmDialog(context);
			dialog.setTitleText("提示");
			String errroMessage = placeOrderResponse.getTxt();
			dialog.setMessage(TextUtils.isEmpty(errroMessage) ? "" : errroMessage);
			// Made non-cancelable, so the confirm button, through OrderDialogDismissListener, is
			// the way to close it.
			dialog.setCancelable(false);

			dialog.setPositiveButtonRes(R.string.confirm,
					new OrderDialogDismissListener(PayResultHandler.this,
							dialog));
			dialog.show();

			break;

		}
	}
}
