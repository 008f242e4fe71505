package com.elreza.more;

import android.view.View;

class HelpBackListener implements View.OnClickListener {

    final HelpActivity activity;

    HelpBackListener(HelpActivity param) {
        activity = param;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
