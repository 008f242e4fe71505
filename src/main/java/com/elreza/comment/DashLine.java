/*
 * Custom view that draws one light grey dashed horizontal line along its top edge, with a
 * one-pixel stroke set up once in init.
 */
package com.elreza.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线
 */
public class DashLine extends View {
	Paint paint;

	public DashLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs)

	{

		paint = new Paint();

		paint.setStyle(Paint.Style.STROKE);

		paint.setStrokeWidth(1f);// 设置画笔的宽度

		paint.setColor(Color.parseColor("#e3e2e1"));// 设置画笔颜色

		// Dashes of 5 on and 5 off in pixels, starting 1 into the pattern.
		DashPathEffect effects = new DashPathEffect(new float[] { 5, 5 }, 1);// 虚线间的空隙的大小

		paint.setPathEffect(effects);

	}

	@Override
	public void onDraw(Canvas canvas)

	{

		// Drawn at y 0 across the full current width; the view's height does not change it.
		canvas.drawLine(0, 0, getWidth(), 0, paint);// 画虚线的大小长度

	}

}
