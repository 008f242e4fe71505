/*
 * Filters a CustomerListView's city list as the user types in its search box. After each edit it
 * builds a new adapter. An empty or blank query shows every city along with the hot-city and
 * header areas, while any other query shows only the matches and hides those areas. Matching uses
 * the parallel arrays cityNames and cityInitials, which are read together up to cityCount.
 */
package com.elreza;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

class CustomerSearchWatcher implements TextWatcher {
    final CustomerListView view;

    CustomerSearchWatcher(CustomerListView customerListView) {
        this.view = customerListView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String searchStr = "";
        searchStr = view.searchEdit.getText().toString();
        // cachedNames is replaced on every edit, so matches from the previous query never carry
        // over.
        view.cachedNames = new ArrayList<String>();
        if (searchStr == null || searchStr.trim().equals("")) {
            view.cityAdapter = view.new CityAdapter(view, view.cityNameList); // 重新加载所有的数据，即搜索全的数据
            view.cityAdapter.notifyDataSetChanged();
            view.hotCityLayout.setVisibility(View.VISIBLE);
            view.headerContainer.setVisibility(View.VISIBLE);
            view.cityListView.setAdapter(view.cityAdapter);
        } else {
            char firstChar = searchStr.charAt(0);
            // The first character picks the mode: from 913 to 65509 the query is compared with
            // full names, and from 0 to 255 with initials. A first character from 256 to 912
            // matches neither branch and leaves the list unchanged.
            if (firstChar >= 913 && firstChar <= 65509) { // 输入的是中文
                for (int i = 0; i < view.cityCount; i++) {
                    if (view.cityNames[i].startsWith(searchStr)) {
                        firstChar = view.cityInitials[i].charAt(0);
                        view.cachedNames.add(view.cityNames[i]);
                    }
                }
                view.cityAdapter = view.new CityAdapter(view, view.cachedNames);
                view.cityAdapter.notifyDataSetChanged();
                view.hotCityLayout.setVisibility(View.GONE);
                view.headerContainer.setVisibility(View.GONE);
                view.cityListView.setAdapter(view.cityAdapter);
            } else if (firstChar >= 0 && firstChar <= 255) { // 输入的是字母
                for (int i = 0; i < view.cityCount; i++) {
                    // This is a case-sensitive prefix match. The query is not trimmed here, so a
                    // leading space stays part of the text being matched.
                    if (view.cityInitials[i].startsWith(searchStr)) {
                        view.cachedNames.add(view.cityNames[i]);
                    }
                }
                view.cityAdapter = view.new CityAdapter(view, view.cachedNames);
                view.cityAdapter.notifyDataSetChanged();
                view.cityListView.setAdapter(view.cityAdapter);
                view.hotCityLayout.setVisibility(View.GONE);
                view.headerContainer.setVisibility(View.GONE);
            }

        }
    }
}
