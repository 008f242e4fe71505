/*
 * First-run hint's confirm handler: it closes the dialog, then broadcasts the
 * "com.elreza.changetab" action with an "index" extra of 3.
 */
package com.elreza.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elreza.view.ConfirmDialog;

final class ShortcutTabListener implements View.OnClickListener {

    final ConfirmDialog dialog;
    final Context context;

    ShortcutTabListener(ConfirmDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent("com.elreza.changetab");
        intent.putExtra("index", 3);
        context.sendBroadcast(intent);
    }
}
