/*
 * Clear button for an account field: on click it empties the text and hides the clear icon.
 */
package com.elreza;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

class FindPwdClearClickListener implements View.OnClickListener {
    final FindPWDActivity activity;
    final AutoCompleteTextView autoCompleteTextView;
    final ImageView imageView;

    FindPwdClearClickListener(FindPWDActivity param,
            AutoCompleteTextView param1, ImageView param2) {
        activity = param;
        autoCompleteTextView = param1;
        imageView = param2;
    }

    @Override
    public void onClick(View v) {
        autoCompleteTextView.setText("");
        // INVISIBLE keeps the icon's space in the layout, so the field does not shift.
        // FindPwdEmailTextWatcher shows the icon again once text returns.
        imageView.setVisibility(View.INVISIBLE);
    }

}
