/*
 * Draws a vertical column of letters spaced evenly over the view's height. A press or drag maps
 * the finger's y position to a letter, highlights it, and tells the listener whenever the letter
 * changes. While pressed, a rounded background is drawn behind the letters. Lifting the finger
 * clears the highlight.
 */
package com.elreza.cityswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.AppUtil;
import unnamed.OnLetterChangedListener;

public class MyLetterListView extends View {
	OnLetterChangedListener listener;
	String[] letters = { "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "",
			"" };
	/**
	 * -1 means no letter is highlighted.
	 */
	int selectedIndex = -1;
	Paint textPaint = new Paint();
	boolean pressed = false;

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public void setLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;

	}

	/**
	 * Row height is (height - height/n) / n, the same as in onDraw, so touch rows line up with the
	 * drawn letters. With height 480 and 24 letters a row is 460/24 ≈ 19.17, so y = 100 maps to
	 * index 5. Indices outside the array are ignored. The listener fires only when the index
	 * changes. Returning true without calling super consumes every event here.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int i = this.selectedIndex;
		OnLetterChangedListener listener = this.listener;
		int currentIndex = (int) (y / (((float) getHeight() - getHeight() / letters.length) / letters.length));

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			if (i != currentIndex && listener != null && currentIndex >= 0
					&& currentIndex < letters.length) {
				listener.onLetterChanged(letters[currentIndex]);

				this.selectedIndex = currentIndex;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (i != currentIndex && listener != null && currentIndex >= 0
					&& currentIndex < letters.length) {
				listener.onLetterChanged(letters[currentIndex]);
				this.selectedIndex = currentIndex;
				invalidate();
			}

			break;
		case MotionEvent.ACTION_UP:
			pressed = false;
			this.selectedIndex = -1;
			invalidate();
			break;
		}

		return true;
	}

	/**
	 * The corner radius is half the width, which rounds the ends of the background. Each letter's
	 * baseline sits at singleHeight × (i + 1).
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (pressed) {
			RectF drawingArea = new RectF(0, 0, getWidth(), getHeight());
			Paint paint = new Paint();
			paint.setAntiAlias(false);
			paint.setColor(Color.parseColor(""));
			canvas.drawRoundRect(drawingArea, getWidth() / 2, getWidth() / 2,
					paint);
		}

		int height = getHeight();

		int width = getWidth();
		float singleHeight = ((float) height - height / letters.length)
				/ letters.length;
		for (int i = 0; i < letters.length; i++) {

			textPaint.setColor(Color.parseColor(""));

			textPaint.setTextSize(AppUtil.dipToPx(10.0f));
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setAntiAlias(true);
			if (i == selectedIndex) {
				textPaint.setColor(Color.parseColor(""));
				textPaint.setFakeBoldText(true);
			}
			float xPos = width / 2 - textPaint.measureText(letters[i]) / 2;
			float yPos = singleHeight * (i + 1);
			canvas.drawText(letters[i], xPos, yPos, textPaint);
			// Resetting after each letter stops the highlight color and fake bold from carrying
			// over to the next letter.
			textPaint.reset();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
