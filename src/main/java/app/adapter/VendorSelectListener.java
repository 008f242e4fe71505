/*
 * Turns a tap on a simple vendor card's header into a Message with what = 10, carrying the vendor
 * and the row position, and posts it to the adapter's handler.
 */
package app.adapter;

import android.os.Message;
import android.view.View;

import com.elreza.entity.Vendor;

class VendorSelectListener implements View.OnClickListener {
    final VendorListAdapter adapter;
    final Vendor vendor;
    final int position;

    VendorSelectListener(VendorListAdapter adapter, Vendor vendor, int position) {
        this.adapter = adapter;
        this.vendor = vendor;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A new Message per tap; getData() creates its Bundle, which holds the vendor as a
        // Parcelable and the position as an int.
        Message message = new Message();
        message.what = 10;
        message.getData().putParcelable("vendor", vendor);
        message.getData().putInt("position", position);
        adapter.messageHandler.sendMessage(message);
    }
}
