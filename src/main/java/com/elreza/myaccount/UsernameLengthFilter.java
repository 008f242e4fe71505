/*
 * An input filter that returns the source text it is given, so every edit is accepted exactly as
 * typed.
 */
package com.elreza.myaccount;

import android.text.InputFilter;
import android.text.Spanned;

class UsernameLengthFilter implements InputFilter {
	final ModifyUserNameActivity activity;

	UsernameLengthFilter(ModifyUserNameActivity modifyusernameactivity) {
		activity = modifyusernameactivity;
	}

	public CharSequence filter(CharSequence charsequence, int i, int j, Spanned spanned, int k, int l) {
		return charsequence;
	}
}
