/*
 * Flips the selected flag of the tapped comment on the vendor detail screen, then redraws the
 * list.
 */
package com.elreza;

import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.Comment;

class CommentItemClickListener2 implements AdapterView.OnItemClickListener {
    final VendorDetailActivity activity;

    CommentItemClickListener2(VendorDetailActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Comment c = activity.comments.get(position);
        if (c.isSelected()) {
            c.setSelected(false);
        } else {
            c.setSelected(true);
        }

        // The flag lives on the Comment object, so the rows redraw from the changed data only
        // after the adapter is notified.
        activity.commentsAdapter.notifyDataSetChanged();
    }
}
