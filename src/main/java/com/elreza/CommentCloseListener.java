/*
 * Closes the user comment screen by finishing the activity given to the constructor.
 */
package com.elreza;

import android.view.View;

class CommentCloseListener implements View.OnClickListener {
  final UserCommentActivity activity;

  CommentCloseListener(UserCommentActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.finish();
  }
}
