/*
 * Lists the user's comments in pages with pull-to-refresh. The first onResume loads. Later resumes
 * reload only while the "comment_changed" preference is true. loadPage resets the cursor on a
 * refresh, records the mode and starts a CommentsTask. The task captures that mode when it is
 * created and fetches comments for the stored city name and the cursor off the main thread, then
 * hands its result and the captured mode to handleResponse. A refresh replaces the list or shows a
 * no-comments message, a load-more appends, and updateCursor stores the next cursor and switches
 * the load-more and no-more footers.
 */
package com.elreza;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.CommentAdapter;
import api.WowoApi;

import com.elreza.entity.Comment;
import com.elreza.entity.Reply;
import com.elreza.response.CommentsResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.view.ContentView;
import com.elreza.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class UserCommentActivity extends BaseActivity {

	public static final String TAG = "UserCommentActivity";

	private static final int PAGE_REFRESH = 1;
	private static final int PAGE_LOAD_MORE = 2;

	private ContentView contentView;
	private LinearLayout headerContainer;
	private TextView headerTextView;

	CustomListView listView;
	private List<Comment> comments;
	private CommentAdapter adapter;
	private int pageMode;
	private String cursor;
	String hasMoreFlag;
	boolean loading;
	/**
	 * True after onCreate so that the first onResume shows the loading view and refreshes.
	 */
	private boolean needRefresh;
	private long lastClickTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_comments);
		ImageView closeBtn = (ImageView) this.findViewById(R.id.backButton);
		closeBtn.setOnClickListener(new CommentCloseListener(this));
		contentView = (ContentView) this.findViewById(R.id.commentContentView);
		contentView.setRetryListener(new CommentRetryListener(this));

		listView = (CustomListView) this.findViewById(R.id.listView);
		listView.setOnRefreshListener(new CommentRefreshListener(this));
		listView.setOnScrollListener(new CommentScrollListener(this));
		comments = new ArrayList<Comment>();
		adapter = new CommentAdapter(this, comments);
		ThrottledCommentClickListener listener = new ThrottledCommentClickListener();
		adapter.setListener(listener);
		listView.setAdapter(adapter);
		needRefresh = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (needRefresh) {
			showLoading();
			loadPage(PAGE_REFRESH);
		} else if (prefs.getBoolean("comment_changed", false)) {
			AppConfig.logInfo(TAG, "comment changed onResume");
			loadPage(PAGE_REFRESH);
		}
		// Cleared after either branch, so only the first resume shows the full loading view.
		needRefresh = false;
	}

	private void showLoading() {
		this.contentView.showLoading();
	}

	/**
	 * When the list is showing, this stops the refresh indicator and shows a toast. Otherwise the
	 * message takes the place of the loading view in contentView.
	 */
	private void showMessage(String message) {
		if (isContentShowing()) {
			AppConfig.logInfo(TAG, "show msg on toast: " + message);
			this.listView.onRefreshComplete();
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		} else {
			AppConfig.logInfo(TAG, "show msg on view: " + message);
			this.contentView.showMessage(message);
		}
	}

	private void showContentMessage(String message) {
		this.contentView.showMessage(message);
	}

	/**
	 * Ends the refresh indicator and moves contentView to its empty state. After that,
	 * isContentShowing reports true.
	 */
	private void finishLoading() {
		this.listView.onRefreshComplete();
		this.contentView.showEmpty();
	}

	private boolean isContentShowing() {
		return this.contentView.isEmptyState();
	}

	/**
	 * Builds the header text view and an empty container, then adds the container to the list. It
	 * must run before setHeaderText or clearHeader, which use these fields. The paddings convert
	 * 12dp and 6dp with rounding; at density 2.0 they are 24px and 12px.
	 */
	protected void checkSessionTimeout() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int pxValue = (int) (12 * dm.density + 0.5f);
		int pxValue2 = (int) (6 * dm.density + 0.5f);
		headerTextView = new TextView(this);
		headerTextView.setPadding(pxValue, pxValue2, pxValue, pxValue2);
		headerTextView.setGravity(Gravity.CENTER);
		headerTextView.setTextSize(14);
		int headTextColor = Color.parseColor("#875626");
		headerTextView.setTextColor(headTextColor);
		headerTextView.setText(getString(R.string.commentHeader));
		headerTextView.setBackgroundColor(Color.parseColor("#fff8c3"));

		this.headerContainer = new LinearLayout(this);
		this.headerContainer.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		this.listView.addHeaderView(this.headerContainer);
	}

	/**
	 * Empties the container before adding the single text view, so repeated calls replace the
	 * header text and do not stack copies of the view.
	 */
	protected void setHeaderText(String message) {
		this.headerContainer.removeAllViews();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.headerTextView.setText(message);
		this.headerContainer.addView(headerTextView, layoutParams);
	}

	protected void clearHeader() {
		this.headerContainer.removeAllViews();
	}

	/**
	 * Synchronized on the activity together with handleResponse. When offline, it only shows the
	 * network error and starts no task.
	 */
	synchronized void loadPage(int mode) {
		if (!AppUtils.isNetworkConnected((Context) this)) {
			showMessage(this.getString(R.string.networkError));
		} else {
			if (mode == PAGE_REFRESH) {
				cursor = "";
			}
			// pageMode must be set before the task is constructed, because CommentsTask copies it
			// into requestMode at construction.
			this.pageMode = mode;
			new CommentsTask().execute();
			loading = true;
		}
	}

	private synchronized void handleResponse(int mode, CommentsResponse result) {
		AppConfig.logInfo(TAG, "handleResponse");
		loading = false;
		if (mode == PAGE_REFRESH) {
			// When the list is not yet showing, finishLoading or a content message takes care of
			// the loading state instead.
			if (isContentShowing()) {
				this.listView.onRefreshComplete();
			}
			if (result != null) {
				if (result.getRet().equals("0")) {
					this.comments.clear();
					List<Comment> listIn = result.getComments();
					if (listIn != null && listIn.size() > 0) {
						finishLoading();
						this.comments.addAll(listIn);
						adapter.notifyDataSetChanged();
						updateCursor(listView, result.getCursor());
					} else {
						// An empty first page leaves the cursor and footers unchanged and shows
						// the message in place of the list.
						showContentMessage(this
								.getString(R.string.noComments));
					}
				} else {
					String errorMsg = result.getTxt();
					// Only a null server text falls back to the network error. An empty text is
					// shown as it is.
					showMessage(errorMsg == null ? this
							.getString(R.string.networkError) : errorMsg);
				}
			} else {
				showMessage(this.getString(R.string.networkError));
			}
		} else if (mode == PAGE_LOAD_MORE) {
			// An empty page, a failed load-more or a null result keeps the previous cursor, and
			// the footer stays hidden.
			listView.setLoadMoreVisibility(View.GONE);
			if (result != null) {
				if (result.getRet().equals("0")) {
					List<Comment> listIn = result.getComments();
					if (listIn != null && listIn.size() > 0) {
						this.comments.addAll(listIn);
						adapter.notifyDataSetChanged();
						updateCursor(listView, result.getCursor());
					}
				} else {
					String errorMsg = result.getTxt();
					if (errorMsg != null) {
						showMessage(errorMsg);
					}
				}
			}
		}
	}

	/**
	 * Example: cursor "20" is stored, shows load-more and hides no-more. Cursor "" or "0" does the
	 * reverse and sets hasMoreFlag to "0".
	 */
	private void updateCursor(CustomListView list, String newCursor) {
		cursor = newCursor;
		if (TextUtils.isEmpty(newCursor) || newCursor.equals("0")) {
			hasMoreFlag = "0";
			list.setLoadMoreVisibility(View.GONE);
			list.setNoMoreVisibility(View.VISIBLE);
		} else {
			hasMoreFlag = "1";
			list.setLoadMoreVisibility(View.VISIBLE);
			list.setNoMoreVisibility(View.GONE);
		}
	}

	// Ignores repeated actions within one second
	class ThrottledCommentClickListener implements
			CommentAdapter.CommentActionListener {

		@Override
		public void onCommentAction(View v, Comment comment) {
			if (Math.abs(System.currentTimeMillis() - lastClickTime) > 1000) {
				lastClickTime = System.currentTimeMillis();
			}
		}

		@Override
		public void onReplyAction(View v, Reply reply) {
			if (Math.abs(System.currentTimeMillis() - lastClickTime) > 1000) {
				lastClickTime = System.currentTimeMillis();
			}
		}
	}

	class CommentsTask extends AsyncTask<Void, Void, CommentsResponse> {

		private final int requestMode = UserCommentActivity.this.pageMode;

		@Override
		protected CommentsResponse doInBackground(Void... params) {
			WowoApi api = WowoApi.getInstance();
			CommentsResponse result = null;
			try {
				// The city name comes from preferences and defaults to an empty string. The page
				// size is sent as a string.
				String cityname = UserCommentActivity.this.prefs.getString("cityname", "");
				String pageSize = String.valueOf(308);
				result = api.getUserComments(UserCommentActivity.this, "2",
						cityname, cursor, pageSize);
			} catch (Exception e) {
				AppConfig.logInfo(TAG, "AsyncRequest doInBackground:Exception");
				result = null;
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(CommentsResponse result) {
			deliverResponse(result);
		}

		protected void deliverResponse(CommentsResponse result) {
			if (!UserCommentActivity.this.isFinishing()) {
				// Uses the mode recorded when the request started, not when the response arrives.
				handleResponse(requestMode, result);
			}
		}
	}

}
