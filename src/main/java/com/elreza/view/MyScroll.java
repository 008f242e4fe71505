package com.elreza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elreza.R;

/**
 * 可下拉刷新的ScrollView. 内容放在内部的竖直LinearLayout中(头部之下);
 * 在顶部下拉松开后进入刷新状态并通知 ScrollListener, 滚到底部时通知 onScrollEnd.
 */
public class MyScroll extends ScrollView {

	/** 按需实现其中的回调 */
	public interface ScrollListener {
		/** 下拉刷新 */
		default void onRefresh() {
		}

		/** 下拉刷新(与 onRefresh 同时通知) */
		default void onPullRefresh() {
		}

		default void onScrolled() {
		}

		/** 滚到底部 */
		default void onScrollEnd() {
		}

		default void onScrollChanged(int l, int t, int oldl, int oldt) {
		}
	}

	public static final int RELEASE_TO_REFRESH = 0;
	public static final int PULL_TO_REFRESH = 1;
	public static final int REFRESHING = 2;
	public static final int DONE = 3;

	private static final int RATIO = 3;

	public int state = DONE;

	private LinearLayout innerLayout;
	private LinearLayout headerView;
	private TextView headerTipText;
	private ProgressBar headerProgress;
	private int headerHeight;
	private View errorView;

	private ScrollListener scrollListener;
	private boolean refreshEnabled = true;
	private boolean recording;
	private int startY;

	public MyScroll(Context context) {
		super(context);
		init(context);
	}

	public MyScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		innerLayout = new LinearLayout(context);
		innerLayout.setOrientation(LinearLayout.VERTICAL);
		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.HORIZONTAL);
		headerView.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerView.addView(headerProgress);
		headerTipText = new TextView(context);
		headerTipText.setText(R.string.list_pull_to_refresh);
		headerView.addView(headerTipText);
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		if (headerHeight <= 0) {
			headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		}
		headerView.setPadding(0, -headerHeight, 0, 0);
		innerLayout.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		super.addView(innerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/* 布局中写在 MyScroll 里的子视图放到内部布局中 */

	@Override
	public void addView(View child) {
		addContent(child);
	}

	@Override
	public void addView(View child, int index) {
		addContent(child);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		addContent(child);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		addContent(child);
	}

	/* ---------------- content ---------------- */

	public void addContent(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		innerLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void addContentView(View view) {
		addContent(view);
	}

	/** 用 view 替换头部之下的全部内容 */
	public void setContent(View view) {
		while (innerLayout.getChildCount() > 1) {
			innerLayout.removeViewAt(1);
		}
		addContent(view);
	}

	public void setContentLayout(View view) {
		setContent(view);
	}

	public void setInnerView(View view) {
		setContent(view);
	}

	/** 加在刷新头部之下、内容之上 */
	public void addHeader(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		innerLayout.addView(view, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** 出错时显示的视图, 放在内容末尾 */
	public void setErrorView(View view) {
		if (errorView != null) {
			innerLayout.removeView(errorView);
		}
		errorView = view;
		addContent(view);
	}

	/* ---------------- listener ---------------- */

	public void setScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}

	public void setOnScrollListener(ScrollListener listener) {
		setScrollListener(listener);
	}

	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
	}

	public void setOverScrollEnabled(boolean enabled) {
		setRefreshEnabled(enabled);
	}

	/* ---------------- refresh state ---------------- */

	private void setState(int newState) {
		state = newState;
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

	/** 进入刷新状态并通知监听 */
	public void startRefresh() {
		setState(REFRESHING);
		if (scrollListener != null) {
			scrollListener.onRefresh();
			scrollListener.onPullRefresh();
		}
	}

	/** 刷新结束, 收起头部 */
	public void onRefreshComplete() {
		setState(DONE);
	}

	public void refreshComplete() {
		onRefreshComplete();
	}

	public void finishRefresh() {
		onRefreshComplete();
	}

	public void onLoadComplete() {
		onRefreshComplete();
	}

	public void stopScroll() {
		onRefreshComplete();
	}

	/** 收起头部并回到顶部 */
	public void reset() {
		onRefreshComplete();
		scrollTo(0, 0);
	}

	/* ---------------- scrolling ---------------- */

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(l, t, oldl, oldt);
			scrollListener.onScrolled();
			if (t > oldt && t + getHeight() >= innerLayout.getHeight()) {
				scrollListener.onScrollEnd();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshEnabled && scrollListener != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (getScrollY() == 0) {
					recording = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int y = (int) event.getY();
				if (!recording && getScrollY() == 0) {
					recording = true;
					startY = y;
				}
				if (recording && state != REFRESHING) {
					int pull = (y - startY) / RATIO;
					if (pull > 0) {
						setState(pull >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
						headerView.setPadding(0, pull - headerHeight, 0, 0);
						return true;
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
}
