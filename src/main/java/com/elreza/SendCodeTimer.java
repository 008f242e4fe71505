/*
 * Countdown for the send-code button. Each tick disables the button, greys it and shows the
 * remaining whole seconds through countdownFormat. When the countdown ends,
 * updateSendCodeButton(false) is called.
 */
package com.elreza;

import android.graphics.Color;
import android.os.CountDownTimer;

class SendCodeTimer extends CountDownTimer {
    final LoginRegActivity activity;

    SendCodeTimer(LoginRegActivity loginRegActivity, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = loginRegActivity;
    }

    @Override
    public void onFinish() {
        activity.updateSendCodeButton(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendCodeButton.setClickable(false);
        activity.sendCodeButton.setBackgroundColor(Color.parseColor("#a1a3a5"));
        String str = activity.getResources().getString(
                R.string.countdownFormat);
        Object[] args = new Object[1];
        // Integer division rounds down, so 59,500 ms left shows as 59 and the last ticks read 0.
        args[0] = Long.valueOf(millisUntilFinished / 1000L);
        activity.sendCodeButton.setText(String.format(str, args));
    }
}
