/*
 * Backs the type popup's list with dialog.typeNames: the count is the array's length, each item is
 * the name at its position, and each id is the position itself. getView inflates a fresh
 * selectTypeItem row on each call and sets its typeName text to that name.
 */
package com.elreza.selective;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;

class SelectiveItemAdapter extends BaseAdapter {

	final SelectTypePopupWindow dialog;

	SelectiveItemAdapter (SelectTypePopupWindow  selecttypePopupWindow ) {
		dialog=selecttypePopupWindow;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(dialog.context).inflate(R.layout.selectTypeItem, null);
		TextView typeName = (TextView) view.findViewById(R.id.typeName);
		typeName.setText(dialog.typeNames[position]);
		return view;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return dialog.typeNames[position];
	}

	@Override
	public int getCount() {
		return dialog.typeNames.length;
	}

}
