/*
 * Click handler that closes the account screen by finishing the AccountActivity it was built with.
 */
package com.elreza;

import android.view.View;

class AccountFinishListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountFinishListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
