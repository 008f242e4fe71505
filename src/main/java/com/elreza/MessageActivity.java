/*
 * Lists cached messages and shows a message's page in a WebView. Views are looked up in onResume,
 * not onCreate, and the "from" extra decides the mode there: "my" shows the list with delete and
 * edit controls and loads the cache asynchronously, while any other value loads the intent's
 * "message" page directly and marks it read in MessageManager. onKeyDown then steps back from
 * detail to list, or from edit mode to normal, before finishing. Separate listener, task and
 * handler classes reach the private state through the static accessors at the end.
 */
package com.elreza;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elreza.entity.Message;
import com.elreza.utils.WoContext;
import com.elreza.view.CustomListView;

import java.util.List;


public class MessageActivity extends BaseActivity {

	private Button deleteButton, finishButton;

	private CustomListView messageListView;
	private LinearLayout emptyView;
	private MessageAdapter adapter;
	private ImageView closeButton;
	private String fromSource;
	private FrameLayout detailContainer;
	private ProgressBar progressBar;
	private WebView webView;
	private List messageList;
	/**
	 * Starts true and is changed only through setLoaded; isLoaded exposes it.
	 */
	private boolean loaded = true;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pushmessage);

		closeButton = (ImageView) findViewById(R.id.closeiv);
		// Only the close button and the empty-list text are set here; every other view is looked
		// up in onResume, so it stays null until the first resume.
		closeButton.setOnClickListener(new MessageCloseListener(this));
		TextView emptyTipText = (TextView) this.findViewById(R.id.txt_msg_null);
		emptyTipText.setText(Html
				.fromHtml("<font color=\"#646464\">没有找到新消息哦,</font><br><font color=\"#646464\">去继续购物吧</font>"));

	}

	public Handler handler = new MessageHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 点击手机的返回键盘
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// In "my" mode, with both the list and the empty view hidden, a message page is
			// showing, so back returns to the list instead of leaving.
			if ("my".equals(fromSource)
					&& this.messageListView.getVisibility() != View.VISIBLE
					&& deleteButton != null
					&& emptyView.getVisibility() != View.VISIBLE) {

				detailContainer.setVisibility(View.GONE);
				// Clears the old page so the next message does not briefly show it.
				webView.clearView();
				this.messageListView.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
			}

			else if (finishButton.getVisibility() == View.VISIBLE) {
				adapter.setEditMode(false);
				this.messageListView.setAdapter(adapter);
				this.messageListView.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
				finishButton.setVisibility(View.GONE);
			} else {

				// A single message opened from elsewhere while the main screen is not in the
				// foreground starts TabMainActivity before finishing, so back does not leave the
				// app.
				if (!"my".equals(fromSource) && !WoContext.getInstance().getMainForeground()) {
					Intent intent = new Intent(MessageActivity.this,
							TabMainActivity.class);
					startActivity(intent);
				}
				finish();
				ret = super.onKeyDown(keyCode, event);
			}
		} else {

			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MessageManager messageManager = MessageManager.getInstance();
		// Read on every resume, so a new intent passed through setIntent changes the mode.
		fromSource = getIntent().getStringExtra("from");
		// 获取所有缓存消息
		messageList = messageManager.getMessages();

		// 初始化控件
		messageListView = (CustomListView) findViewById(R.id.messages);
		webView = (WebView) findViewById(R.id.msgview);
		deleteButton = (Button) findViewById(R.id.delbutton);
		finishButton = (Button) findViewById(R.id.finishbutton);
		emptyView = (LinearLayout) findViewById(R.id.nothing);
		detailContainer = (FrameLayout) findViewById(R.id.pushdetail);
		progressBar = (ProgressBar) findViewById(R.id.push_progress);

		// Both settings are reapplied on every resume, along with a new WebViewClient.
		webView.getSettings().setJavaScriptEnabled(true);
		// 不使用缓存
		webView.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new MessageWebViewClient(this));

		// 不是从"my"来的，直接显示消息详情
		if (!"my".equals(fromSource)) {

			messageListView.setVisibility(View.GONE);
			finishButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			// Outside "my" mode the intent must carry a "message" extra, since its url is read
			// without a null check.
			Message message = getIntent().getParcelableExtra(
					"message");
			loadMessage(message.getUrl());
			// Marked read locally, then written back through MessageManager so the cache records
			// it.
			message.setNew(false);
			messageManager.update(message);
		} else {

			// 处理我的消息数据
			if (messageList != null && messageList.size() != 0) {

				emptyView.setVisibility(View.GONE);
			} else {

				finishButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
			}

			// 显示数据
			adapter = new MessageAdapter(MessageActivity.this, messageList);

			messageListView.setAdapter(adapter);

			messageListView.setOnRefreshListener(new MessageListListener(this));
			// 异步加载消息数据
			new MessageCacheTask(this).execute((Void) null);

			// 消息条目点击事件，显示消息详情
			messageListView.setOnItemClickListener(new MessageItemClickListener(this,
					messageManager));

			// 删除按钮点击事件
			deleteButton.setOnClickListener(new MessageDeleteListener(this));

			// 完成操作，恢复页面
			finishButton.setOnClickListener(new MessageFinishListener(this));

		}

	}

	private void loadMessage(final String url) {
		// Each call starts a new thread; nothing cancels an earlier load.
		new Thread(new MessageLoadTask(this, url)).start();
	}

	public static ProgressBar getProgressBar(MessageActivity activity) {
		return activity.progressBar;
	}

	public static List setMessageList(MessageActivity activity, List list) {
		activity.messageList = list;
		return list;
	}

	public static void startLoadMessage(MessageActivity activity, String url) {
		activity.loadMessage(url);
	}

	public static CustomListView getMessageListView(MessageActivity activity) {
		return activity.messageListView;
	}

	public static MessageAdapter getAdapter(MessageActivity activity) {
		return activity.adapter;
	}

	public static List getMessageList(MessageActivity activity) {
		return activity.messageList;
	}

	public static boolean setLoaded(MessageActivity activity, boolean b) {
		activity.loaded = b;
		return b;
	}

	public static Dialog setDialog(MessageActivity activity, Dialog dialog) {
		activity.dialog = dialog;
		return dialog;
	}

	public static Button getFinishButton(MessageActivity activity) {
		return activity.finishButton;
	}

	public static Button getDeleteButton(MessageActivity activity) {
		return activity.deleteButton;
	}

	public static LinearLayout getEmptyView(MessageActivity activity) {
		return activity.emptyView;
	}

	public static FrameLayout getDetailContainer(MessageActivity activity) {
		return activity.detailContainer;
	}

	public static WebView getWebView(MessageActivity activity) {
		return activity.webView;
	}

	public static boolean isLoaded(MessageActivity activity) {
		return activity.loaded;
	}

	public static Dialog getDialog(MessageActivity activity) {
		return activity.dialog;
	}

}
