/*
 * Stores the district name picked in the district spinner on the order activity.
 * CitySpinnerListener reads that name to reselect the same district after it reloads the list.
 */
package com.elreza.createorder;

import android.view.View;
import android.widget.AdapterView;

class DistrictSpinnerListener implements AdapterView.OnItemSelectedListener {

	final CitySpinnerListener parent;

	DistrictSpinnerListener(CitySpinnerListener provinceListener) {
		parent = provinceListener;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		parent.form.activity.districtName = parent.form.activity.districtSpinner
				.getSelectedItem().toString();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
