/*
 * Closes the owning FindPWDActivity on click by calling finish on it.
 */
package com.elreza;

import android.view.View;

class FindPwdCloseListener implements View.OnClickListener {
    final FindPWDActivity activity;

    FindPwdCloseListener(FindPWDActivity param) {
        activity = param;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
