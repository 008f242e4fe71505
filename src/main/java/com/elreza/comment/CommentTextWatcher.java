package com.elreza.comment;

import android.text.Editable;
import android.text.TextWatcher;

import com.elreza.R;

/**
 * 评论内容变化: 记下页面有变化, 并显示500字以内还可输入的字数
 */
class CommentTextWatcher implements TextWatcher {
	final SubmitCommentActivity activity;

	CommentTextWatcher(SubmitCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		SubmitCommentActivity.setHasChanges(activity, true);
		int remainder = 500 - SubmitCommentActivity.getCommentEdit(activity).getEditableText().length();
		if (remainder > 0) {
			SubmitCommentActivity.applyHint(activity, SubmitCommentActivity.getCommentHint(activity), 0,
					remainder + activity.getString(R.string.charsLeftSuffix));
		} else {
			SubmitCommentActivity.applyHint(activity, SubmitCommentActivity.getCommentHint(activity), 4, "");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
