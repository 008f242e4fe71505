/*
 * Pull-to-refresh list whose header holds a background image and a category title that shift as
 * the header is pulled. The arrow, state text, spinner, hint layouts and content layout live
 * outside the header and are supplied by bindViews. bindViews must run before any touch or
 * finishRefresh, because updateHeader and setHeaderOffset use those views and the values it
 * derives. onTouchEvent first shows or hides the top hint on vertical drags past 10 dp, then runs
 * a DONE/DOWN/UP/REFRESHING machine driven by half the drag distance. A footer with a spinner and
 * info text starts hidden and can be toggled or rebuilt.
 */
package com.elreza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.R;

import java.util.ArrayList;

import com.elreza.utils.AppUtils;
import com.elreza.view.OnPullRefreshListener;

public class TuanListView extends ListView implements AbsListView.OnScrollListener {
	private static final int UP = 0;

	private static final int DOWN = 1;

	private static final int REFRESHING = 2;

	private static final int DONE = 3;

	private boolean touchDisabled = false;

	private LayoutInflater inflater;

	private LinearLayout headView, contentLayout;

	private ImageView arrowImage;

	private ProgressBar progressBar;

	private TextView stateText;

	private RotateAnimation rotateUpAnimation;

	private RotateAnimation rotateDownAnimation;

	private Animation fadeAnimation;

	public boolean headEnabled = true;

	private boolean pulling;

	public OnPullRefreshListener refreshListener;

	/**
	 * touchStartY serves only the top-hint toggling and is 0 when no touch is tracked; startY is
	 * where the current pull began.
	 */
	private int touchStartY, startY;

	private int firstVisibleItem;

	private boolean flipped;

	public AsyncImageView backgroundImage;

	/**
	 * backgroundHeight is read only in bindViews, so any change must come before that call.
	 */
	public int backgroundHeight = 200, state = DONE;

	private LinearLayout.LayoutParams headerParams, imageParams;

	/**
	 * Both are computed in bindViews from backgroundHeight. headerOffset is the title's top margin
	 * at rest. headerBottomPadding is the header's bottom padding at rest and also the half-drag
	 * distance that arms the refresh.
	 */
	private int headerBottomPadding = 0, headerOffset = 0;

	private TextView categoryView;

	private ArrayList dataList;

	private RelativeLayout hintLayout, topHintLayout;

	private LinearLayout extraLayout;

	private ImageView hintArrow;

	View footerView;

	ProgressBar footerProgress;

	TextView footerInfo;

	public TuanListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		inflater = LayoutInflater.from(context);

		headView = (LinearLayout) inflater
				.inflate(R.layout.head_pullrefresh, null);

		categoryView = (TextView) headView.findViewById(R.id.catagoryname);

		backgroundImage = (AsyncImageView) headView
				.findViewById(R.id.img_backgroud);

		measureView(headView);

