/*
 * Click listener for a certificate task's layout: it builds a new adapter from the activity's
 * current certificates list, sets it on the list, and then removes the given layout from the list.
 */
package com.elreza.wxapi;

import android.view.View;
import android.widget.LinearLayout;

class RemoveViewClickListener implements View.OnClickListener {
	final WXPayEntryActivity.CertificatesTask outer;
	final LinearLayout layout;

	RemoveViewClickListener(WXPayEntryActivity.CertificatesTask self, LinearLayout layout) {
		this.outer = self;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		outer.activity.certificateAdapter = outer.activity
				.new CertificateAdapter(outer.activity.context,
						outer.activity.certificates);
		outer.activity.certificateList.setAdapter(outer.activity.certificateAdapter);
		outer.activity.certificateList.removeView(layout);
	}
}
