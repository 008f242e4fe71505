package com.elreza;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps the length counter and the feedback text up to date; submit is clickable only with text.
 */
class ContentTextWatcher implements TextWatcher {
	final FeedbackActivity activity;

	ContentTextWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.content = s.toString();
		activity.updateCountText();
		activity.submitButton.setClickable(!TextUtils.isEmpty(s.toString().trim()));
	}
}
