/*
 * Expands the vendor rebate list on tap. While the more icon shows, each rebate group is flattened
 * into rows, the list is filled and the icon is hidden, so later taps do nothing.
 */
package com.elreza;

import android.view.View;

import app.adapter.RebateAdapter;
import com.elreza.json.bean.Rebate;
import com.elreza.json.bean.RebatesDesc;

import java.util.ArrayList;
import java.util.List;

class RebateListClickListener implements View.OnClickListener {
    final VendorDetailActivity activity;

    RebateListClickListener(VendorDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.rebateMoreIcon.getVisibility() == View.VISIBLE) {
            List<Rebate> rebates = new ArrayList<Rebate>();

            List<RebatesDesc> rebateDesc = activity.shopDetail.getRebatesdesc1();
            // Null groups or null entry lists are skipped. If nothing is left, the list gets an
            // empty adapter and the icon is still hidden.
            if (rebateDesc != null) {
                for (RebatesDesc rdesc : rebateDesc) {
                    List<Rebate> rebate = rdesc.getRebates();
                    if (rebate != null) {
                        for (int i = 0; i < rebate.size(); i++) {
                            Rebate r = rebate.get(i);
                            // Each row is a new Rebate that copies only the time and value, and
                            // the group name where one is set below.
                            Rebate nr = new Rebate();
                            // Only a group's first row carries the group name, so the name shows
                            // once above its entries. A group with three entries gives one named
                            // row and two unnamed rows.
                            if (i == 0) {
                                nr.setRebatename(rdesc.getRebatename());
                            }
                            nr.setTime(r.getTime());
                            nr.setRebateval(r.getRebateval());
                            rebates.add(nr);
                        }
                    }
                }
            }
            activity.rebateListView.setAdapter(new RebateAdapter(activity, rebates));
            activity.rebateMoreIcon.setVisibility(View.INVISIBLE);
        }
    }
}
