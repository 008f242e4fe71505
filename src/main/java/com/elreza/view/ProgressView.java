package com.elreza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 上传图片时显示的进度(布局中使用).
 */
public class ProgressView extends ProgressBar {

	public ProgressView(Context context) {
		super(context);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
