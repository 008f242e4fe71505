/*
 * Text watcher for the comment box that marks the form edited on each change and shows how many of
 * the 500 allowed characters remain.
 */
package com.elreza;

import android.text.Editable;
import android.text.TextWatcher;

class SubmitCommentLengthWatcher implements TextWatcher {
    final SubmitCommentForSJMDActivity activity;

    SubmitCommentLengthWatcher(SubmitCommentForSJMDActivity commentForSJMDActivity) {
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
        // Uses the whole text's length, not the change counts passed in: 1 character leaves 499,
        // shown with the chars-left suffix.
        int remainder = 500 - this.activity.commentInput.getEditableText().length();
        if (remainder > 0) {
            this.activity.showMutedHint(this.activity.wordCountView, 0, (remainder + this.activity.getString(R.string.charsLeftSuffix)).toString());
        } else {
            // Once the limit is reached no number is shown; the hint gets an empty text with 4 as
            // its second argument.
            this.activity.showMutedHint(this.activity.wordCountView, 4, "");
        }
    }
}
