/*
 * Toggles the selected flag of a tapped comment and redraws the list, mapping the adapter position
 * past the header rows onto an index in the activity's comments list.
 */
package com.elreza;

import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.Comment;

/**
 * Click listener for comment list items that toggles a comment's expanded state.
 *
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {

	final GoodsCommentListActivity activity;

	CommentItemClickListener(GoodsCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.listView.itemClickable) {
			int headerCount = activity.listView.getHeaderViewsCount();
			// Positions below the header count are header rows, and the last position is skipped
			// as the footer row; for example, with 2 headers, position 2 maps to comments index 0.
			if ((position >= headerCount) && (position < (activity.listView.getCount() - 1))) {
				Comment comment = activity.comments.get(position - headerCount);
				if (comment.isSelected()) {
					comment.setSelected(false);
				} else {
					comment.setSelected(true);
				}
				activity.commentAdapter.notifyDataSetChanged();

				activity.listView.postInvalidate();
			}
		}
	}
}
