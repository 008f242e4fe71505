/*
 * Frame layout that measures itself as a square. The size returned by MeasureUtil.resolveSize is
 * applied EXACTLY to both width and height, unless that size equals MATCH_PARENT. In that case the
 * incoming specs pass through unchanged.
 */
package com.elreza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class PhotupUploadItemLayout extends FrameLayout {

    public PhotupUploadItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int height = MeasureUtil.resolveSize(widthMeasureSpec,
                heightMeasureSpec);
        if (height != LayoutParams.MATCH_PARENT) {
            widthMeasureSpec = heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    height, View.MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
