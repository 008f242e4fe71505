/*
 * Input filter that accepts every edit by returning the inserted text unchanged.
 */
package com.elreza.createorder;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 无过滤转义
 *
 */
class PassThroughInputFilter implements InputFilter {

	final NewDeliveryAddressActivity activity;

    PassThroughInputFilter(NewDeliveryAddressActivity activity){
        this.activity = activity;
    }

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Returning source keeps the proposed text exactly, so the field behaves as if no filter
		// were set.
		return source;
	}
	
}
