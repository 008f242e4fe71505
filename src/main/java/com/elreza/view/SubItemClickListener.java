/*
 * Handles a sub-list click in SelectPopView. It maps the row to its stored sub index, then decides
 * whether the choice is saved and which shortcut position it stands for. Finally it calls select
 * with the first-level index that FirstItemClickListener recorded.
 */
package com.elreza.view;

import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.Channel;
import com.elreza.entity.District;
import com.elreza.entity.Item;
import com.elreza.entity.LabelledValue;
import com.elreza.entity.ShortcutPosition;

import java.util.List;

class SubItemClickListener implements AdapterView.OnItemClickListener {
	final SelectPopView view;
	SubItemClickListener(SelectPopView view) {
		this.view = view;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		view.pendingSave = true;
		// The real sub index is the row item's getCount value, not the row position.
		int trueSub = ((LabelledValue) view.subAdapter.getItem(position))
				.getCount();
		Item item = ((List<Item>) view.data).get(view.lastFirstSelect);
		// Scope 1 with positionId "4" falls to the next branch and is not saved, while scope 2
		// with "4" resolves a shortcut here.
		if (item instanceof District
				&& !"1".equals(((District) item).getPositionId())
				&& (view.scope == 1 && !"4".equals(((District) item).getPositionId()) || view.scope != 1)) {
			ShortcutPosition sPosition = (ShortcutPosition) ((District) item).getSubDistricts()
					.get(trueSub);
			// A sub entry with the district's own itemId stands for the district, so the district
			// itself is stored.
			if (sPosition.getItemId().equals(item.getItemId())) {
				view.shortcutPosition = (ShortcutPosition) item;
			} else {
				view.shortcutPosition = sPosition;
			}
		} else if (item instanceof District && ("4".equals(((District) item).getPositionId()) || "1".equals(((District) item).getPositionId()))) {
			view.pendingSave = false;
		} else if (view.type == 2 && ((Channel) item).isGroupBuy()) {
			view.pendingSave = false;
		} else if (view.type == 3 && view.filterOne) {
			view.pendingSave = false;
		}
		view.select(view.lastFirstSelect, trueSub, true);
	}
}
