/*
 * Takes one reading of a sensor's first three values into a shared StringBuffer, then stops
 * listening after the first event.
 */
package com.elreza.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class SensorListener implements SensorEventListener {
    final Utils utils;
    final StringBuffer buffer;
    final SensorManager sensorManager;

    SensorListener(Utils utils, StringBuffer stringBuffer, SensorManager sensorManager) {
        this.utils = utils;
        this.buffer = stringBuffer;
        this.sensorManager = sensorManager;
    }

    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    public void onSensorChanged(SensorEvent sensorEvent) {
        // The event must carry at least three values, or these reads throw.
        float f = sensorEvent.values[0];
        float f2 = sensorEvent.values[1];
        float f3 = sensorEvent.values[2];
        // Only the first "|zl" entry is kept. For example, values 0.1, 9.8 and 0.2 append
        // "|zl=0.1,9.8,0.2".
        if (!this.buffer.toString().contains("|zl")) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(f);
            stringBuffer.append(",").append(f2);
            stringBuffer.append(",").append(f3);
            synchronized (this.buffer) {
                this.buffer.append("|zl=").append(stringBuffer);
            }
        }
        // Unregistering runs even when the entry already existed, so each registration yields at
        // most one event's work.
        this.sensorManager.unregisterListener(this);
    }
}
