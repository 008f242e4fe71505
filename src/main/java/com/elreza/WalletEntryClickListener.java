package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.myaccount.MyWalletActivity;

/**
 * Opens the wallet when logged in. Otherwise it starts login with request code 1 so the result
 * comes back to this activity.
 */
class WalletEntryClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	WalletEntryClickListener(HomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//判断是否处于登录的状态
		if(activity.weatherLoggedIn){
			Intent intent = new Intent(activity,MyWalletActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity,LoginRegActivity.class);
			activity.startActivityForResult(intent, 1);
		}
	}

}
