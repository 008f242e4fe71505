package com.elreza;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.adapter.CommentAdapter2;

import com.elreza.entity.Cmt;
import com.elreza.entity.Comment;
import com.elreza.response.CommentsResponse;
import com.elreza.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购或商家的评价列表：顶部评分汇总，四个排序页签，分页加载
 */
public class GoodsCommentListActivity extends BaseActivity {
	ImageView backButton;
	CustomListView listView;
	LinearLayout loadingView;
	LinearLayout emptyView;
	TextView emptyText;
	View footerView;
	LinearLayout stickyTabBar;
	View tab1, tab2, tab3, tab4;
	View tab1Alt, tab2Alt, tab3Alt, tab4Alt;
	TextView scoreText;
	RatingBar ratingBar;
	TextView countText;

	CommentAdapter2 commentAdapter;
	List<Comment> comments = new ArrayList<Comment>();
	CommentsResponse pageResponse;
	Handler resultHandler = new CommentListHandler(this);

	String goodsId;
	String shopId = "";
	String vendorId = "";
	String sortKey = "0";
	String nextCursor = "";
	boolean useVendorState;
	boolean loadingMore;
	boolean firstPage;
	boolean destroyed;
	int stickyTop;
	long lastClickTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_comment_list);
		Intent intent = getIntent();
		goodsId = intent.getStringExtra("goodsid");
		useVendorState = intent.getBooleanExtra("isVendor", false);
		if (useVendorState) {
			shopId = goodsId;
		}

		View.OnClickListener tabListener = new CommentTabClickListener(this);
		backButton = (ImageView) findViewById(R.id.comment_back);
		backButton.setOnClickListener(tabListener);
		loadingView = (LinearLayout) findViewById(R.id.comment_loading);
		emptyView = (LinearLayout) findViewById(R.id.comment_empty_layout);
		emptyText = (TextView) findViewById(R.id.comment_empty_text);
		stickyTabBar = (LinearLayout) findViewById(R.id.comment_sticky_tabs);
		tab1Alt = findViewById(R.id.comment_tab_alt_1);
		tab2Alt = findViewById(R.id.comment_tab_alt_2);
		tab3Alt = findViewById(R.id.comment_tab_alt_3);
		tab4Alt = findViewById(R.id.comment_tab_alt_4);

		listView = (CustomListView) findViewById(R.id.comment_list_view);
		View header = LayoutInflater.from(this).inflate(R.layout.goods_comment_header, null);
		scoreText = (TextView) header.findViewById(R.id.comment_score);
		ratingBar = (RatingBar) header.findViewById(R.id.comment_rating);
		countText = (TextView) header.findViewById(R.id.comment_total);
		tab1 = header.findViewById(R.id.comment_tab_1);
		tab2 = header.findViewById(R.id.comment_tab_2);
		tab3 = header.findViewById(R.id.comment_tab_3);
		tab4 = header.findViewById(R.id.comment_tab_4);
		listView.addHeaderView(header);
		footerView = LayoutInflater.from(this).inflate(R.layout.goods_comment_footer, null);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);

		View[] tabs = { tab1, tab2, tab3, tab4, tab1Alt, tab2Alt, tab3Alt, tab4Alt };
		for (View tab : tabs) {
			tab.setOnClickListener(tabListener);
		}
		tab1.setSelected(true);
		tab1Alt.setSelected(true);

		commentAdapter = new CommentAdapter2(this, comments, false);
		listView.setAdapter(commentAdapter);
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		listView.setOnScrollListener(new CommentListScrollListener(this));

		loadingView.setVisibility(View.VISIBLE);
		new Thread(new CommentSummaryLoader(this)).start();
	}

	/**
	 * 显示评分汇总
	 */
	final void bindCommentSummary(Cmt cmt) {
		scoreText.setText(cmt.getAvgScore());
		try {
			float score = Float.parseFloat(cmt.getAvgScore());
			ratingBar.setRating(score >= 0 && score <= 5 ? score : 5);
		} catch (Exception e) {
		}
		countText.setText(cmt.getTotalCount() + getString(R.string.comment_count_suffix));
	}

	/**
	 * 加载一页评价；loadMore为true时接着nextCursor往后取
	 */
	final void loadComments(boolean loadMore) {
		loadingMore = true;
		if (!loadMore) {
			nextCursor = "";
		}
		new Thread(new CommentPageLoader(this, loadMore)).start();
	}

	/**
	 * 切换排序页签，两排页签保持一致，然后从第一页重新加载
	 */
	final void switchTab(int tab) {
		View[] tabs = { tab1, tab2, tab3, tab4 };
		View[] alts = { tab1Alt, tab2Alt, tab3Alt, tab4Alt };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == tab - 1);
			alts[i].setSelected(i == tab - 1);
		}
		sortKey = String.valueOf(tab - 1);
		resultHandler.sendEmptyMessage(3);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
}
