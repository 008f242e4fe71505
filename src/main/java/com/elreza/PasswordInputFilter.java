/*
 * Checks the password being typed for repeated characters on every edit, letting Utils show an
 * error on passwordSetInput without changing the input.
 */
package com.elreza;

import android.text.InputFilter;
import android.text.Spanned;

import com.elreza.utils.Utils;

class PasswordInputFilter implements InputFilter {

	final LoginRegActivity activity;
	
	PasswordInputFilter(LoginRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Builds the text to check by appending the new characters to the current field text.
		Utils.getInstance().showRepeatedCharError(activity,
				dest.toString() + source, activity.passwordSetInput);
		// null keeps the typed input unchanged
		return null;
	}

}
