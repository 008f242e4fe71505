/*
 * A radio button that draws a bottom border under its own content: a 2dp strip in the checked
 * color when checked, otherwise a 1px strip in the normal color. It also draws a 1px divider down
 * its right edge unless it is the last child of its parent. Bounds for all three drawables are
 * computed in onLayout and reused by onDraw, so drawing depends on layout having run first.
 */
package com.elreza.selective;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RadioButton;

import com.elreza.R;
import com.elreza.view.SolidColorDrawable;

/**
 * 底部绘制边框、右侧绘制分隔线的RadioButton
 */
public class CornerRadioButton extends RadioButton{

	/**
	 * Reused on every layout to hold the view's local bounds (0, 0, width, height) rather than its
	 * position in the parent.
	 */
	private Rect rect; 
	private Drawable normalBorder; 
	private int borderHeight; 
	private Drawable checkedBorder; 
	private Drawable divider;
	
	public CornerRadioButton(Context context) { 
		super(context); 
		init(context, null); 
		} 
	
	public CornerRadioButton(Context context, AttributeSet attrs) { 
		super(context, attrs); 
		init(context, attrs); 
		} 
	
	private void init(Context context, AttributeSet attrs) { 
	
		rect = new Rect(); 
		float displayDensity = context.getResources().getDisplayMetrics().density; 
		int normalColor = context.getResources().getColor(R.color.radio_border_normal);//未选中状态下的边框颜色
		normalBorder = new SolidColorDrawable(normalColor); 
		// Converts 2dp to pixels, truncated by the cast; for example, density 3.0 gives 6 px and
		// density 1.5 gives 3 px.
		borderHeight = (int) (displayDensity * 2.0F); 
		int checkedColor = context.getResources().getColor(R.color.radio_border_checked);//选中状态下的边框颜色
		checkedBorder = new SolidColorDrawable(checkedColor); 
		int dividerColor = context.getResources().getColor(R.color.radio_divider);//边框的间隔颜色
		divider = new SolidColorDrawable(dividerColor); 
	}
	
	@Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
		}
	
	@Override 
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{ 
		super.onLayout(changed, left, top, right, bottom);
		layoutBorders(changed, left, top, right, bottom);
	} 
	private void layoutBorders(boolean changed, int left, int top, int right, int bottom)
	{
		// Canvas coordinates in onDraw are relative to the view, so the parent offsets are turned
		// into a size; left 100 and right 300 give a width of 200.
		rect.set(0, 0, right - left, bottom - top); 
		// Both borders stop one pixel short of the right edge, leaving that column to the divider.
		normalBorder.setBounds(rect.left, rect.bottom - 1, rect.right - 1, rect.bottom); 
		checkedBorder.setBounds(rect.left, rect.bottom - borderHeight, rect.right - 1, rect.bottom); 
		// The divider is the last pixel column over the full height.
		divider.setBounds(rect.right - 1, rect.top, rect.right, rect.bottom);
		}
	
	@Override 
	protected void onDraw(Canvas canvas) { 
		super.onDraw(canvas); 
		drawBorders(canvas); 
	} 
	
	private void drawBorders(Canvas canvas) { 
		// Only one of the two borders is drawn, chosen by the current checked state.
		if (isChecked() ) { 
			checkedBorder.draw(canvas); 
		} else { 
			normalBorder.draw(canvas); 
		}
		if (!isLastChild()) { 
			divider.draw(canvas); 
			} 
	}
	
	/**
	 * Finds this view among its parent's children by identity and reports whether it is at the
	 * final index; with three children, index 2 gives true. It also returns true when the parent
	 * is not a ViewGroup or the view is not found, so no divider is drawn then.
	 */
	private boolean isLastChild() { 
		ViewParent parent = getParent(); 
		if (parent instanceof ViewGroup) 
		{ 
			ViewGroup parentGroup = (ViewGroup) parent; 
			int childCount = parentGroup.getChildCount(); 
			for (int i = 0; i < childCount; ++i) 
			{ 
				View childView = parentGroup.getChildAt(i); 
				if (childView == this) { 
					return (i == childCount - 1); 
					} 
				} 
			} 
		return true; 
	}
	
}
