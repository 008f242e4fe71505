/*
 * Click handler that closes the Alipay web activity at once, with no confirmation step.
 */
package com.elreza.createorder;

import android.view.View;

class AlipayBackClickListener implements View.OnClickListener {

	final AlipayWebActivity activity;

	AlipayBackClickListener (AlipayWebActivity activity){
		this.activity = activity;
	}

	public void onClick(View paramView) {
		activity.finish();
	}

}
