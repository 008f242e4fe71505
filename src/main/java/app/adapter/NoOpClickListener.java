/*
 * Click listener whose onClick does nothing, so taps on the view it is attached to cause no
 * action.
 */
package app.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final VendorListAdapter adapter;

    NoOpClickListener(VendorListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
