/*
 * Draws a horizontal progress bar: a rounded background track, then a fill whose width follows
 * where progress lies between min and max. Colours, progress, max and radius come from XML
 * attributes with resource defaults, while min and inset start at zero and change only through
 * setters. setProgress clamps, validates and requests a redraw; the other setters only store a
 * value that appears on the next draw.
 */
package com.elreza.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elreza.R;

public class RectProgressView extends View
{

	private Paint paint;
	private int backgroundColor;
	private int progressColor;
	private float inset;
	private int min;
	private int max;
	private int progress;
	private float radius;

	public RectProgressView(Context context)
	{
		this(context, null);
	}

	public RectProgressView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public RectProgressView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs)
	{
		// Each read falls back to a resource default when the attribute is absent, as it is when
		// the view is built from code with null attrs.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RectProgressView);

		backgroundColor = a.getColor(R.styleable.RectProgressView_backgroundColor,
				getContext().getResources().getColor(R.color.rect_progress_background));
		progressColor = a.getColor(R.styleable.RectProgressView_progressColor,
				getContext().getResources().getColor(R.color.rect_progress_foreground));
		progress = a.getInteger(R.styleable.RectProgressView_progress, getContext().getResources().getInteger(
				R.integer.rect_progress_default_progress));
		max = a.getInteger(R.styleable.RectProgressView_max, getContext().getResources().getInteger(
				R.integer.rect_progress_default_max));
		radius = a.getDimension(R.styleable.RectProgressView_radius, getContext().getResources().getDimension(
				R.dimen.rect_progress_radius));

		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		initPaint();

		int width = getWidth();
		int height = getHeight();

		paint.setColor(backgroundColor);
		RectF backgroundRect = new RectF(inset, inset, width - inset, height - inset);
		canvas.drawRoundRect(backgroundRect, radius, radius, paint);

		// Fraction of the bar to fill: min 0, max 100, progress 25 gives 0.25; at progress == min
		// it is 0 and no fill is drawn.
		float percent = (float) (progress - min) / (float) (max - min);
		if (percent > 0)
		{
			paint.setColor(progressColor);
			// The right edge scales the inset-reduced width: width 200, inset 4, fraction 0.5
			// gives (200 - 4) * 0.5 = 98.
			RectF progressRect = new RectF(inset, inset, (width - inset) * percent, height - inset);

			if (progress == max)
			{
				canvas.drawRoundRect(progressRect, radius, radius, paint);
			}
			else
			{
				// only the left corners are rounded while not full
				float[] radii = new float[] { radius, radius, 0, 0, 0, 0, radius, radius };
				// addRoundRect takes x/y radius pairs in the order top-left, top-right,
				// bottom-right, bottom-left.
				Path path = new Path();
				path.addRoundRect(progressRect, radii, Path.Direction.CW);
				canvas.drawPath(path, paint);
			}
		}
	}

	private void initPaint()
	{
		paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
	}

	public int getBarBackgroundColor()
	{
		return backgroundColor;
	}

	public void setBarBackgroundColor(int backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	public int getProgressColor()
	{
		return progressColor;
	}

	public void setProgressColor(int progressColor)
	{
		this.progressColor = progressColor;
	}

	public float getInset()
	{
		return inset;
	}

	public void setInset(float inset)
	{
		this.inset = inset;
	}

	public synchronized int getProgress()
	{
		return progress;
	}

	public synchronized void setProgress(int progress)
	{
		// Values above max are clamped before the range check, so only values below min are
		// refused.
		if (progress > max)
		{
			progress = max;
		}
		// apply the progress if it is in the min/max range,
		// or throw an IllegalArgumentException if it is below min
		if (progress >= min && progress <= max)
		{
			this.progress = progress;
			// postInvalidate may be called from a non-UI thread, and the synchronized accessors
			// keep min, max and progress consistent between such callers.
			postInvalidate();
		}
		if (progress < min)
		{
			throw new IllegalArgumentException("progress not less than " + min);
		}
	}

	public synchronized int getMin()
	{
		return min;
	}

	public synchronized int getMax()
	{
		return max;
	}

	/**
	 * Stored without checking against progress or the other bound and without a redraw.
	 */
	public synchronized void setMin(int min)
	{
		this.min = min;
	}

	public synchronized void setMax(int max)
	{
		this.max = max;
	}

	public float getRadius()
	{
		return radius;
	}

	public void setRadius(float radius)
	{
		this.radius = radius;
	}
}
