package com.elreza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向虚线, 画在视图竖直居中处, 左右留出内边距.
 */
public class DashedLine extends View {
	private Paint paint;
	private Path path;

	/**
	 * @param dash 实线段长度(dp)
	 * @param gap 间隔长度(dp)
	 * @param color 颜色
	 */
	public DashedLine(Context context, float dash, float gap, int color) {
		super(context);
		init(dash, gap, color);
	}

	public DashedLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(5.0f, 3.0f, 0xFFE3E2E1);
	}

	private void init(float dash, float gap, int color) {
		float density = getResources().getDisplayMetrics().density;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		paint.setStrokeWidth(density);
		paint.setPathEffect(new DashPathEffect(new float[] { dash * density, gap * density }, 0));
		path = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float y = getHeight() / 2f;
		path.reset();
		path.moveTo(getPaddingLeft(), y);
		path.lineTo(getWidth() - getPaddingRight(), y);
		canvas.drawPath(path, paint);
	}
}
