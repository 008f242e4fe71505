/*
 * Linear layout that, on each layout pass, gives its even-indexed children a pressed-state
 * background chosen by position. A lone child gets a fully rounded shape, the first child a
 * top-rounded one, the last a bottom-rounded one and those in between a rectangle. The drawables
 * are reloaded and the backgrounds rebuilt on every pass.
 */
package com.elreza.more;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elreza.R;

/**
 * 圆角列表布局，按子控件位置设置按下时的背景
 */
public class CustomMoreListLayout extends LinearLayout {

	public  CustomMoreListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * 圆角列表的背景效果
	 */
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// vCount 指的是我们在这个布局里面包含的子控件总数量
		// i 是当前要显示的item
		int vCount = getChildCount();

		if (vCount > 0) { // 至少有一个子控件的情况下
			// The index order matters: 0 is fully rounded, 1 top-rounded, 2 bottom-rounded and 3
			// rectangular, matching the branches below.
			Drawable mDrawable[] = { // 相关的背景图片
			getResources().getDrawable( // 圆角
					R.drawable.more_list_item_bg_focused_corner),
					getResources().getDrawable( // 上圆角
							R.drawable.more_list_item_bg_focused_corner_t),
					getResources().getDrawable( // 下圆角
							R.drawable.more_list_item_bg_focused_corner_b),
					getResources().getDrawable( // 矩形
							R.drawable.more_list_item_bg_focused_rect) };

			// 按位置处理四种情况：圆角，上圆角，中间，下圆角
			for (int i = 0; i < vCount; i++) {
				View vChild = getChildAt(i);
				StateListDrawable vBackground = new StateListDrawable();
				// 只处理偶数位置的子控件
				if (i % 2 != 1) {
					if (i != 0 || i != vCount - 1) {
						// 有且只有3个且第一个隐藏的情况
						if (vCount == 3 && i == 2) {
							View vChildFirst = getChildAt(0);
							if (vChildFirst.getVisibility() == View.GONE) {
								vBackground.addState(
										View.PRESSED_ENABLED_STATE_SET,
										mDrawable[0]);
								vChild.setBackgroundDrawable(vBackground);
								continue;
							}
						}
					}

					// 仅仅有一个的情况
					if (i == 0 && i == vCount - 1) {
						vBackground.addState(View.PRESSED_ENABLED_STATE_SET,
								mDrawable[0]);
						// 最顶部数据
					} else if (i == 0) {
						vBackground.addState(View.PRESSED_ENABLED_STATE_SET,
								mDrawable[1]);
						// 最底部数据
					} else if (i == vCount - 1) {
						vBackground.addState(View.PRESSED_ENABLED_STATE_SET,
								mDrawable[2]);
						// 中间一个数据
					} else {
						vBackground.addState(View.PRESSED_ENABLED_STATE_SET,
								mDrawable[3]);
					}
					vChild.setBackgroundDrawable(vBackground);
				}
			}
		}
	}
}
