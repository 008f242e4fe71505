/*
 * Runs on a worker thread to add the shown vendor to favorites through the API singleton. It
 * stores collectResponse, then posts 400001 for ret "0", 400002 for any other ret, or 400003 on
 * exception, to commentsHandler.
 */
package com.elreza;

import android.os.Message;

import api.WowoApi;
import com.elreza.entity.Vendor;

import java.util.ArrayList;
import java.util.List;

class VendorListTask implements Runnable {
    final VendorDetailActivity activity;
    final Message message;

    VendorListTask(VendorDetailActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        try {
            List<Vendor> vendors = new ArrayList<Vendor>();
            // The single shop id is wrapped in a one-element list, because favoriteVendors takes a
            // list.
            Vendor vendor = new Vendor();
            vendor.setVendorId(activity.shopDetail.getShopid());
            vendors.add(vendor);
            activity.collectResponse = WowoApi.getInstance().favoriteVendors(activity, vendors, activity.cityName, "");
            // A null response throws here and ends in the 400003 branch.
            if ("0".equals(activity.collectResponse.getRet())) {
                message.what = 400001;
            } else {
                message.what = 400002;
            }
            activity.commentsHandler.sendMessage(message);
        } catch (Exception e) {
            message.what = 400003;
            e.printStackTrace();
            activity.commentsHandler.sendMessage(message);
        }
    }
}
