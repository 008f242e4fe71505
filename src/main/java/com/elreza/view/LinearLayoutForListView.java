package com.elreza.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 用LinearLayout显示适配器的全部行(放在ScrollView中代替ListView).
 * 适配器数据变化时重建各行, 行点击报告给 ItemClickListener.
 */
public class LinearLayoutForListView extends LinearLayout {

	public interface ItemClickListener {
		void onItemClick(LinearLayoutForListView listView, int position, View itemView);
	}

	private ListAdapter adapter;
	private ItemClickListener itemClickListener;
	private final DataSetObserver observer = new AdapterObserver(this);

	public LinearLayoutForListView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		bindViews();
	}

	public void setShopAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
		bindViews();
	}

	/** 按适配器重建全部行 */
	public void bindViews() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, this);
			if (itemClickListener != null) {
				view.setOnClickListener(new RowClickListener(this, i));
			}
			addView(view);
		}
	}

	static class RowClickListener implements View.OnClickListener {
		final LinearLayoutForListView listView;
		final int position;

		RowClickListener(LinearLayoutForListView listView, int position) {
			this.listView = listView;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (listView.itemClickListener != null) {
				listView.itemClickListener.onItemClick(listView, position, v);
			}
		}
	}

	static class AdapterObserver extends DataSetObserver {
		final LinearLayoutForListView listView;

		AdapterObserver(LinearLayoutForListView listView) {
			this.listView = listView;
		}

		@Override
		public void onChanged() {
			listView.bindViews();
		}

		@Override
		public void onInvalidated() {
			listView.bindViews();
		}
	}
}
