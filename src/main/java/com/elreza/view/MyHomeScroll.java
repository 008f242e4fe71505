/*
 * A vertical scroll view that puts all content in one vertical container whose first child is a
 * pull-down header, hidden by a negative top padding equal to its measured height. When refresh is
 * enabled, onTouchEvent follows drags that begin at scroll offset 0, divides the finger distance
 * by 3 and reveals the header by shrinking that padding, moving between pull, release, refreshing
 * and done states. updateHeaderState redraws arrow, spinner and text for each state and notifies
 * the optional listeners. Letting go past the header height calls the refresh listener, after
 * which finishRefresh hides the header and returns to the top. onScrollChanged reports crossings
 * of an adjustable scroll threshold.
 */
package com.elreza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Config;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elreza.R;

/**
 * 带下拉刷新头部的滚动视图
 *
 */
public class MyHomeScroll extends ScrollView {
	// 需要拉动的头view
	private LinearLayout headerView;
	// 滚动内容包含在这个contentContainer里面
	private LinearLayout contentContainer;
	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView statusText;
	/**
	 * Two 500 ms linear half turns of the arrow about its own centre; fill-after keeps the arrow
	 * at the end angle once each one stops.
	 */
	private RotateAnimation flipToUpAnimation;
	private RotateAnimation flipToDownAnimation;

	private static final int STATE_RELEASE_TO_REFRESH = 0;
	private static final int STATE_PULL_TO_REFRESH = 1;
	private static final int STATE_REFRESHING = 2;
	private static final int STATE_DONE = 3;

	/**
	 * STATE_INITIAL has the same value as STATE_DONE, so starting in it is the same as starting in
	 * the done state; while STATE_LOCKED is set, both drag and release handling are skipped.
	 */
	private static final int STATE_INITIAL = 3;
	private static final int STATE_LOCKED = 4;
	private int refreshState;

	// 刷新监听
	private RefreshListener refreshListener;
	// 下拉状态监听
	private RefreshStateListener stateListener;

	/**
	 * Set on entering the release state and consumed by updateHeaderState on the way back to the
	 * pull state, so the arrow flips back up only after it has flipped down.
	 */
	private boolean needsFlip = false;
	private int headerWidth;
	/**
	 * Measured once in init; the header hides at padding -headerHeight, and a pull of headerHeight
	 * after the divide by 3 counts as far enough to refresh.
	 */
	private int headerHeight;

	/**
	 * Finger y where the current drag began, recorded only while the scroll offset is 0.
	 */
	private int startY;
	private boolean dragging;

	private boolean touchHandled;

	/**
	 * False until setRefreshListener or setRefreshEnabled(true); while false every touch goes
	 * straight to ScrollView.
	 */
	private boolean refreshEnabled;
	// 滚动的阀值
	private int scrollThreshold;
	/**
	 * scrollThreshold is raised by headerHeight when a refresh starts and lowered by the same
	 * amount in finishRefresh, so it allows for the header being fully shown in between.
	 */
	ThresholdListener thresholdListener;
	private ScrollCallback scrollCallback = null;// 接口回调

	private boolean headerHidden = false;

	/**
	 * Absolute movement on each axis summed since the last down event, used only by
	 * onInterceptTouchEvent.
	 */
	private float totalDeltaX;
	private float totalDeltaY;
	private float lastX;
	private float lastY;

	private static final String TAG = "lkf";

	/**
	 * 设置滚动回调
	 * 
	 * @param scrollCallback
	 *            the scrollCallback to set
	 */
	public void setScrollCallback(ScrollCallback scrollCallback) {
		this.scrollCallback = scrollCallback;
	}

	public void setHeaderHidden(boolean headerHidden) {
		this.headerHidden = headerHidden;
	}

	public void setThresholdListener(ThresholdListener thresholdListener) {
		this.thresholdListener = thresholdListener;
	}

	public void setScrollThreshold(int scrollThreshold) {
		this.scrollThreshold = scrollThreshold;
	}

	public MyHomeScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MyHomeScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyHomeScroll(Context context) {
		super(context);
		init(context);
	}

	/**
	 * ScrollView takes a single child, so the header and all content share contentContainer, with
	 * the header as child 0.
	 */
	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// 垂直方向的布局
		contentContainer = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		contentContainer.setLayoutParams(params);
		contentContainer.setOrientation(LinearLayout.VERTICAL);
		int color  = getResources().getColor(R.color.contentBackground);
		contentContainer.setBackgroundColor(color);
		// 添加头view
		headerView = (LinearLayout) inflater.inflate(
				R.layout.pullHeader, null);

