package com.elreza.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elreza.view.CustomListView;

/**
 * 可下拉刷新、加载更多, 并且每行可向左滑出菜单的列表.
 * 每行放在一个横向布局中, 右边是 SwipeMenuCreator 建的菜单(开始隐藏); 向左滑动打开该行的菜单,
 * 向右滑动或点击菜单项后收起; 点击菜单项报告给 OnMenuItemClickListener.
 */
public class PullRefreshSwipeMenuListView extends CustomListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private int touchSlop;
	private float downX;
	private float downY;
	private int touchPosition = -1;
	private RowLayout openRow;

	public PullRefreshSwipeMenuListView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public PullRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		menuItemClickListener = listener;
	}

	/** 加载前的初始状态 */
	public void prepare() {
		setup();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(this, adapter));
	}

	/** 打开 position 行的菜单 */
	public void openMenu(int position) {
		View child = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
		if (child instanceof RowLayout) {
			closeMenu();
			openRow = (RowLayout) child;
			openRow.menuView.setVisibility(View.VISIBLE);
		}
	}

	public void closeMenu() {
		if (openRow != null) {
			openRow.menuView.setVisibility(View.GONE);
			openRow = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			touchPosition = pointToPosition((int) downX, (int) downY) - getHeaderViewsCount();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && touchPosition >= 0) {
				if (dx < 0) {
					openMenu(touchPosition);
				}
				else {
					closeMenu();
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	void onMenuItemClick(int position, SwipeMenu menu, int index) {
		closeMenu();
		if (menuItemClickListener != null) {
			menuItemClickListener.onMenuItemClick(position, menu, index);
		}
	}

	/** 一行: 左边行内容, 右边菜单 */
	static class RowLayout extends LinearLayout {
		View contentView;
		LinearLayout menuView;
		SwipeMenu menu;
		int position;

		RowLayout(Context context) {
			super(context);
			setOrientation(LinearLayout.HORIZONTAL);
		}
	}

	static class MenuItemClickListener implements View.OnClickListener {
		final PullRefreshSwipeMenuListView listView;
		final RowLayout row;
		final int index;

		MenuItemClickListener(PullRefreshSwipeMenuListView listView, RowLayout row, int index) {
			this.listView = listView;
			this.row = row;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			listView.onMenuItemClick(row.position, row.menu, index);
		}
	}

	/** 把每一行包进 RowLayout 并加上菜单 */
	static class MenuAdapter implements ListAdapter {
		final PullRefreshSwipeMenuListView listView;
		final ListAdapter adapter;

		MenuAdapter(PullRefreshSwipeMenuListView listView, ListAdapter adapter) {
			this.listView = listView;
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = parent.getContext();
			RowLayout row;
			if (convertView instanceof RowLayout) {
				row = (RowLayout) convertView;
				View content = adapter.getView(position, row.contentView, parent);
				if (content != row.contentView) {
					row.removeView(row.contentView);
					row.contentView = content;
					row.addView(content, 0, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
				}
			}
			else {
				row = new RowLayout(context);
				row.contentView = adapter.getView(position, null, parent);
				row.addView(row.contentView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
				row.menu = new SwipeMenu(context);
				if (listView.menuCreator != null) {
					listView.menuCreator.create(row.menu);
				}
				row.menuView = new LinearLayout(context);
				row.menuView.setOrientation(LinearLayout.HORIZONTAL);
				for (int i = 0; i < row.menu.getMenuItems().size(); i++) {
					SwipeMenuItem item = row.menu.getMenuItem(i);
					TextView itemView = new TextView(context);
					itemView.setGravity(Gravity.CENTER);
					itemView.setText(item.getTitle());
					if (item.getTitleSize() > 0) {
						itemView.setTextSize(item.getTitleSize());
					}
					itemView.setTextColor(item.getTitleColor());
					itemView.setBackgroundDrawable(item.getBackground());
					itemView.setOnClickListener(new MenuItemClickListener(listView, row, i));
					row.menuView.addView(itemView, new LinearLayout.LayoutParams(
							item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
				}
				row.menuView.setVisibility(View.GONE);
				row.addView(row.menuView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
			if (row == listView.openRow && row.position != position) {
				listView.closeMenu();
			}
			row.position = position;
			if (row != listView.openRow) {
				row.menuView.setVisibility(View.GONE);
			}
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
