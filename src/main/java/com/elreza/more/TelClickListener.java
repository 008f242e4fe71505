package com.elreza.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elreza.R;

class TelClickListener implements View.OnClickListener {

    final FeedbackSuccessActivity activity;

    TelClickListener(FeedbackSuccessActivity param) {
        activity = param;
    }

    @Override
    public void onClick(View v) {
        // The consulting row opens the dialer with the service number.
        Uri uri = Uri.parse("tel:" + activity.getString(R.string.service_phone));
        activity.startActivity(new Intent(Intent.ACTION_DIAL, uri));
    }
}
