/*
 * Handles the back button of PhoneWebViewActivity. When the input method is active it toggles the
 * soft keyboard, then it sends a synthetic back key to the activity, which finishes it.
 */
package com.elreza.myaccount;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PhoneBackClickListener implements View.OnClickListener {
	PhoneBackClickListener(PhoneWebViewActivity activity){
		this.activity = activity;
	}
	final PhoneWebViewActivity activity;

	@Override
	public void onClick(View v) {
	    InputMethodManager imm = ( InputMethodManager ) activity.getSystemService( Context.INPUT_METHOD_SERVICE );
	    if ( imm.isActive( ) ) {
	        imm.toggleSoftInput ( InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS );
	    }
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
