/*
 * Lists shops for a keyword, location and type passed in by intent, with a strip of group-buy
 * items above them. onCreate inflates the layout, reads the intent and shows a loading dialog; the
 * first onResume binds the views once and starts loadData on a worker thread, and results arrive
 * through handler2. Shop page requests go through requestShops, which runs one worker at a time
 * and records any request made while one is running. Listener classes in the package read and
 * write its package-private fields directly.
 */
package com.elreza.selective;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.BaseListActivity;
import com.elreza.R;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Sort;
import com.elreza.json.bean.Shop;
import com.elreza.response.SearchParamResponse;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.view.AsyncImageView;
import com.elreza.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ShopListAdapter;
import app.adapter.ShopAdapter;

public class SelectiveActivity extends BaseListActivity {

	/**
	 * Public, non-final type codes; VIEW_TYPE_SHOP (2) is what the back key stores under
	 * enabled_from before finishing.
	 */
	public static int VIEW_TYPE_GROUP = 1;
	public static int VIEW_TYPE_SHOP = 2;
	public static int VIEW_TYPE_ALL = 3;

	protected ShopListAdapter resultListAdapter;
	Context context;
	Dialog loadingDialog;

	TextView filterButton;
	EditText keywordEdit;
	CustomListView shopListView; // 商家list
	ShopAdapter shopAdapter;
	/**
	 * Copied from requestShops' first argument each time a worker starts.
	 */
	boolean isRefreshing;
	/**
	 * Set true when requestShops starts a worker; while true, new requests are only recorded and
	 * ShopListLoadMoreListener ends load-more at once.
	 */
	boolean isLoading; // 是否有请求在执行
	boolean hasLoaded; // 是否已加载过一页
	/**
	 * Hold the latest request made while one was running; later calls overwrite earlier ones, so
	 * only the last parameters survive.
	 */
	boolean hasPendingRequest, pendingRefresh, pendingPullRefresh; // 执行中记下的请求及其参数
	private ImageView locateButton; // 位置按钮
	private RelativeLayout searchBar; // 搜索框
	LinearLayout filterBar3;
	LinearLayout groupBuyContainer;

	TextView sortLabel;
	TextView resultCountView;
	private LinearLayout headerLayout;
	LinearLayout footerLayout;
	private SelectTypePopupWindow typePopup;
	ImageView backToTopView;

	/**
	 * Backing list of shopAdapter; ShopItemClickListener indexes it by row position minus header
	 * count.
	 */
	List<Shop> shops = new ArrayList<Shop>();
	List<Shop> pendingShops = new ArrayList<Shop>();

	String categoryId = "0";
	String keyword = "";
	String areaName = "";
	protected List<Object> items = new ArrayList<Object>();
	protected List<GroupBuyDetail> groupBuys2 = new ArrayList<GroupBuyDetail>();

	private boolean isFirstLoad = false;
	/**
	 * Time of the last accepted shop tap, used for the one-second tap guard.
	 */
	long lastClickTime = 0L;

	/**
	 * Filled in onCreate from the int extra lo as text, so after onCreate it is never empty and
	 * reads "-1" when the extra was missing.
	 */
	String locationId = "";

	/**
	 * Created in a field initializer, so it already exists when onCreate builds the popup with it.
	 */
	Handler handler2 = new SelectiveHandler(this);

	private BroadcastReceiver payCloseReceiver = new CloseReceiver(this);

	View.OnClickListener filterClickListener = new FilterTabClickListener(this);

	/**
	 * Gives the package's listener classes a way to reach the private image toggle.
	 */
	static void enableImageLoading(SelectiveActivity activity, ViewGroup groupView, boolean enable) {
		activity.setImageLoadingEnabled(groupView, enable);
	}

	/**
	 * Gives the package's listener classes a way to reach the private requestShops.
	 */
	static void startRequest(SelectiveActivity activity, boolean isRefreshing, boolean isLoadMore) {
		activity.requestShops(isRefreshing, isLoadMore);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Can run before setContentView because the popup inflates its own layout and needs none
		// of this screen's views.
		initPopupWindow();
		
		context = this;
		
		listMode = 3;

		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elreza.alipayclose");

		// Registered here and unregistered in onDestroy, so each created instance registers once.
		this.registerReceiver(payCloseReceiver, filter);
		
		isFirstLoad = true;

		popupParent = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.searchresult2, null);
		setContentView(popupParent);
		
		locationId = getIntent().getIntExtra("lo", -1) + "";
		// Falls back to an empty string when the extra is absent, so setText below never gets
		// null.
		keyword = getIntent().getStringExtra("keyword");
		if(keyword==null){
			keyword = "";
		}
		
		keywordEdit = (EditText)findViewById(R.id.search_keyword);
		keywordEdit.setText(keyword);
		keywordEdit.setOnFocusChangeListener(new SearchFocusListener(this));

