/*
 * On click, sets the vendor's initialized flag, triggers a redraw of the owning adapter's rows,
 * and records a page view of type 246.
 */
package app.adapter;

import android.view.View;

import com.elreza.entity.Vendor;
import com.elreza.utils.AppUtils;

class VendorFlagClickListener implements View.OnClickListener {
	final VendorListAdapter owner;
	final Vendor vendor;
	
	VendorFlagClickListener(VendorListAdapter owner, Vendor vendor) {
		this.owner=owner;
		this.vendor=vendor;
	}

	@Override
	public void onClick(View view) {
		vendor.setInitialized(true);
		// Called after the flag change so the rows rebind with the updated vendor.
		owner.notifyDataSetChanged();
		AppUtils.recordPv(owner.getContext(), "", 246);
	}
	
}
