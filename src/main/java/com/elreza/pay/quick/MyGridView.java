/*
 * A GridView that measures itself at the full height of its content instead of a scrolling window.
 */
package com.elreza.pay.quick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// 放在ScrollView中时按全部内容的高度测量，显示所有行
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>> 2,
				MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 is 536870911, the largest size that fits in a MeasureSpec's 30
		// size bits, and AT_MOST lets the grid grow as tall as its rows need.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
