package com.elreza;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the contact of the feedback screen up to date.
 */
class ContactTextWatcher implements TextWatcher {
	final FeedbackActivity activity;

	ContactTextWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.contact = s.toString();
	}
}
