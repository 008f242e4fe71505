package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.code.ScanActivity;

class InviteScanClickListener implements View.OnClickListener {

	final LoginRegActivity activity;
	
	InviteScanClickListener(LoginRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, ScanActivity.class);
		i.putExtra("todo", "todo_scan_invite_code");
		// The result returns to the activity's onActivityResult with request code 1001.
		activity.startActivityForResult(i, 1001);
	}

}
