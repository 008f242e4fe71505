/*
 * Reloads the captcha image on click.
 */
package com.elreza;

import android.view.View;

class FindPwdCaptchaRefreshListener implements View.OnClickListener {

    final FindPWDActivity activity;

    FindPwdCaptchaRefreshListener(FindPWDActivity param) {
        activity = param;
    }

    @Override
    public void onClick(View v) {
        // The old bitmap is cleared first, so the previous captcha is not shown while the new one
        // loads.
        activity.captchaImage.setImageBitmap(null);
        // The URL is the saved verify-code URL with the saved session id as the wwsid query
        // parameter; FindPwdHandler builds the same URL after a failed request.
        String xString = activity.prefs
                .getString(
                        "verifycodeurl",
                        "")
                + "?wwsid="
                + activity.prefs.getString(
                        "sessionid",
                        "");
        activity.captchaImage.loadImage(xString);

    }

}
