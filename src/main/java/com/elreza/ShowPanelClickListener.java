/*
 * Click handler that calls showPanel(true) on the login activity, ignoring the clicked view.
 */
package com.elreza;

import android.view.View;

/*
 * 显示验证码panel
 */
class ShowPanelClickListener implements View.OnClickListener {
    final LoginRegActivity activity;

    ShowPanelClickListener(LoginRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPanel(true);
    }
}
