/*
 * Keeps the remaining-character counter and the send button in step with the share text as the
 * user types.
 */
package com.elreza.blog.sina;

import android.text.Editable;
import android.text.TextWatcher;

import com.elreza.R;

class ContentWatcher implements TextWatcher {
	final ShareActivity activity;
	
	ContentWatcher(ShareActivity activity){
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		int textlen = activity.contentEdit.length();
		// Remaining count clamps at zero: 100 characters leaves 40, while 150 shows 0.
		int countLen = textlen > ShareActivity.MAX_WEIBO_LENGTH? 0 : (ShareActivity.MAX_WEIBO_LENGTH - textlen);
		if(textlen <= ShareActivity.MAX_WEIBO_LENGTH) {
			// Within the limit the button is only re-enabled once a Weibo session exists, so
			// typing alone cannot enable sending.
			activity.countView.setTextColor(activity.getResources().getColor(R.color.COUNT_NORMAL));
			if(!activity.sendButton.isEnabled() && activity.authorized) {
				activity.sendButton.setEnabled(true);
			}
		}else {
			// Over 140 characters sending is disabled whatever the login state.
			if(activity.sendButton.isEnabled()) {
				activity.sendButton.setEnabled(false);
			}
		}
		
		activity.countView.setText("您还可输入"+String.valueOf(countLen)+"字");
		
	}
	
}
