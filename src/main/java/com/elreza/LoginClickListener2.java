/*
 * Validates the login form and then starts a login. It clears the previous response and stores the
 * trimmed username and password on the activity. It checks them in order: empty username, empty
 * password, password shorter than six characters, and then, when the "useverify_loginwowo"
 * preference is on, an empty verify code. The first failure focuses that field and shows an orange
 * error. Otherwise activity.login is called with the code, or with null when the preference is
 * off.
 */
package com.elreza;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

/*
 * 登陆点击事件
 */
class LoginClickListener2 implements View.OnClickListener {
    final LoginRegActivity activity;
    
    LoginClickListener2(LoginRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.response = null;
        activity.password = activity.passwordEdit.getText().toString().trim();
        activity.username = activity.usernameEdit.getText().toString().trim();
        if ("".equals(activity.username)) {
            this.activity.usernameEdit.requestFocus();
            activity.usernameEdit.setError(Html.fromHtml("<font color=\"#ff7800\">"
                    + activity.getString(R.string.errorUsernameEmpty) + "</font>"));
        } else if ("".equals(activity.password)
                && activity.usernameEdit.getError() == null) {
            activity.passwordEdit.requestFocus();
            activity.passwordEdit.setError(Html.fromHtml("<font color=\"#ff7800\">"
                    + activity.getString(R.string.errorPasswordEmpty) + "</font>"));
        } else if (activity.password.length() < 6) {
            // An empty password also lands here when usernameEdit still shows an error, because
            // the branch above requires no username error. The user then sees the too-short
            // message, since "" has length 0.
            activity.passwordEdit.requestFocus();
            activity.passwordEdit.setError(Html.fromHtml("<font color=\"#ff7800\">"
                    + activity.getString(R.string.errorPasswordTooShort) + "</font>"));
        } else if (activity.prefs.getBoolean("useverify_loginwowo", false)) {
            String str = activity.verifyCodeEdit.getText().toString().trim();
            // No return after setting this error; the check below stops the login.
            if (TextUtils.isEmpty(str)) {
                activity.verifyCodeEdit.requestFocus();
                activity.verifyCodeEdit.setError(Html.fromHtml("<font color=\"#ff7800\">"
                        + activity.getString(R.string.errorVerifyCodeEmpty) + "</font>"));
            }
            // Any error still set on either field blocks the login here, including one just set
            // for an empty code.
            if ((activity.passwordEdit.getError() != null)
                    || (activity.verifyCodeEdit.getError() != null))
                return;
            activity.login(str);
        } else {
            if (activity.passwordEdit.getError() != null)
                return;
            // null tells login that no verify code was entered.
            activity.login(null);
        }
    }
}
