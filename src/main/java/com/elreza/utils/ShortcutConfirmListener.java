/*
 * Handles the exit dialog's confirm button. A checked box creates the launcher shortcut once and
 * sets the flag. An unchecked box stores that choice for next time, and nothing here sets it back
 * to true. Finally the listener flushes page-view stats, closes the dialog, clears location
 * readiness, finishes the activity and kills the process.
 */
package com.elreza.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.elreza.view.ConfirmDialog;

final class ShortcutConfirmListener implements View.OnClickListener {

    final CheckBox checkBox;

    final boolean shortcutFirst;

    final Activity activity;

    final SharedPreferences preferences;

    final ConfirmDialog dialog;

    ShortcutConfirmListener(CheckBox checkBox, boolean shortcutFirst, Activity activity,
            SharedPreferences preferences, ConfirmDialog dialog) {
        this.checkBox = checkBox;
        this.shortcutFirst = shortcutFirst;
        this.activity = activity;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.isChecked()) {
            if (!shortcutFirst) {
                AppUtils.createShortcut(activity);
                preferences.edit().putBoolean(AppUtils.SHORTCUT_FIRST_KEY, true).commit();
            }
        } else {
            preferences.edit().putBoolean("shortcut_is_checked", false).commit();
        }

        WoContext woContext = (WoContext) activity.getApplication();
        // This flush must come before killProcess, or any page views still held in memory are
        // lost.
        AppUtils.savePvStats(woContext, preferences);
        dialog.dismiss();
        WoContext.getInstance().setLocationReady(false);
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
