/*
 * Returns the size from a measure spec when its mode equals 1073741824, and -1 for any other mode.
 */
package com.elreza.view;

import android.view.View;

public class MeasureUtil {
	public static int resolveSize( int measureSpec, int def) {
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);
		return 1073741824 != specMode ? -1 : specSize;
	}
}
