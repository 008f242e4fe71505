/*
 * Text watcher for the comment box that marks the form edited on each change and shows how many of
 * the 500 allowed characters remain.
 */
package com.elreza;

import android.text.Editable;
import android.text.TextWatcher;

class SubmitCommentLengthMonitor implements TextWatcher {
    final SubmitCommentForSJMDActivity activity;

    SubmitCommentLengthMonitor(SubmitCommentForSJMDActivity commentForSJMDActivity) {
        this.activity = commentForSJMDActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.edited = true;
        // Counts the full editable text on every change: 495 characters leave 5, shown as 5 plus
        // the chars-left suffix.
        int remainder = 500 - this.activity.commentInput.getEditableText().length();
        if (remainder > 0) {
            this.activity.showMutedHint(this.activity.wordCountView, 0, (remainder + this.activity.getString(R.string.charsLeftSuffix)).toString());
        } else {
            // At 500 or more characters the remainder is 0 or negative, so an empty hint is shown
            // with 4 as its second argument.
            this.activity.showMutedHint(this.activity.wordCountView, 4, "");
        }
    }
}
