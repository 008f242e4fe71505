/*
 * Dials the phone number tapped in the list that showPhoneList displays. It opens the dialer with
 * a tel: URI rather than placing the call.
 */
package com.elreza.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class PhoneItemClickListener implements AdapterView.OnItemClickListener {

    final List slist;
    final Context context;

    PhoneItemClickListener(List slist, Context context) {
        this.slist = slist;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        String tel = (String) slist.get(position);
        int i = tel.lastIndexOf("-");
        // A last hyphen beyond index 6 that is not the final character is read as an extension
        // mark, unless the number starts with 800 or 400. Example: "010-12345678-123" becomes
        // "010-12345678,123". Any "转" is then replaced by a comma in the same way.
        if (i > 6 && i < (tel.length() - 1) && !tel.startsWith("800") && !tel.startsWith("400")) {
            String number1 = tel.substring(0, i);
            String number2 = tel.substring(i + 1);
            tel = number1 + "," + number2;
        }

        final String number = tel.replace("转", ",");
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + number));
        ((Activity) context).startActivity(intent);
    }
}
