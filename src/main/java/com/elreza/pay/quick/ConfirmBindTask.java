package com.elreza.pay.quick;

import android.content.Intent;
import android.os.AsyncTask;

import com.elreza.R;
import com.elreza.entity.OneKey;
import com.elreza.response.ContractStateResponse;
import com.elreza.response.OnekeyResponse;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.view.LoadingDialog;
import com.elreza.view.SetPasswordDialog;

import java.util.ArrayList;

/**
 * "我已开通成功": 查询银行卡签约状态. 只开通(0)时提示开通成功; 开通并支付(1)时
 * 请求银行发送支付短信, 转到短信验证页面支付订单
 */
class ConfirmBindTask extends AsyncTask<Void, Void, ContractStateResponse> {
	final CheckActivity activity;
	private OnekeyResponse payResponse;

	ConfirmBindTask(CheckActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.setMessage("正在确认开通状态…");
		CheckActivity.setProgressDialog2(activity, dialog).show();
	}

	@Override
	protected ContractStateResponse doInBackground(Void... params) {
		try {
			ContractStateResponse state = CheckActivity.getAppManager(activity)
					.getContractState(activity, CheckActivity.getPayCode(activity));
			PlaceOrderResponse order = CheckActivity.getPlaceOrderResponse(activity);
			if ("0".equals(state.getRet()) && "1".equals(state.getState())
					&& CheckActivity.getBindingType(activity) == 1 && order != null) {
				payResponse = CheckActivity.getAppManager(activity).oneKeyPay(
						activity, order.getOrderId(), "", CheckActivity.getLo(activity));
			}
			return state;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(ContractStateResponse result) {
		LoadingDialog dialog = CheckActivity.getProgressDialog2(activity);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		CheckActivity.setContractState(activity, result);
		if (result == null || !"0".equals(result.getRet())
				|| !"1".equals(result.getState())) {
			activity.handler.obtainMessage(0,
					result == null ? null : result.getTxt()).sendToTarget();
			return;
		}
		if (CheckActivity.getBindingType(activity) == 0) {
			SetPasswordDialog success = new SetPasswordDialog(activity);
			success.setMessage("一键支付开通成功");
			success.setCancelable(false);
			success.setConfirmButton(R.string.bt_confirm, new CheckCloseListener(
					activity));
			CheckActivity.setSecondDialog(activity, success);
			success.show();
			return;
		}
		if (payResponse == null || !"0".equals(payResponse.getRet())
				|| payResponse.getOneKey() == null) {
			activity.handler.obtainMessage(0,
					payResponse == null ? null : payResponse.getTxt()).sendToTarget();
			return;
		}
		PlaceOrderResponse order = CheckActivity.getPlaceOrderResponse(activity);
		ArrayList<OneKey> oneKeys = new ArrayList<OneKey>();
		oneKeys.add(payResponse.getOneKey());
		Intent intent = new Intent(activity, CheckMessageActivity.class);
		intent.putParcelableArrayListExtra("ONEKEY", oneKeys);
		intent.putExtra("p", "0");
		intent.putExtra("orderid", order.getOrderId());
		intent.putExtra("teamid", order.getTeamId());
		intent.putExtra("price", order.getNeedAmount());
		intent.putExtra("lo", CheckActivity.getLo(activity));
		activity.startActivity(intent);
	}
}
