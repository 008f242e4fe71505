/*
 * ColorDrawable that fills its bounds with its own paint, whose color is set once in the
 * constructor.
 */
package com.elreza.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

public class SolidColorDrawable extends ColorDrawable {
	private Paint paint = new Paint();

	public SolidColorDrawable(int color) {
		super();
		paint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRect(getBounds(), paint);
	}

}
