/*
 * Pull-to-refresh list. A header is inflated and measured when the view is built, then hidden
 * above the first row by a top padding of minus its height. While the first visible item is 0,
 * touch moves drive a four-state machine in onTouchEvent: DONE, DOWN, UP and REFRESHING.
 * updateHeader then sets the arrow, spinner and text for the new state. Releasing in UP switches
 * to REFRESHING, holds the header fully open and calls the refresh listener; the owner then calls
 * finishRefresh to hide it again.
 */
package com.elreza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elreza.R;

import com.elreza.view.CustomListView.OnRefreshListener;

public class AccountListView extends ListView implements AbsListView.OnScrollListener {
	private LinearLayout headView;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView stateText;
	/**
	 * Both animations turn the arrow about its centre over 500 ms and keep their end angle, so the
	 * arrow stays turned until the opposite animation runs.
	 */
	private RotateAnimation rotateUpAnimation, rotateDownAnimation;
	private int startY;
	private int firstVisibleItem;
	/**
	 * Set on the change from DOWN to UP so that the next return to DOWN plays the rotate-back
	 * animation. It is cleared after that animation starts and on every release.
	 */
	private boolean flipped;
	private static final int UP = 0;
	private static final int DOWN = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	/**
	 * Public, so callers can read or change it; it starts at DONE, where the header is hidden.
	 */
	public int state = DONE;
	private boolean touchDisabled = false;
	private LayoutInflater inflater;
	private int headHeight, headWidth;
	public boolean headEnabled = true;
	public OnRefreshListener refreshListener;
	private boolean pulling;

	public AccountListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		headView = (LinearLayout) inflater
				.inflate(R.layout.scroll_head_refresh, null);

		arrowImage = (ImageView) headView.findViewById(R.id.head_arrowImageView);

		progressBar = (ProgressBar) headView
				.findViewById(R.id.head_progressBar);

		stateText = (TextView) headView.findViewById(R.id.head_state);

		// The header is measured before any layout pass, so its height is known for the hiding
		// padding and the pull thresholds.
		measureView(headView);
		headHeight = headView.getMeasuredHeight();
		headWidth = headView.getMeasuredWidth();

		// A top padding of minus the header height puts its content above the list top; an 80 px
		// header gets -80.
		headView.setPadding(0, -1 * headHeight, 0, 0);
		headView.invalidate();

		addHeaderView(headView);
		setOnScrollListener(this);

		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		rotateUpAnimation.setInterpolator(new LinearInterpolator());

		rotateUpAnimation.setDuration(500);

		rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		rotateDownAnimation.setInterpolator(new LinearInterpolator());

		rotateDownAnimation.setDuration(500);