		footerView = inflater.inflate(R.layout.list_foot, null);

		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.list_foot_progress);

		footerProgress.setVisibility(View.GONE);

		footerInfo = (TextView) footerView.findViewById(R.id.footinfo);

		footerInfo.setVisibility(View.GONE);

		addHeaderView(headView);

		// Added with no data object and as not selectable.
		addFooterView(footerView, null, false);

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

		fadeAnimation = new AlphaAnimation(1.0f, 0.0f);

		fadeAnimation.setDuration(300);
	}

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
	 * Puts the category title at top margin offset. The content layout gets that offset plus twice
	 * its distance from the rest offset, so the content moves down faster than the title. With
	 * headerOffset -40 and offset -20, the content padding is -20 + 2 * 20 = 20; at rest the
	 * padding equals the offset.
	 */
	private void setHeaderOffset(int offset) {
		if (headerParams == null) {
			headerParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(40.0f));
		}

		headerParams.setMargins(0, offset, 0, 0);

		categoryView.setLayoutParams(headerParams);

		contentLayout.setPadding(0, offset
				+ Math.abs(headerOffset - offset) * 2, 0, 0);

		// A width of 0 means the image is not laid out yet, so its margin is left alone until it
		// is. imageParams keeps the image size from the first call made after layout.
		if (backgroundImage.getWidth() > 0) {
			if (imageParams == null) {
				imageParams = new LinearLayout.LayoutParams(
						backgroundImage.getWidth(), backgroundImage.getHeight());
			}

			// At rest the image sits 60 dp up. While pulled, its top margin is half the offset but
			// never below -60 dp; offset >> 1 rounds toward negative infinity, so -41 >> 1 is -21.
			if (headerOffset == offset) {
				imageParams.setMargins(0, -AppUtils.dpToPx(60.0f), 0, 0);
			} else {
				if (offset >> 1 >= -AppUtils.dpToPx(60.0f)) {
					imageParams.setMargins(0, offset >> 1, 0, 0);
				} else {
					imageParams.setMargins(0, -AppUtils.dpToPx(60.0f), 0, 0);
				}
			}

			backgroundImage.setLayoutParams(imageParams);
		}
	}

	/**
	 * REFRESHING and DONE both restore the rest layout, with bottom padding headerBottomPadding
	 * and the title at headerOffset; they differ only in the spinner, arrow and hints.
	 */
	private void updateHeader() {
		switch (state) {
		case UP:
			headEnabled = false;
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUpAnimation);
			stateText.setText("松开刷新");
			break;
		case DOWN:
			headEnabled = false;
			progressBar.setVisibility(View.GONE);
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
			headEnabled = false;
			headView.setPadding(0, 0, 0, headerBottomPadding);
			setHeaderOffset(headerOffset);
			headView.invalidate();
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			// INVISIBLE rather than GONE, so the arrow keeps its layout space.
			arrowImage.setVisibility(View.INVISIBLE);
			stateText.setText("正在刷新");
			break;
		case DONE:
			headEnabled = false;
			headView.setPadding(0, 0, 0, headerBottomPadding);
			setHeaderOffset(headerOffset);
			headView.invalidate();
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.icon_pullrefresh);
			stateText.setText("下拉刷新");
			hintLayout.setVisibility(View.GONE);
			hintArrow.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void notifyRefresh() {
		if (refreshListener != null)
			refreshListener.onRefresh();
	}

	public TextView getCategoryView() {
		return categoryView;
	}

	public void setFirstVisibleItem(int firstVisibleItem) {
		this.firstVisibleItem = firstVisibleItem;
	}

	public void setRefreshListener(OnPullRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Stores the views that live outside the header and computes the rest geometry. With
	 * dpToPx(60) = 60 and backgroundHeight 200, headerBottomPadding = 155 - 140 = 15 and
	 * headerOffset = 100 - 140 = -40. The header is then put in its rest layout at once.
	 */
	public void bindViews(ArrayList dataList,
			RelativeLayout topHintLayout, ImageView arrowImage,
			TextView stateText, ProgressBar progressBar,
			RelativeLayout hintLayout, ImageView hintArrow,
			LinearLayout extraLayout, LinearLayout contentLayout) {
		this.topHintLayout = topHintLayout;
		this.arrowImage = arrowImage;
		this.stateText = stateText;
		this.progressBar = progressBar;
		this.contentLayout = contentLayout;
		this.dataList = dataList;
		this.hintLayout = hintLayout;
		this.hintArrow = hintArrow;
		this.extraLayout = extraLayout;

		headerBottomPadding = AppUtils.dpToPx(155.0f) - (backgroundHeight - AppUtils.dpToPx(60.0f));

		headerOffset = AppUtils.dpToPx(100.0f) - (backgroundHeight - AppUtils.dpToPx(60.0f));

		headView.setPadding(0, 0, 0, headerBottomPadding);

		setHeaderOffset(headerOffset);

		headView.invalidate();
	}

	public void finishRefresh() {
		state = DONE;
		updateHeader();
	}

	public void setFooterVisibility(int visibility) {
		footerProgress.setVisibility(visibility);
		footerInfo.setVisibility(visibility);
	}

	/**
	 * Swaps in a freshly inflated footer with its spinner and info hidden, which drops any
	 * visibility set earlier through setFooterVisibility.
	 */
	public void resetFooter() {
		removeFooterView(footerView);

		footerView = null;

		footerProgress = null;

		footerInfo = null;

		footerView = inflater.inflate(R.layout.list_foot, null);

		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.list_foot_progress);

		footerProgress.setVisibility(View.GONE);

		footerInfo = (TextView) footerView.findViewById(R.id.footinfo);

		footerInfo.setVisibility(View.GONE);

		addFooterView(footerView, null, false);
	}

	// ////////////////////////////////////////
	// 滚动监听
	// ////////////////////////////////////////

	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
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
			touchStartY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			touchStartY = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// 0 also means "not tracking", so a move with no recorded down takes its own y as the
			// start.
			if (touchStartY == 0)
				touchStartY = (int) event.getY();
			int moveY = (int) event.getY() - touchStartY;
			// A drag of more than 10 dp up hides the top hint, but only when the list has data;
			// more than 10 dp down shows it again. The event is not consumed here, and the pull
			// handling below still runs.
			if (moveY < -AppUtils.dpToPx(10.0f)) {
				if (dataList.size() > 0 && extraLayout != null
						&& topHintLayout != null
						&& topHintLayout.getVisibility() == View.VISIBLE) {
					topHintLayout.setVisibility(View.GONE);
				}
			} else if (moveY > AppUtils.dpToPx(10.0f)) {
				if (extraLayout != null && topHintLayout != null) {
					topHintLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (firstVisibleItem == 0) {
				// Besides the list being at the top, the header's top edge must be at or below the
				// list top, that is, not partly scrolled off.
				if (!pulling && headView.getTop() >= 0) {
					pulling = true;
					startY = (int) event.getY();
				}
			}
			headEnabled = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// ACTION_CANCEL is treated as a release, so an interrupted gesture in UP still starts
			// a refresh.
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

			if (!pulling && firstVisibleItem == 0 && headView.getTop() >= 0) {
				pulling = true;

				startY = currentY;
			}

			// Drag distances are halved, so the header moves at half the finger speed. With
			// headerBottomPadding 15, a 30 px drag arms the refresh.
			if (state != REFRESHING && pulling) {
				// In UP the layout stays as it was set on entry. Dragging back until half the drag
				// is under headerBottomPadding returns to DOWN, which tracks the finger again.
				if (state == UP) {
					if (((currentY - startY) / 2) < headerBottomPadding
							&& ((currentY - startY) / 2) > 0) {
						state = DOWN;
						updateHeader();
					} else if ((currentY - startY) <= 0) {
						state = DONE;
						updateHeader();
					}
				}

				if (state == DOWN) {
					// A half-distance at or past headerBottomPadding arms the refresh. The bottom
					// padding is then dropped, and the title is raised by headerBottomPadding.
					if (((currentY - startY) / 2) >= headerBottomPadding) {
						state = UP;
						headView.setPadding(0, 0, 0, 0);
						setHeaderOffset(headerOffset - headerBottomPadding);
						flipped = true;
						updateHeader();
					} else if ((currentY - startY) <= 0) {
						state = DONE;
						updateHeader();
					}
				}

				// The start threshold is more than 10 raw pixels of full drag, neither dp nor
				// halved. Entering DOWN shows both hint layouts and hides the hint arrow; DONE
				// later hides the hint layout and shows the arrow.
				if ((state == DONE) && (currentY - startY) > 10) {
					state = DOWN;
					updateHeader();
					hintLayout.setVisibility(View.VISIBLE);
					if (topHintLayout != null) {
						topHintLayout.setVisibility(View.VISIBLE);
					}
					hintArrow.setVisibility(View.GONE);
				}

				// Bottom padding and title offset both grow by half the drag. With values 15 and
				// -40, a 20 px drag gives padding 25 and offset -30. Returning false skips
				// ListView scrolling during the pull.
				if (state == DOWN) {
					headView.setPadding(0, 0, 0, headerBottomPadding
							+ (currentY - startY) / 2);
					setHeaderOffset(headerOffset + (currentY - startY) / 2);
					headView.invalidate();
					return false;
				}

				// UP only redraws; its layout was set when UP was entered.
				if (state == UP) {
					headView.invalidate();
					return false;
				}
			}
			break;
		}

		return super.onTouchEvent(event);
	}
}
