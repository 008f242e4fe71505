package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.myaccount.MyWalletActivity;

class AccountWalletListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountWalletListener(AccountActivity accountActivity) {
		activity = accountActivity;
	}

	/**
	 * Logged-out users go to login with request code 5.
	 */
	public void onClick(View view) {
	    if(activity.loggedIn){
		Intent intent = new Intent(activity.context, MyWalletActivity.class);
		activity.startActivity(intent);
	    }else{
		Intent intent = new Intent(activity.context, LoginRegActivity.class);
		activity.startActivityForResult(intent, 5);
	    }
	}
}
