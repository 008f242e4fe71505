package com.elreza;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.elreza.json.bean.Shop;
import com.elreza.view.AsyncImageView;

import app.adapter.ShopListAdapter;

import java.util.List;

/**
 * Shop rows of NearListActivity; in save-traffic mode the row pictures are not loaded.
 */
class NearListAdapter extends ShopListAdapter {

	final int mode;
	final Handler handler;
	private boolean saveTrafficMode;

	NearListAdapter(NearListActivity activity, List<Shop> items, int mode, Handler handler) {
		super(activity, items);
		this.mode = mode;
		this.handler = handler;
	}

	public void setSaveTrafficMode(boolean saveTrafficMode) {
		this.saveTrafficMode = saveTrafficMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		if (saveTrafficMode) {
			((AsyncImageView) view.findViewById(R.id.item_image)).setImageLoading(false);
		}
		return view;
	}
}
