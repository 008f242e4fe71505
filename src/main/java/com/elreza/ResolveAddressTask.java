/*
 * Background job that resolves a BDLocation to city information through WowoApi, using the
 * activity's pending location tag. It passes the previously saved city name and the response to
 * onLocationInfoLoaded.
 */
package com.elreza;

import api.WowoApi;
import com.baidu.location.BDLocation;
import com.elreza.response.LocainfoResponse;

class ResolveAddressTask implements Runnable {
    final BaseLocationActivity activity;
    final BDLocation lastLocation;
    ResolveAddressTask(BaseLocationActivity baseLocationActivity, BDLocation lastLoc) {
        activity = baseLocationActivity;
        lastLocation = lastLoc;
    }

    public void run() {
        try {
            String lastCity = activity.prefs.getString("loccityname", "");
            LocainfoResponse response = WowoApi.getInstance().locateCity(activity, lastLocation, activity.pendingLocationTag);
            // The callback runs on the thread that runs this task. A null response or any
            // exception produces no callback.
            if (response != null) {
                activity.onLocationInfoLoaded(lastCity, response);
            }
        }
        catch (Exception e) {
        }
    }
}
