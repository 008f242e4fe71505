/*
 * Click listener for one certificate row: only when the row's icon is not GONE does it show the
 * overlay and move the gallery to the row's position, so a tap on a row without an icon does
 * nothing.
 */
package com.elreza.wxapi;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
	final WXPayEntryActivity.CertificateAdapter outer;
	final WXPayEntryActivity.CertificateAdapter.ViewHolder holder;
	final int position;

	SelectClickListener(WXPayEntryActivity.CertificateAdapter self,
			WXPayEntryActivity.CertificateAdapter.ViewHolder holder, int position) {
		outer = self;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (holder.iconView.getVisibility() != View.GONE) {
			outer.activity.overlayLayout.setVisibility(View.VISIBLE);
			outer.activity.gallery.setSelection(position);
		}
	}
}
