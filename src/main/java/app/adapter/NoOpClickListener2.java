/*
 * Click listener whose onClick does nothing; the owning adapter is only stored.
 */
package app.adapter;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
	final VendorListAdapter owner;
	
	NoOpClickListener2(VendorListAdapter owner){
		this.owner=owner;
	}

	@Override
	public void onClick(View view) {
	}
}
