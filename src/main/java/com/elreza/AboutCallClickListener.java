/*
 * Opens the phone dialer for the service number when its view is clicked. It builds a tel: URI
 * from a string resource and starts an ACTION_DIAL intent from the owning AboutActivity.
 */
package com.elreza;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AboutCallClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutCallClickListener(AboutActivity param) {
        activity = param;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("tel:"
                + activity.getString(R.string.service_phone));  
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);  
        activity.startActivity(intent); 
    }

}
