/*
 * On a tap in the list, opens VendorListActivity with the tapped TcParam's id in the "tcval"
 * extra, starting it from the owning TcParamAdapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.VendorListActivity;
import com.elreza.json.bean.TcParam;

import java.util.List;

class VendorItemClickListener implements AdapterView.OnItemClickListener {

	final TcParamAdapter owner;
	final List tcParams;

	VendorItemClickListener(TcParamAdapter owner, List tcParams) {
		this.owner = owner;
		this.tcParams = tcParams;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int postion, long id) {
		Intent intent = new Intent(owner.context, VendorListActivity.class);
		// The raw list is cast per element, so every entry must be a TcParam and the position must
		// be within the list.
		intent.putExtra("tcval", ((TcParam)tcParams.get(postion)).getId());
		owner.context.startActivity(intent);
	}
}
