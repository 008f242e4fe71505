/*
 * On click, sends one group-buy detail to the owning adapter's messageHandler. It packs the
 * detail, its index and the vendor's id into a Message with what set to 8, and the handler decides
 * what to do with it.
 */
package app.adapter;

import android.os.Message;
import android.view.View;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Vendor;

class GroupBuyDetailMessageClickListener implements View.OnClickListener {
	final VendorListAdapter owner;
	final GroupBuyDetail currentDetail;
	final int currentDetailIndex;
	final Vendor vendor;
	GroupBuyDetailMessageClickListener(VendorListAdapter owner, GroupBuyDetail currentDetail, int currentDetailIndex, Vendor vendor){
		this.owner=owner;
		this.currentDetail=currentDetail;
		this.currentDetailIndex=currentDetailIndex;
		this.vendor=vendor;
	}
	@Override
	public void onClick(View view) {
		// A new Message is built for each click. The bundle keys "info", "position" and "shopid"
		// carry the detail, the index and the vendor id.
		Message message = new Message();
		message.what = 8;
		message.getData().putParcelable("info", currentDetail);
		message.getData().putInt("position", currentDetailIndex);
		message.getData().putString("shopid", vendor.getVendorId());
		owner.messageHandler.sendMessage(message);
	}
	
}
