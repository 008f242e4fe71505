/*
 * Turns a tap on a vendor row's reservation header into a Message with what = 15, carrying the row
 * position and the vendor, and sends it to the adapter's handler.
 */
package app.adapter;

import android.os.Message;
import android.view.View;

import com.elreza.entity.Vendor;

class VendorActionListener implements View.OnClickListener {
    final VendorListAdapter adapter;
    final int position;
    final Vendor vendor;

    /**
     * Position and vendor are captured when the row is bound, so a fresh listener per bind keeps a
     * recycled row reporting its current item.
     */
    VendorActionListener(VendorListAdapter adapter, int position, Vendor vendor) {
        this.adapter = adapter;
        this.position = position;
        this.vendor = vendor;
    }

    @Override
    public void onClick(View view) {
        // Message.getData() creates the Bundle on first use, so the two puts share one Bundle;
        // sendMessage sets the handler as target.
        Message message = new Message();
        message.what = 15;
        message.getData().putInt("position", position);
        message.getData().putParcelable("vendor", vendor);
        adapter.messageHandler.sendMessage(message);
    }
}
