/*
 * Background job that sends the located position to the server through locateCity, then posts
 * message 0 to the UI handler.
 */
package com.elreza;

import com.baidu.location.BDLocation;
import api.WowoApi;

class TabMainLocationReportTask implements Runnable {
    final TabMainActivity activity;
    final BDLocation location;

    TabMainLocationReportTask(TabMainActivity activity, BDLocation location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        try {
            WowoApi.getInstance().locateCity(this.activity, this.location, String.valueOf(318));
        } catch (Exception e) {
        } finally {
            // Posted from finally, so the city comparison in the handler runs whether the report
            // worked or not.
            this.activity.uiHandler.sendEmptyMessage(0);
        }
    }
}
