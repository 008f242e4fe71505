/*
 * Routes the back button view through the activity's own onKeyDown by passing it a synthetic back
 * key event. The button therefore follows the same path as the hardware back key.
 */
package com.elreza;

import android.view.KeyEvent;
import android.view.View;

class FindPwdBackClickListener implements View.OnClickListener {
    final FindPWDActivity activity;

    FindPwdBackClickListener(FindPWDActivity param) {
        activity = param;
    }

    @Override
    public void onClick(View v) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
                KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

}
