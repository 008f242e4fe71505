/*
 * Closes the owning AboutActivity on click by calling finish on it.
 */
package com.elreza;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutCloseListener(AboutActivity param) {
        activity = param;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
