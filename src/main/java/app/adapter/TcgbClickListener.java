/*
 * Opens the group-buy detail screen for one Tcgb item. On click it builds a GroupBuyDetail holding
 * the item's id and starts GroupbuyDetailActivity. The intent also carries the owning adapter's
 * city and shop id.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.elreza.GroupbuyDetailActivity;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Tcgb;

class TcgbClickListener implements View.OnClickListener {
	final GroupBuyAdapter owner;
	final Tcgb tcgb;
	
	TcgbClickListener(GroupBuyAdapter owner, Tcgb tcgb){
		this.owner=owner;
		this.tcgb=tcgb;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.context, GroupbuyDetailActivity.class);
		GroupBuyDetail detail = new GroupBuyDetail();
		// Only the group id is set on this detail object before it is sent.
		detail.setGroupId(tcgb.getId());
		intent.putExtra("city", owner.city);
		intent.putExtra("shopid", owner.shopId);
		intent.putExtra("info", detail);
		// Every launch from this listener passes the same pv_type value.
		intent.putExtra("pv_type", 228);
		owner.context.startActivity(intent);
	}
	
}
