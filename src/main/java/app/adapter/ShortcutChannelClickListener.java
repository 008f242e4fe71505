/*
 * Turns a click on a ScalableLinearLayout cell into an onItemClick call, using the listener,
 * adapter view and position stored on that layout. The position is passed as both position and row
 * id.
 */
package app.adapter;

import android.view.View;

import com.elreza.view.ScalableLinearLayout;

class ShortcutChannelClickListener implements View.OnClickListener {
	final ShortcutChannelAdapter owner;
	
	ShortcutChannelClickListener(ShortcutChannelAdapter owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View view) {
		// The cast holds only because this listener is attached solely to ScalableLinearLayout
		// cells.
		ScalableLinearLayout layout=(ScalableLinearLayout) view;
		layout.getOnItemClickListener().onItemClick(layout.getAdapterView(), layout, layout.getPosition(), layout.getPosition());
	}
	
}
