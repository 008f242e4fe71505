/*
 * Handles comment-load results: 500001 binds the fetched commentsResponse, and 500002 or 500003
 * calls bindComments with null. Any other code is ignored.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;

class VendorLoadHandler extends Handler {
    final VendorDetailActivity activity;

    VendorLoadHandler(VendorDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Handling is skipped when the current thread is flagged as interrupted.
        if (Thread.currentThread().isInterrupted()) {
            return;
        } else {
            switch (msg.what) {
                case 500001:
                    activity.bindComments(activity.commentsResponse);
                    break;
                case 500002:
                case 500003:
                    activity.bindComments(null);
                    break;
            }
        }

    }
}
