/*
 * Maps the radio group's selection to a tab: history_radio selects tab 1, and any other checked id
 * selects tab 2.
 */
package com.elreza.mywowo;

import android.widget.RadioGroup;

import com.elreza.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener
{

	final MobileBuyOrderListActivity activity;
	
	TabCheckListener(MobileBuyOrderListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		if(checkedId==R.id.history_radio)
			activity.switchTab(1);
		else
			activity.switchTab(2);
	}
}
