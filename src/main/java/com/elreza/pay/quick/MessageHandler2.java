package com.elreza.pay.quick;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;

import com.elreza.entity.Bank;

/**
 * 选择银行: 0 弹出银行列表, 1 选中一个银行(obj)后按它的输入项填充表单并收起列表
 */
class MessageHandler2 extends Handler {
	final CreditCardActivity activity;
	/** 当前选中的银行 */
	Bank bank;

	MessageHandler2(CreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ScrollView page2 = CreditCardActivity.getPage2ScrollView(activity);
		switch (msg.what) {
		case 0:
			page2.setVisibility(View.VISIBLE);
			page2.startAnimation(CreditCardActivity.getSlideUpAnimation(activity));
			break;
		case 1:
			bank = (Bank) msg.obj;
			CreditCardActivity.applyBank(activity, bank);
			page2.setVisibility(View.GONE);
			break;
		}
	}
}
