/*
 * On click, requires a verify code in the field. Once a code is entered, it starts
 * FindPwdSendCodeTask on a new thread.
 */
package com.elreza;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class FindPwdSendCodeClickListener implements View.OnClickListener {
    final FindPWDActivity activity;
    final EditText editText;

    FindPwdSendCodeClickListener(FindPWDActivity param, EditText param1) {
        activity = param;
        editText = param1;
    }

    @Override
    public void onClick(View v) {

        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.requestFocus();
            editText.setError(Html.fromHtml("<font color=\"#ff7800\">"
                    + activity
                            .getString(R.string.enter_verify_code)
                    + "</font>"));
        } else {
            // The task reads the field itself when it runs, not a copy taken here.
            Thread thread = new Thread(new FindPwdSendCodeTask(this));
            thread.start();
        }
    }

}
