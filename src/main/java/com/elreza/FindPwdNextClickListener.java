/*
 * Validates the account and captcha fields on click. If both are filled, it starts FindPwdNextTask
 * on a new thread.
 */
package com.elreza;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;

class FindPwdNextClickListener implements View.OnClickListener {
    final FindPWDActivity activity;
    final AutoCompleteTextView autoCompleteTextView;

    FindPwdNextClickListener(FindPWDActivity param, AutoCompleteTextView param1) {
        activity = param;
        autoCompleteTextView = param1;
    }

    @Override
    public void onClick(View v) {
        // Both values are stored on the activity before the check, because FindPwdNextTask reads
        // them from there.
        activity.account = autoCompleteTextView.getText().toString();
        activity.captcha = activity.captchaInput.getText().toString();
        // Only the first empty field gets focus and an error; the account field is checked first.
        if (TextUtils.isEmpty(activity.account)) {
            autoCompleteTextView.requestFocus();
            autoCompleteTextView.setError(Html.fromHtml("<font color=\"#ff7800\">"
                    + activity
                            .getString(R.string.enter_account)
                    + "</font>"));
        } else if (TextUtils.isEmpty(activity.captcha)) {
            activity.captchaInput.requestFocus();
            activity.captchaInput.setError(Html.fromHtml("<font color=\"#ff7800\">"
                    + activity
                            .getString(R.string.enter_verify_code)
                    + "</font>"));
        } else {
            // The request runs off the UI thread, and its results come back through the activity
            // handler.
            Thread thread = new Thread(new FindPwdNextTask(this));
            thread.start();

        }
    }

}
