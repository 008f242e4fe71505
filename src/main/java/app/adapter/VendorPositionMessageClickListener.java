/*
 * On click, sends the owning adapter's messageHandler a Message with what set to 15. The message
 * carries the row position under "position" and the vendor under "vendor".
 */
package app.adapter;

import android.os.Message;
import android.view.View;

import com.elreza.entity.Vendor;

class VendorPositionMessageClickListener implements View.OnClickListener {
	final VendorListAdapter owner;
	final int position;
	final Vendor vendor;
	VendorPositionMessageClickListener(VendorListAdapter owner, int position, Vendor vendor){
		this.owner=owner;
		this.position=position;
		this.vendor=vendor;
	}

	@Override
	public void onClick(View view) {
		// Each click builds its own Message, so earlier payloads never mix into a later one.
		Message message = new Message();
		message.what = 15;
		message.getData().putInt("position", position);
		message.getData().putParcelable("vendor", vendor);
		owner.messageHandler.sendMessage(message);
	}
	
}
