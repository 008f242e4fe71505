/*
 * Shows a paged list of comments for one goods id from the launching intent, switching between a
 * loading view, a message view and the list. onCreate wires views and listeners and registers a
 * one-shot global layout callback. On first entry, onResume puts the page into the loading state.
 * The layout callback then centers the message view and starts the first load. loadComments starts
 * LoadCommentsTask for a first or a further page, and onCommentsLoaded, reached through
 * handleResponse, fills the shared comments list by loadMode, with cursor and hasMore carrying
 * paging state between loads.
 */
package com.elreza.comment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elreza.BaseListActivity;
import com.elreza.R;
import com.elreza.response.CommentsResponse;
import com.elreza.view.CustomListView;
import com.elreza.view.MyScroll;

import java.util.ArrayList;
import java.util.List;

import com.elreza.utils.AppUtils;
import app.adapter.CommentAdapter;

/**
 * 商品评论列表
 * 
 */
public class GoodsCommentActivity extends BaseListActivity implements
		ViewTreeObserver.OnGlobalLayoutListener {
	private MyScroll msgScroll;// 提示页面的滚动视图
	private CustomListView listView;// 列表视图
	private LinearLayout loadingLayout;// 加载视图
	private ProgressBar progressBar;// 加载视图中的进度条
	private TextView messageText;// 提示页面中的文本视图

	private List comments;// 评论列表
	private CommentAdapter adapter;// 评论适配器

	private String goodsId;// 商品 ID

	/**
	 * Starts at 0, which matches no PAGE_ constant, so the first setPageState call always takes
	 * effect.
	 */
	private int pageState;// 当前页面状态（等待加载、消息、列表）
	private int loadMode;// 加载数据方式（初始加载或加载更多）

	private static final int PAGE_LOADING = 1;// 等待加载
	private static final int PAGE_MESSAGE = 2;// 消息
	private static final int PAGE_LIST = 3;// 列表

	private static final int LOAD_INIT = 1;// 初始加载
	private static final int LOAD_MORE = 2;// 加载更多

	private Handler handler;// 页面消息处理器

	private boolean needsInitialLoad;// 是否需要初始化加载

	/**
	 * Reset to empty for each initial load, and replaced by the cursor of each page that returns
	 * comments.
	 */
	private String cursor;// 下一页游标
	private String hasMore;// 是否还有下一页("0"/"1")

	/**
	 * Static accessors let objects built by this activity read and drive its private state and
	 * methods.
	 */
	public static String getGoodsId(GoodsCommentActivity activity) {
		return activity.goodsId;
	}

	public static String getCursor(GoodsCommentActivity activity) {
		return activity.cursor;
	}

	public static String getHasMore(GoodsCommentActivity activity) {
		return activity.hasMore;
	}

	public static void handleResponse(GoodsCommentActivity activity,
			CommentsResponse response) {
		activity.onCommentsLoaded(response);
	}

	public static void requestLoad(GoodsCommentActivity activity, int type) {
		activity.loadComments(type);
	}

	public static boolean isLoading(GoodsCommentActivity activity) {
		return activity.loading;
	}

	public static CustomListView getListView(GoodsCommentActivity activity) {
		return activity.listView;
	}

	public static MyScroll getMsgScroll(GoodsCommentActivity activity) {
		return activity.msgScroll;
	}

	/**
	 * 设置页面状态
	 * 
	 * @param state
	 */
	private void setPageState(int state) {
		// A request for the current state does nothing, including not posting the handler message
		// sent on entering the loading state.
		if (pageState != state) {
			switch (state) {
			case PAGE_LOADING:
				msgScroll.setVisibility(View.GONE);

				handler.sendEmptyMessage(2);

				listView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.VISIBLE);
				break;
			case PAGE_MESSAGE:
				progressBar.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);

				listView.setVisibility(View.GONE);
				msgScroll.setVisibility(View.VISIBLE);
				break;
			case PAGE_LIST:
				progressBar.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);

				msgScroll.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				break;
			}
			pageState = state;
		}
	}

	/**
	 * loadMode, set when the load started, decides whether this page replaces or extends the list.
	 * The comments list object is shared with the adapter, so it is cleared and filled in place
	 * and the adapter is notified after each change.
	 */
	private void onCommentsLoaded(CommentsResponse response) {
		loading = false;

		CustomListView listView = this.listView;
		List comments = this.comments;
		CommentAdapter adapter = this.adapter;

		if (loadMode == LOAD_INIT) {
			if (pageState == PAGE_LIST) {
				// Ends the refresh indicator of whichever view started this initial load.
				listView.onLoadComplete();
			} else if (pageState == PAGE_MESSAGE) {
				msgScroll.onLoadComplete();
			}

			if (response != null) {// 获取到数据
				if (response.getRet().equals("0")) {// 返回成功
					comments.clear();

					List cList = response.getComments();

					if (cList != null && cList.size() > 0) {
						setPageState(PAGE_LIST);

						comments.addAll(cList);
						adapter.notifyDataSetChanged();
						updateMoreState(listView, response.getCursor());
					} else {
						// A successful but empty first page switches to the message view with the
						// empty text, even if a list was showing.
						showMessage(getString(R.string.comment_goods_empty));
					}
				} else {// 返回失败
					// An error while a list is on screen keeps the list and shows a toast instead.
					if (pageState != PAGE_LIST) {
						showMessage(response.getTxt());
					} else {
						AppUtils.showToast(this, response.getTxt());
					}
				}
			} else {// 没有获取到数据
				// With no response, only the loading page turns into an error message; a list or
				// message already on screen stays.
				if (pageState == PAGE_LOADING) {
					showMessage(getString(R.string.comment_loading_error));
				}
			}
		} else if (loadMode == LOAD_MORE) {
			// Hides the footer first; updateMoreState shows it again only when a non-empty page
			// brings a further cursor, so an empty or failed page leaves it hidden and the cursor
			// unchanged.
			listView.setFooterVisibility(View.GONE);

			if (response != null) {// 获取到数据
				if (response.getRet().equals("0")) {// 返回成功
					List cList = response.getComments();

					if (cList != null && cList.size() > 0) {
						comments.addAll(cList);
						adapter.notifyDataSetChanged();
						updateMoreState(listView, response.getCursor());
					}
				} else {// 返回失败
					AppUtils.showToast(this, response.getTxt());
				}
			}
		}
	}

	private void updateMoreState(CustomListView listView, String cursor) {
		this.cursor = cursor;

		// An empty cursor or "0" means no more pages; a cursor such as "25" sets hasMore to "1"
		// and keeps the footer visible.
		if (TextUtils.isEmpty(cursor) || cursor.equals("0")) {
			hasMore = "0";
			listView.setFooterVisibility(View.GONE);
		} else {
			hasMore = "1";
			listView.setFooterVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示提示语句
	 * 
	 * @param message
	 */
	private void showMessage(String message) {
		setPageState(PAGE_MESSAGE);

		messageText.setText(message);
	}

	/**
	 * 加载商品评论列表
	 */
	private void loadComments(int mode) {
		// Offline, nothing is requested. The loading page shows the error message, and the message
		// page first posts a handler message. A first-page refresh on the list shows a toast and
		// posts another handler message. A load-more request on the list does nothing.
		if (!AppUtils.isNetworkConnected(this)) {// 检测网络
			if (pageState == PAGE_LOADING) {
				showMessage(getString(R.string.comment_loading_error));
			} else if (pageState == PAGE_MESSAGE) {
				handler.sendEmptyMessage(2);
				showMessage(getString(R.string.comment_loading_error));
			} else if (pageState == PAGE_LIST && LOAD_INIT == mode) {
				AppUtils.showToast(this,
						getString(R.string.comment_refresh_error));
				handler.sendEmptyMessage(1);
			}
		} else {
			if (mode == LOAD_INIT) {
				// An initial load starts again from the first page.
				cursor = "";
			}
			// Stored before the task runs because onCommentsLoaded branches on it.
			loadMode = mode;
			new LoadCommentsTask(this).execute((Void) null);
			loading = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_comment_goods);

		ViewTreeObserver vto = getWindow().getDecorView()
				.getViewTreeObserver();
		if (vto != null) {
			vto.addOnGlobalLayoutListener(this);
		}

		((ImageView) findViewById(R.id.back))
				.setOnClickListener(new BackClickListener(this));

		goodsId = getIntent().getStringExtra("goodsid");
		loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
		progressBar = (ProgressBar) findViewById(R.id.progressbar_loading);

		msgScroll = (MyScroll) findViewById(R.id.layout_msg);
		msgScroll.setScrollListener(new MsgScrollListener(this));

		LinearLayout errorView = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.view_favorite_error, null);
		msgScroll.setErrorView(errorView);
		messageText = (TextView) msgScroll.findViewById(R.id.textview);

		listView = (CustomListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(new ListRefreshListener(this));
		listView.setOnScrollListener(new ListScrollListener(this));

		comments = new ArrayList<>();
		adapter = new CommentAdapter(this, comments);
		listView.setAdapter(adapter);

		// Lets the first onResume show the loading state; later resumes keep the current page.
		needsInitialLoad = true;

		handler = new CommentsHandler(this);
	}

	@Override
	public void onGlobalLayout() {
		ViewTreeObserver vto = getWindow().getDecorView()
				.getViewTreeObserver();
		if (vto != null) {
			vto.removeGlobalOnLayoutListener(this);
		}

		// Runs after a layout pass, when loadingLayout has a real height. The message view is
		// measured unconstrained and its top padding grows by half the height difference. With a
		// 600px loading area and a 200px message, padding rises by 200 and the text sits where the
		// spinner was.
		LinearLayout messageView = (LinearLayout) msgScroll
				.findViewById(R.id.layout);
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		messageView.measure(widthMeasureSpec, heightMeasureSpec);

		int loadingViewHeight = loadingLayout.getHeight();
		int messageViewHeight = messageView.getMeasuredHeight();
		int spacing = loadingViewHeight - messageViewHeight;
		int paddingLeft = messageView.getPaddingLeft();
		int paddingTop = messageView.getPaddingTop();
		int paddingRight = messageView.getPaddingRight();
		int paddingBottom = messageView.getPaddingBottom();

		paddingTop += spacing / 2;

		messageView.setPadding(paddingLeft, paddingTop, paddingRight,
				paddingBottom);

		// The first load starts only after this centering.
		loadComments(LOAD_INIT);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (needsInitialLoad) {
			setPageState(PAGE_LOADING);
		}
		needsInitialLoad = false;
	}
}
