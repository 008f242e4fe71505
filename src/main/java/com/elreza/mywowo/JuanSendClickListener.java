/*
 * Opens Send2Msg for SMS verification, passing the activity's current voucher order under "order";
 * it is what JuanHandler last stored and may be null.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.view.View;

/**
 * <p/>
 * Name: JuanSendClickListener
 * <p/>
 * Description: 团购券详情页 短信验证 按钮点点击事件
 */

class JuanSendClickListener implements View.OnClickListener {
	
	final WoWoJuanActivity activity;
	
	JuanSendClickListener(WoWoJuanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		
		final Intent intent = new Intent(activity, Send2Msg.class);
		//传递发送短信的订单
		intent.putExtra("order", activity.order);
		activity.startActivity(intent);
	}
}
