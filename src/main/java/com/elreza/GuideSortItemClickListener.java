package com.elreza;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.Category;

/**
 * 点分类格子: 打开该分类的商家列表
 */
class GuideSortItemClickListener implements AdapterView.OnItemClickListener {
	private final NewGuideActivity activity;

	GuideSortItemClickListener(NewGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Category category = (Category) activity.sortList.get(position);
		Intent intent = new Intent(activity, VendorListActivity.class);
		intent.putExtra("tcval", category.getCategoryId());
		activity.startActivity(intent);
	}
}
