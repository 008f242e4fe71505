package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.myaccount.MessageBoxActivity;

/**
 * Opens the message box screen.
 */
class AccountMessageListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountMessageListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, MessageBoxActivity.class);
        activity.startActivity(intent);
    }
}
