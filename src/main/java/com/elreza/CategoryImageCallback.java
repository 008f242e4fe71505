package com.elreza;

import com.elreza.selective.CategoryIconCallback;

/**
 * Keeps each loaded category map icon of LkfVendorActivity with its markers, by the icon's
 * address.
 */
class CategoryImageCallback extends CategoryIconCallback {

	@SuppressWarnings("unchecked")
	CategoryImageCallback(LkfVendorActivity activity) {
		super(LkfVendorActivity.getMarkers(activity));
	}
}
