/*
 * On click, posts a Message with what set to 10 to the owning adapter's messageHandler. The
 * message carries the vendor under "vendor" and its list position under "position".
 */
package app.adapter;

import android.os.Message;
import android.view.View;

import com.elreza.entity.Vendor;

class VendorMessageClickListener implements View.OnClickListener {
	final VendorListAdapter owner;
	final Vendor vendor;
	final int position;
	
	VendorMessageClickListener(VendorListAdapter owner, Vendor vendor, int position){
		this.owner=owner;
		this.vendor=vendor;
		this.position=position;
	}

	@Override
	public void onClick(View view) {
		// A new Message is built per click; the handler reads the bundle keys set here.
		Message message = new Message();
		message.what = 10;
		message.getData().putParcelable("vendor", vendor);
		message.getData().putInt("position", position);
		owner.messageHandler.sendMessage(message);
	}
	
}
