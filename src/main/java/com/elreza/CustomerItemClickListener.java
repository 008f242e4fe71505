/*
 * Switches city when a row of the city list is clicked, mapping the clicked position to a name in
 * the city adapter and starting a SwitchCityTask.
 */
package com.elreza;

import android.view.View;
import android.widget.AdapterView;

class CustomerItemClickListener implements AdapterView.OnItemClickListener {
    final CustomerListView listView;

    CustomerItemClickListener(CustomerListView param) {
        listView = param;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 前两项是列表头
        if (position > 1) {
            // Rows 0 and 1 are headers, so row 2 maps to names index 0 and row 5 to index 3.
            listView.cityName = listView.cityAdapter.getNames().get(
                    position - 2);
            listView.new SwitchCityTask()
                    .execute((Void) null);
        }
    }

}
