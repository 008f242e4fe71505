/*
 * A retry from the comment screen's content view restarts loading at the first page through
 * loadPage(1).
 */
package com.elreza;

import com.elreza.view.ContentView;

class CommentRetryListener implements ContentView.ContentViewRetryListener {
  final UserCommentActivity activity;

  CommentRetryListener(UserCommentActivity activity) {
    this.activity = activity;
  }

  public void onRetry() {
    activity.loadPage(1);
  }
}
