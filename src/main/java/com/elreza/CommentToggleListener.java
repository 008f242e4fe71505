/*
 * Flips the selected flag of the tapped comment and has the activity's comment adapter redraw, so
 * the list shows the new state.
 */
package com.elreza;

import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.Comment;

import java.util.List;

class CommentToggleListener implements AdapterView.OnItemClickListener{
	final List<Comment> comments;
	final DetailHandler handler;
	
	CommentToggleListener(DetailHandler handler, List<Comment> comments){
		this.handler = handler;
		this.comments = comments;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is used as an index into the list passed in, so that list must be the one the
		// adapter shows, in the same order.
		Comment comment = comments.get(position);
		if(comment.isSelected()){
			comment.setSelected(false);
		}else{
			comment.setSelected(true);
		}
		handler.activity.commentAdapter.notifyDataSetChanged();
		
	}

}
