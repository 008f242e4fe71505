/*
 * Toggles a certificate row's check box and the page's stored checked flag each time a list item
 * is clicked.
 */
package com.elreza.mywowo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

class CertificateItemClickListener implements AdapterView.OnItemClickListener
{
	final Send2Msg activity;
	
	CertificateItemClickListener(final Send2Msg activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View itemView, final int position, final long id)
	{
		// The check box is the view in the row tagged with the row's position.
		CheckBox check = ((CheckBox) itemView.findViewWithTag(position));
		check.setChecked(!activity.certificateChecked.get(position));
		// The box is set from the old flag before the flag is flipped, so both end on the same
		// value: false becomes true in both.
		activity.certificateChecked.put(position, !activity.certificateChecked.get(position));
	}
}
