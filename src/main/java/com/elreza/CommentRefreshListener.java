/*
 * Pull-to-refresh on the user comment list reloads from the first page through loadPage(1).
 */
package com.elreza;

import com.elreza.view.CustomListView;

class CommentRefreshListener implements CustomListView.OnLoadMoreListener2 {
  final UserCommentActivity activity;

  CommentRefreshListener(UserCommentActivity activity) {
    this.activity = activity;
  }

  public void onRefresh() {
    activity.loadPage(1);
  }
}
