/*
 * A vertical index bar that draws its letters evenly spaced from top to bottom, with one
 * highlighted while touched. dispatchTouchEvent maps the finger's y to a letter slot with the same
 * spacing used for drawing and tells the listener each time the slot changes.
 */
package com.elreza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elreza.utils.AppUtils;

public class MyLetterListView extends View {
	OnLetterChangedListener listener;// 监听事件
	// 索引字母
	String[] letters = new String[]{"#", "热门", "A", "B", "C" , "D" , "E" , 
			"F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T"
			, "W" , "X", "Y" , "Z"};
	// 选中字母下标
	int selectedIndex = -1;
	// 声明一个画笔paint后续使用
	Paint paint = new Paint();
	// 是否正在触摸
	boolean touching = false;

	public MyLetterListView(Context context) {
		super(context);
	}
	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 触摸时绘制半透明背景
		if (touching) {
			// A corner radius of half the width gives the backdrop rounded, pill-shaped ends.
			RectF rect = new RectF(0, 0, getWidth(), getHeight());
			Paint p = new Paint();
			p.setAntiAlias(false);
			p.setColor(Color.parseColor("#40000000"));
			canvas.drawRoundRect(rect, getWidth()/2 , getWidth()/2, p);
		}
		
		// 获取高度
		int tHeight = getHeight();
		// 获取宽度
		int tWidth = getWidth();
		// 算出字体所占的平均高度
		float singleHeight = ((float) tHeight - tHeight/letters.length)/ letters.length;
		
		// Slot height is the view height minus one slot's integer share, divided by the count; for
		// 480 px and 24 letters that is (480 - 20) / 24, about 19.17, and letter i's baseline sits
		// at the bottom of its slot.
		for (int i = 0; i < letters.length; i++) {
			// 设置画笔 
			paint.setColor(Color.parseColor("#090909"));
			paint.setTextSize(AppUtils.dpToPx(10.0F));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
            // x坐标等于中间-字符串宽度的一半。
			float xPos = tWidth / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * (i+1);
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Reset clears the highlight colour and bold set for the selected letter so they don't
			// carry over to the next letter.
			paint.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelectedIndex = selectedIndex;
		final OnLetterChangedListener c = listener;
		// Same spacing as onDraw, so the touched slot matches the drawn letter; y 100 with slots
		// of about 19.17 gives index 5, "D".
		final float singleHeight = ((float) getHeight() - getHeight()/letters.length)/ letters.length;
		final int c_index = (int) (y / singleHeight);

		switch (action) {
		// A change is reported only when the index differs, is in range and a listener is set;
		// without a listener the selection is never updated.
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// 选中字母发生了改变
			if (oldSelectedIndex != c_index && c != null && c_index >= 0
					&& c_index < letters.length) {
				c.onLetterChanged(letters[c_index]);
				selectedIndex = c_index;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldSelectedIndex != c_index && c != null && c_index >= 0
					&& c_index < letters.length) {
				c.onLetterChanged(letters[c_index]);
				selectedIndex = c_index;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			selectedIndex = -1;
			invalidate();
			break;
		}
		// Every event is consumed and super is not called, so the bar keeps the whole gesture.
		return true;
	}

	public void setOnLetterChangedListener(OnLetterChangedListener li) {
		listener = li;
	}

	public interface OnLetterChangedListener {
		public void onLetterChanged(String s); // 滑动改变的监听
	}

}
