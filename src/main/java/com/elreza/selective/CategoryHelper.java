package com.elreza.selective;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elreza.entity.Category;

import java.util.List;

/**
 * Category choice of AMapActivity: a list of the category names; a choice shows the deals of
 * that category around the map centre.
 */
class CategoryHelper {

	private AMapActivity activity;
	private int selectedIndex;
	private List categories;

	void init(AMapActivity activity, int selectedIndex, List categories) {
		this.activity = activity;
		this.selectedIndex = selectedIndex;
		this.categories = categories;
	}

	void show() {
		String[] names = new String[categories.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((Category) categories.get(i)).getCategoryName();
		}
		new AlertDialog.Builder(activity).setSingleChoiceItems(names, selectedIndex,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						selectedIndex = which;
						AMapActivity.setSelectedIndex(activity, which);
						AMapActivity.getCategoryText(activity).setText(
								((Category) categories.get(which)).getCategoryName());
						AMapActivity.runSearchAt(activity, false);
					}
				}).show();
	}
}
