package com.elreza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 可编辑的列表行: 左边一个勾选框(只在编辑模式显示), 右边是行内容.
 */
public class EditableLayout extends LinearLayout implements Checkable {
	private final CheckBox checkBox;
	private View contentView;

	public EditableLayout(Context context) {
		this(context, null);
	}

	public EditableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		checkBox = new CheckBox(context);
		// 勾选状态由行的点击决定, 勾选框本身不接收点击
		checkBox.setClickable(false);
		checkBox.setFocusable(false);
		checkBox.setVisibility(View.GONE);
		addView(checkBox, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** 放入行内容(替换原有内容) */
	public void setContentView(View view) {
		if (contentView != null) {
			removeView(contentView);
		}
		contentView = view;
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		addView(view, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
	}

	public View getContentView() {
		return contentView;
	}

	/** 编辑模式显示勾选框 */
	public void setEditMode(boolean editMode) {
		checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
	}

	public boolean isEditMode() {
		return checkBox.getVisibility() == View.VISIBLE;
	}

	@Override
	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}

	@Override
	public boolean isChecked() {
		return checkBox.isChecked();
	}

	@Override
	public void toggle() {
		checkBox.toggle();
	}
}
