/*
 * Input filter for the receiver name that drops any inserted chunk rejected by
 * AppUtils.isLetterOrChinese.
 */
package com.elreza.createorder;

import android.text.InputFilter;
import android.text.Spanned;

import com.elreza.utils.AppUtils;

class NameInputFilter implements InputFilter {

	final NewDeliveryAddressActivity activity;

    NameInputFilter(NewDeliveryAddressActivity activity){
        this.activity = activity;
    }

    @Override
	public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        if (!AppUtils.isLetterOrChinese(source.toString())){
            //若输入不是中文或字母则返回空字符串
        	activity.nameEdit.setSelection(dstart);
            source="";
        }
        return source;
	}

}
