/*
 * Shows two paged coupon lists on one screen: orders with their certificates, and movie
 * certificates. Two tabs switch between the panels, so only one panel is visible at a time. When a
 * tab is opened for the first time, or its empty view is tapped, a background task calls WowoApi
 * with that list's cursor. Back on the UI thread the task merges or replaces the list data,
 * updates the footer and empty views, and sends a MSG_ code to that list's handler. Per-list flags
 * (refresh, hasMore, loading, loaded) and the last page cursor carry state from one call to the
 * next. CouponAdapter binds each order row and shows or hides its extra certificates by the
 * order's expanded flag.
 */
package com.elreza.couponorder.list;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.annotation.SuppressLint;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.entity.Certificate;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.MovieCertificate;
import com.elreza.entity.Order;
import com.elreza.mywowo.WoWoJuanActivity;
import com.elreza.response.CertificatesResponse;
import com.elreza.response.MovieCertificatesResponse;
import com.elreza.selective.CornerRadioButton;
import com.elreza.utils.AppUtils;
import com.elreza.utils.ImageLoader;
import com.elreza.utils.WoContext;
import com.elreza.view.CustomListView;
import com.elreza.view.MainTabHolder;

import java.util.ArrayList;
import java.util.List;

import api.WowoApi;

/**
 * Activity that owns both coupon panels, their load tasks and the order row adapter; it also
 * handles the back key by itself.
 */
