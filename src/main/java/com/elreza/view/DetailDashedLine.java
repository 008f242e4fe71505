package com.elreza.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 详情页分隔用的虚线(布局中使用).
 */
public class DetailDashedLine extends DashedLine {

	public DetailDashedLine(Context context) {
		super(context, 5.0f, 3.0f, 0xFFE3E2E1);
	}

	public DetailDashedLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
