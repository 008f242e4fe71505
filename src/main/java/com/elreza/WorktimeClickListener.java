/*
 * Expands the vendor's working hours on tap. While the more icon shows, worktimeListView is filled
 * from shopDetail's worktimes and the icon is hidden.
 */
package com.elreza;

import android.view.View;

import app.adapter.WorktimeAdapter;
import com.elreza.json.bean.Worktime;

import java.util.List;

class WorktimeClickListener implements View.OnClickListener {
    final VendorDetailActivity activity;

    WorktimeClickListener(VendorDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.worktimeMoreIcon.getVisibility() == View.VISIBLE) {
            List<Worktime> worktimes = activity.shopDetail.getWorktime();
            // A null or empty list leaves the list view unchanged, but the icon is still hidden,
            // so the tap cannot be repeated.
            if (worktimes != null && worktimes.size() > 0) {
                activity.worktimeListView.setAdapter(new WorktimeAdapter(activity, worktimes));
            }
            activity.worktimeMoreIcon.setVisibility(View.INVISIBLE);
        }
    }
}
