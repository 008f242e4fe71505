/*
 * On click, marks the vendor as initialized, asks the owning adapter to redraw its rows, and
 * records a page view of type 246 through AppUtils.
 */
package app.adapter;

import android.view.View;

import com.elreza.entity.Vendor;
import com.elreza.utils.AppUtils;

class VendorFavoriteClickListener implements View.OnClickListener {
	final VendorListAdapter owner;
	final Vendor vendor;
	
	VendorFavoriteClickListener(VendorListAdapter owner, Vendor vendor){
		this.owner=owner;
		this.vendor=vendor;
	}

	@Override
	public void onClick(View view) {
		vendor.setInitialized(true);
		// The redraw comes after the flag change so that rebuilt rows see the new state.
		owner.notifyDataSetChanged();
		AppUtils.recordPv(owner.getContext(), "", 246);
	}
	
}
