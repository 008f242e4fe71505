/*
 * On click, sends a "paypwd_wrong" broadcast and then dismisses the owning task's password dialog;
 * PayOrderTask attaches it to that dialog's retry button.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 支付密码错误时的按钮点击：发送广播并关闭密码框
 */
class WrongPasswordClickListener implements View.OnClickListener {
	final PayOrderTask owner;
	final Context context ; 
	WrongPasswordClickListener(PayOrderTask payOrderTask, Context context) {
		owner = payOrderTask ; 
		this.context = context ; 
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("paypwd_wrong");
		context.sendBroadcast(intent);
		owner.dismissOrderDialog();
	}
}
