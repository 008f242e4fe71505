package app.adapter;

import android.content.Context;

import com.elreza.json.bean.Shop;

import java.util.List;

/**
 * 附近商家列表, 行与 ShopListAdapter 相同.
 */
public class VendorShopAdapter extends ShopListAdapter {

	public VendorShopAdapter(Context context, List<Shop> shops) {
		super(context, shops);
	}
}
