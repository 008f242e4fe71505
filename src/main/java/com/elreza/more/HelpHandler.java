package com.elreza.more;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elreza.R;
import com.elreza.utils.AppUtils;

import app.adapter.HelpAdapter;

/**
 * Help list messages: 100001 shows the pages, 100002 says there are none, 100003 shows the
 * server's message or the network error. The spinner hides in each case.
 */
class HelpHandler extends Handler {

    final HelpActivity activity;

    HelpHandler(HelpActivity param) {
        activity = param;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loadingBar.setVisibility(View.GONE);
        switch (msg.what) {
        case 100001:
            activity.helpAdapter = new HelpAdapter(activity, activity.helpList);
            activity.listView.setAdapter(activity.helpAdapter);
            break;
        case 100002:
            AppUtils.showToast(activity, activity.getString(R.string.help_list_empty));
            break;
        case 100003:
            String text = activity.response == null ? null : activity.response.getTxt();
            AppUtils.showToast(activity, TextUtils.isEmpty(text) ? activity.getString(R.string.network_error) : text);
            break;
        }
    }
}
