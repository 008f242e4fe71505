/*
 * Drives the floating letter tip of the city list while it scrolls, and hides the soft keyboard
 * whenever the scroll state changes. The tip text follows the first visible row. The tip is shown
 * and scheduled to hide only when the adapter holds as many names as cityNames.
 */
package com.elreza;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class CustomerScrollListener implements AbsListView.OnScrollListener {

    final CustomerListView listView;

    CustomerScrollListener(CustomerListView param) {
        listView = param;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        InputMethodManager imm = (InputMethodManager) listView
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only if some view currently holds focus.
        if (imm.isActive() && listView.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(listView.getCurrentFocus()
                    .getWindowToken(), 0);
        }
        if (listView.cityAdapter.getNames().size() == listView.cityNames.length) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Removing the pending hide first restarts the delay, so the tip hides 1500 ms
                // after the last time scrolling stopped.
                listView.uiHandler.removeCallbacks(listView.hideTipTask);
                listView.uiHandler.postDelayed(
                        listView.hideTipTask, 1500);
            } else {
                listView.letterTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            listView.letterTip.setText("#");
        } else if (firstVisibleItem == 1) {
            listView.letterTip.setText(listView
                    .getString(R.string.city_header_label));
        } else {
            // Two header rows come first, so first visible row 4 reads cityInitials[2] and shows
            // its first letter upper-cased.
            String initial = listView.cityInitials[firstVisibleItem - 2]
                    .substring(0, 1).toUpperCase();
            listView.letterTip.setText(initial);
        }

    }

}
