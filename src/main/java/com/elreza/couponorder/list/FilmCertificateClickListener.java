/*
 * Opens the film voucher screen for one certificate when its view is clicked. It builds the intent
 * from the adapter's context and passes the certificate id as "orderid" with fixed "pos" and "lo"
 * extras.
 */
package com.elreza.couponorder.list;

import android.content.Intent;
import android.view.View;

import com.elreza.entity.MovieCertificate;
import com.elreza.mywowo.WoWoFilmJuanActivity;

class FilmCertificateClickListener implements View.OnClickListener {
	final MovieCertificateAdapter adapter;
	final MovieCertificate certificate;

	FilmCertificateClickListener(MovieCertificateAdapter pAdapter, MovieCertificate pCertificate) {
		adapter = pAdapter;
		certificate = pCertificate;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				WoWoFilmJuanActivity.class);
		// SINGLE_TOP reuses the voucher activity if it is already at the top of the task, instead
		// of stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("orderid", certificate.getId());
		intent.putExtra("pos", "1");
		intent.putExtra("lo", 333);
		adapter.context.startActivity(intent);

	}

}
