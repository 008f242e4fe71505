/*
 * Draws a filled, anti-aliased triangle that spans the view. It is white and points up when the
 * tag is the string "10"; otherwise it is black and points down. The path is built on the first
 * draw from the size at that moment and reused afterwards.
 */
package com.elreza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {
	private Paint paint;
	private Path path;
	private String triangleType = "";

	public TriangleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();

		paint.setStyle(Paint.Style.FILL);

		paint.setAntiAlias(true);

		paint.setColor(Color.WHITE);
	}

	public TriangleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paint = new Paint();

		paint.setStyle(Paint.Style.FILL);

		paint.setAntiAlias(true);

		paint.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The path is built only once, so a later change of size or tag keeps the first shape. The
		// else branch also turns the paint black for good.
		if (path == null) {
			path = new Path();

			triangleType = (String) getTag();

			if ("10".equals(triangleType)) {
				path.moveTo(getWidth() >> 1, 0);
				path.lineTo(0, getHeight());
				path.lineTo(getWidth(), getHeight());
			} else {
				paint.setColor(Color.BLACK);
				path.moveTo(getWidth() >> 1, getHeight());
				path.lineTo(0, 0);
				path.lineTo(getWidth(), 0);
			}

			path.close();
		}

		canvas.drawPath(path, paint);
	}
}
