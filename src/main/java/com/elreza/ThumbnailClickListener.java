/*
 * Opens the photo viewer for the tapped thumbnail, passing its URL, the string "2" and tag 233 to
 * the activity's openPhotos.
 */
package com.elreza;

import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.Thumimg;

import java.util.List;

class ThumbnailClickListener implements AdapterView.OnItemClickListener {
	final List<Thumimg> thumimgs;
	final DetailHandler handler;
	
	ThumbnailClickListener(DetailHandler handler, List<Thumimg> thumimgs){
		this.handler = handler;
		this.thumimgs = thumimgs;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the list given at construction, which must match the grid's items in
		// order.
		handler.activity.openPhotos(thumimgs.get(position).getUrl(), "2",
				233);
	}

}