		arrowView = (ImageView) headerView
				.findViewById(R.id.headerArrow);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.headerProgress);
		statusText = (TextView) headerView
				.findViewById(R.id.headerText);

		// The header is measured before it is added to the layout because its height is needed at
		// once to hide it.
		measureView(headerView);

		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		// For example a header 80 px tall gets top padding -80, which pushes all of its content
		// above the container's top edge.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);

		headerView.invalidate();
		if (Config.DEBUG ) {
			Log.i("size", "width:" + headerWidth + " height:" + headerHeight);
		}

		contentContainer.addView(headerView);
		addView(contentContainer);

		flipToDownAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipToDownAnimation.setInterpolator(new LinearInterpolator());
		flipToDownAnimation.setDuration(500);
		flipToDownAnimation.setFillAfter(true);

		flipToUpAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);// 开始角度结束角度等等
		flipToUpAnimation.setInterpolator(new LinearInterpolator());
		flipToUpAnimation.setDuration(500);
		flipToUpAnimation.setFillAfter(true);

		// Equal to STATE_DONE; refresh stays off until a listener is set or it is enabled.
		refreshState = STATE_INITIAL;
		refreshEnabled = false;
		touchHandled = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// 如果不允许下拉刷新，直接调用super的方法
		if (!refreshEnabled) {
			return super.onTouchEvent(event);
		}
		boolean ret = true;

		switch (event.getAction()) {

		// A drag can only start at the very top of the scroll range; if the down comes while
		// scrolled, the first move at offset 0 records the start instead.
		case MotionEvent.ACTION_DOWN:
			// 如果当前滚动值为0，并且没在拖动，则可以拖动//getScrollY:当前滚动条偏移值
			if (this.getScrollY() == 0 && !dragging) {
				// 拖动
				this.dragging = true;
				// 获取坐标
				this.startY = (int) event.getY();
				if (Config.DEBUG) {
					Log.i(TAG, "在down时候记录当前位置‘");
				}
			}
			break;

		// 松手的时候，完成或者刷新
		case MotionEvent.ACTION_UP:
			// 进行指定的操作
			if (refreshState != STATE_REFRESHING && refreshState != STATE_LOCKED) {
				if (refreshState == STATE_DONE) {
					// 什么都不做
				}
				// A release short of the threshold sets the done value and hides the header again.
				if (refreshState == STATE_PULL_TO_REFRESH) {

					this.refreshState = STATE_INITIAL;
					this.updateHeaderState(0);
					if (Config.DEBUG) {
						Log.i(TAG, "由下拉刷新状态，到done状态");
					}

				}
				// A release past the threshold shows the whole header, passes headerHeight to
				// onPullOffset and calls the refresh listener, which must later end it with
				// finishRefresh.
				if (refreshState == STATE_RELEASE_TO_REFRESH) {
					// 进入刷新状态
					this.refreshState = STATE_REFRESHING;
					this.updateHeaderState(headerHeight);
					setUpRefresh();
					if (Config.DEBUG) {
						Log.i(TAG, "由松开刷新状态，到done状态");
					}
				}

			}
			// 重置拖动
			dragging = false;
			// Drag tracking is per gesture; the refresh state itself carries over.
			needsFlip = false;
			break;

		// 手势被父视图拦截，恢复初始状态
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture can't trigger a refresh, so an open pull just collapses to done.
			if (refreshState == STATE_PULL_TO_REFRESH
					|| refreshState == STATE_RELEASE_TO_REFRESH) {
				this.refreshState = STATE_DONE;
				this.updateHeaderState(0);
			}
			dragging = false;
			needsFlip = false;
			break;

		// 处理拖动的视图效果
		case MotionEvent.ACTION_MOVE:

			// 获取Y坐标
			int currentY = (int) event.getY();
			// 尚未记录起点时在此记录
			if (!dragging && this.getScrollY() == 0) {
				if (Config.DEBUG) {
					Log.i(TAG, "在move时候记录下位置");
				}
				dragging = true;
				startY = currentY;
			}
			// 正在拖动，且不在刷新或锁定状态
			if (refreshState != STATE_REFRESHING && dragging
					&& refreshState != STATE_LOCKED) {
				// 从松开刷新转换到下拉刷新
				if (refreshState == STATE_RELEASE_TO_REFRESH) {
					// 如果拖动距离小于headerview的高度《松开刷新的距离
					touchHandled = true;
					// Worked case with headerHeight 80: a 210 px drag gives 70, which is under 80
					// and positive, so the state drops back to pull; a drag of 0 or upward goes to
					// done. Integer division truncates.
					if ((currentY - startY) / 3 < headerHeight
							&& (currentY - startY) > 0) {
						// 下拉刷新
						this.refreshState = STATE_PULL_TO_REFRESH;
						this
								.updateHeaderState((currentY - startY)
										/ 3);
						if (Config.DEBUG) {
							Log.i(TAG, "由松开刷新状态转变到下拉刷新状态");
						}

					} else if ((currentY - startY) <= 0) {

						this.refreshState = STATE_DONE;
						this.updateHeaderState((currentY - startY)
								/ 3);
						if (Config.DEBUG) {
							Log.i(TAG, "由松开刷新状态转变到done状态");
						}
					}

				}
				// 从下拉刷新转换到松开刷新
				if (refreshState == STATE_PULL_TO_REFRESH) {
					touchHandled = true;
					// With headerHeight 80, a 240 px drag gives exactly 80 and switches to
					// release; needsFlip makes the later return to pull play the up-flip.
					if ((currentY - startY) / 3 >= headerHeight) {
						this.refreshState = STATE_RELEASE_TO_REFRESH;
						this.needsFlip = true;

						this
								.updateHeaderState((currentY - startY)
										/ 3);
						if (Config.DEBUG) {
							Log.i(TAG, "由done或者下拉刷新状态转变到松开刷新");
						}
					} else if ((currentY - startY) <= 0) {

						this.refreshState = STATE_DONE;
						this.updateHeaderState((currentY - startY)
								/ 3);
						if (Config.DEBUG) {
							Log.i(TAG, "由DOne或者下拉刷新状态转变到done状态");
						}
					}

				}
				// This is how a drag that starts in the done or initial state enters pull; the
				// threshold check above has already run, so it is first applied on the next move.
				if (refreshState == STATE_DONE && (currentY - startY) > 0) {
					this.refreshState = STATE_PULL_TO_REFRESH;
					this.updateHeaderState((currentY - startY) / 3);
				}

				// With height 80 and a 90 px drag the padding is -80 + 30 = -50, so the lower 30
				// px of the header show.
				if (refreshState == STATE_PULL_TO_REFRESH) {
					headerView.setPadding(0, -1 * headerHeight
							+ (currentY - startY) / 3, 0, 0);
					if (this.scrollCallback != null)
						this.scrollCallback.onPullOffset((currentY - startY) / 3 );
				}

				// Same formula; in release the result is zero or more, so the header is pushed
				// further down with empty space above it.
				if (refreshState == STATE_RELEASE_TO_REFRESH) {
					headerView.setPadding(0, (currentY - startY) / 3
							- headerHeight, 0, 0);
					if (this.scrollCallback != null)
						this.scrollCallback.onPullOffset((currentY - startY) / 3 );
				}

				// 已处理拖动，消费事件
				if (touchHandled) {
					// Cleared before returning so the flag never leaks into a later event;
					// returning true keeps ScrollView from scrolling the content during the pull.
					touchHandled = false;
					return true;
				}
			}
			break;
		}

		// touchHandled is cleared before each early return, so down, up, cancel and moves that
		// weren't handled all reach ScrollView's own handling here.
		if (!touchHandled)
			ret = super.onTouchEvent(event);

		return ret;
	}

	// 根据下拉状态更新头部显示
	private void updateHeaderState(int headerPadding) {

		// 根据是否隐藏头部设置可见性
		if (!headerHidden) {
			// INVISIBLE instead of GONE keeps the header's space, so the padding arithmetic is the
			// same whether it is drawn or not.
			headerView.setVisibility(View.VISIBLE);
		} else {
			headerView.setVisibility(View.INVISIBLE);
		}
		// headerPadding only goes to onPullOffset in the refreshing and done cases; in pull and
		// release the caller sets the padding itself.
		switch (refreshState) {
		case STATE_RELEASE_TO_REFRESH:
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			// The running animation is cleared first so the new rotation starts cleanly instead of
			// stacking on the old one.
			arrowView.clearAnimation();
			arrowView.startAnimation(flipToDownAnimation);
			statusText.setText("松开刷新");
			if (stateListener != null)
				stateListener.onReleaseToRefresh();
			break;

		case STATE_PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.VISIBLE);
			statusText.setText("下拉刷新");
			if (stateListener != null)
				stateListener.onPullToRefresh();
			if (needsFlip) {
				needsFlip = false;
				arrowView.clearAnimation();
				arrowView.startAnimation(flipToUpAnimation);

				if (stateListener != null)
					stateListener.onFlipArrow();
			}

			break;

		// 下拉状态改变成刷新状态
		case STATE_REFRESHING:
			// Zero padding shows the whole header for as long as the refresh runs.
			headerView.setPadding(0, 0, 0, 0);
			if (this.scrollCallback != null)
				this.scrollCallback.onPullOffset(headerPadding );
			progressBar.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.GONE);
			statusText.setText("正在刷新");
			if (stateListener != null)
				stateListener.onRefreshing();
			if (Config.DEBUG) {
				Log.i(TAG, "当前状态,正在刷新...");
			}
			break;

		case STATE_DONE:
			headerView
			.setPadding(0, -1 * headerHeight, 0, 0);
			if (this.scrollCallback != null)
				this.scrollCallback.onPullOffset(headerPadding );
			progressBar.setVisibility(View.GONE);
			arrowView.clearAnimation();
			// The arrow was set to GONE while refreshing and stays hidden here; the next pull
			// state makes it visible again.
			arrowView.setImageResource(R.drawable.pullArrow);
			statusText.setText("下拉刷新");
			if (stateListener != null)
				stateListener.onRefreshDone();
			if (Config.DEBUG)
				Log.i(TAG, "当前状态，done");
			break;
		default:
		}
	}


	/**
	 * 下拉状态监听(可以不需要)
	 * @param stateListener
	 */
	public void setStateListener(RefreshStateListener stateListener) {
		this.stateListener = stateListener;
	}

	/**
	 * 测算需要拉动的头View
	 * @param child
	 */
	private void measureView(View child) {
		// 默认的layoutParams
		ViewGroup.LayoutParams p = child.getLayoutParams();
		// A view inflated with a null parent has no layout params, so fill-width and wrap-height
		// are assumed.
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// 高度大于0时按精确高度测量，否则不限制高度
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		// A parent spec of 0 is UNSPECIFIED mode, so the width is measured without limit unless
		// the params give a fixed size.
		int lpHeight = p.height;

		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}

		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 下拉监听器（用来处理下拉刷新后需要进行的操作），设置后启用下拉刷新
	 * @param listener
	 */
	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
		// Setting a listener also switches pull-to-refresh on.
		refreshEnabled = true;
	}

	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
	}

	/**
	 * 完成刷新
	 */
	public void finishRefresh() {
		// Goes to done, which puts back the hiding padding and resets the arrow and text.
		this.refreshState = STATE_DONE;
		this.updateHeaderState(0);

		this.invalidate();

		scrollTo(0, 0);
		// Undoes the increase made in setUpRefresh now that the header is hidden again.
		this.setScrollThreshold(this.scrollThreshold - headerHeight);
	}

	private void setUpRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
			// Raised only when a listener exists, matching the decrease in finishRefresh.
			this.setScrollThreshold(this.scrollThreshold + headerHeight);
		}
	}

	/**
	 * 给contentContainer添加View
	 * @param view
	 */
	public void addContentView(View view) {
		contentContainer.addView(view);
	}

	public void addContentView(View view, int index) {
		// Indexes count the header as child 0, so index 0 places the view above the header.
		contentContainer.addView(view, index);
	}

	@Override
	protected int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
	}

	@Override
	protected int computeVerticalScrollOffset() {
		return super.computeVerticalScrollOffset();
	}

	// 滚动事件
	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		if (thresholdListener != null) {
			// The y > 0 test means no past-threshold report at the very top; with threshold 0 and
			// y 0, neither callback fires because 0 < 0 is false.
			if (y >= scrollThreshold && y > 0) {
				thresholdListener.onPastThreshold();
			} else if (y < scrollThreshold) {
				thresholdListener.onBelowThreshold();
			}
		}
		if (scrollCallback != null) {
			scrollCallback.onScrolled(this, x, y, oldx, oldy);
		}
		super.onScrollChanged(x, y, oldx, oldy);
	}

	// 重置头
	public void resetHeader() {
		// Hides the header and reports offset 0 without changing refreshState.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		if (this.scrollCallback != null)
			this.scrollCallback.onPullOffset(0 );
	}

	public interface RefreshListener {
		void onRefresh();
	}

	public interface RefreshStateListener {
		void onReleaseToRefresh();

		void onPullToRefresh();

		void onRefreshing();

		void onRefreshDone();

		void onFlipArrow();
	}

	public interface ScrollCallback {
		public void onScrolled(MyHomeScroll container, int x, int y, int oldx,int oldy);

		/**
		 * Gets the drag distance divided by 3 during pulls, headerHeight when a refresh starts and
		 * the given value on done or reset.
		 */
		public void onPullOffset(int offset);

	}

	public interface ThresholdListener {
		void onPastThreshold();

		void onBelowThreshold();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			totalDeltaY = 0;
			totalDeltaX = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float currentX = ev.getX();
			float currentY = ev.getY();
			// For example moves of (5, 2) then (4, 1) give x 9 against y 3, so false is returned
			// and a mostly horizontal gesture is left to the children.
			totalDeltaX += Math.abs(currentX - lastX);
			totalDeltaY += Math.abs(currentY - lastY);
			lastX = currentX;
			lastY = currentY;
			if (totalDeltaX > totalDeltaY) {
				return false;
			}
			break;
		default:
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}

}
