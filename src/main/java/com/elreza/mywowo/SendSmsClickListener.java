/*
 * Opens the SMS composer with a body from the FilmSend2Msg screen: codeText if agreeBox is
 * checked, then vendorText if optionBox is checked, joined without separator.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SendSmsClickListener implements View.OnClickListener{

	final FilmSend2Msg msg;
	
	SendSmsClickListener(FilmSend2Msg msg){
		this.msg=msg;
	}
	
	@Override
	public void onClick(View v) {
		Intent share = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("smsto:"));
		StringBuilder contentBuilder = new StringBuilder();
		if (msg.agreeBox.isChecked()) {
			if (null != msg.codeText) {
				contentBuilder.append(msg.codeText.toString());
			}
		}
		if (msg.optionBox.isChecked()) {
			if (null != msg.vendorText) {
				contentBuilder.append(msg.vendorText.toString());
			}
		}
		// With neither box checked, or both texts null, no composer is opened.
		if (contentBuilder.length() > 0) {
			share.putExtra("sms_body", contentBuilder
					.toString());
			msg.startActivity(share);
		}
	}

}
