/*
 * Reacts to a city choice in the address form. It records the city's index and name on the order
 * activity, fills the district spinner with the list for that province and city, and reselects a
 * previously saved district name. The province index chosen earlier picks which idsGroup array to
 * use, and the city index picks the row inside it. The listener is built from a
 * ProvinceSelectedListener and reaches the activity through that object's activity field. It
 * installs a DistrictSpinnerListener so that later district picks are written back.
 */
package com.elreza.createorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.utils.LogUtil;

class CitySpinnerListener implements AdapterView.OnItemSelectedListener {

	/**
	 * Owning province listener; every activity field here is read through form.activity.
	 */
	final ProvinceSelectedListener form;

	CitySpinnerListener(ProvinceSelectedListener parent) {
		form = parent;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parentView,
			final View selectedItemView, final int position, final long id) {
		LogUtil.log("testuser", "citySpinner");
		// This is a position, not an id. cityId is the row index in the current city list and is
		// used directly as the index into the district arrays below.
		form.activity.cityId = form.activity.citySpinner
				.getSelectedItemPosition();
		// Precondition: the city spinner has a selected item, because toString is called on it
		// directly.
		form.activity.cityName = form.activity.citySpinner.getSelectedItem()
				.toString();
		// The prompt is the title shown above the district choices when the spinner opens as a
		// dialog.
		form.activity.districtSpinner.setPrompt("请选择县区");
		// provinceId is the province spinner position, and each case maps it to one district
		// table. For example, provinceId 2 with cityId 4 loads idsGroupD[4]. A value outside 0 to
		// 33 matches no case and leaves the district adapter as it was.
		switch (form.activity.provinceId) {
		// The first index of each array ranges over that province's cities. A cityId past an
		// array's length throws ArrayIndexOutOfBoundsException.
		case 0:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupB[form.activity.cityId]);
			break;
		case 1:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupC[form.activity.cityId]);
			break;
		case 2:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupD[form.activity.cityId]);
			break;
		case 3:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupE[form.activity.cityId]);
			break;
		case 4:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupF[form.activity.cityId]);
			break;
		case 5:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupG[form.activity.cityId]);
			break;
		case 6:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupH[form.activity.cityId]);
			break;
		// The array names jump from idsGroupH to idsGroupO here, so the letter does not follow the
		// case number; keep each case paired with its array when editing.
		case 7:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupO[form.activity.cityId]);
			break;
		case 8:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupP[form.activity.cityId]);
			break;
		case 9:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupQ[form.activity.cityId]);
			break;
		case 10:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupR[form.activity.cityId]);
			break;
		case 11:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupS[form.activity.cityId]);
			break;
		case 12:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupT[form.activity.cityId]);
			break;
		case 13:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupU[form.activity.cityId]);
			break;
		case 14:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupV[form.activity.cityId]);
			break;
		case 15:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupW[form.activity.cityId]);
			break;
		case 16:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupX[form.activity.cityId]);
			break;
		case 17:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupY[form.activity.cityId]);
			break;
		case 18:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupZ[form.activity.cityId]);
			break;
		// From this case on the names use two letters, still with one array per province position.
		case 19:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupAA[form.activity.cityId]);
			break;
		case 20:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupAB[form.activity.cityId]);
			break;
		case 21:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupAC[form.activity.cityId]);
			break;
		case 22:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupAD[form.activity.cityId]);
			break;
		case 23:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupAE[form.activity.cityId]);
			break;
		case 24:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupAF[form.activity.cityId]);
			break;
		case 25:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupAG[form.activity.cityId]);
			break;
		case 26:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupAH[form.activity.cityId]);
			break;
		case 27:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupAI[form.activity.cityId]);
			break;
		case 28:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupAJ[form.activity.cityId]);
			break;
		case 29:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupAK[form.activity.cityId]);
			break;
		case 30:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupAL[form.activity.cityId]);
			break;
		case 31:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupAM[form.activity.cityId]);
			break;
		case 32:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupAN[form.activity.cityId]);
			break;
		// Case 33 is the highest position handled, so a province at position 34 or later gets no
		// district reload.
		case 33:
			form.activity.setSpinnerAdapter(form.activity.districtSpinner,
					form.activity.districtAdapter,
					form.activity.idsGroupAO[form.activity.cityId]);
			break;
		}
		// A fresh DistrictSpinnerListener is attached after each reload; it writes the picked
		// district name back to the activity.
		form.activity.districtSpinner
				.setOnItemSelectedListener(new DistrictSpinnerListener(this));
		// Restores an earlier district choice by comparing each label with the saved districtName.
		// With no saved name, the spinner keeps its default selection.
		int numLevels2 = form.activity.districtSpinner.getCount();
		for (int i = 0; i < numLevels2; i++) {
			CharSequence label = form.activity.districtSpinner.getItemAtPosition(i).toString();
			if (!TextUtils.isEmpty(form.activity.districtName)) {
				if (form.activity.districtName.equals(label)) {
					// Selecting fires DistrictSpinnerListener, which stores the same name again.
					// The loop never breaks, so with duplicate labels the last match wins.
					form.activity.districtSpinner.setSelection(i, true);
				}
			}
		}
	}

	/**
	 * Nothing happens when the selection is cleared; cityId and cityName keep their last values.
	 */
	@Override
	public void onNothingSelected(final AdapterView<?> arg0) {
	}
}
