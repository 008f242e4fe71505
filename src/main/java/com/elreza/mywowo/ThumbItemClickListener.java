/*
 * Opens the tapped thumbnail's url through the detail page's openPhoto, reaching the page through
 * the handler that built the grid.
 */
package com.elreza.mywowo;

import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.Thumimg;

import java.util.List;

class ThumbItemClickListener  implements AdapterView.OnItemClickListener
{
	final MoreDetailHandler handler;
	final List thumbs;
	
	ThumbItemClickListener(final MoreDetailHandler handler, final List thumbs)
	{
		super();
		this.handler = handler;
		this.thumbs = thumbs;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View itemView, final int position, final long id)
	{
		// Position indexes the list handed to the grid adapter, so both must be the same list.
		handler.activity.openPhoto(((Thumimg)thumbs.get(position)).getUrl(), "2", 233);
	}
}
