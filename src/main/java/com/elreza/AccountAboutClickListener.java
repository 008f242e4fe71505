/*
 * Click handler that opens AboutActivity from the account screen, building the intent from the
 * activity's context field and starting it through that activity.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

class AccountAboutClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountAboutClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent aboutItent = new Intent(this.activity.context, AboutActivity.class);
        this.activity.startActivity(aboutItent);
    }
}
