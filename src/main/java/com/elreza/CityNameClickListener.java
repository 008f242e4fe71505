/*
 * On click, takes the text of the given TextView as the new city name and stores it in the list
 * view's cityName field. It then starts a new SwitchCityTask, so the task starts only after the
 * name is set.
 */
package com.elreza;

import android.view.View;
import android.widget.TextView;

class CityNameClickListener implements View.OnClickListener {

    final CustomerListView listView;
    final TextView textView;

    CityNameClickListener(CustomerListView param, TextView param1) {
        listView = param;
        textView = param1;
    }

    @Override
    public void onClick(View v) {
        listView.cityName = textView.getText().toString();
        listView.new SwitchCityTask()
                .execute((Void) null);
    }

}
