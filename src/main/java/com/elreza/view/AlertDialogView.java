package com.elreza.view;

import android.content.Context;
import android.view.View;

/**
 * 提示对话框: 标题、消息和按钮 (ConfirmDialog 的另一组方法名).
 */
public class AlertDialogView extends ConfirmDialog {

	public AlertDialogView(Context context) {
		super(context);
	}

	@Override
	public void setTitle(CharSequence title) {
		setTitleText(title == null ? null : title.toString());
	}

	public void setMessage(String text, int gravity) {
		setMessageWithGravity(text, gravity);
	}

	public void setMessageText(String text, int gravity) {
		setMessageWithGravity(text, gravity);
	}

	/** 加一个按钮(用确定按钮的位置) */
	public void addButton(String text, View.OnClickListener listener) {
		setPositiveButton(text, listener);
	}
}
