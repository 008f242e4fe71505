/*
 * Shows the clear icon only while the field has focus and contains text.
 */
package com.elreza;

import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

class FindPwdFocusListener implements View.OnFocusChangeListener {
    final FindPWDActivity activity;
    final ImageView imageView;
    final AutoCompleteTextView autoCompleteTextView;

    FindPwdFocusListener(FindPWDActivity param, ImageView param1,
            AutoCompleteTextView param2) {
        activity = param;
        imageView = param1;
        autoCompleteTextView = param2;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus always hides the icon.
        if (!hasFocus) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            String xString = autoCompleteTextView.getText().toString();
            // Gaining focus shows the icon only for non-empty text; an empty field keeps its
            // current visibility.
            if (!TextUtils.isEmpty(xString)) {
                imageView.setVisibility(View.VISIBLE);
            }
        }

    }
}
