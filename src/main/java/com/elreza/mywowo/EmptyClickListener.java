/*
 * Click handler whose onClick has no body. A view given this listener takes clicks without any
 * effect.
 */
package com.elreza.mywowo;

import android.view.View;
import android.view.View.OnClickListener;

class EmptyClickListener implements OnClickListener {
	
	final WoWoOrderActivity activity;
	
	EmptyClickListener(WoWoOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
	}
}
