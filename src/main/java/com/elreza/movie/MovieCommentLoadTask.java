/*
 * Runnable that fetches one page of comments for the activity's movie and adds it to, or uses it
 * to replace, the activity's shared list. It reports the outcome through the activity's handler:
 * message 1 when the list holds comments, message 2 otherwise.
 */
package com.elreza.movie;

import android.os.Message;

import api.WowoApi;
import com.elreza.entity.Comment;
import com.elreza.response.CommentsResponse;

import java.util.List;

/**
 * Background worker that requests the next page of movie comments.
 */
class MovieCommentLoadTask implements Runnable {

    final MovieCommentActivity activity;
    /**
     * When true, a non-empty page replaces the current list instead of being appended; an empty
     * page never clears it.
     */
    final boolean replaceList;

    MovieCommentLoadTask(MovieCommentActivity activity, boolean replaceList) {
        this.activity = activity;
        this.replaceList = replaceList;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            CommentsResponse resp = WowoApi.getInstance().getMovieComment(
                    activity, activity.movieId, activity.pageKey, activity.location);
            // A ret of "0" counts as success; any other value forwards the server's txt field as
            // the err string.
            if ("0".equals(resp.getRet())) {
                // The returned cursor is stored even when the page is empty, and the scroll
                // listener reads it to decide whether another page may be requested.
                activity.pageKey = resp.getCursor();
                List<Comment> comments = resp.getComments();
                if (comments != null && comments.size() > 0) {
                    if (replaceList)
                        activity.comments.clear();
                    activity.comments.addAll(comments);
                }
                // The check is on the whole list, not the new page, so an empty later page still
                // reports success while earlier comments remain.
                if (activity.comments.size() > 0) {
                    activity.handler.sendEmptyMessage(1);
                } else {
                    msg.getData().putString("err", "暂无影评");
                    msg.what = 2;
                    activity.handler.sendMessage(msg);
                }
            } else {
                msg.getData().putString("err", resp.getTxt());
                msg.what = 2;
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Any exception, such as a network or parsing failure, sends message 2 without an err
            // string, unlike the two error branches above.
            activity.handler.sendEmptyMessage(2);
        }
    }

}
