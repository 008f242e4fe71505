/*
 * Holds a tab host and a radio group in shared static fields.
 */
package com.elreza.view;

import android.widget.RadioGroup;
import android.widget.TabHost;

public class MainTabHolder {
	public static TabHost tabHost;
	public static RadioGroup radioGroup;
}
