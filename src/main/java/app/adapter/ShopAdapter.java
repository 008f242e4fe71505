/*
 * Forwards the context and shop list to ShopListAdapter's constructor and adds no behavior of its
 * own.
 */
package app.adapter;

import android.content.Context;

import com.elreza.json.bean.Shop;

import java.util.List;

public class ShopAdapter extends ShopListAdapter{
	protected Context context;
	
	public ShopAdapter(Context context, List<Shop> shops){
		super(context, shops);
	}
}
