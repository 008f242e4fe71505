package com.elreza.pay.quick;

import android.os.AsyncTask;
import android.os.Handler;

import api.WowoApi;

import com.elreza.R;
import com.elreza.entity.Bank;
import com.elreza.entity.Card;
import com.elreza.response.BankInputResponse;
import com.elreza.view.SetPasswordDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载可开通的银行: 信用卡(1)放左边, 储蓄卡(2)放右边, 先选中第一个银行并弹出银行列表
 */
class LoadBanksTask extends AsyncTask<Void, Void, BankInputResponse> {
	final CreditCardActivity activity;

	LoadBanksTask(CreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	protected BankInputResponse doInBackground(Void... params) {
		try {
			return WowoApi.getInstance().getBankInput(activity,
					CreditCardActivity.getPayTypeCode(activity));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(BankInputResponse result) {
		if (activity.isFinishing()) {
			return;
		}
		CreditCardActivity.setBankInputResponse(activity, result);
		if (result == null || !"0".equals(result.getRet())
				|| result.getCards() == null) {
			SetPasswordDialog dialog = new SetPasswordDialog(activity);
			dialog.setMessage(result == null || result.getTxt().length() == 0 ? "网络不给力，请稍后再试"
					: result.getTxt());
			dialog.setConfirmButton(R.string.bt_confirm,
					new ConfirmDialogListener(activity, dialog));
			CreditCardActivity.setDialog(activity, dialog);
			dialog.show();
			return;
		}
		List<Card> cards = CreditCardActivity.setCardList(activity,
				result.getCards());
		List<Bank> credit = new ArrayList<Bank>();
		List<Bank> debit = new ArrayList<Bank>();
		for (Card card : cards) {
			if (card.getBanks() == null) {
				continue;
			}
			if ("1".equals(card.getCardType())) {
				credit.addAll(card.getBanks());
			} else {
				debit.addAll(card.getBanks());
			}
		}
		Handler handler = CreditCardActivity.getMessageHandler(activity);
		CreditCardActivity.setBankList(activity, credit.isEmpty() ? debit : credit);
		CreditCardActivity.getGridLeft(activity).setAdapter(
				CreditCardActivity.setAdapterLeft(activity, new GoodsAdapter(
						activity, credit, handler)));
		CreditCardActivity.getGridRight(activity).setAdapter(
				CreditCardActivity.setAdapterRight(activity, new GoodsAdapter(
						activity, debit, handler)));
		List<Bank> banks = CreditCardActivity.getBankList(activity);
		if (!banks.isEmpty()) {
			handler.obtainMessage(1, banks.get(0)).sendToTarget();
		}
		handler.sendEmptyMessage(0);
	}
}
