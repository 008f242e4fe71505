/*
 * Switches FavoriteActivity between its tabs when the radio group changes, reading the radios'
 * checked state rather than checkedId. tuanRadio selects tab 1 and vendorRadio selects tab 2; if
 * neither is checked, nothing happens.
 */
package com.elreza;

import android.widget.RadioGroup;

class FavoriteTabListener implements RadioGroup.OnCheckedChangeListener {

    final FavoriteActivity activity;

    FavoriteTabListener(FavoriteActivity param) {
        activity = param;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (activity.tuanRadio.isChecked()) {
            activity.switchTab(1);
        } else if (activity.vendorRadio.isChecked()) {
            activity.switchTab(2);
        }
    }
}
