/*
 * Background job that resolves a BDLocation to a city through WowoApi, passing the tag 319. In
 * list mode 1 it posts message 7 to the activity's handler when the server reports success and a
 * city other than the one saved under loccityname.
 */
package com.elreza;

import api.WowoApi;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.elreza.response.LocainfoResponse;

class SaveLocationTask implements Runnable {
    final BaseListActivity activity;
    final BDLocation lastLocation;
    SaveLocationTask(BaseListActivity baseListActivity, BDLocation lastLoc) {
        activity = baseListActivity;
        lastLocation = lastLoc;
    }

    public void run() {
        try {
            String lastCity = activity.prefs.getString("loccityname", "");
            LocainfoResponse response = WowoApi.getInstance().locateCity(activity, lastLocation, String.valueOf(319));
            // A null response throws inside the try and is ignored like any other failure, so no
            // message is sent.
            if (activity.listMode == 1 && "0".equals(response.getRet())
                    && "1".equals(response.getRcode())
                    && !lastCity.equals(response.getCity())) {
                Message msg = new Message();
                
                msg.what = 7;
                activity.handler.sendMessage(msg);
            }
        }
        catch (Exception e) {
        }
    }
}
