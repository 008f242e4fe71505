package com.elreza.pay.quick;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;

import api.WowoApi;

import com.elreza.R;
import com.elreza.entity.Bank;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.response.RcodeResponse;
import com.elreza.view.LoadingDialog;
import com.elreza.view.SetPasswordDialog;

/**
 * 提交银行卡信息开通一键支付; 成功后银行发短信, 转到开通确认页面
 */
class SubmitPayTask extends AsyncTask<Void, Void, RcodeResponse> {
	final CreditCardActivity activity;

	SubmitPayTask(CreditCardActivity activity) {
		this.activity = activity;
	}

	private static String text(EditText input) {
		return input == null ? "" : input.getText().toString().trim()
				.replaceAll(" ", "");
	}

	@Override
	protected void onPreExecute() {
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.setMessage("正在提交…");
		CreditCardActivity.setOrderTask(activity, dialog).show();
	}

	@Override
	protected RcodeResponse doInBackground(Void... params) {
		Bank bank = ((MessageHandler2) CreditCardActivity
				.getMessageHandler(activity)).bank;
		PlaceOrderResponse order = CreditCardActivity
				.getPlaceOrderResponse(activity);
		try {
			return WowoApi.getInstance().openOneKey(activity,
					bank == null ? "" : bank.getId(),
					text(CreditCardActivity.getPhoneInput(activity)),
					text(CreditCardActivity.getNameInput(activity)),
					text(CreditCardActivity.getIdInput(activity)),
					text(CreditCardActivity.getBankCardInput(activity)),
					text(CreditCardActivity.getExpiryInput(activity)),
					CreditCardActivity.getPayTypeCode(activity),
					order == null ? "" : order.getOrderId());
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(RcodeResponse result) {
		LoadingDialog loading = CreditCardActivity.getOrderTask(activity);
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		CreditCardActivity.setRcodeResponse(activity, result);
		if (result != null && "0".equals(result.getRet())) {
			Intent intent = new Intent(activity, CheckActivity.class);
			intent.putExtra("binding", CreditCardActivity.getBinding(activity));
			if (CreditCardActivity.getBinding(activity) == 1) {
				intent.putExtra("GOODSINFO", CreditCardActivity.getGoodsInfo(activity));
				intent.putExtra("PLACEORDERINFO",
						CreditCardActivity.getPlaceOrderResponse(activity));
				intent.putExtra("lo", CreditCardActivity.getLoCode(activity));
				intent.putExtra("paytype", CreditCardActivity.getPayTypeExtra(activity));
				intent.putExtra("couponid", CreditCardActivity.getCouponId(activity));
			}
			activity.startActivity(intent);
			return;
		}
		SetPasswordDialog dialog = new SetPasswordDialog(activity);
		dialog.setMessage(result == null || result.getTxt().length() == 0 ? "网络不给力，请稍后再试"
				: result.getTxt());
		dialog.setConfirmButton(R.string.bt_confirm, new ConfirmDialogListener(
				activity, dialog));
		CreditCardActivity.setDialog(activity, dialog);
		dialog.show();
	}
}
