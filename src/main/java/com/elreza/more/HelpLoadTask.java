package com.elreza.more;

import api.WowoApi;

/**
 * Loads the help pages from the server: 100001 with pages, 100002 when the list is empty, 100003
 * when the server refuses or can't be reached.
 */
class HelpLoadTask implements Runnable {

    final HelpActivity activity;

    HelpLoadTask(HelpActivity param) {
        activity = param;
    }

    @Override
    public void run() {
        int what = 100003;
        try {
            activity.response = WowoApi.getInstance().getHelpPages(activity);
            if ("0".equals(activity.response.getRet())) {
                activity.helpList = activity.response.getHelpList();
                what = activity.helpList == null || activity.helpList.isEmpty() ? 100002 : 100001;
            }
        } catch (Exception e) {
            activity.response = null;
        }
        activity.handler.sendEmptyMessage(what);
    }
}
