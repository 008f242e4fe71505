/*
 * Records one battery sample into a shared StringBuffer and then unregisters itself, so later
 * battery broadcasts add nothing.
 */
package com.elreza.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryReceiver extends BroadcastReceiver {
    final Utils utils;
    final StringBuffer buffer;
    final Context ownerContext;

    BatteryReceiver(Utils utils, StringBuffer stringBuffer, Context context) {
        this.utils = utils;
        this.buffer = stringBuffer;
        this.ownerContext = context;
    }

    public void onReceive(Context context, Intent intent) {
        // Skips the append once a "|dl" entry exists. Example: level 85, voltage 4012 and
        // temperature 310 append "|dl=85,4012,310", and any missing extra shows as -1.
        if (!this.buffer.toString().contains("|dl")) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(intent.getIntExtra("level", -1));
            stringBuffer.append(",").append(intent.getIntExtra("voltage", -1));
            stringBuffer.append(",").append(intent.getIntExtra("temperature", -1));
            synchronized (this.buffer) {
                this.buffer.append("|dl=").append(stringBuffer);
            }
            try {
                // Errors from unregistering, such as being already unregistered, are swallowed.
                this.ownerContext.unregisterReceiver(this);
            } catch (Exception e) {
            }
        }
    }
}
