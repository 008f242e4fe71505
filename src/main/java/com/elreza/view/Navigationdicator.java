package com.elreza.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 引导页的翻页指示点.
 */
public class Navigationdicator extends FlowIndicator {

	public Navigationdicator(Context context) {
		super(context);
	}

	public Navigationdicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
