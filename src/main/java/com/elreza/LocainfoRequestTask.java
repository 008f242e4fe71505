/*
 * Background request that resolves the located city for CustomerListView and reports the result to
 * its messageHandler.
 */
package com.elreza;

import api.WowoApi;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.elreza.response.LocainfoResponse;

class LocainfoRequestTask implements Runnable {
    final CustomerListView listView;
    final BDLocation location;

    LocainfoRequestTask(CustomerListView listView, BDLocation location) {
        this.listView = listView;
        this.location = location;
    }

    @Override
    public void run() {
        try {
            // locateCity receives the list view, the location and a fixed "317" argument.
            LocainfoResponse api_stats = WowoApi
                    .getInstance().locateCity(listView,
                            location, "317");
            // An rcode of "2" is checked before ret. It sends -2 with the server text under "err",
            // which CustomerListHandler shows.
            if ("2".equals(api_stats.getRcode())) {
                Message message = new Message();
                message.what = -2;
                message.getData().putString("err",
                        api_stats.getTxt());
                listView.messageHandler.sendMessage(message);
            } else if (!"0".equals(api_stats.getRet())) {
                listView.messageHandler.sendEmptyMessage(-1);
            } else {
                // Success sends 0, which makes the handler read the saved city and check it. Any
                // other ret, or an exception, sends -1.
                listView.messageHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            listView.messageHandler.sendEmptyMessage(-1);
        }
    }
}
