package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

/*
 * 关闭对话框
 */
class CancelClickListener implements View.OnClickListener {
    final AboutActivity activity;
    final ConfirmDialog dialog;
    
    CancelClickListener(AboutActivity aboutActivity, ConfirmDialog dialog) {
        super();
        this.activity = aboutActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This only dismisses the dialog; the activity reference is not used here.
        dialog.dismiss();
    }
}
