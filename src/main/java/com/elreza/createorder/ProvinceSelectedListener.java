/*
 * Province spinner handler that records the chosen province and rebuilds the city spinner from
 * idsGroupA for that province. It then reselects the previously stored city name if that name is
 * among the new entries.
 */
package com.elreza.createorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.utils.AppConfig;

class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

	final NewDeliveryAddressActivity activity;

	ProvinceSelectedListener (NewDeliveryAddressActivity activity){
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		AppConfig.logInfo("devuser", "proviceSpinner");
		// The spinner position is used directly as the index into idsGroupA, so that array must
		// follow the order of the province list.
		this.activity.provinceId = this.activity.provinceSpinner.getSelectedItemPosition();
		this.activity.provinceName = this.activity.provinceSpinner.getSelectedItem().toString();
		this.activity.citySpinner.setPrompt("请选择城市");
		this.activity.setSpinnerAdapter(this.activity.citySpinner, this.activity.cityAdapter, this.activity.idsGroupA[this.activity.provinceId.intValue()]);
		this.activity.citySpinner.setOnItemSelectedListener(new CitySpinnerListener(this));
		int i = this.activity.citySpinner.getCount();
		// The loop checks every city entry and does not stop at a match, so a name that appears
		// twice selects the last match. An empty cityName selects nothing.
		for (int j = 0; ; j++) {
			if (j >= i)
				return;
			if ((!TextUtils.isEmpty(this.activity.cityName)) && (this.activity.cityName.equals(this.activity.citySpinner.getItemAtPosition(j).toString())))
				this.activity.citySpinner.setSelection(j, true);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
