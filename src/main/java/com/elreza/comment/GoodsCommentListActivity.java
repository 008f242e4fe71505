/*
 * Lists a product's comments under a header that summarises them: average score, rating bar, a bar
 * per star level scaled to the largest count, and counts for the all/good/normal/bad filters. The
 * filter row exists twice, once in the list header and once in a tab bar that starts hidden, and
 * selectFilter keeps both copies selected the same way while setting the filterType code. Loading
 * runs on plain background threads (LoadCommentsTask, FetchCommentsTask), with a Handler
 * (CommentHandler) to carry messages back, and the loading/reloadPending flags fold requests made
 * during a fetch into one later reload. Several fields are package-private, so same-package
 * helpers built with this activity can reach them.
 */
package com.elreza.comment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.entity.Cmt;
import com.elreza.entity.Comment;
import com.elreza.response.CommentsResponse;
import com.elreza.utils.DensityUtils;
import com.elreza.view.CustomListView;

import app.adapter.CommentListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentListActivity extends BaseActivity {

	/**
	 * Filter ids accepted by selectFilter, mapped there to filterType codes "0" to "3".
	 */
	private static final int FILTER_ALL = 1;
	private static final int FILTER_GOOD = 2;
	private static final int FILTER_NORMAL = 3;
	private static final int FILTER_BAD = 4;

	private static final int TYPE_ALL = 1;
	private static final int TYPE_GOOD = 2;
	private static final int TYPE_NORMAL = 3;
	private View fourStarBar;
	private TextView fourStarCount;
	private View threeStarBar;
	private TextView threeStarCount;
	private View twoStarBar;
	private TextView twoStarCount;
	private View oneStarBar;
	private TextView oneStarCount;
	/**
	 * Filter row inside the list header; the tab* fields below are the copy in the separate tab
	 * bar.
	 */
	LinearLayout allFilterView;
	private TextView allCount;
	LinearLayout goodFilterView;
	private TextView goodCount;
	LinearLayout normalFilterView;
	private TextView normalCount;
	LinearLayout badFilterView;
	private TextView badCount;
	LinearLayout tabBar;
	LinearLayout tabAllView;
	private TextView tabAllCount;
	LinearLayout tabGoodView;
	private TextView tabGoodCount;
	LinearLayout tabNormalView;
	private TextView tabNormalCount;
	LinearLayout tabBadView;
	private TextView tabBadCount;
	CustomListView listView;
	CommentListAdapter commentAdapter;
	TextView footerText;
	CommentsResponse commentsResponse;
	String goodsId;
	boolean isVendor;
	String location;
	String cityName;
	/**
	 * Set when a fetch is requested while another is running, so a reload can follow.
	 */
	boolean reloadPending;
	boolean loading;
	ImageButton backButton;
	LinearLayout loadingView;
	LinearLayout emptyView;
	TextView emptyText;
	private ImageView emptyImage;
	private RelativeLayout headerView;
	private LinearLayout scoreLayout;
	private RelativeLayout ratingLayout;
	private TextView scoreText;
	private RatingBar ratingBar;
	private TextView personsText;
	private View fiveStarBar;
	private TextView fiveStarCount;

	/**
	 * The list given to commentAdapter when it is created.
	 */
	List<Comment> comments = new ArrayList<Comment>();
	int pageIndex = 0;
	long lastLoadTime = 0;
	String lastRequestKey = "";
	/**
	 * Filter code for the current request: "0" all, "1" good, "2" normal, "3" bad.
	 */
	String filterType = "0";
	boolean stopped = false;
	Handler handler = new CommentHandler(this);
	private View.OnClickListener clickListener = new CommentClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent mIntent = getIntent();
		goodsId = mIntent.getStringExtra("goodsid");
		isVendor = mIntent.getBooleanExtra("isVendor", false);
		location = mIntent.getStringExtra("lo");
		cityName = mIntent.getStringExtra("city");
		// Falls back to the city saved in preferences, or the default there when none is saved.
		if (TextUtils.isEmpty(cityName)) {
			cityName = preferences.getString("cityname", "北京");
		}
		setContentView(R.layout.comment_goodslist_layout);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		loadingView = (LinearLayout) findViewById(R.id.loading);
		emptyView = (LinearLayout) findViewById(R.id.noList);
		emptyText = (TextView) findViewById(R.id.nolistinfo);
		emptyImage = (ImageView) findViewById(R.id.img_info);
		listView = (CustomListView) findViewById(R.id.listview);
		// Inflated with no parent and hidden until showSummary has data to show.
		headerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.comment_header, null);
		headerView.setVisibility(View.GONE);
		listView.setDivider(null);
		listView.addHeaderView(headerView);
		// Footer note about hidden comments that have no text; it starts hidden.
		footerText = new TextView(this);
		footerText.setTextColor(0xffa1a3a5);
		footerText.setPadding(0, 0, 0, DensityUtils.dpToPx(10.0F));
		footerText.setText("已隐藏未写内容的评价");
		footerText.setVisibility(View.GONE);
		footerText.setGravity(Gravity.CENTER);
		listView.addFooterView(footerText);
		commentAdapter = new CommentListAdapter(this, comments, isVendor);
		listView.refreshFooter();
		listView.setAdapter(commentAdapter);
		commentAdapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		listView.setOnScrollListener(new CommentScrollListener(this));
		scoreLayout = (LinearLayout) headerView.findViewById(R.id.left);
		ratingLayout = (RelativeLayout) headerView.findViewById(R.id.right);
		headerView.setOnClickListener(clickListener);
		scoreText = (TextView) headerView.findViewById(R.id.score);
		ratingBar = (RatingBar) headerView.findViewById(R.id.ratingbar);
		personsText = (TextView) headerView.findViewById(R.id.persons);
		fiveStarBar = (View) headerView.findViewById(R.id.five_rec);
		fiveStarCount = (TextView) headerView.findViewById(R.id.five_num);
		fourStarBar = headerView.findViewById(R.id.four_rec);
		fourStarCount = (TextView) headerView.findViewById(R.id.four_num);
		threeStarBar = headerView.findViewById(R.id.three_rec);
		threeStarCount = (TextView) headerView.findViewById(R.id.three_num);
		twoStarBar = headerView.findViewById(R.id.two_rec);
		twoStarCount = (TextView) headerView.findViewById(R.id.two_num);
		oneStarBar = headerView.findViewById(R.id.one_rec);
		oneStarCount = (TextView) headerView.findViewById(R.id.one_num);
		allFilterView = (LinearLayout) headerView.findViewById(R.id.all_view);
		allFilterView.setOnClickListener(clickListener);
		// "All" starts selected in the header row, matching the initial filterType "0".
		allFilterView.setSelected(true);
		allCount = (TextView) headerView.findViewById(R.id.all_num);
		goodFilterView = (LinearLayout) headerView.findViewById(R.id.good_view);
		goodFilterView.setOnClickListener(clickListener);
		goodCount = (TextView) headerView.findViewById(R.id.good_num);
		normalFilterView = (LinearLayout) headerView.findViewById(R.id.normal_view);
		normalFilterView.setOnClickListener(clickListener);
		normalCount = (TextView) headerView.findViewById(R.id.normal_num);
		badFilterView = (LinearLayout) headerView.findViewById(R.id.bad_view);
		badFilterView.setOnClickListener(clickListener);
		badCount = (TextView) headerView.findViewById(R.id.bad_num);
		tabBar = (LinearLayout) findViewById(R.id.tab_view);
		// The tab bar starts hidden; only the header copy of the filters is visible at first.
		tabBar.setVisibility(View.GONE);
		tabAllView = (LinearLayout) tabBar.findViewById(R.id.all_view);
		tabAllView.setOnClickListener(clickListener);
		tabAllView.setSelected(true);
		tabAllCount = (TextView) tabBar.findViewById(R.id.all_num);
		tabGoodView = (LinearLayout) tabBar.findViewById(R.id.good_view);
		tabGoodView.setOnClickListener(clickListener);
		tabGoodCount = (TextView) tabBar.findViewById(R.id.good_num);
		tabNormalView = (LinearLayout) tabBar.findViewById(R.id.normal_view);
		tabNormalView.setOnClickListener(clickListener);
		tabNormalCount = (TextView) tabBar.findViewById(R.id.normal_num);
		tabBadView = (LinearLayout) tabBar.findViewById(R.id.bad_view);
		tabBadView.setOnClickListener(clickListener);
		tabBadCount = (TextView) tabBar.findViewById(R.id.bad_num);
		// The loading indicator is shown before the first background load starts.
		loadingView.setVisibility(View.VISIBLE);
		loadComments();
	}

	/**
	 * Applies the same selected state to the header and tab-bar copies, so whichever row is
	 * visible shows the current filter. An unknown type changes nothing but still sends message 3
	 * to the handler.
	 */
	private void selectFilter(int type) {
		switch (type) {
			case FILTER_ALL:
				allFilterView.setSelected(true);
				goodFilterView.setSelected(false);
				normalFilterView.setSelected(false);
				badFilterView.setSelected(false);
				tabAllView.setSelected(true);
				tabGoodView.setSelected(false);
				tabNormalView.setSelected(false);
				tabBadView.setSelected(false);
				filterType = "0";
				break;
			case FILTER_GOOD:
				allFilterView.setSelected(false);
				goodFilterView.setSelected(true);
				normalFilterView.setSelected(false);
				badFilterView.setSelected(false);
				tabAllView.setSelected(false);
				tabGoodView.setSelected(true);
				tabNormalView.setSelected(false);
				tabBadView.setSelected(false);
				filterType = "1";
				break;
			case FILTER_NORMAL:
				allFilterView.setSelected(false);
				goodFilterView.setSelected(false);
				normalFilterView.setSelected(true);
				badFilterView.setSelected(false);
				tabAllView.setSelected(false);
				tabGoodView.setSelected(false);
				tabNormalView.setSelected(true);
				tabBadView.setSelected(false);
				filterType = "2";
				break;
			case FILTER_BAD:
				allFilterView.setSelected(false);
				goodFilterView.setSelected(false);
				normalFilterView.setSelected(false);
				badFilterView.setSelected(true);
				tabAllView.setSelected(false);
				tabGoodView.setSelected(false);
				tabNormalView.setSelected(false);
				tabBadView.setSelected(true);
				filterType = "3";
				break;
		}
		// ask the handler to reload the list with the new filter
		handler.sendEmptyMessage(3);
	}

	private void showSummary(Cmt cmt) {
		headerView.setVisibility(View.VISIBLE);

		// An unparsable score stays 0, which the range check below turns into five stars.
		float score = 0;
		try {
			score = Float.parseFloat(cmt.getScore());
		} catch (NumberFormatException e) {
		}
		SpannableString span = new SpannableString(score + "分");
		// Shrinks the character at index 3, e.g. for 4.5 the text "4.5分" has its trailing unit
		// character at index 3.
		span.setSpan(new AbsoluteSizeSpan(16, true), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		scoreText.setText(span);
		// Scores outside 0 < s <= 5, including 0 from a parse failure, show a full rating.
		if (score > 0 && score <= 5) {
			ratingBar.setRating(score);
		} else
			ratingBar.setRating(5);

		int persons = 0;
		try {
			persons = Integer.parseInt(cmt.getTotalCount());
		} catch (NumberFormatException e) {
		}
		personsText.setText(persons + "人评分");
		// One try covers all five counts, so the first bad value stops parsing: if the four-star
		// count is invalid, five keeps its value and four to one stay 0.
		int five = 0, four = 0, three = 0, two = 0, one = 0;
		try {
			five = Integer.parseInt(cmt.getFiveCount());
			four = Integer.parseInt(cmt.getFourCount());
			three = Integer.parseInt(cmt.getThreeCount());
			two = Integer.parseInt(cmt.getTwoCount());
			one = Integer.parseInt(cmt.getOneCount());
		} catch (NumberFormatException e) {
		}
		// Each bar's width is its count over the largest count times 100dp, e.g. five=40, four=20
		// gives 100dp and 50dp. Because the division is in float, all-zero counts give 0/0 = NaN,
		// which the int cast turns into width 0.
		int maxCount = Math.max(one, Math.max(two, Math.max(three, Math.max(five, four))));
		float maxWidth = DensityUtils.dpToPx(100.0F);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fiveStarBar.getLayoutParams();
		layoutParams.width = (int) (five * maxWidth / maxCount);
		fiveStarBar.setLayoutParams(layoutParams);
		fiveStarCount.setText(String.valueOf(five));
		layoutParams = (RelativeLayout.LayoutParams) fourStarBar.getLayoutParams();
		layoutParams.width = (int) (four * maxWidth / maxCount);
		fourStarBar.setLayoutParams(layoutParams);
		fourStarCount.setText(String.valueOf(four));
		layoutParams = (RelativeLayout.LayoutParams) threeStarBar.getLayoutParams();
		layoutParams.width = (int) (three * maxWidth / maxCount);
		threeStarBar.setLayoutParams(layoutParams);
		threeStarCount.setText(String.valueOf(three));
		layoutParams = (RelativeLayout.LayoutParams) twoStarBar.getLayoutParams();
		layoutParams.width = (int) (two * maxWidth / maxCount);
		twoStarBar.setLayoutParams(layoutParams);
		twoStarCount.setText(String.valueOf(two));
		layoutParams = (RelativeLayout.LayoutParams) oneStarBar.getLayoutParams();
		layoutParams.width = (int) (one * maxWidth / maxCount);
		oneStarBar.setLayoutParams(layoutParams);
		oneStarCount.setText(String.valueOf(one));

		// Filter counts are shown as the raw strings from the response.
		allCount.setText(cmt.getTotalCount());
		goodCount.setText(cmt.getGoodCount());
		normalCount.setText(cmt.getNormalCount());
		badCount.setText(cmt.getBadCount());
		tabAllCount.setText(cmt.getTotalCount());
		tabGoodCount.setText(cmt.getGoodCount());
		tabNormalCount.setText(cmt.getNormalCount());
		tabBadCount.setText(cmt.getBadCount());

		// Moves the loading indicator and the empty-list text below the header (its height plus
		// 25dp).
		int margin = headerView.getHeight() + DensityUtils.dpToPx(25.0F);
		FrameLayout.LayoutParams loadingLayoutParams = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
		loadingLayoutParams.topMargin = margin;
		loadingLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		loadingView.setLayoutParams(loadingLayoutParams);

		// With the summary present, the empty state shows only its centred text.
		emptyImage.setVisibility(View.GONE);
		emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams emptyLayoutParams = (LinearLayout.LayoutParams) emptyText.getLayoutParams();
		emptyLayoutParams.topMargin = margin;
		emptyText.setLayoutParams(emptyLayoutParams);
	}

	private void loadComments() {
		// Each call starts a new thread; nothing here stops a second load while one is running.
		new Thread(new LoadCommentsTask(this)).start();
	}

	/**
	 * Example: a call during a fetch starts no thread and only sets reloadPending; a call when
	 * idle clears reloadPending, sets loading and starts FetchCommentsTask.
	 */
	private void requestComments(boolean forceReload) {
		// a fetch is already running: remember to reload once it finishes
		if (loading) {
			reloadPending = true;
			return;
		}
		reloadPending = false;
		loading = true;
		new Thread(new FetchCommentsTask(this, forceReload)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity and reports the key as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list footer is refreshed on every return to the activity.
		listView.refreshFooter();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Records that the activity has stopped, so work that finishes later can check the flag.
		stopped = true;
	}

}
