package com.elreza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.utils.SelectionHolder;

/**
 * 下拉刷新、底部加载更多的ListView.
 * 头部在第一行可见时随手指下拉, 松开后进入刷新状态(state 2)并通知 OnRefreshListener;
 * 底部(footer)显示"加载更多", 点击或滚到底部时进入加载状态(footerState 2)并通知 OnLoadMoreListener.
 */
public class CustomListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/** 同时可作刷新和加载更多的监听, 实现其一即可 */
	public interface OnLoadMoreListener2 extends OnRefreshListener, OnLoadMoreListener {
		default void onRefresh() {
		}

		default void onLoadMore() {
		}
	}

	/** 下拉刷新的钩子: 刷新时调用 onLoadMore */
	public interface LoadMoreListener2 extends OnRefreshListener {
		void onLoadMore();

		default void onRefresh() {
			onLoadMore();
		}
	}

	/** 头部状态 */
	public static final int RELEASE_TO_REFRESH = 0;
	public static final int PULL_TO_REFRESH = 1;
	public static final int REFRESHING = 2;
	public static final int DONE = 3;

	/** 底部状态 */
	public static final int FOOTER_IDLE = 1;
	public static final int FOOTER_LOADING = 2;

	/** 手指移动距离与头部下拉距离之比 */
	private static final int RATIO = 3;

	/** 头部状态, 2 为刷新中 */
	public int state = DONE;
	public int loadState = DONE;
	public int refreshState = DONE;
	/** 底部状态, 2 为加载中 */
	public int footerState = FOOTER_IDLE;

	/** 不在刷新时才可以点击列表项 */
	public boolean itemClickEnabled = true;
	public boolean itemsClickable = true;
	public boolean itemClickable = true;
	public boolean clickEnabled = true;
	public boolean canClick = true;
	public boolean interactive = true;
	public boolean ready = true;
	public boolean hasData = true;

	/** moveTo 时选中行距顶部的偏移 */
	public int centerOffset;
	public int initialPosition;

	private LinearLayout headerView;
	private TextView headerTipText;
	private ProgressBar headerProgress;
	private int headerHeight;

	private LinearLayout footerView;
	private LinearLayout moreLayout;
	private TextView moreText;
	private ProgressBar moreProgress;
	private TextView noMoreText;
	private LinearLayout customFooter;

	private View floatingView;
	private View noDataView;

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private OnScrollListener outerScrollListener;

	private int firstItemIndex;
	private boolean recording;
	private int startY;
	private boolean selectMode;
	private boolean refreshable = true;

	public CustomListView(Context context) {
		super(context);
		initViews(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.HORIZONTAL);
		headerView.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerView.addView(headerProgress);
		headerTipText = new TextView(context);
		headerTipText.setText(R.string.list_pull_to_refresh);
		headerTipText.setGravity(Gravity.CENTER);
		headerView.addView(headerTipText);
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		if (headerHeight <= 0) {
			headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		}
		headerView.setPadding(0, -headerHeight, 0, 0);
		addHeaderView(headerView, null, false);

		footerView = new LinearLayout(context);
		footerView.setOrientation(LinearLayout.VERTICAL);
		footerView.setGravity(Gravity.CENTER);
		moreLayout = new LinearLayout(context);
		moreLayout.setOrientation(LinearLayout.HORIZONTAL);
		moreLayout.setGravity(Gravity.CENTER);
		moreProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		moreProgress.setVisibility(View.GONE);
		moreLayout.addView(moreProgress);
		moreText = new TextView(context);
		moreText.setText(R.string.list_load_more);
		moreText.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		moreText.setPadding(pad, pad, pad, pad);
		moreLayout.addView(moreText);
		moreLayout.setOnClickListener(new FooterClickListener(this));
		footerView.addView(moreLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		noMoreText = new TextView(context);
		noMoreText.setText(R.string.list_no_more);
		noMoreText.setGravity(Gravity.CENTER);
		noMoreText.setPadding(pad, pad, pad, pad);
		noMoreText.setVisibility(View.GONE);
		footerView.addView(noMoreText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		footerView.setVisibility(View.GONE);

		super.setOnScrollListener(new InnerScrollListener(this));
		setState(DONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部在设置adapter之前加入, 否则旧系统上不显示
		if (getFooterViewsCount() == 0) {
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		outerScrollListener = l;
	}

	/* ---------------- listeners ---------------- */

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnScrollCallback(OnRefreshListener listener) {
		setOnRefreshListener(listener);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setLoadMoreListener(OnLoadMoreListener listener) {
		setOnLoadMoreListener(listener);
	}

	public void setLoadMoreListener(LoadMoreListener2 listener) {
		setOnRefreshListener(listener);
	}

	public void setLoadListener(OnLoadMoreListener listener) {
		setOnLoadMoreListener(listener);
	}

	/* ---------------- header: pull to refresh ---------------- */

	private void setState(int newState) {
		state = newState;
		loadState = newState;
		refreshState = newState;
		boolean refreshing = newState == REFRESHING;
		itemClickEnabled = !refreshing;
		itemsClickable = !refreshing && !selectMode;
		itemClickable = !refreshing;
		clickEnabled = !refreshing;
		canClick = !refreshing;
		interactive = !refreshing;
		ready = !refreshing;
		hasData = !refreshing;
		switch (newState) {
		case RELEASE_TO_REFRESH:
			headerProgress.setVisibility(View.GONE);
			headerTipText.setText(R.string.list_release_to_refresh);
			break;
		case PULL_TO_REFRESH:
			headerProgress.setVisibility(View.GONE);
			headerTipText.setText(R.string.list_pull_to_refresh);
			break;
		case REFRESHING:
			headerView.setPadding(0, 0, 0, 0);
			headerProgress.setVisibility(View.VISIBLE);
			headerTipText.setText(R.string.list_refreshing);
			break;
		default:
			headerView.setPadding(0, -headerHeight, 0, 0);
			headerProgress.setVisibility(View.GONE);
			headerTipText.setText(R.string.list_pull_to_refresh);
			break;
		}
	}

	/** 显示刷新中的头部, 不通知监听 (调用方自己开始加载) */
	public void showRefreshing() {
		setState(REFRESHING);
	}

	public void showRefreshHeader() {
		showRefreshing();
	}

	public void setRefreshing() {
		showRefreshing();
	}

	public void prepareRefresh() {
		showRefreshing();
	}

	public void reset() {
		showRefreshing();
	}

	/** 隐藏刷新头部, 状态不变 */
	public void hideRefreshHeader() {
		headerView.setPadding(0, -headerHeight, 0, 0);
	}

	/** 进入刷新状态并通知 OnRefreshListener */
	public void startRefresh() {
		setSelection(0);
		setState(REFRESHING);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public void refresh() {
		startRefresh();
	}

	public void refreshList() {
		startRefresh();
	}

	/** 刷新结束, 收起头部 */
	public void onRefreshComplete() {
		setState(DONE);
	}

	public void stopRefresh() {
		onRefreshComplete();
	}

	public void finishLoading() {
		onRefreshComplete();
	}

	public void hideFooter() {
		onRefreshComplete();
	}

	/** 初始状态: 头部收起 */
	public void setup() {
		setState(DONE);
	}

	public void init() {
		setup();
	}

	public void setRefreshEnabled(boolean enabled) {
		refreshable = enabled;
	}

	/* ---------------- footer: load more ---------------- */

	/** 进入加载更多状态并通知 OnLoadMoreListener */
	void startLoadMore() {
		if (footerState == FOOTER_LOADING || loadMoreListener == null
				|| footerView.getVisibility() != View.VISIBLE || moreLayout.getVisibility() != View.VISIBLE) {
			return;
		}
		footerState = FOOTER_LOADING;
		moreProgress.setVisibility(View.VISIBLE);
		moreText.setText(R.string.list_loading);
		loadMoreListener.onLoadMore();
	}

	/** 加载更多结束 */
	public void onLoadMoreComplete() {
		footerState = FOOTER_IDLE;
		moreProgress.setVisibility(View.GONE);
		moreText.setText(R.string.list_load_more);
	}

	public void stopLoadMore() {
		onLoadMoreComplete();
	}

	public void loadMoreComplete() {
		onLoadMoreComplete();
	}

	/** 一次加载(刷新或更多)结束 */
	public void onLoadComplete() {
		onRefreshComplete();
		onLoadMoreComplete();
	}

	/** 整个底部的可见性 */
	public void setFooterVisibility(int visibility) {
		footerView.setVisibility(visibility);
		if (customFooter != null) {
			customFooter.setVisibility(visibility);
		}
	}

	public void refreshFooter() {
		setFooterVisibility(footerView.getVisibility());
	}

	/** "加载更多"一行的可见性 */
	public void setLoadMoreVisibility(int visibility) {
		if (visibility == View.VISIBLE) {
			footerView.setVisibility(View.VISIBLE);
		}
		moreLayout.setVisibility(visibility);
	}

	public void setMoreVisibility(int visibility) {
		setLoadMoreVisibility(visibility);
	}

	/** "没有更多了"一行的可见性 */
	public void setNoMoreVisibility(int visibility) {
		if (visibility == View.VISIBLE) {
			footerView.setVisibility(View.VISIBLE);
		}
		noMoreText.setVisibility(visibility);
	}

	public void setEndVisibility(int visibility) {
		setNoMoreVisibility(visibility);
	}

	/** 调用方自己的底部, 放在加载更多一行之下, 随底部一起显示隐藏 */
	public void setFooterView(LinearLayout view) {
		if (customFooter != null) {
			footerView.removeView(customFooter);
		}
		customFooter = view;
		if (view != null) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			footerView.addView(view);
		}
	}

	public void setFooterLayout(LinearLayout view) {
		setFooterView(view);
	}

	public void setHeaderView(LinearLayout view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		addHeaderView(view);
	}

	/** 列表为空时显示的视图 */
	public void setNoDataView(LinearLayout view) {
		noDataView = view;
		setEmptyView(view);
	}

	/* ---------------- scroll position ---------------- */

	/** 列表头滚出屏幕后显示的悬浮条 */
	public void setFilterBar(LinearLayout view) {
		floatingView = view;
	}

	public void setFloatingView(LinearLayout view) {
		setFilterBar(view);
	}

	/** 第一可见行: 只有为 0 时才能下拉刷新; 头部之后的行滚出后显示悬浮条 */
	public void setFirstVisibleItem(int firstVisibleItem) {
		firstItemIndex = firstVisibleItem;
		if (floatingView != null) {
			floatingView.setVisibility(firstVisibleItem >= getHeaderViewsCount() ? View.VISIBLE : View.GONE);
		}
	}

	public void setScrollPosition(int firstVisibleItem) {
		setFirstVisibleItem(firstVisibleItem);
	}

	public void setFirstItemIndex(int firstVisibleItem) {
		setFirstVisibleItem(firstVisibleItem);
	}

	public void onFirstVisibleItemChanged(int firstVisibleItem) {
		setFirstVisibleItem(firstVisibleItem);
	}

	public void handleScroll(int firstVisibleItem) {
		setFirstVisibleItem(firstVisibleItem);
	}

	/** 把 position 行滚到距顶部 centerOffset 处 */
	public void moveTo(int position) {
		setSelectionFromTop(position + getHeaderViewsCount(), centerOffset);
	}

	/* ---------------- select mode ---------------- */

	/** 编辑(选择)模式下不能下拉刷新, 也不加载更多; 点一行只勾选或取消它, 不打开它 */
	public void enterSelectMode() {
		selectMode = true;
		onRefreshComplete();
	}

	public void exitSelectMode() {
		selectMode = false;
		itemsClickable = state != REFRESHING;
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (selectMode && view instanceof EditableLayout) {
			EditableLayout row = (EditableLayout) view;
			row.toggle();
			if (row.isChecked()) {
				SelectionHolder.getInstance().add(row.getTag());
			} else {
				SelectionHolder.getInstance().remove(row.getTag());
			}
		}
		return super.performItemClick(view, position, id);
	}

	/* ---------------- touch ---------------- */

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshListener != null && refreshable && !selectMode) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstItemIndex == 0) {
					recording = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int y = (int) event.getY();
				if (!recording && firstItemIndex == 0) {
					recording = true;
					startY = y;
				}
				if (recording && state != REFRESHING) {
					int pull = (y - startY) / RATIO;
					if (pull > 0) {
						if (pull >= headerHeight) {
							if (state != RELEASE_TO_REFRESH) {
								setState(RELEASE_TO_REFRESH);
							}
						}
						else if (state != PULL_TO_REFRESH) {
							setState(PULL_TO_REFRESH);
						}
						headerView.setPadding(0, pull - headerHeight, 0, 0);
					}
					else if (state != DONE) {
						setState(DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state == RELEASE_TO_REFRESH && event.getAction() == MotionEvent.ACTION_UP) {
					startRefresh();
				}
				else if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
					setState(DONE);
				}
				recording = false;
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/** 点击"加载更多" */
	static class FooterClickListener implements View.OnClickListener {
		final CustomListView listView;

		FooterClickListener(CustomListView listView) {
			this.listView = listView;
		}

		@Override
		public void onClick(View v) {
			listView.startLoadMore();
		}
	}

	/** 记下第一可见行, 停在最后一行时加载更多, 再转给调用方的滚动监听 */
	static class InnerScrollListener implements OnScrollListener {
		final CustomListView listView;

		InnerScrollListener(CustomListView listView) {
			this.listView = listView;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE && !listView.selectMode
					&& listView.getCount() > 0
					&& listView.getLastVisiblePosition() == listView.getCount() - 1) {
				listView.startLoadMore();
			}
			if (listView.outerScrollListener != null) {
				listView.outerScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			listView.firstItemIndex = firstVisibleItem;
			if (listView.outerScrollListener != null) {
				listView.outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	}
}
