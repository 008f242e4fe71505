/*
 * Lets the Back key close the loading dialog that OrderSubmitTask shows while an order is
 * submitted. It returns false, so the event still reaches the dialog's default handling.
 */
package app.payment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissKeyListener implements DialogInterface.OnKeyListener {
    final OrderSubmitTask task;

    DismissKeyListener(OrderSubmitTask os) {
        this.task = os;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.task.progressDialog != null) {
            this.task.progressDialog.dismiss();
        }
        return false;
    }
}
