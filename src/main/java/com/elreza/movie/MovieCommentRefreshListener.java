/*
 * Pull-to-refresh callback that asks the activity to load comments with the replace flag set, so a
 * new first page takes the place of the current list.
 */
package com.elreza.movie;

import com.elreza.view.CustomListView;

/**
 * Pull-to-refresh callback on the comment list.
 */
class MovieCommentRefreshListener implements CustomListView.OnLoadMoreListener2 {

    final MovieCommentActivity activity;

    MovieCommentRefreshListener(MovieCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadComments(true);
    }

}