		searchBar = (RelativeLayout)findViewById(R.id.sh2_header_searchbar);
		searchBar.setOnClickListener(new SearchBackClickListener(this));
		sortFilterType = getIntent().getIntExtra("typeId", 18);
		
		// Shown before any data request; loadData only starts later, in the first onResume.
		showLoadingDialog();
	}

	private void initPopupWindow() {
		// Width is 60 dp converted to pixels and height wraps content; handler2 is handed over for
		// the popup to keep.
		typePopup = new SelectTypePopupWindow(this, AppUtils.dpToPx(60.0F),
				ViewGroup.LayoutParams.WRAP_CONTENT, handler2);
	}

	private void initViews() {

		filterButton = (TextView) findViewById(R.id.gk_filter_button);
		filterButton.setOnClickListener(filterClickListener);

		locateButton = (ImageView) findViewById(R.id.mapicon);
		locateButton.setOnClickListener(new ClearKeywordClickListener(this));

		paramResponse = new SearchParamResponse();

		filterBar3 = (LinearLayout) findViewById(R.id.gk_filterbaoxin3);
		// ARGB color: white with alpha 0xd9, i.e. 217 of 255, about 85 percent opaque.
		filterBar3.setBackgroundColor(0xd9ffffff);

		filterBar = (LinearLayout) findViewById(R.id.gk_filterbaoxin);
		subtitleText = ((TextView) findViewById(R.id.sh2_gk_detail));
		backToTopView = (ImageView) findViewById(R.id.recommend_store_order_back_top);

		shopListView = (CustomListView) findViewById(R.id.listview);

		shopListView.setFilterBar(filterBar);

		shopAdapter = new ShopAdapter(this, shops);
		shopListView.setAdapter(shopAdapter);
		shopAdapter.notifyDataSetChanged();

		shopListView.setOnRefreshListener(new LoadMoreListener(this));

		shopListView.setOnItemClickListener(new ShopItemClickListener(this));
		
		shopListView.setOnScrollListener(new ShopListScrollListener(this));
		shopListView.setOnLoadMoreListener(new ShopListLoadMoreListener(this));

		groupBuyContainer = (LinearLayout) findViewById(R.id.gk_reclist);

		sortLabel = (TextView) findViewById(R.id.gk_sort_label);
		resultCountView = (TextView) findViewById(R.id.gk_rate);
		// Same id as groupBuyContainer, so both fields refer to one layout.
		headerLayout = (LinearLayout) findViewById(R.id.gk_reclist);

		footerLayout = (LinearLayout) findViewById(R.id.sh2_lv_viewContainer2);

	}

	/**
	 * Rebuilds the group-buy strip from scratch: for a non-empty list it shows the container,
	 * clears gk_reclist2 and adds a divider and then one inflated row per item; a null or empty
	 * list hides the whole container.
	 */
	final void addNearbyDistrict(List<GroupBuyDetail> groupBuys) {

		if (groupBuys != null && groupBuys.size() > 0) {
			groupBuyContainer.setVisibility(View.VISIBLE);
			LinearLayout recommendShopLayout = (LinearLayout) findViewById(R.id.gk_reclist2);
			recommendShopLayout.removeAllViews();
			int i = 0;
			for (GroupBuyDetail detail : groupBuys) {
				i++;
				// 列表第一项前加一条分割线
				if (i == 1) {
					// A divider 2 pixels high with 5 dp side margins goes above the first row
					// only.
					View view = new View(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 2);
					params.setMargins(AppUtils.dpToPx(5.0F), 0,
							AppUtils.dpToPx(5.0F), 0);
					view.setLayoutParams(params);
					view.setBackgroundResource(R.drawable.sh2_categorygroup_h);
					recommendShopLayout.addView(view);
				}
				LinearLayout listItemLayout = (LinearLayout) LayoutInflater
						.from(this).inflate(R.layout.sh2_vendorlist_item, null);
				// Each row gets its own listener bound to that item.
				listItemLayout
						.setOnClickListener(new GroupBuyDetailClickListener(
								this, detail));
				recommendShopLayout.addView(listItemLayout);

				ShopItemHolder holder = new ShopItemHolder(listItemLayout);
				holder.getContentLayout().setVisibility(View.VISIBLE);
				holder.getDistanceLayout().setVisibility(View.GONE);
				holder.getTitleView().setText(detail.getBrandName());
				// Shows the long title, or the subtitle when the long title is empty, converted to
				// half-width characters and then punctuation-normalized.
				holder.getPriceView()
						.setText(
								AppUtils.normalizePunctuation(AppUtils
										.toHalfWidth(TextUtils.isEmpty(detail
												.getLongTitle()) ? detail
												.getSubTitle() : detail
												.getLongTitle())));
				TextView originalPriceView = holder.getOriginalPriceView();
				originalPriceView.setText(detail.getPrice());
				TextView strikePriceView = holder.getStrikePriceView();
				// Strike-through is set on the view's paint, and the text is the yuan string
				// resource followed by getFirstPrice().
				strikePriceView.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				strikePriceView.setText(context.getResources().getString(
						R.string.yuan)
						+ detail.getFirstPrice());
				TextView categoryView = holder.getCategoryView();
				// Only area "1" shows the tag with the global string; any other value, null
				// included, hides it.
				if ("1".equals(detail.getArea())) {
					categoryView.setVisibility(View.VISIBLE);
					categoryView
							.setBackgroundResource(R.drawable.sh2_vendorlist_yellowtag);
					categoryView.setText(context.getResources().getString(
							R.string.global));
				} else {
					categoryView.setVisibility(View.GONE);
				}

				TextView descriptionView = holder.getDescriptionView();
				// An empty or null dt falls back to the buyer count followed by the bd string.
				if (TextUtils.isEmpty(detail.getDt())) {
					descriptionView.setText(detail.getBuyerCount()
							+ context.getResources().getString(R.string.bd));
				} else {
					descriptionView.setText(detail.getDt());
				}

				AsyncImageView imageView = holder.getImageView();
				imageView.setLoadMode(1);
				imageView.setImageUrl(detail.getSmallImg());

			}
		} else {
			groupBuyContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * View holder over one inflated sh2_vendorlist_item row; each getter calls findViewById only
	 * on first use and caches the view, so later calls skip the lookup. A getter whose id is
	 * missing returns null and searches again on the next call.
	 */
	public class ShopItemHolder {
		private View itemView;
		private RelativeLayout contentLayout;
		private RelativeLayout distanceLayout;
		private TextView badgeView;
		private TextView tagView;
		private TextView stockView;
		private TextView priceTagView;
		private TextView ratingView;
		private TextView discountView;
		private TextView titleView;
		private TextView priceView;
		private TextView originalPriceView;
		private TextView strikePriceView;
		private AsyncImageView imageView;
		private TextView descriptionView;
		private TextView categoryView;

		public ShopItemHolder(View v) {
			itemView = v;
		}

		public RelativeLayout getContentLayout() {
			if (contentLayout == null) {
				contentLayout = (RelativeLayout) itemView
						.findViewById(R.id.sh2_detail_item);
			}

			return contentLayout;

		}

		public RelativeLayout getDistanceLayout() {
			if (distanceLayout == null) {
				distanceLayout = (RelativeLayout) itemView
						.findViewById(R.id.sh2_IsArea_tag);
			}
			return distanceLayout;
		}

		public TextView getBadgeView() {
			if (badgeView == null) {
				badgeView = (TextView) itemView
						.findViewById(R.id.vendorlist_popular_tv);
			}

			return badgeView;
		}

		public TextView getTagView() {
			if (tagView == null) {
				tagView = (TextView) itemView.findViewById(R.id.sh2_DecY_tag);
			}

			return tagView;
		}

		public TextView getStockView() {
			if (stockView == null) {
				stockView = (TextView) itemView
						.findViewById(R.id.sh2_leftCountTv);
			}

			return stockView;
		}

		public TextView getPriceTagView() {
			if (priceTagView == null) {
				priceTagView = (TextView) itemView
						.findViewById(R.id.sh2_price_tag);
			}

			return priceTagView;
		}

		public TextView getRatingView() {
			if (ratingView == null) {
				ratingView = (TextView) itemView
						.findViewById(R.id.sh2_goodcomment_tv);
			}

			return ratingView;
		}

		public TextView getDiscountView() {
			if (discountView == null) {
				discountView = (TextView) itemView
						.findViewById(R.id.sh2_listPre_tv);
			}

			return discountView;
		}

		public TextView getTitleView() {
			if (titleView == null) {
				titleView = (TextView) itemView
						.findViewById(R.id.sh2_groupNumber_tv);
			}

			return titleView;
		}

		public TextView getPriceView() {
			if (priceView == null) {
				priceView = (TextView) itemView
						.findViewById(R.id.sh2_detailTitle_tv);
			}

			return priceView;
		}

		public TextView getOriginalPriceView() {
			if (originalPriceView == null) {
				originalPriceView = (TextView) itemView
						.findViewById(R.id.sh2_groupMember_tv);
			}

			return originalPriceView;
		}

		public TextView getStrikePriceView() {
			if (strikePriceView == null) {
				strikePriceView = (TextView) itemView
						.findViewById(R.id.sh2_groupPrice_tv);
			}

			return strikePriceView;
		}

		public AsyncImageView getImageView() {
			if (imageView == null) {
				imageView = (AsyncImageView) itemView
						.findViewById(R.id.sh2_detail_img);
			}

			return imageView;
		}

		public TextView getDescriptionView() {
			if (descriptionView == null) {
				descriptionView = (TextView) itemView
						.findViewById(R.id.sh2_subtitle);
			}

			return descriptionView;
		}

		public TextView getCategoryView() {
			if (categoryView == null) {
				categoryView = (TextView) itemView
						.findViewById(R.id.time_remain);
			}

			return categoryView;
		}

	}

	/**
	 * Runs at most one shop request at a time. With no network it posts message 3 with the
	 * no-connection text under err and isLoadMore under isPullRef; while isLoading is true it only
	 * records the call; otherwise it clears the pending flag, marks loading and starts
	 * ShopListRunnable with isLoadMore on a new thread.
	 */
	private void requestShops(boolean isRefreshing, boolean isLoadMore) {

		if (!AppUtils.isNetworkConnected(this)) {
			Message msg = new Message();
			msg.getData().putString("err",
					getString(R.string.no_network_connection));
			msg.getData().putBoolean("isPullRef", isLoadMore);
			msg.what = 3;
			handler2.sendMessage(msg);

		} else if (isLoading) {
			// 已有请求在执行，记下参数稍后再请求
			pendingRefresh = isRefreshing;
			pendingPullRefresh = isLoadMore;
			hasPendingRequest = true;
		} else {
			hasPendingRequest = false;
			isLoading = true;
			this.isRefreshing = isRefreshing;
			// isLoading stays true from here until it is reset, so a second call before then is
			// recorded instead of run.
			new Thread(new ShopListRunnable(this, isLoadMore)).start();
		}

	}

	/**
	 * Starts ChoiceParamRunnable on a new thread on each call; onResume calls it only on the first
	 * resume.
	 */
	final void loadData() {
		new Thread(new ChoiceParamRunnable(this)).start();
	}

	final void showLoadingDialog() {
		// Builds a new dialog only when none exists or the last one is not showing, so repeated
		// calls don't stack dialogs.
		if (loadingDialog == null || !loadingDialog.isShowing())
			loadingDialog = new LoadingDialogBuilder(this,
					getString(R.string.loading)).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open selectPopView, hides its mask and rebinds the filter bar; only
		// when none is visible does it save the view type and finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (selectPopView != null
					&& selectPopView.getVisibility() == View.VISIBLE) {
				selectPopView.setVisibility(View.GONE);
				selectPopView.maskView.setVisibility(View.INVISIBLE);
				bindFilterViews(null, null, filterClickListener, filterBar3);
			}
			else {
				prefs.edit().putInt("enabled_from", VIEW_TYPE_SHOP).commit();
				SelectiveActivity.this.finish();
			}

			// Returning true consumes back in both cases, so the default back handling never runs
			// for it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// filterButton is null only until initViews has run, so views are bound on the first
		// resume only.
		if (filterButton == null) {
			initViews();

		}

		// isFirstLoad is set in onCreate and cleared below, so data loads once per created
		// instance and not when the user comes back to the screen.
		if(isFirstLoad){
			loadData();
		}

		isFirstLoad = false;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Pairs with the registration in onCreate.
		this.unregisterReceiver(payCloseReceiver);
	}

	/**
	 * 开启、关闭所有组内列表项的图片加载功能
	 * 
	 * @param groupView
	 * @param enable
	 */
	private void setImageLoadingEnabled(ViewGroup groupView, boolean enable) {
		// Only direct children are checked, which in a list are the rows currently laid out;
		// children without sh2_detail_img are skipped.
		int childCount = groupView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = groupView.getChildAt(i);
			AsyncImageView imageView = (AsyncImageView) child
					.findViewById(R.id.sh2_detail_img);
			if (imageView != null) {
				imageView.setFlinging(enable);
			}
		}
	}

	/**
	 * Keeps sortIndex pointing at sortValue within the filtered sort list; if sortValue is absent
	 * it falls back to the first sort and updates the label. Example: sorts with ids 1, 5, 7 and
	 * sortValue 5 give sortIndex 1; sortValue 9 resets to index 0 and value 1.
	 */
	final void syncSortSelection() {

		// With no sorts loaded there is nothing to sync.
		if (paramResponse == null || paramResponse.getSorts() == null
				|| paramResponse.getSorts().size() == 0) {
			return;
		}

		List<Sort> sorts = filterSorts(paramResponse.getSorts());
		boolean syncSort = false;
		for (int i = 0; i < sorts.size(); i++) {
			if (sortValue.equals(sorts.get(i).getId())) {
				sortIndex = i;
				syncSort = true;
				break;
			}
		}

		if (!syncSort) {

			sortIndex = 0;
			sortValue = sorts.get(0).getId();
			setFilterText(sortText, sorts.get(0).getName(), 1);
		}

	}

}
