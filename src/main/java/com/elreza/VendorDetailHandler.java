/*
 * Turns the vendor detail screen's load results into screen changes. Code 100001 reads the shop
 * from activity.shopDetailResponse, which must already be set. It hands a Vendor copy to
 * alertDialog, shows the content and, when the shop has comments, asks for more detail. Codes
 * 100002 and 100003 show error views, and 200002 and 200003 show a request-failed toast.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elreza.entity.Vendor;

class VendorDetailHandler extends Handler {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorDetailActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorDetailHandler(VendorDetailActivity activity) {
		super();
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	public void handleMessage(Message msg) {
		if (Thread.currentThread().isInterrupted()) {
			return;
		}

		switch (msg.what) {
		// shop detail loaded
		case 100001:
			activity.shopDetail = activity.shopDetailResponse.getBusiness();
			// A null business leaves the screen as it was, with neither content nor an error
			// shown.
			if (activity.shopDetail != null) {
				Vendor vendor = new Vendor();
				vendor.setVendorId(activity.shopDetail.getShopid());
				vendor.setName(activity.shopDetail.getShopname());
				vendor.setLongitude(activity.shopDetail.getLo());
				vendor.setLatitude(activity.shopDetail.getLa());
				activity.alertDialog.setVendor(vendor);
				activity.showContent();
				
				String personCount = activity.shopDetail.getCommentpersons();
				// More detail is loaded only when the comment count is present and not "0". For
				// example, "12" triggers loadShopDetail, while "" or "0" skips it.
				if (!TextUtils.isEmpty(personCount)
						&& !"0".equals(personCount)) {
					activity.loadShopDetail();
				}
			}
			break;

		case 100002:
			String msgTxt = null;
			// The response may be null here, in which case showError receives null text.
			if (activity.shopDetailResponse != null) {
				msgTxt = activity.shopDetailResponse.getTxt();
			}
			activity.showError(msgTxt);
			break;
		case 100003:
			activity.showNetworkError();
			break;
		case 200002:
			activity.showToast(activity
					.getString(R.string.requestFailed));
			break;
		case 200003:
			activity.showToast(activity
					.getString(R.string.requestFailed));
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
