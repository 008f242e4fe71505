/*
 * Shows the current city's group-buy vendors in a pull-to-refresh list, with an optional
 * auto-scrolling banner header. onCreate wires the views and starts the first load. loadVendors
 * fetches on a worker thread into moreVendors and posts REQUEST_FIRST_PAGE to itemClickHandler.
 * That handler copies the result into vendors on the main thread and builds the banner when
 * advertisements holds entries. loadStarted keeps one fetch in flight at a time, and only that
 * handler clears it; the banner's autoScrollHandler advances currentPage every five seconds and is
 * stopped on touch and pause.
 */
package com.elreza;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.WowoApi;
import app.adapter.AdPagerAdapter;
import app.adapter.VendorAdapter;

import com.elreza.entity.Advertisement;
import com.elreza.entity.Vendor;
import com.elreza.response.ChoiceVendorsResponse;
import com.elreza.utils.DensityUtils;
import com.elreza.utils.WoContext;
import com.elreza.view.AsyncImageView;
import com.elreza.view.CustomListView;
import com.elreza.view.FlowIndicator;
import com.elreza.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机团购列表
 * 
 */
public class MobileBuyListActivity extends BaseActivity implements
		View.OnClickListener {

	/** 返回按钮 */
	private ImageButton backButton;

	/** 上次点击时间 */
	long lastClickTime = 0;

	/** 当前页码 */
	int currentPage = 0;

	/** 分页数量 */
	int pageCount = 0;

	/** 列表项集合 */
	List<Vendor> vendors = new ArrayList<Vendor>();

	/** 加载状态 */
	boolean loadStarted = false;

	/** 追加结果 */
	List<Vendor> moreVendors = new ArrayList<Vendor>();

	/**
	 * Self-reposting timer for the banner; null whenever auto-scroll is stopped.
	 */
	Handler autoScrollHandler;

	/**
	 * Value of the "lo" extra, passed as the last argument of every vendor fetch; null if the
	 * extra is absent.
	 */
	String originId = "";

	/**
	 * Message code sent by the loader thread and matched in itemClickHandler.
	 */
	protected static final int REQUEST_FIRST_PAGE = 1;

	String loId = "";

	/** 列表适配器 */
	VendorAdapter vendorAdapter;

	/** 列表试图 */
	CustomListView vendorListView;

	/** 无数据提示视图 */
	LinearLayout noListView;

	/** 无数据提示文本视图 */
	TextView noListInfoView;

	/** 加载等待视图 */
	LinearLayout loadingView;

	/** 页头视图 */
	private LinearLayout headerView;

	/** 页头图片容器 */
	RelativeLayout headImageContainer;

	/** 活动图片集合 */
	List<Advertisement> advertisements;

	/** 图片滚动器 */
	MyViewPager topicPager;

	/** 图片滚动指示器 */
	FlowIndicator topicIndicator;

	/** 页头信息视图 */
	private TextView headInfoView;

	/** 正在刷新标记 */
	boolean refreshing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		originId = getIntent().getStringExtra("lo");
		setContentView(R.layout.mobilebuylist_view);
		loadingView = (LinearLayout) findViewById(R.id.loading);

		// 返回按钮
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		// 无数据提示视图
		noListView = (LinearLayout) findViewById(R.id.noList);

		// 无数据提示文本视图
		noListInfoView = (TextView) findViewById(R.id.nolistinfo);
		noListView.setOnClickListener(this);

		// 列表试图
		vendorListView = (CustomListView) findViewById(R.id.listview);
		// The list shows noListView when it has no rows; a tap on that view reaches onClick, which
		// acts only on the back button's id.
		vendorListView.setNoDataView(noListView);

		// 页头视图
		headerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.tuanlist_imghead, null);
		// The header is added before setAdapter, so row 0 is the header and vendor rows start at
		// position 1.
		vendorListView.addHeaderView(headerView);
		headImageContainer = (RelativeLayout) headerView
				.findViewById(R.id.img_head);

		// 页头信息视图
		headInfoView = (TextView) headerView.findViewById(R.id.headinfo);
		headInfoView.setVisibility(View.INVISIBLE);

		// 活动图片滚动器
		topicPager = (MyViewPager) headerView.findViewById(R.id.gallery_topic);

		// 活动图片滚动指示器
		topicIndicator = (FlowIndicator) headerView
				.findViewById(R.id.galleryControl);

		// 适配列表适配器
		vendorAdapter = new VendorAdapter(MobileBuyListActivity.this, vendors);
		vendorListView.setAdapter(vendorAdapter);
		vendorAdapter.notifyDataSetChanged();

		// 注册刷新监听
		vendorListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads with replace=true; the call is dropped while a load is
				// still running.
				loadVendors(true);
			}
		});

		// 注册点击监听
		vendorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// 第一行是页头
				int cnt = position - 1;
				// Subtracts one for the header, e.g. position 1 maps to vendors.get(0); taps on
				// the header or past the data return without action.
				if (cnt < 0 || cnt >= vendors.size())
					return;
				Vendor vendor = vendors.get(cnt);
				if (vendor != null) {
					startActivity(new Intent(MobileBuyListActivity.this,
							MobileBuyDetailActivity.class).putExtra("mbid",
							vendor.getVendorId()));
				}
			}
		});

		// 注册滚动监听
		vendorListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滚动时暂停图片加载
				setImageLoadingEnabled(view,
						scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// Shows both the list's refresh indicator and the loading view; hideLoading clears both
		// when the first result arrives.
		vendorListView.showRefreshing();
		showLoading();
		loadVendors(false);
	}

	@Override
	public void onClick(View v) {
		// Taps within 200 ms of the last accepted one are dropped; abs also lets a tap through if
		// the clock moved backwards.
		if (Math.abs(System.currentTimeMillis() - lastClickTime) > 200) {
			lastClickTime = System.currentTimeMillis();
			switch (v.getId()) {
			case R.id.btn_back:
				// Routes the back button through onKeyDown so it takes the same path as the
				// hardware back key.
				onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP,
						KeyEvent.KEYCODE_BACK));
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the banner only once it has entries; setupTopicGallery starts it the first
		// time.
		if (advertisements != null && advertisements.size() > 0)
			startAutoScroll();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopAutoScroll();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When the main screen isn't in the foreground, TabMainActivity is opened as single
			// top before finishing; the back path returns false because handled keeps its initial
			// value.
			if (!((WoContext) getApplication()).getMainForeground()) {
				Intent intent = new Intent(this, TabMainActivity.class);
				intent.putExtra("pv_type", 72);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
			this.finish();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * 显示加载等待
	 */
	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏加载等待
	 */
	final void hideLoading() {
		// Ends pull-to-refresh and hides the loading view; when the list's state field equals 2 it
		// also calls onLoadMoreComplete.
		vendorListView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		if (vendorListView != null
				&& vendorListView.state == 2)
			vendorListView.onLoadMoreComplete();
	}

	/**
	 * 设置产品图片加载状态
	 * 
	 * @param parent
	 * @param enabled
	 */
	final void setImageLoadingEnabled(ViewGroup parent, boolean enabled) {
		// Walks only the child views the list currently holds, not every adapter row; children
		// without an R.id.img view, such as the header, are skipped.
		int count = parent.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = parent.getChildAt(i);
			AsyncImageView aimg = (AsyncImageView) child
					.findViewById(R.id.img);
			if (aimg != null)
				aimg.setAutoLoad(enabled);

		}
	}

	/** 设置活动广告图片 */
	final void setupTopicGallery() {
		LayoutInflater inflater = getLayoutInflater();
		List<View> picViews = new ArrayList<View>();
		// count is taken before the two-ad padding below, so the page views, indicator dots and
		// modulo all use the original count.
		int count = advertisements.size();
		if (count > 0) {
			// 兼顾两张图片的广告
			if (count == 2) {
				// With exactly two ads the list is extended to four by appending both again, e.g.
				// [A, B] becomes [A, B, A, B], and that longer list goes to AdPagerAdapter.
				advertisements.add(advertisements.get(0));
				advertisements.add(advertisements.get(1));
			}

			// Each page view gets a listener holding its index, 0 to count-1.
			for (int i = 0; i < count; i++) {
				View view = inflater.inflate(R.layout.imgtopic, null, true);
				view.setOnClickListener(new topicOnClickListener(i));
				picViews.add(view);
			}

			// The adapter's last argument is true only when imageHidden is set and
			// DensityUtils.isWifi returns true.
			AdPagerAdapter adapter = new AdPagerAdapter(picViews,
					advertisements, imageHidden
							&& DensityUtils.isWifi(MobileBuyListActivity.this));
			topicPager.setAdapter(adapter);
			pageCount = adapter.getCount();
			// Starts at size*100, e.g. 3 ads gives item 300, then reads the pager's actual current
			// item back into currentPage.
			topicPager.setCurrentItem(advertisements.size() * 100);
			currentPage = topicPager.getCurrentItem();
			startAutoScroll();
			// The indicator shows count dots, and onPageSelected maps any pager position back with
			// position % count, e.g. position 301 with 3 ads selects dot 1.
			topicIndicator.setCount(count);
			topicIndicator.setCurrent(0);
			// 如果只有一张图则隐藏指示器
			if (count == 1)
				topicIndicator.setVisibility(View.GONE);
			else
				topicIndicator.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();

			// 注册切换时间监听
			topicPager.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Pauses auto-scroll while a finger is down and restarts it on release;
					// returning false leaves the touch to the pager for swiping.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						stopAutoScroll();
						break;
					case MotionEvent.ACTION_UP:
						startAutoScroll();
						break;
					}
					return false;
				}
			});
			topicPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					currentPage = position;
					topicIndicator.setCurrent(currentPage % count);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}

			});
		}
	}

	/** 启动自动滚动广告图片 */
	public void startAutoScroll() {
		// Cancels any existing timer first, so repeated calls don't run two loops.
		stopAutoScroll();
		// A timer is created only when DensityUtils.isWifi returns false; otherwise the banner is
		// not advanced automatically.
		if (!DensityUtils.isWifi(MobileBuyListActivity.this)) {
			
		autoScrollHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) 
				{
					scrollToNextPage();
					// Re-queues itself every 5000 ms until stopAutoScroll removes the pending
					// what=0 message.
					this.sendMessageDelayed(this.obtainMessage(0), 5000);
				}
			};
			Message message = autoScrollHandler.obtainMessage(0);
			autoScrollHandler.sendMessageDelayed(message, 5000);
		}
	}

	/** 停止自动滚动广告图片 */
	public void stopAutoScroll() {
		if (autoScrollHandler != null)
			autoScrollHandler.removeMessages(0);
		// With the field nulled, the next startAutoScroll builds a fresh handler.
		autoScrollHandler = null;
	}

	/** 滚动到下一张广告图片 */
	public void scrollToNextPage() {
		if (topicPager != null) {
			// Pre-increments and wraps to 0 at pageCount, e.g. with pageCount 5 and currentPage 4
			// it moves to item 0.
			topicPager.setCurrentItem(++currentPage >= pageCount ? 0 : currentPage);
		}
	}

	/** 加载手机团购列表 */
	final void loadVendors(boolean replace) {
		// Only one fetch at a time; the flag is cleared in itemClickHandler after the result is
		// applied.
		if (loadStarted)
			return;
		loadStarted = true;
		// refreshing is only recorded here; the handler resets it to false and replaces the whole
		// list whatever replace was.
		refreshing = replace;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 取第一页: 本城的商家及其团购
				try {
					// Blocking network call on this worker thread, using the saved city name, six
					// empty arguments and originId.
					ChoiceVendorsResponse response = (ChoiceVendorsResponse) WowoApi.getInstance().getChoiceVendors(
							MobileBuyListActivity.this, prefs.getString("cityname", ""), "", "", "", "", "", "", originId);
					// moreVendors is replaced only when ret is "0" and the vendor list is present;
					// on any other reply or an exception it keeps its earlier contents, initially
					// empty.
					if ("0".equals(response.getRet()) && response.getVendors() != null) {
						moreVendors = response.getVendors();
					}
				} catch (Exception e) {
				}
				// 处理结果
				Message msg = Message.obtain(itemClickHandler,
						REQUEST_FIRST_PAGE);
				itemClickHandler.sendMessage(msg);
			}
		}).start();
	}

	/** 处理加载结果 */
	Handler itemClickHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQUEST_FIRST_PAGE:
				hideLoading();
				refreshing = false;
				// Clears and copies instead of reassigning, so the adapter keeps holding the same
				// vendors list instance.
				vendors.clear();
				vendors.addAll(moreVendors);
				vendorAdapter.notifyDataSetChanged();
				// The banner container is shown and the gallery rebuilt only when advertisements
				// is non-null and non-empty; otherwise the container is hidden.
				if (advertisements != null && advertisements.size() > 0) {
					if (headImageContainer != null)
						headImageContainer
								.setVisibility(View.VISIBLE);
					// 初始化广告图
					setupTopicGallery();
				} else {
					if (headImageContainer != null)
						headImageContainer
								.setVisibility(View.GONE);
				}
				loadStarted = false;
				break;
			}
		}
	};

	/**
	 * 头部广告图监听器
	 */
	class topicOnClickListener implements View.OnClickListener {
		int clickPosition;

		public topicOnClickListener(int clickPosition) {
			this.clickPosition = clickPosition;
		}

		@Override
		public void onClick(View view) {
			// Drops a banner tap within 500 ms of the last recorded click, sharing lastClickTime
			// with onClick; clickPosition is stored but not read here.
			if (lastClickTime > 0) {
				if (Math.abs(System.currentTimeMillis() - lastClickTime) < 500)
					return;
			}
			lastClickTime = System.currentTimeMillis();
		}
	};
}
