/*
 * Item click handler that flips the selected flag of the comment under the tapped row and asks the
 * adapter to redraw. It does nothing unless the activity's list has item clicks switched on.
 */
package com.elreza.movie;

import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.Comment;

/**
 * Toggles the selection state of a comment row when item clicks are enabled
 * on the list.
 */
class MovieCommentItemClickListener implements AdapterView.OnItemClickListener {

    final MovieCommentActivity activity;

    MovieCommentItemClickListener(MovieCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (activity.commentListView.itemClickEnabled) {
            int headerViews = activity.commentListView.getHeaderViewsCount();
            // List positions count header rows, so the comment index is pos minus the header
            // count, and the last row of the list is excluded. With one header and a count of 10,
            // positions 1 to 8 toggle comments 0 to 7.
            if (pos >= headerViews && pos < activity.commentListView.getCount() - 1) {
                Comment c = activity.comments.get(pos - headerViews);
                if (c.isSelected()) {
                    c.setSelected(false);
                } else {
                    c.setSelected(true);
                }
                activity.commentAdapter.notifyDataSetChanged();
            }
        }
    }

}
