/*
 * When an item in the attached adapter view is clicked, focus moves to the captcha input.
 */
package com.elreza;

import android.view.View;
import android.widget.AdapterView;

class FindPwdItemClickListener implements AdapterView.OnItemClickListener {
    final FindPWDActivity activity;

    FindPwdItemClickListener(FindPWDActivity param) {
        activity = param;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.captchaInput.requestFocus();
    }

}
