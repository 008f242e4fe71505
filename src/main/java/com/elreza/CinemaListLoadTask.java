/*
 * Background job that fetches one page of cinemas for the current movie and filters, and reports
 * the outcome to the activity's handler as message 3. The request differs by whether an exCode is
 * set, and the next-page marker the server returns is kept for the following call. The message is
 * sent from the finally block, with err set on failure, so the handler always clears the request
 * flags.
 */
package com.elreza;

import api.WowoApi;
import android.os.Message;
import android.text.TextUtils;

import com.elreza.entity.Vendor;
import com.elreza.response.CinemaListResponse;

import java.util.ArrayList;

class CinemaListLoadTask implements Runnable {
    final CinemaListActivity activity;
    final boolean isPullRef;
    CinemaListLoadTask(CinemaListActivity cinemaListActivity, boolean isPullRef2) {
        activity = cinemaListActivity;
        isPullRef = isPullRef2;
    }
    public void run() {
        Message msg = new Message();
        CinemaListResponse response = null;
        // searchKeyword holds the page marker. A fresh load, with loading false, sends an empty
        // page so results start from the beginning.
        String page = activity.searchKeyword;
        if (!activity.loading) {
            page = "";
        }
        try {
            if (TextUtils.isEmpty(activity.exCode)) {
                response = WowoApi.getInstance().getCinemasByMovieIdCity(
                        activity, activity.movieId, activity.districtCode,
                        activity.districtId, activity.channelFlag,
                        activity.channelValue, activity.sortValue, page,
                        String.valueOf(activity.launchSource));
            } else {
                // The exCode request reads location and city from preferences and passes fixed '1'
                // values in the channel parameter positions.
                String loncode = activity.prefs.getString("lon_lat", "");
                String citycode = activity.prefs.getString("loccityname", "");
                response = WowoApi.getInstance().getCinemasByFilmExcode(activity,
                        loncode, citycode, activity.movieId, activity.exCode,
                        activity.districtCode, activity.districtId, "1", "1",
                        activity.sortValue, page, String.valueOf(activity.launchSource));
            }
            activity.vendors = response.getCinemas();
            // A null cinema list becomes an empty one, so the handler can call size and addAll on
            // it.
            if (activity.vendors == null) {
                activity.vendors = new ArrayList<Vendor>();
            }
            activity.searchKeyword = response.getPage();
            // A positive page number turns on further paging through defaultSortId '1', and an
            // empty or zero page sets '0'. A non-numeric page throws and is reported as a load
            // failure.
            if (!TextUtils.isEmpty(activity.searchKeyword)
                    && Integer.parseInt(activity.searchKeyword) > 0) {
                activity.defaultSortId = "1";
            } else {
                activity.defaultSortId = "0";
            }
        } catch (Exception e) {
            // Any exception, including the one a null response causes at getCinemas, is reported
            // with the cinemaLoadFailed text.
            msg.getData().putString("err",
                    activity.getString(R.string.cinemaLoadFailed));
        } finally {
            msg.getData().putBoolean("isPullRef", isPullRef);
            msg.what = 3;
            activity.handler.sendMessage(msg);
        }
    }

};
