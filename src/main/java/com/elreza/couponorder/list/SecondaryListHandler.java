/*
 * Applies results to the activity's movie list on the UI thread. Every message clears movieLoading
 * and shows the list before msg.what selects the step: 0 and 2 point the existing
 * certificateAdapter at movieCertificates and notify it, 0 also clearing refreshMovies; 3 builds a
 * new MovieCertificateAdapter and hides the empty layout; 1 toasts request_failed; 4 clears
 * refreshMovies; 5 shows the empty layout with load_failed.
 */
package com.elreza.couponorder.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elreza.R;

class SecondaryListHandler extends Handler
{
  final CouponListActivity activity;

  SecondaryListHandler(CouponListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    activity.movieLoading = false;
    activity.movieList.setVisibility(View.VISIBLE);
    switch (msg.what)
    {
    case 0:
      activity.refreshMovies = false;
      // Codes 0 and 2 need certificateAdapter to exist already, from an earlier code 3.
      activity.certificateAdapter.certificates = activity.movieCertificates;
      activity.certificateAdapter.notifyDataSetChanged();
      break;
    case 3:
      activity.certificateAdapter = new MovieCertificateAdapter(activity.context, activity.movieCertificates);
      activity.movieList.setAdapter(activity.certificateAdapter);
      activity.movieEmptyLayout.setVisibility(View.GONE);
      break;
    case 2:
      activity.certificateAdapter.certificates = activity.movieCertificates;
      activity.certificateAdapter.notifyDataSetChanged();
      break;
    case 1:
      Toast.makeText(activity.context, activity.getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
      break;
    case 4:
      activity.refreshMovies = false;
      break;
    case 5:
      activity.movieList.setVisibility(View.GONE); 
      activity.movieEmptyLayout.setVisibility(View.VISIBLE);
      activity.movieEmptyText.setText(R.string.load_failed);
      break;
    }
  }
}
