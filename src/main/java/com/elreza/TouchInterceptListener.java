/*
 * Asks the touched view's parent not to intercept the gesture, on API levels above
 * GINGERBREAD_MR1. It returns false, so the view still handles the touch itself.
 */
package com.elreza;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

class TouchInterceptListener implements View.OnTouchListener {
  final TuanListActivity activity;

  TouchInterceptListener(TuanListActivity activity) {
    this.activity = activity;
  }
  public boolean onTouch(View v, MotionEvent event) {
    if ((Build.VERSION.SDK_INT) > Build.VERSION_CODES.GINGERBREAD_MR1)
    {
      ViewParent parent = v.getParent();
      parent.requestDisallowInterceptTouchEvent(true);
    }
    return false;
  }
}
