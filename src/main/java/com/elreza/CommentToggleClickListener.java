/*
 * Click handler that flips one comment's selected flag, then has the movie detail redraw its
 * comments so the new state is shown.
 */
package com.elreza;

import android.view.View;

import com.elreza.entity.Comment;

class CommentToggleClickListener implements View.OnClickListener {
    final MovieDetail detail;
    final Comment comment;

    CommentToggleClickListener(MovieDetail detail, Comment comment) {
        this.detail = detail;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        comment.setSelected(!comment.isSelected());
        detail.showComments();
    }
}
