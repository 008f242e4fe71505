/*
 * Background task that fetches one page of the deal list for TuanListActivity and posts message 3
 * with err, url, vendor and isPullRef extras. It chooses one of four requests. Activity group buys
 * are used when fromActivity is set, and a group-buy list without district or label when
 * hideDistrict is set. Choice vendors are used when no filter is selected, and otherwise the fully
 * filtered group-buy list. Results go into the activity's vendors or groupBuys lists and its
 * paging fields, which TuanListMessageHandler case 3 then moves into listItems.
 */
package com.elreza;

import android.os.Message;
import android.text.TextUtils;

import api.WowoApi;
import com.elreza.response.BaseResponse;
import com.elreza.response.ChoiceVendorsResponse;
import com.elreza.response.GroupBuysResponse;

import java.util.ArrayList;

class TuanListDataLoader implements Runnable {
    final TuanListActivity activity;
    final boolean isPullRefresh;
    
    TuanListDataLoader(TuanListActivity activity, boolean isPullRefresh) {
        this.activity = activity;
        this.isPullRefresh = isPullRefresh;
    }

    @Override
    public void run() {
        Message message = new Message();
        String keyword = activity.searchKeyword;
        // searchKeyword is overwritten below with the response's page value. It is sent only while
        // loading is set; otherwise an empty value is sent.
        if (!activity.loading) {
            keyword = "";
        }

        // Computed once, before the request, so the finally block reports the same vendor flag
        // that chose both the endpoint and the response cast. It is false whenever fromActivity or
        // hideDistrict is set.
        final Boolean fromChoice = new Boolean(activity.noFilterSelected
                && !activity.fromActivity && !activity.hideDistrict);
        try {
            BaseResponse baseResponse;
            String source = (activity.launchSource == -1) ? "" : String.valueOf(activity.launchSource);

            if (activity.fromActivity) {
                baseResponse = WowoApi.getInstance().getLocalActivityGroupBuys(activity,
                        activity.channelId, keyword, source);
            } else if (activity.hideDistrict) {
                baseResponse = WowoApi.getInstance().getGroupBuyList(activity, "",
                        "", activity.channelFlag, activity.channelValue, "",
                        activity.sortValue, keyword, source);
            } else if (fromChoice) {
                // The vendor request uses the city name saved in prefs under "cityname", or an
                // empty string if none is saved.
                String currentCity = activity.prefs.getString("cityname", "");
                baseResponse = WowoApi.getInstance().getChoiceVendors(activity, currentCity,
                        activity.districtCode, activity.districtId, activity.channelFlag,
                        activity.channelValue, activity.sortValue, keyword, source);
            } else {
                baseResponse = WowoApi.getInstance().getGroupBuyList(activity, activity.districtCode,
                        activity.districtId, activity.channelFlag, activity.channelValue,
                        activity.labelValue, activity.sortValue, keyword, source);
            }

            // A ret of "-1" passes the server text as err. An empty ret, or any exception, gives
            // R.string.hB; that includes a failed cast or a page value that parseInt rejects.
            if ("-1".equals(baseResponse.getRet())) {
                message.getData().putString("err", baseResponse.getTxt());
            } else if ("".equals(baseResponse.getRet())) {
                message.getData().putString("err", activity.getString(R.string.hB));
            } else {
                if (fromChoice) {
                    activity.vendors = ((ChoiceVendorsResponse) baseResponse).getVendors();
                    if (activity.vendors == null) {
                        activity.vendors = new ArrayList<>();
                    }
                    activity.searchKeyword = ((ChoiceVendorsResponse) baseResponse).getPage();
                    // defaultSortId "1" marks that another page exists: it shows the footer and
                    // enables scroll loading. For example, page "3" gives "1", while "" or "0"
                    // gives "0".
                    if (TextUtils.isEmpty(activity.searchKeyword) || Integer.parseInt(activity.searchKeyword) <= 0) {
                        activity.defaultSortId = "0";
                    } else {
                        activity.defaultSortId = "1";
                    }
                    activity.sortKey = ((ChoiceVendorsResponse) baseResponse).getTestModel();
                    message.getData().putString("url", ((ChoiceVendorsResponse) baseResponse).getCoverImage());
                } else {
                    activity.groupBuys = ((GroupBuysResponse) baseResponse).getGroupBuys();
                    if (activity.groupBuys == null) {
                        activity.groupBuys = new ArrayList<>();
                    }
                    // For group buys the server supplies that flag directly through getHm, and
                    // page is stored as the next page value.
                    activity.defaultSortId = ((GroupBuysResponse) baseResponse).getHm();
                    activity.searchKeyword = ((GroupBuysResponse) baseResponse).getPage();
                    message.getData().putString("url", ((GroupBuysResponse) baseResponse).getCoverImage());
                }
            }
        } catch (Exception e) {
            message.getData().putString("err", activity.getString(R.string.hB));
            return;
        } finally {
            // These extras are set in finally, so the error and exception paths also tell the
            // handler which list and refresh mode the reply belongs to.
            message.getData().putBoolean("vendor", fromChoice);
            message.getData().putBoolean("isPullRef", isPullRefresh);
            message.what = 3;
            activity.handler.sendMessage(message);
        }
    }
}