		rotateDownAnimation.setFillAfter(true);
	}

	/**
	 * Fills in a measured size without a parent. With no layout params it falls back to
	 * match-parent width and wrap-content height. The width is measured against a zero,
	 * unspecified parent spec, so the child takes its own width. A positive layout height is used
	 * exactly; otherwise the height is unspecified and the child reports its natural height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec
					.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Shows the views for the current state, so callers set state first. Only REFRESHING and DONE
	 * move the header: REFRESHING opens it fully with zero padding, and DONE hides it again with
	 * minus its height.
	 */
	private void updateHeader() {
		switch (state) {
		case UP:
			arrowImage.setVisibility(View.VISIBLE);

			progressBar.setVisibility(View.GONE);

			stateText.setVisibility(View.VISIBLE);

			arrowImage.clearAnimation();

			arrowImage.startAnimation(rotateUpAnimation);

			stateText.setText("松开刷新");

			break;
		case DOWN:
			progressBar.setVisibility(View.GONE);

			stateText.setVisibility(View.VISIBLE);

			arrowImage.clearAnimation();

			arrowImage.setVisibility(View.VISIBLE);

			if (flipped) {
				flipped = false;

				arrowImage.clearAnimation();

				arrowImage.startAnimation(rotateDownAnimation);
			}

			stateText.setText("下拉刷新");

			break;
		case REFRESHING:
			headView.setPadding(0, 0 + 0, 0, 0 + 0);
			headView.invalidate();
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			stateText.setText("正在刷新");
			break;
		case DONE:
			headEnabled = false;
			headView.setPadding(0, -1 * headHeight, 0, 0);
			headView.invalidate();
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.icon_refresh_default);
			stateText.setText("下拉刷新");
			break;
		}
	}

	private void notifyRefresh() {
		if (refreshListener != null)
			refreshListener.onRefresh();
	}

	/**
	 * Returns to DONE and hides the header; called in any state, it hides the header as well.
	 */
	public void finishRefresh() {
		state = DONE;
		updateHeader();
	}

	public void setFirstVisibleItem(int firstVisibleItem) {
		this.firstVisibleItem = firstVisibleItem;
	}

	public void setRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	// ////////////////////////////////////////
	// 滚动监听
	// ////////////////////////////////////////

	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		// Kept up to date by the scroll listener set in initView. A pull can only begin while
		// position 0, the header, is the first visible item.
		firstVisibleItem = arg1;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	// ////////////////////////////////////////
	// 触摸监听
	// ////////////////////////////////////////

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchDisabled)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull starts only with the list at the top. startY is kept from the first such
			// event, so later moves measure the drag from there.
			if (firstVisibleItem == 0) {
				if (!pulling) {
					pulling = true;
					startY = (int) event.getY();
				}
			}
			headEnabled = true;
			break;
		case MotionEvent.ACTION_UP:
			// On release, DOWN (not pulled far enough) falls back to DONE, and UP starts the
			// refresh and notifies the listener once. During REFRESHING a release changes nothing.
			if (state != REFRESHING) {
				if (state == DONE) {

				}
				if (state == DOWN) {
					state = DONE;
					updateHeader();
				}
				if (state == UP) {
					state = REFRESHING;
					updateHeader();
					notifyRefresh();
				}
			}
			pulling = false;
			flipped = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int currentY = (int) event.getY();

			// If the finger went down while the list was scrolled away, the pull starts at the
			// first move made with the list at the top.
			if (!pulling && firstVisibleItem == 0) {
				pulling = true;
				startY = currentY;
			}

			// The ifs run in sequence, so one move can pass through more than one state. With an
			// 80 px header, DONE and a 100 px drag becomes DOWN at the over-10 check and gets
			// padding 100 - 80 = 20. The DOWN-to-UP check has already run, so UP comes on the next
			// move.
			if (state != REFRESHING && pulling) {
				// In UP, a drag back below the header height returns to DOWN, which plays the
				// rotate-back animation because flipped is still set. A drag back to or above the
				// start returns to DONE.
				if (state == UP) {
					if (((currentY - startY) < headHeight)
							&& (currentY - startY) > 0) {
						state = DOWN;

						updateHeader();
					} else if ((currentY - startY) <= 0) {
						state = DONE;

						updateHeader();
					}
				}

				if (state == DOWN) {
					if ((currentY - startY) >= headHeight) {
						state = UP;

						flipped = true;

						updateHeader();
					} else if ((currentY - startY) <= 0) {
						state = DONE;

						updateHeader();
					}
				}

				if ((state == DONE)
						&& (((currentY - startY) / 1) > 10)) {
					state = DOWN;
					updateHeader();
				}

				// Padding follows the finger as the drag minus the header height; a 50 px drag on
				// an 80 px header gives -30, leaving 30 px hidden. Returning false skips
				// ListView's own handling, so the rows do not scroll while the header is pulled.
				if (state == DOWN) {
					headView.setPadding(0, ((currentY - startY) / 1) + -1
							* headHeight, 0, 0);

					headView.invalidate();

					return false;
				}

				// Past the threshold the padding turns positive; a 100 px drag on an 80 px header
				// adds 20 px of space above the header content.
				if (state == UP) {
					headView.setPadding(0,
							((currentY - startY) / 1) - headHeight, 0, 0);

					headView.invalidate();

					return false;
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}
}
