/*
 * Shows a message center with two tabs: broadcast messages and the user's own messages. Each tab
 * fetches its list from the server API in pages and opens a matching screen when an item is
 * tapped. The activity binds both tabs and then picks the user tab when the "weather_login_before"
 * preference is set, otherwise the broadcast tab. switchTab keeps the radio buttons, the clear
 * button and the tab visibility in step, and records currentTab. Each tab loads its first page on
 * its first show2 call, through an AsyncTask whose result is applied on the main thread unless the
 * activity is finishing. Paging sends the previous response's stamp back as lastMessageId, and a
 * refresh resets it to empty.
 */
package com.elreza.myaccount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.adapter.MessageListAdapter;
import api.WowoApi;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.GroupbuyDetailActivity;
import com.elreza.InerBrowserActivity;
import com.elreza.LuckyActivity;
import com.elreza.TuanListActivity;
import com.elreza.VouchersActivity;
import com.elreza.couponorder.list.CouponListActivity;
import com.elreza.entity.Advertisement;
import com.elreza.entity.Channel;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Message;
import com.elreza.mywowo.RefundProcessActivity;
import com.elreza.response.MessagesResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.view.ConfirmDialog;
import com.elreza.view.ContentView;
import com.elreza.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

//消息中心 Activity
public class MessageBoxActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
{
	/**
	 * These codes are sent to the API to choose which list a tab requests, and openMessage also
	 * compares them with a message's own type.
	 */
	private static final String TYPE_BROADCAST="0";
	private static final String TYPE_USER="1";
	private static final String TYPE_OTHER="2";
	private static final int TAB_NONE=-1;
	/**
	 * Tab ids stored in currentTab; onResume writes -1 directly so that switchTab's equality guard
	 * lets the user tab be applied again.
	 */
	private static final int TAB_BROADCAST=1;
	private static final int TAB_USER=2;
	private BroadcastMessageTab broadcastTab;
	UserMessageTab userTab;
	private RadioGroup tabGroup;
	RadioButton broadcastRadio;
	RadioButton userRadio;
	private Button clearButton;
	/**
	 * As an int field this starts at 0, which matches neither tab id, so the first switchTab call
	 * always does its work.
	 */
	int currentTab;
	Dialog loadingDialog;
	int lastSavedTab;
	
