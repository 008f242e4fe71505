/*
 * Input filter that checks the field's text for repeated characters on every edit without changing
 * the edit.
 */
package com.elreza;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.elreza.utils.Utils;

class FindPwdInputFilter implements InputFilter {
    final FindPWDActivity activity;
    final EditText editText;

    FindPwdInputFilter(FindPWDActivity param, EditText param1) {
        activity = param;
        editText = param1;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        // The checked text is the current text with the new input appended, whatever the edit
        // position.
        String str = dest.toString() + source;
        Utils.getInstance().showRepeatedCharError(activity, str,
                editText);
        // Returning null accepts the edit unchanged.
        return null;
    }

}
