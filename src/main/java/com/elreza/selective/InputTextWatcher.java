/*
 * Keeps the clear icon and suggestions in step with the input: the icon is hidden before every
 * edit and shown again afterwards only if the text still has non-space characters.
 */
package com.elreza.selective;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {
	final SearchActivity activity;
	InputTextWatcher(SearchActivity searchActivity) {
		activity = searchActivity;
	}
	@Override
	public void afterTextChanged(Editable et) {
		String searingKeyString = activity.searchInput.getText().toString().replace(" ", "");
		if (searingKeyString.length() > 0) {
			activity.clearIcon.setVisibility(View.VISIBLE);
		}
		// Suggestions are requested even for empty text, with all spaces removed, e.g. "a b" asks
		// for "ab".
		activity.requestSearchLike(searingKeyString);
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
		activity.clearIcon.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}
}
