package com.elreza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 翻页指示点: count 个圆点横向居中, 当前页的点高亮.
 */
public class FlowIndicator extends View {
	private int count;
	private int current;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private float space;

	public FlowIndicator(Context context) {
		super(context);
		init();
	}

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		radius = 3 * density;
		space = 6 * density;
	}

	public void setCount(int count) {
		this.count = count;
		if (current >= count) {
			current = 0;
		}
		requestLayout();
		invalidate();
	}

	public int getCount() {
		return count;
	}

	/** 当前页; 超出页数时按页数取余 */
	public void setSelection(int position) {
		current = count > 0 ? position % count : 0;
		invalidate();
	}

	public void setCurrent(int position) {
		setSelection(position);
	}

	public void setCurrentPosition(int position) {
		setSelection(position);
	}

	public void setCurrentPage(int position) {
		setSelection(position);
	}

	public void setCurrentIndex(int position) {
		setSelection(position);
	}

	public int getCurrent() {
		return current;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (count * radius * 2 + Math.max(0, count - 1) * space) + getPaddingLeft() + getPaddingRight();
		int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float total = count * radius * 2 + Math.max(0, count - 1) * space;
		float x = (getWidth() - total) / 2f + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? 0xFFFF6600 : 0xFFCCCCCC);
			canvas.drawCircle(x, y, radius, paint);
			x += radius * 2 + space;
		}
	}
}
