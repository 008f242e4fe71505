/*
 * Opens HelpActivity from AccountActivity, building the intent with the activity's context field
 * and starting it without expecting a result.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

class AccountHelpClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountHelpClickListener(AccountActivity accountActivity) {
	activity = accountActivity;
    }

    public void onClick(View view) {
	Intent intent = new Intent(activity.context, HelpActivity.class);
	activity.startActivity(intent);
    }
}
