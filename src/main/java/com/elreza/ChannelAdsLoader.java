/*
 * Background task that fetches channel ads for TuanListActivity and reports back with message 17,
 * which TuanListMessageHandler uses to show or hide the ad area. The message carries either
 * hide=true or the channel value the request was made for. That value lets the handler ignore a
 * reply for a channel the user has since left.
 */
package com.elreza;

import android.os.Message;

import api.WowoApi;
import com.elreza.response.ChannelAdsResponse;

class ChannelAdsLoader implements Runnable {
    final TuanListActivity activity;

    ChannelAdsLoader(TuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        try {
            String source = (activity.launchSource == -1) ? "" : String.valueOf(activity.launchSource);
            // Snapshot of channelValue taken before the network call. It is compared afterward, so
            // the ads are stored only if the channel did not change while the request ran.
            String tcVal = new String(activity.channelValue);
            ChannelAdsResponse response = WowoApi.getInstance().getChannelAds(activity,
                    activity.channelFlag, activity.channelValue, source);
            if ("0".equals(response.getRet())) {
                if (tcVal.equals(new String(activity.channelValue))) {
                    activity.advertisements = response.getAdvertisements();
                }
                message.getData().putString("tcVal", tcVal);
                if (response.getAdvertisements() == null || response.getAdvertisements().size() <= 0) {
                    message.getData().putBoolean("hide", true);
                }
            } else {
                message.getData().putBoolean("hide", true);
            }
        } catch (Exception e) {
            message.getData().putBoolean("hide", true);
            // The finally block still runs after this return, so message 17 with hide=true is sent
            // on failure too.
            return;
        } finally {
            message.what = 17;
            activity.handler.sendMessage(message);
        }
    }
}
