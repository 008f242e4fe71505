package com.elreza.more;

import android.view.View;

class SuccessBackListener implements View.OnClickListener {

    final FeedbackSuccessActivity activity;

    SuccessBackListener(FeedbackSuccessActivity param) {
        activity = param;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
