package com.elreza.createorder;

import android.view.KeyEvent;
import android.view.View;

/**
 * "添加商品"按钮: 打开规格选择; 按钮显示"取消"(编辑中)时与返回键一样退出编辑.
 */
class ProduceOrderAddGoodsListener implements View.OnClickListener {

	final ProduceOrderActivity activity;

	ProduceOrderAddGoodsListener(ProduceOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.addGoodsButton.getText().toString().equals("取消")) {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
					KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else {
			activity.showModelPicker();
		}
	}
}
