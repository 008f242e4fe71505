package com.elreza.view;

import android.app.Dialog;
import android.content.Context;

import com.elreza.R;

/**
 * 抽奖对话框: 出错、输入手机号参加、参加成功、已参加四种内容和确定/继续按钮, 由抽奖页切换显示.
 */
public class LotteryDialog extends Dialog {

	public LotteryDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.lottery_dialog);
	}
}
