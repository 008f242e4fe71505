package com.elreza.view;

import android.content.Context;
import android.view.View;

/**
 * 带标题、消息和确定/取消按钮的提示对话框 (ConfirmDialog 的另一组方法名: 文字或资源id).
 */
public class SetPasswordDialog extends ConfirmDialog {

	public SetPasswordDialog(Context context) {
		super(context);
	}

	/** 只有消息、timer 秒后自动关闭 */
	public SetPasswordDialog(Context context, int timer, int messageId) {
		super(context, timer, messageId);
	}

	@Override
	public void setTitle(CharSequence title) {
		setTitleText(title == null ? null : title.toString());
	}

	public void setMessageText(String text) {
		setMessage(text);
	}

	public void setMessage(String text, int gravity) {
		setMessageWithGravity(text, gravity);
	}

	public void setMessage(int id) {
		setMessageRes(id);
	}

	public void setMessage(int id, int gravity) {
		setMessageResWithGravity(id, gravity);
	}

	public void setPositiveButton(int id, View.OnClickListener listener) {
		setPositiveButtonRes(id, listener);
	}

	public void setNegativeButton(int id, View.OnClickListener listener) {
		setNegativeButtonRes(id, listener);
	}

	public void setConfirmButton(int id, View.OnClickListener listener) {
		setPositiveButtonRes(id, listener);
	}

	public void setCancelButton(int id, View.OnClickListener listener) {
		setNegativeButtonRes(id, listener);
	}
}
