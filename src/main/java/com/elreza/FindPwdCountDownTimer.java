/*
 * Countdown for the resend button of the phone-code step. While it runs, the button cannot be
 * clicked and shows the seconds left. When it ends, the button is re-enabled, shows the resend
 * text, and the activity's counting-down flag is cleared.
 */
package com.elreza;

import android.os.CountDownTimer;
import android.widget.Button;

class FindPwdCountDownTimer extends CountDownTimer {

    final FindPWDActivity activity;
    final Button button;

    FindPwdCountDownTimer(FindPWDActivity activity, long millisInFuture,
            long countDownInterval, Button phoneCheckCodeTimmer) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.button = phoneCheckCodeTimmer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division truncates, so 59400 ms left shows 59 followed by the suffix.
        button.setText(millisUntilFinished
                / 1000
                + activity
                        .getResources()
                        .getString(
                                R.string.countdown_suffix));
    }

    @Override
    public void onFinish() {
        button.setClickable(true);
        button.setText(R.string.resend_code);
        activity.setCountingDown(false);
    }

}
