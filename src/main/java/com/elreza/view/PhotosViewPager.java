package com.elreza.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图的ViewPager. imageView 为当前页的可缩放图片(由适配器设置);
 * 图片放大时横向拖动先移动图片, 到达边缘后才翻页.
 */
public class PhotosViewPager extends ViewPager {
	/** 当前页的图片 */
	public ScaleImageView imageView;
	private int displayMode;

	public PhotosViewPager(Context context) {
		super(context);
	}

	public PhotosViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDisplayMode(int mode) {
		displayMode = mode;
	}

	public int getDisplayMode() {
		return displayMode;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (imageView != null && !imageView.isAtMinScale() && !imageView.atLeftEdge && !imageView.atRightEdge) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(event);
		}
		catch (IllegalArgumentException e) {
			return false;
		}
	}
}
