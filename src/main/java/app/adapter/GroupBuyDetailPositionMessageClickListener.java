/*
 * On click, posts a Message with what set to 8 to the owning adapter's messageHandler. The message
 * carries the group-buy detail under "info", its index under "position" and the vendor id under
 * "shopid", the same payload GroupBuyDetailMessageClickListener sends.
 */
package app.adapter;

import android.os.Message;
import android.view.View;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Vendor;

class GroupBuyDetailPositionMessageClickListener implements View.OnClickListener {
	final VendorListAdapter owner;
	final GroupBuyDetail currentDetail;
	final int currentDetailIndex;
	final Vendor vendor;
	GroupBuyDetailPositionMessageClickListener(VendorListAdapter owner, GroupBuyDetail currentDetail, int currentDetailIndex, Vendor vendor){
		this.owner=owner;
		this.currentDetail=currentDetail;
		this.currentDetailIndex=currentDetailIndex;
		this.vendor=vendor;
	}

	@Override
	public void onClick(View view) {
		// A fresh Message per click, so no bundle data leaks between taps.
		Message message = new Message();
		message.what = 8;
		message.getData().putParcelable("info", currentDetail);
		message.getData().putInt("position", currentDetailIndex);
		message.getData().putString("shopid", vendor.getVendorId());
		owner.messageHandler.sendMessage(message);
	}
	
}
