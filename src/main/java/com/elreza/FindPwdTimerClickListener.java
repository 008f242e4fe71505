/*
 * Starts a FindPwdTimerTask on a new thread on every click.
 */
package com.elreza;

import android.view.View;

class FindPwdTimerClickListener implements View.OnClickListener {
    final FindPWDActivity activity;

    FindPwdTimerClickListener(FindPWDActivity param) {
        activity = param;
    }

    @Override
    public void onClick(View v) {
        Thread thread = new Thread(new FindPwdTimerTask(this));
        thread.start();
    }

}
