/*
 * Opens the login and registration screen from the create-order page, with the intent's "enter"
 * extra set to the phone-bill key from AppConfig.
 */
package com.elreza.phonebill.pay;

import android.content.Intent;
import android.view.View;

import com.elreza.LoginRegActivity;
import com.elreza.utils.AppConfig;

class LoginClickListener implements View.OnClickListener {
    final PhoneBillCreateOrderActivity activity;

    LoginClickListener(PhoneBillCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The global flag is reset before the intent is sent, so any code that reads it after
        // login sees false.
        AppConfig.flagR = false;
        Intent login = new Intent(activity, LoginRegActivity.class);
        login.putExtra("enter", AppConfig.openFromPhoneBillKey);
        activity.startActivity(login);
    }
}