	/**
	 * Sent with every list request and turned into an int extra for two target screens, so it must
	 * stay a decimal integer string.
	 */
	String pvType="367";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_box);
		// Binds the views and listeners and picks the first tab; it must run after setContentView
		// because every findViewById call reads that layout.
		checkSessionTimeout();
		// Resets the stored unread count to "0" each time the box is created.
		prefsEditor.putString("account_msg_count", "0").commit();
	}

	private void checkSessionTimeout() {
		ImageView backView = (ImageView) this.findViewById(R.id.back);
		backView.setOnClickListener(new BackClickListener(this));
		
		// Both tabs must be built and initialized before switchTab runs, because switchTab calls
		// show2 or hide on each of them.
		broadcastTab = new BroadcastMessageTab(this);
		broadcastTab.init();
		userTab = new UserMessageTab(this);
		userTab.init();
		
		tabGroup = (RadioGroup) findViewById(R.id.message_tab_group);
		broadcastRadio = (RadioButton) findViewById(R.id.broadcast_tab);
		userRadio = (RadioButton) findViewById(R.id.user_tab);
		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
		
		clearButton = (Button) this.findViewById(R.id.clear_button);
		clearButton.setOnClickListener(new ClearClickListener(this));		
		
		// Example: the flag is true, so switchTab(2) shows the user tab and starts its first load,
		// while the broadcast tab is only hidden and loads nothing.
		if (prefs.getBoolean("weather_login_before", false)) {
			switchTab(TAB_USER);
		} else {
			switchTab(TAB_BROADCAST);
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Forcing currentTab to -1 defeats switchTab's guard so the user tab is shown again; the
		// switch below then calls show2 once more.
		if (prefs.getBoolean("weather_login_before", false) && lastSavedTab == TAB_USER) {
			currentTab = -1;
			this.switchTab(TAB_USER);
		}		
		// A repeated show2 only re-applies visibility, and for the user tab the clear button,
		// because each tab clears its one-shot initialized flag on the first load.
		switch (this.currentTab) {
		case TAB_BROADCAST:
			broadcastTab.show2();
			break;
		case TAB_USER:
			userTab.show2();
			break;
		}
	}
	
	void switchTab(int tab)
	{
		// Calling with the tab already current does nothing; for example, with currentTab 1,
		// switchTab(1) touches no views.
		if (currentTab != tab) { 
			switch (tab) {
			case TAB_BROADCAST:
				AppConfig.logInfo("chenchaozheng", "change tab to broadcast");
				// The broadcast tab never shows the clear button; for the user tab,
				// UserMessageTab.show2 sets the button from its message count.
				clearButton.setVisibility(View.INVISIBLE);
				broadcastRadio.setChecked(true);
				userRadio.setChecked(false);
				broadcastTab.show2();
				// hide runs after the other tab's show2, so only the chosen content view stays
				// VISIBLE and the other becomes GONE.
				userTab.hide();
				break;
			case TAB_USER:
				AppConfig.logInfo("chenchaozheng", "change tab to usermsg");
				userRadio.setChecked(true);
				broadcastRadio.setChecked(false);
				userTab.show2();
				broadcastTab.hide();
				break;
			}
			// Recorded only after a known tab id has been applied; any other id leaves currentTab
			// unchanged.
			currentTab = tab;
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * Base for both tabs: holds only a visible flag, set by show2 and cleared by hide, which the
	 * subclasses extend to toggle their content view.
	 */
	class MessageTab 
	{
		private boolean visible;
		protected Context context;
		
		public MessageTab(Context ctx)
		{
			context = ctx;
		}
		
		public void init()
		{
			
		}
		
		public void show2()
		{
			visible = true;
		}
		
		public boolean isVisible()
		{
			return visible;
		}
		
		public void hide()
		{
			visible = false;
		}
	}
	
	/**
	 * Owns the broadcast list view, the message list behind its adapter, and the paging state for
	 * TYPE_BROADCAST requests.
	 */
	class BroadcastMessageTab extends MessageTab implements AdapterView.OnItemClickListener
	{
		private static final int MODE_REFRESH = 1;
		private static final int MODE_LOAD_MORE = 2;
		
		private ContentView contentView;
		CustomListView listView;
		/**
		 * The adapter is built on this same list, so it is changed in place and then
		 * notifyDataSetChanged is called; replacing the reference would detach it from the
		 * adapter.
		 */
		private List<Message> messages;
		private MessageListAdapter adapter;
		/**
		 * Remembers whether the request in flight is a refresh or a load-more, so handleResponse
		 * knows whether to replace the list or append to it.
		 */
		private int loadMode;
		/**
		 * True from init until the first show2 uses it, so the automatic first-page load happens
		 * only once.
		 */
		private boolean initialized;
		/**
		 * Paging cursor: "" for the first page, otherwise the stamp returned by the previous
		 * successful page.
		 */
		private String lastMessageId;
		String hasMore;
		/**
		 * Set when a task starts and cleared when its response is handled.
		 */
		boolean loading;
		
		public BroadcastMessageTab(Context ctx)
		{
			super(ctx);
		}
		
		@Override
		public void init()
		{
			// This is an inner class, so findViewById resolves against the activity's layout.
			contentView = (ContentView) findViewById(R.id.broadcast_content);
			contentView.setRetryListener(new BroadcastRetryListener(this));
			listView = (CustomListView) findViewById(R.id.broadcast_list);
			listView.setOnScrollCallback(new BroadcastScrollListener(this));
			listView.setOnLoadMoreListener(new BroadcastLoadMoreListener(this));
			listView.setOnItemClickListener(this);
			messages = new ArrayList<Message>();
			// The cast requires the context to be an Activity; the activity passes itself in.
			adapter = new MessageListAdapter((Activity) context, messages);
			listView.setAdapter(adapter);
			initialized = true;
		}
		
		@Override
		public void show2()
		{
			super.show2();
			contentView.setVisibility(View.VISIBLE);
			if (initialized) {
				clearContent();
				loadMessages(MODE_REFRESH);
				initialized = false;
			}
		}
		
		@Override
		public void hide()
		{
			super.hide();
			contentView.setVisibility(View.GONE);
		}
		
		private void clearContent() {
			contentView.showLoading();
		}
		
		/**
		 * isContentShown is true after hideContent has switched the content view to its empty
		 * state, which happens once a page with messages has arrived. Text then goes to a Toast
		 * over the list; before that it replaces the loading or error view.
		 */
		private void showMessage(String message)
		{
			if (isContentShown()) {
				AppConfig.logInfo("chenchaozheng", "show msg on toast: " + message);
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			} else {
				AppConfig.logInfo("chenchaozheng", "show msg on view: " + message);
				contentView.showMessageWithIconTop(message, R.drawable.empty_icon);
			}
		}
		
		void showError(String message) {
			contentView.showMessageWithIcon(message, R.drawable.error_icon);
		}
		
		private void hideContent() {
			contentView.showEmpty();
		}
		
		private boolean isContentShown() {
			return contentView.isEmptyState();
		}
		
		void loadMessages(int mode)
		{
			// When offline, both refresh and load-more indicators are stopped and an error is
			// shown; no request is made and loading is left unchanged.
			if (!AppUtils.isNetworkConnected(context)) {
				listView.onRefreshComplete();
				listView.setFooterVisibility(View.GONE);
				showError(getString(R.string.network_error));
			} else {
				// A refresh resets the cursor so the server returns the first page; a load-more
				// keeps the cursor from the last response.
				if (mode == MODE_REFRESH) {
					lastMessageId = "";
				}
				loadMode = mode;

				// The background task reads loadMode and lastMessageId, so they are set before
				// execute. onPostExecute runs later on the main thread, so it cannot clear loading
				// before this line sets it.
				new BroadcastMessagesTask().execute(new Void[]{null});
				loading = true;
			}
		}
		
		class BroadcastMessagesTask extends AsyncTask
		{
			@Override
			protected Object doInBackground(Object[] params) 
			{
				// The array passed to execute is only cast here; requestMessages does not read its
				// contents.
				return requestMessages((Void[]) params);
			}
			
			@Override
			protected void onPostExecute(Object results) 
			{
				deliverResult((MessagesResponse) results);
			}
			
			@Override
			protected void onPreExecute()
			{
			}
			
			protected MessagesResponse requestMessages(Void... params) 
			{
				WowoApi api = WowoApi.getInstance();
				MessagesResponse resp = null;
				try {
					// Any exception leaves resp null, which handleResponse treats as a network
					// failure during a refresh and ignores during a load-more.
					resp = api.getMessageBoxRadio(MessageBoxActivity.this, TYPE_BROADCAST, lastMessageId,pvType);
				}
				catch (Exception ex) {
					AppConfig.logInfo("chenchaozheng", "AsyncRequest doInBackground:Exception");				
				}
				return resp;
			}
			
			protected void deliverResult(MessagesResponse result) {
				// Once the activity is finishing, the response is dropped and none of the views
				// are touched.
				if (!isFinishing()) {
					handleResponse(result);
				}
			}
		}
		
		private void handleResponse(MessagesResponse result)
		{
			AppConfig.logInfo("chenchaozheng", "handleResponse");
			loading = false;
			// Example refresh: ret "0" with 3 messages and stamp "42" leaves the list holding
			// those 3, shows the footer and sets the cursor to "42". ret "0" with no messages
			// empties the list and shows the no-messages text.
			if (loadMode == MODE_REFRESH) {
				listView.onRefreshComplete();
				if (result != null) {
					if (result.getRet().equals("0")) {
						messages.clear();
						List<Message> rspMessageList = result.getMessages();
						if (rspMessageList != null && rspMessageList.size() > 0) {				
							hideContent();
							messages.addAll(rspMessageList);
							adapter.notifyDataSetChanged();
							updateLoadMoreState(result);
						} else { // 返回信息为空
							adapter.notifyDataSetChanged();
							showMessage(getString(R.string.no_messages));
						}
					} else {	// 返回信息有误
						String respMsg = result.getTxt();
						// When the server returns a non-"0" ret, its text is shown; if that text
						// is empty, the network error string is shown instead.
						showMessage(TextUtils.isEmpty(respMsg) ? getString(R.string.network_error) : respMsg);
					}
				} else {	// 网络异常
					showError(getString(R.string.network_error));
				}
			} else if (loadMode == MODE_LOAD_MORE) {
				// The footer is hidden first. Only a ret "0" page with messages appends and can
				// show the footer again, so an empty page ends paging and a null result only stops
				// the indicators.
				listView.setFooterVisibility(View.GONE);
				listView.onLoadMoreComplete();
				if (result != null) {
					if (result.getRet().equals("0")) {
						List<Message> rspMessageList = result.getMessages();
						if (rspMessageList != null && rspMessageList.size() > 0) {				
							messages.addAll(rspMessageList);
							adapter.notifyDataSetChanged();
							updateLoadMoreState(result);
						}
					} else {	// 返回信息有误
						String strStr = result.getTxt();	
						if (strStr != null) {
							showMessage(strStr);
						}
					}
				}
			}
		}
		
		/**
		 * Example: stamp "" or "0" sets hasMore to "0" and hides the footer; stamp "42" sets
		 * hasMore to "1", shows the footer and makes "42" the next request's cursor.
		 */
		private void updateLoadMoreState(MessagesResponse result)
		{
			lastMessageId = result.getStamp();
			if (TextUtils.isEmpty(lastMessageId) || lastMessageId.equals("0")) {
				hasMore = "0";
				// 底部"更多"完成
				listView.setFooterVisibility(View.GONE);
			} else {
				hasMore = "1";
				// 底部"更多"初始化
				listView.setFooterVisibility(View.VISIBLE);
			}
		}

		/**
		 * Starts at 0, so the first click always passes the one-second check below.
		 */
		private long lastClickTime;
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			long now = System.currentTimeMillis();
			// Example: clicks at 5000 ms and 5800 ms, so the second is ignored; a click at 6100 ms
			// is accepted. Math.abs also blocks a click if the clock moved back by a second or
			// less.
			if (Math.abs(now - lastClickTime) <= 1000) {
				return;
			}
			lastClickTime = now;
			if (listView.itemClickEnabled) {
				int headercount = listView.getHeaderViewsCount();			
				// Positions below the header count are headers and the last position is taken as
				// the footer. Example: 1 header, 3 messages and a footer give a count of 5, so
				// positions 1 to 3 map to messages 0 to 2.
				if (position >= headercount && position < (listView.getCount() - 1)) {	
					Message message = messages.get(position - headercount);
					// The new mark is cleared locally and the list redrawn before the target
					// screen opens.
					if (message.isNew()) {
						message.setNew(false);
						adapter.notifyDataSetChanged();
					}
					openMessage(message);
				}
			}
		}
	}
	
	/**
	 * Mirrors the broadcast tab for TYPE_USER requests, and also shows the clear button only while
	 * its list holds messages.
	 */
	class UserMessageTab extends MessageTab implements AdapterView.OnItemClickListener
	{
		private static final int MODE_REFRESH = 1;
		private static final int MODE_LOAD_MORE = 2;
		
		private ContentView contentView;
		CustomListView listView;
		private List<Message> messages;
		private MessageListAdapter adapter;
		private int loadMode;
		private boolean initialized;
		private String lastMessageId;
		String hasMore;
		boolean loading;

		public UserMessageTab(Context ctx)
		{
			super(ctx);
		}
		
		@Override
		public void init()
		{
			contentView = (ContentView) findViewById(R.id.user_content);
			contentView.setRetryListener(new UserRetryListener(this));
			listView = (CustomListView) findViewById(R.id.user_list);
			listView.setOnScrollCallback(new UserScrollListener(this));
			listView.setOnLoadMoreListener(new UserLoadMoreListener(this));
			listView.setOnItemClickListener(this);
			messages = new ArrayList<Message>();
			adapter = new MessageListAdapter((Activity) context, messages);
			listView.setAdapter(adapter);
			initialized = true;
		}
		
		@Override
		public void show2()
		{
			super.show2();
			contentView.setVisibility(View.VISIBLE);
			// The clear button reflects the messages already held, so it stays hidden until a page
			// with messages arrives.
			if (messages != null && messages.size() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.INVISIBLE);
			}
			if (initialized) {
				clearContent();
				loadMessages(MODE_REFRESH);
				initialized = false;
			}
		}
		
		@Override
		public void hide()
		{
			super.hide();
			contentView.setVisibility(View.GONE);
		}
		
		private void clearContent() {
			contentView.showLoading();
		}
		
		private void showMessage(String message)
		{
			if (isContentShown()) {
				AppConfig.logInfo("chenchaozheng", "show msg on toast: " + message);
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			} else {
				AppConfig.logInfo("chenchaozheng", "show msg on view: " + message);
				contentView.showMessageWithIconTop(message, R.drawable.empty_icon);
			}
		}
		
		void showError(String message) {
			contentView.showMessageWithIcon(message, R.drawable.error_icon);
		}
		
		private void hideContent() {
			contentView.showEmpty();
		}
		
		private boolean isContentShown() {
			return contentView.isEmptyState();
		}
		
		void loadMessages(int mode)
		{
			if (!AppUtils.isNetworkConnected(context)) {
				listView.onRefreshComplete();
				listView.setFooterVisibility(View.GONE);
				showError(getString(R.string.network_error));
			} else {
				if (mode == MODE_REFRESH) {
					lastMessageId = "";
				}
				loadMode = mode;
				new UserMessagesTask().execute(new Void[]{null});
				loading = true;
			}
		}
		
		class UserMessagesTask extends AsyncTask
		{
			@Override
			protected Object doInBackground(Object[] params) 
			{
				return requestMessages((Void[]) params);
			}
			
			@Override
			protected void onPostExecute(Object results) 
			{
				deliverResult((MessagesResponse) results);
			}
			
			@Override
			protected void onPreExecute()
			{
			}
			
			protected MessagesResponse requestMessages(Void... params) 
			{
				WowoApi api = WowoApi.getInstance();
				MessagesResponse resp = null;
				try {
					resp = api.getMessageBoxRadio(MessageBoxActivity.this, TYPE_USER, lastMessageId,pvType);
				}
				catch (Exception ex) {
					
				}
				return resp;
			}
			
			protected void deliverResult(MessagesResponse result) {
				if (!isFinishing()) {
					handleResponse(result);
				}
			}
		}
		
		/**
		 * Empties only the local list and shows the no-messages text; no request is sent from
		 * here.
		 */
		public void clearList()
		{
			messages.clear();
			adapter.notifyDataSetChanged();
			showMessage(getResources().getString(R.string.no_messages));
		}
		
		private void handleResponse(MessagesResponse result)
		{
			AppConfig.logInfo("chenchaozheng", "handleResponse");
			loading = false;
			// This visibility check runs before the response updates messages; a refresh that fills
			// the list shows the button below.
			if (messages != null && messages.size() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.INVISIBLE);
			}
			if (loadMode == MODE_REFRESH) {
				listView.onRefreshComplete();
				if (result != null) {
					if (result.getRet().equals("0")) {
						messages.clear();
						List<Message> rspMessageList = result.getMessages();
						if (rspMessageList != null && rspMessageList.size() > 0) {				
							hideContent();
							messages.addAll(rspMessageList);
							adapter.notifyDataSetChanged();
							// Shown here because the count check above ran before this page filled
							// the list.
							clearButton.setVisibility(View.VISIBLE);
							updateLoadMoreState(result);
						} else { // 返回信息为空
							showMessage(getString(R.string.no_messages));
						}
					} else {	// 返回信息有误
						String respMsg = result.getTxt();
						showMessage(TextUtils.isEmpty(respMsg) ? getString(R.string.network_error) : respMsg);
					}
				} else {	// 网络异常
					showError(getString(R.string.no_messages));
				}
			} else if (loadMode == MODE_LOAD_MORE) {
				listView.setFooterVisibility(View.GONE);
				listView.onLoadMoreComplete();
				if (result != null) {
					if (result.getRet().equals("0")) {
						List<Message> rspMessageList = result.getMessages();
						if (rspMessageList != null && rspMessageList.size() > 0) {				
							messages.addAll(rspMessageList);
							adapter.notifyDataSetChanged();
							updateLoadMoreState(result);
						}
					} else {	// 返回信息有误
						String strStr = result.getTxt();	
						if (strStr != null) {
							showMessage(strStr);
						}
					}
				}
			}
		}
		
		private void updateLoadMoreState(MessagesResponse result)
		{
			lastMessageId = result.getStamp();
			if (TextUtils.isEmpty(lastMessageId) || lastMessageId.equals("0")) {
				hasMore = "0";
				// 底部"更多"完成
				listView.setFooterVisibility(View.GONE);
			} else {
				hasMore = "1";
				// 底部"更多"初始化
				listView.setFooterVisibility(View.VISIBLE);
			}
		}
		
		/**
		 * Uses the same one-second debounce and header and footer bounds as the broadcast tab.
		 */
		private long lastClickTime;
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			long now = System.currentTimeMillis();
			if (Math.abs(now - lastClickTime) <= 1000) {
				return;
			}
			lastClickTime = now;
			if (listView.itemClickEnabled) {
				int headercount = listView.getHeaderViewsCount();			
				if (position >= headercount && position < (listView.getCount() - 1)) {	//如果listview中，除header和footer外的item被点击
					Message msg = messages.get(position - headercount);
					if (msg.isNew()) {
						msg.setNew(false);
						adapter.notifyDataSetChanged();
					}
					openMessage(msg);
				}
			}
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
	}
	
	/**
	 * A new dialog is built only when there is none or the current one is not on screen, so a
	 * dialog already showing is kept.
	 */
	final void showLoadingDialog()
	{
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = new LoadingDialogBuilder(this,getString(R.string.loading)).create();
			loadingDialog.setOnKeyListener(new LoadingDialogKeyListener(this));
		}
	}
	
	/**
	 * Builds a confirm dialog whose OK and Cancel listeners each receive the dialog itself.
	 */
	final void showClearDialog()
	{
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(R.string.clear_messages_title);
		dialog.setMessageRes(R.string.clear_messages_confirm);
		dialog.setPositiveButtonRes(R.string.ok, new ClearMessagesListener(this, dialog));
		dialog.setNegativeButtonRes(R.string.cancel, new DismissClearListener(this, dialog));
		dialog.setOnKeyListener(new ClearDialogKeyListener(this));
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The activity finishes on Back, and the event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void openMessage(Message message)
	{
		// Does nothing for a null message or one with an empty type.
		if (message == null) {
			return;
		}
		String pushType = message.getMsgType();
		if (TextUtils.isEmpty(pushType)) {
			return;
		}
		
		String content = message.getContent();
		String title=message.getTitle();
		String data = message.getCnText();
		boolean openMessage = true;
		Intent intent = new Intent();
		// Routing by type: "1" opens content as a URL in the in-app browser, "2" uses content as a
		// group id, "3" as a city name, "4" as a channel id. "5" opens the coupon list as
		// single-top, "6" the vouchers screen, "7" the refund screen, and "8" passes cnText to the
		// browser.
		if (TYPE_USER.equals(pushType)) {
			intent.setClass(this, InerBrowserActivity.class);
			intent.putExtra("url", content);
			intent.putExtra("title", title);
		} else if (TYPE_OTHER.equals(pushType)) {
			intent.setClass(this, GroupbuyDetailActivity.class);
			GroupBuyDetail groupBeanInfo = new GroupBuyDetail();
			groupBeanInfo.setGroupId(content);
			intent.putExtra("city", prefs.getString("cityname", ""));
			intent.putExtra("info", groupBeanInfo);
			// Integer.parseInt throws NumberFormatException if pvType is not a decimal integer, so
			// the field must keep that form.
			intent.putExtra("pv_type",Integer.parseInt(pvType));
		} else if ("3".equals(pushType)) {
			intent.setClass(this, LuckyActivity.class); 
			Advertisement advertisement = new Advertisement();
			advertisement.setCityName(content);
			intent.putExtra("info", advertisement);
		} else if ("4".equals(pushType)) {
			Channel ch = new Channel();
			ch.setType("activity");
			ch.setId(content);
			ch.setName(title);
			intent.setClass(this, TuanListActivity.class); 
			intent.putExtra("channel", ch);
			intent.putExtra("lo",Integer.parseInt(pvType));
		} else if ("5".equals(pushType)) {
			intent.setClass(this, CouponListActivity.class);
			intent.putExtra("from", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		} else if ("6".equals(pushType)) { //红包详情页
			intent.setClass(this, VouchersActivity.class); 
		} else if ("7".equals(pushType)) {     //跳转到退款详情页
			intent.setClass(this,RefundProcessActivity.class);
			// split takes a regex, so the pipe is escaped. Example: "A100|Done" gives orderid
			// "A100" and title "Done", while "A100" alone sets only orderid.
			String[] contentArray=content.split("\\|");
			if(contentArray.length>0)
			intent.putExtra("orderid",contentArray[0]);
			if(contentArray.length>1)
				intent.putExtra("title", contentArray[1]);
		}else if ("8".equals(pushType)){
			intent.setClass(this, InerBrowserActivity.class);
			intent.putExtra("data", data);
			intent.putExtra("title", title);
		} else {
			// Any other type code leaves openMessage false, so no activity is started.
			openMessage = false;
		}
		
		if (openMessage) {
			startActivity(intent);
		}
	}


}
