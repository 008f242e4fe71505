/*
 * Checks the new password on click and starts FindPwdResetTask on a new thread when it passes.
 */
package com.elreza;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class FindPwdResetClickListener implements View.OnClickListener {
    final FindPWDActivity activity;
    final EditText editText;

    FindPwdResetClickListener(FindPWDActivity param, EditText param1) {
        activity = param;
        editText = param1;
    }

    @Override
    public void onClick(View v) {
        String inputPassword = editText.getText().toString();
        if (TextUtils.isEmpty(inputPassword)) {
            editText.requestFocus();
            editText.setError(Html.fromHtml("<font color=\"#ff7800\">"
                    + activity
                            .getString(R.string.enter_password)
                    + "</font>"));
        } else if (inputPassword.length() < 6 || inputPassword.length() > 16) {
            // Length must be 6 to 16 inclusive: 5 or 17 characters land here, while 6 and 16 pass.
            editText.requestFocus();
            editText.setError(Html.fromHtml("<font color=\"#ff7800\">"
                    + activity
                            .getString(R.string.password_length_error)
                    + "</font>"));
        } else {
            // A valid length is still not sent while getError is non-null, so an error left on the
            // field blocks the request.
            if (editText.getError() == null) {
                // The checked password is passed in rather than read again, so later edits do not
                // change what is sent.
                Thread thread = new Thread(new FindPwdResetTask(this,
                        inputPassword));
                thread.start();
            }
        }
    }

}
