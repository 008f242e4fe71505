/*
 * Toggles a vendor row's check box and the page's vendorChecked flag on each item click. The SMS
 * confirm listener reads these flags later.
 */
package com.elreza.mywowo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

class VendorItemClickListener implements AdapterView.OnItemClickListener
{
	final Send2Msg activity;
	
	VendorItemClickListener(final Send2Msg activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View itemView, final int position, final long id)
	{
		((CheckBox) itemView.findViewWithTag(position)).setChecked(!activity.vendorChecked.get(position));
		// The box and the flag both take the negation of the old flag, so they stay in step.
		activity.vendorChecked.put(position, !activity.vendorChecked.get(position));
	}
}