@SuppressLint(value = "HandlerLeak")
public class CouponListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the "see" extra; closeAndReturn switches the main tab only when this and the
	 * application's debugMode are both true.
	 */
	private boolean seeMode;

	/**
	 * Set from getIntent inside checkSessionTimeout and null before that, so onCreate may read
	 * extras only after that call.
	 */
	private Intent intent;

	private ImageView backButton;

	CustomListView movieList;
	CustomListView certificateList;

	private LinearLayout movieLoadingView;
	TextView movieEmptyText;

	LinearLayout movieEmptyLayout;

	private LinearLayout certificateLoadingView;
	TextView certificateEmptyText;

	LinearLayout certificateEmptyLayout;

	private CornerRadioButton certificateTab;
	private CornerRadioButton movieTab;

	/**
	 * Assigned the result of each movie request; when the request throws it keeps its previous
	 * value.
	 */
	private MovieCertificatesResponse movieCertificatesResponse;
	/**
	 * Also read by CouponAdapter.getView for the server time, so order rows can be bound only
	 * after a certificate request has returned a response.
	 */
	private CertificatesResponse certificatesResponse;

	CouponAdapter orderAdapter;
	MovieCertificateAdapter certificateAdapter;

	private FrameLayout certificatePanel, moviePanel;

	Context context;

	/**
	 * Replaced by the response's list on a first load or a refresh, and appended to on later
	 * pages.
	 */
	List<Order> orders = new ArrayList<Order>();
	List<MovieCertificate> movieCertificates = new ArrayList<MovieCertificate>();

	/**
	 * Sent as the category on every movie certificate request.
	 */
	private String movieCategory = "321";

	/**
	 * Page value from the last successful response; an empty value means no further page, and a
	 * refresh sends "" in place of the cursor.
	 */
	private String certificateCursor;
	private String movieCursor;

	/**
	 * When true, the next request starts from the first page and its result replaces the list
	 * instead of being appended.
	 */
	boolean refreshCertificates;
	boolean refreshMovies;

	/**
	 * Set after each successful load from whether the returned cursor is non-empty; it picks
	 * append over replace and a toast over the empty view on failure.
	 */
	boolean hasMoreCertificates;
	boolean hasMoreMovies;

	/**
	 * Set on the background thread before the request and cleared after its result is handled on
	 * the UI thread, so it spans one whole load.
	 */
	boolean certificateLoading;
	boolean movieLoading;

	/**
	 * Set after the first result of each tab, whatever the outcome, so later tab switches do not
	 * fetch again.
	 */
	private boolean certificatesLoaded;
	private boolean moviesLoaded;
	
	/**
	 * Static, so it is shared by all instances; each onCreate overwrites it from the "from" extra.
	 */
	private static boolean fromOrders;

	/**
	 * Codes sent to the two list handlers by the load tasks after a result is applied.
	 */
	public static final int MSG_INIT = 0;
	public static final int MSG_FIRST = 1;

	public static final int MSG_APPEND = 2;
	public static final int MSG_EMPTY = 3;
	public static final int MSG_ERROR = 4;
	public static final int MSG_NO_DATA = 5;

	private AlipayCloseReceiver alipayCloseReceiver;
	
	/**
	 * Inflated with no parent in checkSessionTimeout.
	 */
	LinearLayout headerView;
	
	/**
	 * Both handlers are built with this activity and receive the MSG_ codes for the certificate
	 * list and the movie list respectively.
	 */
	private Handler certificateHandler = new PrimaryListHandler(this);
	private Handler movieHandler = new SecondaryListHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_list);
		// Must run before everything below, because it assigns intent and every view field that
		// these lines use.
		checkSessionTimeout();
		//注册支付宝关闭广播
        alipayCloseReceiver = new AlipayCloseReceiver(CouponListActivity.this);
        IntentFilter alipayCloseFilter = new IntentFilter("com.elreza.alipayclose");
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(alipayCloseReceiver, alipayCloseFilter);
		// A true "from" extra opens the certificate panel first; otherwise the movie panel opens
		// and only that tab loads.
		fromOrders = intent.getBooleanExtra("from", false);
		if (fromOrders) {
			certificatePanel.setVisibility(View.VISIBLE);
			moviePanel.setVisibility(View.GONE);
			certificateTab.setChecked(true);
			// A one-element Void array keeps the later cast of doInBackground's argument to Void[]
			// valid; the load methods ignore it.
			new LoadCertificatesTask().execute(new Void[] { null });
		} else {
			certificatePanel.setVisibility(View.GONE);
			moviePanel.setVisibility(View.VISIBLE);
			movieTab.setChecked(true);
			new LoadMoviesTask().execute(new Void[] { null });
		}
		backButton.setOnClickListener(this);
		// Each list gets its own refresh and scroll listener, each built with this activity.
		certificateList.setOnRefreshListener(new CouponLoadMoreListener(this));
		movieList.setOnRefreshListener(new CouponListLoadMoreListener(this));
		certificateList.setOnScrollListener(new PrimaryListScrollListener(this));
		movieList.setOnScrollListener(new SecondaryListScrollListener(this));
		certificateTab.setOnClickListener(this);
		movieTab.setOnClickListener(this);
		certificateEmptyLayout.setOnClickListener(this);
		movieEmptyLayout.setOnClickListener(this);
	}

	/**
	 * Caches the context and the launching intent, looks up every view field, turns off fading
	 * edges on both lists, reads seeMode and inflates headerView with a null root, the case that
	 * the lint suppression covers.
	 */
	@SuppressLint(value = "InflateParams")
	private void checkSessionTimeout() {

		context = this;

		intent = getIntent();

		backButton = (ImageView) findViewById(R.id.back);
		certificateTab = (CornerRadioButton) findViewById(R.id.certificate_tab);
		movieTab = (CornerRadioButton) findViewById(R.id.movie_tab);

		certificateList = (CustomListView) findViewById(R.id.certificate_list);
		certificateList.setHorizontalFadingEdgeEnabled(false);
		movieList = (CustomListView) findViewById(R.id.movie_list);

		certificateLoadingView = (LinearLayout) findViewById(R.id.certificate_loading);
		certificateEmptyText = (TextView) findViewById(R.id.certificate_empty_text);

		movieLoadingView = (LinearLayout) findViewById(R.id.movie_loading);
		movieEmptyText = (TextView) findViewById(R.id.movie_empty_text);

		certificateEmptyLayout = (LinearLayout) findViewById(R.id.certificate_empty);
		movieEmptyLayout = (LinearLayout) findViewById(R.id.movie_empty);

		certificatePanel = (FrameLayout) findViewById(R.id.certificate_panel);
		moviePanel = (FrameLayout) findViewById(R.id.movie_panel);

		certificateList.setVerticalFadingEdgeEnabled(false);
		movieList.setVerticalFadingEdgeEnabled(false);

		seeMode = intent.getBooleanExtra("see", false);
		headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.coupon_list_header, null);

	}

	/**
	 * Hides only the load-more footer of the given list and does nothing on null.
	 */
	private void hideListView(CustomListView customListView) {
		if (customListView != null) {
			customListView.setFooterVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The back button sends a synthetic back key through onKeyDown, so it takes the same path
		// as the hardware key.
		if (R.id.back == v.getId()) {
			// 返回
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (R.id.certificate_tab == v.getId()) {
			certificateTab.setChecked(true);
			certificatePanel.setVisibility(View.VISIBLE);
			moviePanel.setVisibility(View.GONE);
			// 第一次打开该tab
			if (!certificatesLoaded) {
				new LoadCertificatesTask().execute(new Void[] { null });
			}

		}

		else if (R.id.movie_tab == v.getId()) {
			// 影院券
			movieTab.setChecked(true);
			certificatePanel.setVisibility(View.GONE);
			moviePanel.setVisibility(View.VISIBLE);
			// 第一次打开该tab
			if (!moviesLoaded) {
				new LoadMoviesTask().execute(new Void[] { null });
			}
		} else if (R.id.certificate_empty == v.getId()) {
			// 重新加载
			certificateLoadingView.setVisibility(View.VISIBLE);
			certificateEmptyLayout.setVisibility(View.GONE);
			new LoadCertificatesTask().execute(new Void[] { null });
		} else if (R.id.movie_empty == v.getId()) {
			// 重新加载
			movieLoadingView.setVisibility(View.VISIBLE);
			movieEmptyLayout.setVisibility(View.GONE);
			new LoadMoviesTask().execute(new Void[] { null });
		}

	}
	
	// 注销支付宝关闭广播
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(alipayCloseReceiver);
	}

	/**
	 * Raw AsyncTask: the request runs in doInBackground and the result is applied on the UI thread
	 * in onPostExecute.
	 */
	class LoadMoviesTask extends AsyncTask {

		private WowoApi requestHelper = WowoApi.getInstance();
		private String responseCode;

		@Override
		protected void onPostExecute(Object result) {
			onMovieCertificatesLoaded((MovieCertificatesResponse) result);
		}

		@Override
		protected Object doInBackground(Object[] objects) {
			// The cast holds because callers always pass a Void array.
			return loadMovieCertificates((Void[]) objects);
		}

		protected MovieCertificatesResponse loadMovieCertificates(Void... params) {
			MovieCertificatesResponse result = null;
			try {
				movieLoading = true;
				// A refresh sends an empty cursor to get the first page; otherwise the request
				// continues from movieCursor.
				if (refreshMovies) {
					movieCertificatesResponse = requestHelper.getMovieCertificate(context, "", movieCategory);
				} else {
					movieCertificatesResponse = requestHelper.getMovieCertificate(context, movieCursor, movieCategory);
				}
				result = movieCertificatesResponse;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onMovieCertificatesLoaded(
				MovieCertificatesResponse result) {

			// Set even when the load fails; after a failure, reloading goes through a tap on the
			// empty layout rather than a tab switch.
			moviesLoaded = true;

			if (result != null) {
				responseCode = result.getRet();
				// Success needs ret equal to "0" and a non-empty certificate list; anything else,
				// including an empty page, takes the failure branch.
				if (!TextUtils.isEmpty(responseCode)
						&& responseCode.equals("0") && result.getCertificates() != null
						&& result.getCertificates().size() != 0) {
					movieCursor = result.getPage();

					// Example: the first load returns 10 items and page "p2", so the list is
					// replaced, MSG_EMPTY is sent and hasMoreMovies becomes true; the next
					// non-refresh load then sends "p2", appends its items and sends MSG_APPEND.
					if (hasMoreMovies && !refreshMovies) {

						if (result.getCertificates() != null) {
							movieCertificates.addAll(result.getCertificates());
							movieHandler.sendEmptyMessage(MSG_APPEND);
						} else {
							movieList.setFooterVisibility(View.GONE);
						}
					} else {
						movieCertificates = result.getCertificates();
						if (refreshMovies) {
							movieHandler.sendEmptyMessage(MSG_INIT);
						} else {
							movieHandler.sendEmptyMessage(MSG_EMPTY);
						}
					}
					// The footer and hasMoreMovies follow only the new cursor, so a last page with
					// an empty page value hides the footer.
					if (!TextUtils.isEmpty(movieCursor)) {
						// 还有下一页数据
						movieList.setFooterVisibility(View.VISIBLE);
						hasMoreMovies = true;
					} else {
						movieList.setFooterVisibility(View.GONE);
						hasMoreMovies = false;
					}
				} else {
					// Failure while paging keeps the shown list and only toasts the server text,
					// or load_failed when that text is empty.
					hideListView(movieList);
					if (hasMoreMovies) {
						Toast.makeText(
								context,
								TextUtils.isEmpty(result.getTxt()) ? getString(R.string.load_failed)
										: result.getTxt(), Toast.LENGTH_SHORT).show();
					} else {
						// In this branch hasMoreMovies is false, so only refreshMovies chooses
						// between the error message and the empty layout.
						if (refreshMovies || hasMoreMovies) {
							movieHandler.sendEmptyMessage(MSG_ERROR);
						} else {
							movieEmptyLayout.setVisibility(View.VISIBLE);
							movieEmptyText
									.setText(TextUtils.isEmpty(result.getTxt()) ? getString(R.string.empty_list)
											: result.getTxt());
						}
					}
				}
			} else {
				// A null result means the request threw; the empty layout then shows load_failed
				// unless a refresh or paging load was running.
				hideListView(movieList);
				if (refreshMovies || hasMoreMovies) {
					movieHandler.sendEmptyMessage(MSG_ERROR);
				} else {
					movieEmptyLayout.setVisibility(View.VISIBLE);
					movieEmptyText.setText(getString(R.string.load_failed));

				}
			}

			// Runs for every outcome, so the spinner and the loading flag are cleared even after
			// an error.
			movieLoading = false;
			movieLoadingView.setVisibility(View.GONE);
			// onRefreshComplete is called only while the list reports state 2.
			if (movieList != null && movieList.state == 2) {
				movieList.onRefreshComplete();
			}

		}

	}

	/**
	 * Same flow as LoadMoviesTask, but with the fixed category "320", the orders list and its own
	 * flags and cursor.
	 */
	class LoadCertificatesTask extends AsyncTask {

		private WowoApi requestHelper = WowoApi.getInstance();
		private String responseCode;

		@Override
		protected void onPostExecute(Object result) {
			onCertificatesLoaded((CertificatesResponse) result);
		}

		@Override
		protected Object doInBackground(Object[] objects) {
			return loadCertificates((Void[]) objects);
		}

		protected CertificatesResponse loadCertificates(Void... params) {
			CertificatesResponse result = null;
			try {
				certificateLoading = true;
				if (refreshCertificates) {
					certificatesResponse = requestHelper.getCertificates(context, "", "320");
				} else {
					certificatesResponse = requestHelper.getCertificates(context, certificateCursor, "320");
				}
				result = certificatesResponse;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onCertificatesLoaded(CertificatesResponse result) {

			certificatesLoaded = true;

			if (result != null) {
				responseCode = result.getRet();
				if (!TextUtils.isEmpty(responseCode)
						&& responseCode.equals("0") && result.getOrders() != null
						&& result.getOrders().size() != 0) {
					certificateCursor = result.getPage();

					if (hasMoreCertificates && !refreshCertificates) {

						if (result.getOrders() != null) {
							// Only the certificate append path pushes the grown list into
							// orderAdapter and redraws it before sending MSG_APPEND.
							orders.addAll(result.getOrders());
							orderAdapter.orders = orders;
							orderAdapter.notifyDataSetChanged();
							certificateHandler.sendEmptyMessage(MSG_APPEND);
						} else {
							certificateList.setFooterVisibility(View.GONE);
						}
					} else {
						// The first page or a refresh replaces orders with the response's list
						// instead of appending to it.
						orders = result.getOrders();
						if (orders == null) {
							certificateHandler.sendEmptyMessage(MSG_NO_DATA);
						} else {
							if (refreshCertificates) {
								certificateHandler.sendEmptyMessage(MSG_INIT);
							} else {
								certificateHandler.sendEmptyMessage(MSG_EMPTY);
							}
						}
					}
					if (!TextUtils.isEmpty(certificateCursor)) {
						// 还有下一页数据
						certificateList.setFooterVisibility(View.VISIBLE);
						hasMoreCertificates = true;
					} else {
						certificateList.setFooterVisibility(View.GONE);
						hasMoreCertificates = false;
					}
				} else {
					hideListView(certificateList);
					if (hasMoreCertificates) {
						Toast.makeText(
								context,
								TextUtils.isEmpty(result.getTxt()) ? getString(R.string.load_failed)
										: result.getTxt(), Toast.LENGTH_SHORT).show();
					} else {
						if (refreshCertificates || hasMoreCertificates) {
							certificateHandler.sendEmptyMessage(MSG_ERROR);
						} else {
							certificateEmptyLayout
									.setVisibility(View.VISIBLE);
							certificateEmptyText
									.setText(TextUtils.isEmpty(result.getTxt()) ? getString(R.string.empty_list)
											: result.getTxt());
						}
					}
				}
			} else {
				hideListView(certificateList);
				if (refreshCertificates || hasMoreCertificates) {
					certificateHandler.sendEmptyMessage(MSG_ERROR);
				} else {
					certificateEmptyLayout.setVisibility(View.VISIBLE);
					certificateEmptyText.setText(getString(R.string.load_failed));
				}
			}

			certificateLoading = false;
			certificateLoadingView.setVisibility(View.GONE);
			if (certificateList != null && certificateList.state == 2) {
				certificateList.onRefreshComplete();
			}

		}

	}

	/**
	 * Always finishes the activity; with debugMode and seeMode both set it first broadcasts a tab
	 * change with index 2 and selects tab 2 on MainTabHolder.tabHost.
	 */
	private void closeAndReturn() {
		if (((WoContext) getApplication()).debugMode && seeMode) {
			Intent intent = new Intent("com.elreza.changetab");
			intent.putExtra("index", 2);
			sendBroadcast(intent);
			MainTabHolder.tabHost.setCurrentTab(2);
		}
		finish();
	}

	/**
	 * Back is always consumed and returns true after closeAndReturn; every other key goes to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeAndReturn();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	
	/**
	 * Binds each Order to a coupon_order_item row whose sections show or hide according to the
	 * order's expanded flag.
	 */
	class CouponAdapter extends BaseAdapter {
		
		private Context context;
		
		public List<Order> orders;
		
		public CouponAdapter(Context context, List<Order> orders) {
			this.context = context;
			this.orders = orders;
		}
		
		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		
		
		/**
		 * Flips the order's expanded flag only when the order has extra certificates (pos above 0)
		 * or its first certificate has a dcode, then redraws the whole adapter so getView applies
		 * the new visibility.
		 */
		final void toggleOrderExpanded(int pos, String dcode, Order order, LinearLayout extraCouponLayout, View payLayout, ImageView arrowImage) {
			if (pos > 0 || !TextUtils.isEmpty(dcode)) {
				if (order.isExpanded()) {
					
					order.setExpanded(false);
					
				} else {
					order.setExpanded(true);
				}
				CouponListActivity.this.orderAdapter.notifyDataSetChanged();
			}			
		}
		
		/**
		 * Opens WoWoJuanActivity in single-top mode with the order id and the fixed extras pos "1"
		 * and lo 332.
		 */
		final void openCouponDetail(String orderid) {
			Intent intent = new Intent(context, WoWoJuanActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("orderid", orderid);
			intent.putExtra("pos", "1");
			intent.putExtra("lo", 332);
			startActivity(intent);
		}
		
		/**
		 * Reuses the row and its ViewHolder when convertView is given, but rebuilds every
		 * certificate view on each bind.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = (LinearLayout) LinearLayout.inflate(context, 
						R.layout.coupon_order_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			final Order order = orders.get(position);
			final List<Certificate> certificates = order.getCertificates();
			final GroupBuyDetail detail = order.getGroupBuyDetail();
			
			// Preconditions: each order must have a non-null certificate list, a group-buy detail
			// and a state, because they are used without null checks.
			final int totalCount = certificates.size();
			final String orderstatus = order.getState();
			
			/*
			 * 将数据绑上去
			 */
			
			TextView title = viewHolder.getTitleView();
			TextView ordertimeText = viewHolder.getDateView();
			TextView ordernumText = viewHolder.getSubtitleView();
			TextView servicehotline = viewHolder.getPriceView();
			title.setText(OrderTextUtils.nonEmptyOrEmpty(detail.getTitle()));
			ordertimeText.setText(OrderTextUtils.nonEmptyOrEmpty(order.getOrderTime()));
			ordernumText.setText(getString(R.string.order_number_prefix) + OrderTextUtils.nonEmptyOrEmpty(order.getOrderId()));
			
			// The hint is computed from the server time of the last certificate response and the
			// order deadline; the row is hidden when the hint is empty.
			servicehotline.setText(
					AppUtils.getExpireHint(certificatesResponse.getServerTime(), order.getDeadline()));
			if (!TextUtils.isEmpty(AppUtils.getExpireHint(certificatesResponse.getServerTime(), order.getDeadline()))) {				
				servicehotline.setVisibility(View.VISIBLE);
			} else {
				servicehotline.setVisibility(View.GONE);	
			}
			
			
			// Both containers are cleared before new certificate_item views are added, so a
			// recycled row does not keep the views of its previous order.
			LinearLayout certificatesParent = viewHolder.getCertificatesContainer();
			LinearLayout extraCertificatesParent = viewHolder.getExtraContainer();
			
//			动态创建一个LinearLayout对象
			LinearLayout certificatesLayout = (LinearLayout) View.inflate(context, R.layout.certificate_item, 
					null);
//			移除所有child
			certificatesParent.removeAllViews();
//			添加第一张券的view
			certificatesParent.addView(certificatesLayout);
			
			LinearLayout titleLayout = viewHolder.getHeaderLayout();
			LinearLayout footerView = viewHolder.getFooterLayout();
			
			
			// The first certificate is read without a size check, so an order with no certificates
			// throws here.
			Certificate certificate = certificates.get(0);
			String usestatus = certificate.getState();
			String dcode = certificate.getDcode();
			
			titleLayout.setOnClickListener(new OrderClickListener(this, order));
			
			TextView codeName = (TextView) certificatesLayout.findViewById(R.id.code_name);
			TextView desc = (TextView) certificatesLayout.findViewById(R.id.desc);
			TextView qrCodeName = (TextView) certificatesLayout.findViewById(R.id.qr_code_name);
			TextView qrCode = (TextView) certificatesLayout.findViewById(R.id.qr_code);
			TextView code = (TextView) certificatesLayout.findViewById(R.id.code);
			ImageView dcodeImage = (ImageView) certificatesLayout.findViewById(R.id.dcode_image);
			ImageView arrowImage = viewHolder.getArrowView();
			LinearLayout payLayout = (LinearLayout) certificatesLayout.findViewById(R.id.pay_layout);
			
			// Only a certificate with a dcode gets a visible pay section (while expanded), the
			// expand arrow and a dcode image starting from the default drawable.
			if (!TextUtils.isEmpty(dcode)) {
				payLayout.setVisibility(order.isExpanded() ? View.VISIBLE : View.GONE);
				arrowImage.setVisibility(View.VISIBLE);
				try {
					dcodeImage.setTag(dcode);
					dcodeImage.setImageResource(R.drawable.default_dcode);// 先加载一下默认图。这样如果没加载出来，也有图。
					ImageLoader.display(context, ".coupons", dcodeImage, null);
				} catch (Exception e) {
					dcodeImage.setImageResource(R.drawable.default_dcode);// 必要时加载为默认图
				}
			} else {
				arrowImage.setVisibility(View.GONE);
				payLayout.setVisibility(View.GONE);
			}
			code.setText(certificate.getCode());
			if (TextUtils.isEmpty(certificate.getCodeName())) {
				codeName.setVisibility(View.GONE);
			} else {
				codeName.setText(certificate.getCodeName());
				codeName.setVisibility(View.VISIBLE);
			}
			
			if (TextUtils.isEmpty(certificate.getDesc())) {
				desc.setVisibility(View.GONE);
			} else {
				desc.setVisibility(View.VISIBLE);
				desc.setText(certificate.getDesc());
			}
			
			if (TextUtils.isEmpty(certificate.getQrCodeName())) {
				qrCodeName.setVisibility(View.GONE);
			} else {
				qrCodeName.setVisibility(View.VISIBLE);
				qrCodeName.setText(certificate.getQrCodeName());
			}
			
			if (TextUtils.isEmpty(certificate.getQrCode())) {
				qrCode.setVisibility(View.GONE);
			} else {
				qrCode.setVisibility(View.VISIBLE);
				qrCode.setText(certificate.getQrCode());
			}
			
			
			
			
			// A code whose state is "2" is shown in the first color only when the order state is
			// also "2" and is hidden otherwise; any other state shows it in the second color.
			if (usestatus.equals("2")) {
				if (orderstatus.equals("2")) {
					code.setTextColor(Color.parseColor("#ff7800"));
					code.setVisibility(View.VISIBLE);
				} else {
					code.setVisibility(View.GONE);
				}
			} else {
				code.setTextColor(Color
						.parseColor("#a1a3a5"));
				code.setVisibility(View.VISIBLE);
			}
			
			TextView countOfCoupon = viewHolder.getCountView();
//			箭头图片view
			ImageView arrowImageView = viewHolder.getSymbolView(); 
			// Example: an order with 3 certificates shows count_prefix, then 3, then count_suffix.
			countOfCoupon.setText(getString(R.string.count_prefix)
					+ totalCount + getString(R.string.count_suffix));
			// Uses the same test as toggleOrderExpanded, so the symbol is shown exactly when a tap
			// can expand the row.
			if (totalCount > 1 || !TextUtils.isEmpty(dcode)) {
				arrowImageView.setVisibility(View.VISIBLE);
			} else {
				arrowImageView.setVisibility(View.GONE);
			}
			arrowImageView.setBackgroundResource(order.isExpanded() ? R.drawable.arrow_expanded
					: R.drawable.arrow_collapsed);

			extraCertificatesParent.removeAllViews();
			List<LinearLayout> extraCertificatesLayoutList = null;
			// One extra layout is inflated for each certificate after the first; with 3
			// certificates, 2 layouts are added for certificates 1 and 2.
			if (totalCount > 1) {
				extraCertificatesLayoutList = new ArrayList<LinearLayout>();
				for (int i = 0; i < totalCount - 1; i++) { // 第一个View已经有了
					LinearLayout tmpCertificatesLayout = (LinearLayout) View.inflate(context, R.layout.certificate_item, 
							null);
					extraCertificatesLayoutList.add(tmpCertificatesLayout);
					extraCertificatesParent.addView(tmpCertificatesLayout);
				}
			}
			// When this is above zero, extraCertificatesLayoutList was filled in the block above,
			// so indexing it here cannot meet null.
			int extraCountToShow = totalCount -1;// 第一张已加载
			if (extraCountToShow > 0) {
				for (int i = 0; i < extraCountToShow; i++) {
					Certificate tmpCertificate = certificates.get(i + 1);
					LinearLayout tmpCertificatesLayout = extraCertificatesLayoutList.get(i);
					TextView tmpCodeName = (TextView) tmpCertificatesLayout.findViewById(R.id.code_name);
					
					TextView tmpDesc = (TextView) tmpCertificatesLayout.findViewById(R.id.desc);
					TextView tmpQRCodeName = (TextView) tmpCertificatesLayout.findViewById(R.id.qr_code_name);
					TextView tmpQRCode = (TextView) tmpCertificatesLayout.findViewById(R.id.qr_code);
					TextView tmpCode = (TextView) tmpCertificatesLayout.findViewById(R.id.code);
					ImageView tmpDcodeImage = (ImageView) tmpCertificatesLayout.findViewById(R.id.dcode_image);
					LinearLayout tmpPay = (LinearLayout) tmpCertificatesLayout
							.findViewById(R.id.pay_layout);
					String tmpDcode = tmpCertificate.getDcode();
					if (!TextUtils.isEmpty(tmpDcode)) {
						try {
							tmpPay.setVisibility(order.isExpanded() ? View.VISIBLE : View.GONE);
							tmpDcodeImage.setTag(tmpDcode);
							tmpDcodeImage.setImageResource(R.drawable.default_dcode);//先加载一下默认图。这样如果没加载出来，也有图。
							ImageLoader.display(context, ".coupons", tmpDcodeImage, null);
						} catch (Exception e) {
							tmpDcodeImage.setImageResource(R.drawable.default_dcode);
						}
					} else {
						tmpPay.setVisibility(View.GONE);
					}
					tmpCode.setText(tmpCertificate.getCode());
					if (TextUtils.isEmpty(tmpCertificate.getCodeName())) {
						tmpCodeName.setVisibility(View.GONE);
					} else {
						tmpCodeName.setText(tmpCertificate.getCodeName());
						tmpCodeName.setVisibility(View.VISIBLE);
					}

					if (TextUtils.isEmpty(tmpCertificate.getDesc())) {
						tmpDesc.setVisibility(View.GONE);
					} else {
						tmpDesc.setVisibility(View.VISIBLE);
						tmpDesc.setText(tmpCertificate.getDesc());
					}

					if (TextUtils.isEmpty(tmpCertificate.getQrCodeName())) {
						tmpQRCodeName.setVisibility(View.GONE);
					} else {
						tmpQRCodeName.setVisibility(View.VISIBLE);
						tmpQRCodeName.setText(tmpCertificate.getQrCodeName());
					}

					if (TextUtils.isEmpty(tmpCertificate.getQrCode())) {
						tmpQRCode.setVisibility(View.GONE);
					} else {
						tmpQRCode.setVisibility(View.VISIBLE);
						tmpQRCode.setText(tmpCertificate.getQrCode());
					}
					// Same color and visibility rule as for the first certificate, applied to each
					// extra one.
					if (tmpCertificate.getState().equals("2")) {
						if (orderstatus.equals("2")) {
							tmpCode.setTextColor(Color
									.parseColor("#ff7800"));
							tmpCode.setVisibility(View.VISIBLE);
						} else {
							tmpCode.setVisibility(View.GONE);
						}
					} else {
						tmpCode.setTextColor(Color
								.parseColor("#a1a3a5"));
						tmpCode.setVisibility(View.VISIBLE);
					}
				}
			}
			
			// The extras are shown only while the order is expanded.
			extraCertificatesParent.setVisibility(order.isExpanded() ? View.VISIBLE : View.GONE);
			
			// The footer, the first certificate container and the extras container each get their
			// own listener, all built from the same extra count, dcode, order and views.
			View.OnClickListener onClickListener = new OrderButtonClickListener(this, extraCountToShow, dcode, order, extraCertificatesParent, payLayout, arrowImageView);
			
			footerView.setOnClickListener(onClickListener);
			
			View.OnClickListener onClickListener2 = new OrderSecondButtonClickListener(this, extraCountToShow, dcode, order, extraCertificatesParent, payLayout, arrowImageView);
			
			certificatesParent.setOnClickListener(onClickListener2);
			
			View.OnClickListener onClickListener3 = new OrderThirdButtonClickListener(this, extraCountToShow, dcode, order, extraCertificatesParent, payLayout, arrowImageView);
			
			extraCertificatesParent.setOnClickListener(onClickListener3);
			
			return convertView;
		}
		/**
		 * 
		 *  用于重用，提高效率
		 *
		 */
		public class ViewHolder {
			/**
			 * Root of the row; each getter below runs findViewById on it once and caches the
			 * result, so repeat binds of a recycled row skip the lookup.
			 */
			private View itemView;
			
			private LinearLayout headerLayout;
			private TextView titleView;
			private TextView dateView;
			private TextView subtitleView;
			private TextView priceView;
			
			private LinearLayout certificatesContainer;
			private LinearLayout extraContainer;
			
			private ImageView symbolView;
			private TextView countView;
			private LinearLayout footerLayout;
			private ImageView arrowView;
			
			/**
			 * Created only in getView for a freshly inflated row and stored as that row's tag.
			 */
			private ViewHolder(View convertView) {
				itemView = convertView;
			}
			
			private ImageView getArrowView() {
				if (arrowView == null) {
					arrowView = (ImageView) itemView.findViewById(R.id.arrow);
				}
				return arrowView;
			}
			
			private LinearLayout getFooterLayout() {
				if (footerLayout == null) {
					footerLayout = (LinearLayout) itemView.findViewById(R.id.footer);
				}
				return footerLayout;
			}

			private TextView getCountView() {
				if (countView == null) {
					countView = (TextView) itemView.findViewById(R.id.count);
				}
				return countView;
			}

			private LinearLayout getCertificatesContainer() {
				if (certificatesContainer == null) {
					certificatesContainer = (LinearLayout) itemView.findViewById(R.id.certificates_container);
				}
				return certificatesContainer;
			}

			private LinearLayout getExtraContainer() {
				if (extraContainer == null) {
					extraContainer = (LinearLayout) itemView.findViewById(R.id.qr_code);
				}
				return extraContainer;
			}
			
			private TextView getPriceView() {
				if (priceView == null) {
					priceView = (TextView) itemView.findViewById(R.id.expire_hint);
				}
				return priceView;
			}

			private TextView getSubtitleView() {
				if (subtitleView == null) {
					subtitleView = (TextView) itemView.findViewById(R.id.order_number);
				}
				return subtitleView;
			}

			private LinearLayout getHeaderLayout() {
				if (headerLayout == null) {
					headerLayout = (LinearLayout) itemView.findViewById(R.id.header);
				}
				return headerLayout;
			}

			private ImageView getSymbolView() {
				if (symbolView == null) {
					symbolView = (ImageView) itemView.findViewById(R.id.symbol);
				}
				return symbolView;
			}

			private TextView getTitleView() {
				if (titleView == null) {
					titleView = (TextView) itemView.findViewById(R.id.title);
				}
				return titleView;
			}

			private TextView getDateView() {
				if (dateView == null) {
					dateView = (TextView) itemView.findViewById(R.id.date);
				}
				return dateView;
			}
			
		}
		
	}
	
}
