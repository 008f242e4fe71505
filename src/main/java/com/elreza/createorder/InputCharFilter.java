/*
 * Input filter for a CommonPayActivity text field. When InputCheckUtils flags the inserted text as
 * illegal, it returns an empty string so nothing is inserted, and moves the cursor back to the
 * insertion point; otherwise the text passes unchanged.
 */
package com.elreza.createorder;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.elreza.utils.InputCheckUtils;

class InputCharFilter implements InputFilter {
	final CommonPayActivity activity;
	final EditText editText;
	
	InputCharFilter(CommonPayActivity act, EditText et){
		activity = act;
		editText = et;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		CharSequence reStr = "";
		String ss = source.toString();
		if (InputCheckUtils.isIllegalInput(ss)) {

			editText.setSelection(dstart);
		} else {
			reStr = source;
		}
		return reStr;
	}

}
