/*
 * Shows one cinema vendor's movies with their dated showtimes, and starts ticket ordering from a
 * chosen showtime. onCreate reads the intent extras, builds the views, registers two broadcast
 * receivers and calls loadMovies, whose MoviesTask result goes to handleMoviesResponse and then
 * onMoviesLoaded. There the gallery is filled and the movie matching "movie_id" (else the first)
 * is shown through showMovie, populateDateTabs and populateShowtimes. Tapping an available
 * showtime goes to login or to startOrder, whose NotPayOrderTask result decides between login,
 * seat selection and an unpaid-order dialog. Most methods share the selection state held in
 * selectedMovieIndex, selectedDate, selectedMovie and selectedShowtime, and a three-way
 * loading/error/content view state.
 */
package com.elreza.movie;

import com.elreza.R;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.LoginRegActivity;
import com.elreza.MovieDetail;
import com.elreza.TabMainActivity;
import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.createorder.CinemaPayActivity;
import com.elreza.entity.Movie;
import com.elreza.entity.MovieShowtime;
import com.elreza.entity.Vendor;
import com.elreza.map2.VendorsMapActivity;
import api.WowoApi;
import com.elreza.response.CancelMovieOrderResponse;
import com.elreza.response.MoviesResponse;
import com.elreza.response.NotPayMovieOrderResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.utils.WoContext;
import com.elreza.view.ConfirmDialog;
import com.elreza.view.MyScroll;

import java.util.List;

public class MovieShowActivity extends BaseActivity {

	// 页面状态
	private static final int STATE_LOADING = 1;
	/**
	 * viewState starts at 0, which matches none of these constants, so the first setState call
	 * always applies its layout changes.
	 */
	private static final int STATE_ERROR = 2;
	private static final int STATE_CONTENT = 3;

	int touchSlop;
	private Context context;
	private MyScroll scrollView;
	private LayoutInflater layoutInflater;

	private LinearLayout movieListLayout;
	private RelativeLayout headerLayout;
	private TextView vendorNameView;
	private TextView vendorAddressView;
	private ImageView mapButton;

	private FrameLayout contentFrame;

	private LinearLayout loadingLayout;
	private ProgressBar loadingProgress;
	private LinearLayout errorLayout;
	private TextView errorText;

	private LinearLayout contentLayout;
	private LinearLayout emptyLayout;
	private LinearLayout listLayout;

	private ZoomGallery movieGallery;
	private LinearLayout titleLayout;
	private TextView movieNameView;
	private TextView movieInfoView;
	private ImageView arrowImage;

	private LinearLayout dateTabLayout;
	private LinearLayout noShowtimeLayout;
	private LinearLayout showtimeListLayout;

	/**
	 * Posts selectMovie onto the content layout's message queue, so a movie change happens after
	 * the current touch or layout pass.
	 */
	GallerySelector selectRunner;

	/**
	 * Registered for "com.elreza.movie_seat" in onCreate and unregistered in onDestroy, so both
	 * calls must stay paired.
	 */
	private BroadcastReceiver seatReceiver = new SeatReceiver(this);

	/**
	 * Starts as the "vendor" intent extra and is replaced by the response vendor whenever a load
	 * returns a vendor with at least one movie.
	 */
	Vendor vendor;
	private String vendorId;

	private String externalCode;

	/**
	 * Only retryLoad sets this; once true it stays true, so every later load end also calls
	 * scrollView.onRefreshComplete().
	 */
	private boolean needReload;

	private int viewState;

	/**
	 * Index into movies for the movie whose dates and showtimes are on screen; set on load and
	 * changed through GallerySelector.
	 */
	private int selectedMovieIndex;

	private String selectedDate;

	private List<Movie> movies;

	/**
	 * Any message it receives starts a reload through retryLoad; the message content is not read.
	 */
	Handler refreshHandler;

	/**
	 * Captured when an available showtime is tapped and read later by openSeatSelection and
	 * openCinemaPay, so both must be set before an order starts.
	 */
	private Movie selectedMovie;
	private MovieShowtime selectedShowtime;
	private String movieId;
	/**
	 * Blocks a second unpaid-order request while one is running; cleared in handleNotPayResponse
	 * when the reply arrives.
	 */
	private boolean orderInProgress = false;

	/**
	 * Order id that CancelOrderTask sends; the task uses whatever value this holds when it runs.
	 */
	String cancelOrderId = "";

	// 加载对话框
	private Dialog loadingDialog;
	ConfirmDialog orderDialog;

	/**
	 * The integer "lo" extra as a string, "0" when absent; it is sent with every API request and
	 * forwarded to the detail, seat and pay screens.
	 */
	private String sourceType = "";
	private Typeface typeface;

	/**
	 * One listener instance is shared by every date tab and one by every showtime row; each reads
	 * the tapped view's tag to know which item was hit.
	 */
	private DateTabClickListener dateTabClickListener = new DateTabClickListener();
	private ShowtimeClickListener showtimeClickListener = new ShowtimeClickListener();

	private AlipayCloseReceiver alipayCloseReceiver;

	/**
	 * Order matters: the layout must be set before any findViewById, the views must be built
	 * before setState touches them, and the vendor must be read before showVendor and loadMovies
	 * use it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_movie_show);

		context = this;
		// getIntExtra falls back to 0, so a missing extra yields the string "0".
		sourceType = String.valueOf(getIntent().getIntExtra("lo", 0));
		externalCode = getIntent().getStringExtra("excode");
		alipayCloseReceiver = new AlipayCloseReceiver(MovieShowActivity.this);
		IntentFilter intentFilter = new IntentFilter("com.elreza.alipayclose");
		registerReceiver(alipayCloseReceiver, intentFilter);

		ImageView backBtn = (ImageView) findViewById(R.id.back_button);
		backBtn.setOnClickListener(new MovieShowCloseListener(this));

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		layoutInflater = LayoutInflater.from(this);

		// 数字字体
		typeface = Typeface.createFromAsset(getAssets(), "fonts/LCDMono2.ttf");

		// Builds and binds the scroll content; it must run before setState(STATE_LOADING), which
		// dereferences the loading, error and content layouts created here.
		checkSessionTimeout();

		setState(STATE_LOADING);

		Intent intent = getIntent();
		vendor = intent.getParcelableExtra("vendor");
		movieId = intent.getStringExtra("movie_id");
		// The "vendor" extra is required; without it vendor is null and this call throws.
		vendorId = vendor.getVendorId();

		showVendor(vendor);

		// 注册选座广播
		IntentFilter filter = new IntentFilter("com.elreza.movie_seat");
		registerReceiver(seatReceiver, filter);

		refreshHandler = new RefreshHandler();

		loadMovies();
	}

	/**
	 * Finds the MyScroll container, attaches its scroll listener, inflates the movie content,
	 * binds its views and hands that content to the scroll view.
	 */
	private void checkSessionTimeout() {
		scrollView = (MyScroll) findViewById(R.id.scroll_view);
		scrollView.setScrollListener(new MovieShowScrollListener(this));

		LinearLayout mainLayout = (LinearLayout) layoutInflater.inflate(R.layout.movie_show_content, null);
		bindViews(mainLayout);

		scrollView.setContent(mainLayout);

	}

	/**
	 * Stacks the loading, error and list layouts in one FrameLayout so setState can switch between
	 * them by visibility alone; views added later draw on top.
	 */
	private void bindViews(View mainLayout) {
		movieListLayout = (LinearLayout) mainLayout.findViewById(R.id.movie_list_layout);
		headerLayout = (RelativeLayout) mainLayout.findViewById(R.id.header_layout);
		headerLayout.setOnClickListener(new MovieShowShareListener(this));

		vendorNameView = (TextView) mainLayout.findViewById(R.id.vendor_name);
		vendorAddressView = (TextView) mainLayout.findViewById(R.id.vendor_address);

		contentFrame = (FrameLayout) mainLayout.findViewById(R.id.content_frame);

		loadingLayout = (LinearLayout) layoutInflater.inflate(R.layout.movie_show_loading, null);
		loadingProgress = (ProgressBar) loadingLayout.findViewById(R.id.loading_progress);
		contentFrame.addView(loadingLayout);

		errorLayout = (LinearLayout) layoutInflater.inflate(R.layout.movie_show_error, null);
		errorText = (TextView) errorLayout.findViewById(R.id.error_text);
		contentFrame.addView(errorLayout);

		contentLayout = (LinearLayout) layoutInflater.inflate(R.layout.movie_show_list, null);

		// The selector posts to contentLayout, so selection changes wait until this layout's queue
		// runs them.
		selectRunner = new GallerySelector(contentLayout);

		emptyLayout = (LinearLayout) contentLayout.findViewById(R.id.empty_layout);
		listLayout = (LinearLayout) contentLayout.findViewById(R.id.list_layout);

		movieGallery = (ZoomGallery) contentLayout.findViewById(R.id.movie_gallery);
		movieGallery.setOnItemActionListener(new MovieShowGalleryListener(this));

		titleLayout = (LinearLayout) contentLayout.findViewById(R.id.title_layout);
		movieNameView = (TextView) contentLayout.findViewById(R.id.movie_name);
		movieInfoView = (TextView) contentLayout.findViewById(R.id.movie_info);
		arrowImage = (ImageView) contentLayout.findViewById(R.id.arrow_image);
		// 外链进入时不可点击标题查看详情
		if (TextUtils.isEmpty(externalCode)) {
			arrowImage.setVisibility(View.VISIBLE);
			titleLayout.setOnClickListener(new MovieShowActionListener(this));
		} else {
			arrowImage.setVisibility(View.INVISIBLE);
			titleLayout.setOnClickListener(null);
		}
		HorizontalScrollView tabScroll = (HorizontalScrollView) contentLayout.findViewById(R.id.tab_scroll);
		// Touches on the date-tab strip go through MovieShowTouchListener.
		tabScroll.setOnTouchListener(new MovieShowTouchListener(this));
		dateTabLayout = (LinearLayout) contentLayout.findViewById(R.id.date_tab_layout);
		noShowtimeLayout = (LinearLayout) contentLayout.findViewById(R.id.no_showtime_layout);
		showtimeListLayout = (LinearLayout) contentLayout.findViewById(R.id.showtime_list_layout);

		contentFrame.addView(contentLayout);

		mapButton = (ImageView) mainLayout.findViewById(R.id.map_button);
		// The map button's clicks are handled by MovieShowRefreshListener.
		mapButton.setOnClickListener(new MovieShowRefreshListener(this));

	}

	/**
	 * Does nothing when the requested state is already current. Pull-to-refresh is disabled only
	 * while loading, so a refresh gesture cannot start a second load then; for example, going from
	 * loading to content shows the list and re-enables refresh.
	 */
	private void setState(int state) {
		if (viewState != state) {
			switch (state) {
			case STATE_LOADING:
				loadingLayout.setVisibility(View.VISIBLE);
				loadingProgress.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.INVISIBLE);
				contentLayout.setVisibility(View.INVISIBLE);
				scrollView.setRefreshEnabled(false);
				break;
			case STATE_ERROR:
				errorLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.INVISIBLE);
				loadingProgress.setVisibility(View.INVISIBLE);
				contentLayout.setVisibility(View.INVISIBLE);
				scrollView.setRefreshEnabled(true);
				break;
			case STATE_CONTENT:
				contentLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.INVISIBLE);
				loadingProgress.setVisibility(View.INVISIBLE);
				errorLayout.setVisibility(View.INVISIBLE);

				scrollView.setRefreshEnabled(true);
				break;
			}
			viewState = state;
		}
	}

	/**
	 * A null vendor leaves the header as it is. The map button is only hidden here, never shown
	 * again, so after a vendor without map data it stays hidden for later vendors too.
	 */
	private void showVendor(Vendor vendor) {
		if (vendor != null) {
			vendorNameView.setText(vendor.getName());
			vendorAddressView.setText(vendor.getAddress());
			// 没有地图数据的时候隐藏地图按钮
			if (TextUtils.isEmpty(vendor.getDtXy())) {
				mapButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Dismisses any open dialogs before the window goes away, then unregisters both receivers that
	 * onCreate registered.
	 */
	@Override
	protected void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (orderDialog != null) {
			orderDialog.dismiss();
		}
		unregisterReceiver(seatReceiver);
		super.onDestroy();
		unregisterReceiver(alipayCloseReceiver);
	}

	/**
	 * Offline, the outcome depends on the current state: before any content it shows the error
	 * page, with content already shown it keeps it and only shows a toast. Online, it starts a
	 * MoviesTask whose result is handled on the main thread.
	 */
	private void loadMovies() {

		if (!AppUtils.isNetworkConnected(this)) {
			if (needReload) {
				scrollView.onRefreshComplete();
			}
			if (viewState == STATE_LOADING || viewState == STATE_ERROR) {
				showError(getString(R.string.network_error));
			} else if (viewState == STATE_CONTENT) {
				AppUtils.showToast(this, getString(R.string.network_error_toast));
			}
		} else {
			new MoviesTask().execute((Void) null);
		}
	}

	/**
	 * Marks the load as a refresh so the pull-to-refresh indicator is ended once the load finishes
	 * or fails.
	 */
	private void retryLoad() {
		needReload = true;
		loadMovies();
	}

	/**
	 * Ignores the index already selected and any out-of-range index; with 5 movies, index 5 or -1
	 * changes nothing.
	 */
	private void selectMovie(int movieIndex) {
		if (selectedMovieIndex != movieIndex) {
			int count = movies.size();
			if (movieIndex >= 0 && movieIndex < count) {
				selectedMovieIndex = movieIndex;
				showMovie(movies.get(movieIndex));
			}
		}
	}

	/**
	 * Shows the showtimes of the selected movie for one date tag; a null date falls back to the
	 * movie's first tag. A movie with no tags leaves the showtime area unchanged. Showtimes are
	 * looked up in the movie's map by the date string, so the tag and the map key must match
	 * exactly.
	 */
	private void showShowtimesForDate(String date) {
		int count = movies.size();
		if (selectedMovieIndex >= 0 && selectedMovieIndex < count) {
			Movie movie = movies.get(selectedMovieIndex);

			List<String> dates = movie.getTags();
			if (dates.size() > 0) {
				if (date == null) {
					date = dates.get(0);
				}
				selectedDate = date;

				List<MovieShowtime> showtimes = movie.getShowtimes().get(date);
				if (showtimes != null && showtimes.size() > 0) {
					noShowtimeLayout.setVisibility(View.INVISIBLE);
					showtimeListLayout.setVisibility(View.VISIBLE);
					populateShowtimes(showtimes);
				} else {
					showtimeListLayout.setVisibility(View.INVISIBLE);
					noShowtimeLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Fills the title and score, then rebuilds the date tabs and resets the selection to the first
	 * date. With tags such as ["Mon","Tue"], selectedDate becomes "Mon" and only Mon's showtimes
	 * are listed; with no tags the tabs are cleared and the empty message is shown.
	 */
	private void showMovie(Movie movie) {
		movieNameView.setText(movie.getName());
		movieInfoView.setText(movie.getScore() + getString(R.string.score_unit));

		List<String> dates = movie.getTags();
		if (dates.size() <= 0) {
			clearDateTabs();
			showtimeListLayout.setVisibility(View.INVISIBLE);
			noShowtimeLayout.setVisibility(View.VISIBLE);
		} else {
			populateDateTabs(dates);
			selectedDate = dates.get(0);
			List<MovieShowtime> showtimes = movie.getShowtimes().get(selectedDate);
			if (showtimes != null && showtimes.size() > 0) {
				noShowtimeLayout.setVisibility(View.INVISIBLE);
				showtimeListLayout.setVisibility(View.VISIBLE);
				populateShowtimes(showtimes);
			} else {
				showtimeListLayout.setVisibility(View.INVISIBLE);
				noShowtimeLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Opens the detail page for the selected movie, passing the movie and the source type; nothing
	 * happens when the index is out of range.
	 */
	final void openMovieDetail() {
		int count = movies.size();
		if (selectedMovieIndex >= 0 && selectedMovieIndex < count) {
			Movie item = movies.get(selectedMovieIndex);
			Intent intent = new Intent(this, MovieDetail.class);
			intent.putExtra("movie", item);
			intent.putExtra("lo", sourceType);
			this.startActivity(intent);
		}
	}

	/**
	 * Only sold state "0" moves on; rows with "1" or "2" are still clickable but do nothing
	 * further. The selected movie is captured here so the order flow has it. A stored login flag
	 * goes straight to startOrder; otherwise the login screen opens with enter set to "movieseat".
	 */
	private void onShowtimeClicked(MovieShowtime showtime) {
		selectedShowtime = showtime;
		if (showtime.getSoldState().equals("0")) {
			boolean mFlag = prefs.getBoolean("weather_login_before", false);

			selectedMovie = movies.get(selectedMovieIndex);
			if (mFlag) {
				startOrder();
			} else {
				Intent i = new Intent(MovieShowActivity.this, LoginRegActivity.class);

				i.putExtra("enter", "movieseat");
				startActivity(i);
			}
		}
	}

	final void openVendorMap() {

		// The vendor's position as "lat,lng" (its dtxy holds "lng,lat"). For example, "39.9,116.4"
		// gives latitude "39.9" and longitude "116.4".
		String latlng = vendor.getLatitude() + "," + vendor.getLongitude();
		// Exactly two parts are required; if either coordinate itself contains a comma, the split
		// yields more parts and no map opens.
		String[] ll = latlng.split(",");
		if (ll.length == 2) {
			// Copies only the address, dtxy and the split coordinates into a new Vendor for the
			// map screen.
			Vendor mapvendor = new Vendor();
			mapvendor.setAddress(vendor.getAddress());
			mapvendor.setDtXy(vendor.getDtXy());
			mapvendor.setLatitude(ll[0]);
			mapvendor.setLongitude(ll[1]);

			Intent i = new Intent(this, VendorsMapActivity.class);
			i.putExtra("vender", mapvendor);
			i.putExtra("vendorname", vendor.getName());
			startActivity(i);

			// Runs only after the map screen has been started, so nothing is recorded when the
			// coordinates do not split into two parts.
			AppUtils.recordPv(this, vendorId, 239);
		}

	}

	// 打开座位选择页
	final void openSeatSelection() {
		// Both values are set in onShowtimeClicked; if either is still null, no seat page opens.
		if (selectedMovie != null && selectedShowtime != null) {
			Intent intent = new Intent(this, MovieSeatActivity.class);
			intent.putExtra("lo", sourceType);
			intent.putExtra("vendor", vendor);
			intent.putExtra("movie", selectedMovie);
			intent.putExtra("movieshowtime", selectedShowtime);
			this.startActivity(intent);
		}
	}

	/**
	 * Inflates a new tab each call with no parent; populateDateTabs adds it to dateTabLayout.
	 */
	private View newDateTabView() {
		View view = null;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.movie_date_tab_item, null);
		}
		return view;
	}

	private void clearDateTabs() {
		dateTabLayout.removeAllViews();
	}

	private View newShowtimeView() {
		View view = null;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.movie_showtime_item, null);
		}
		return view;
	}

	private void clearShowtimes() {
		showtimeListLayout.removeAllViews();
	}

	/**
	 * Keeps a single selected tab by clearing every other child, then shows that tab's showtimes
	 * using the date string populateDateTabs stored as its tag.
	 */
	private void onDateTabClicked(View tab) {
		int count = dateTabLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = dateTabLayout.getChildAt(i);
			if (v != tab) {
				v.setSelected(false);
			}
		}
		tab.setSelected(true);
		String date = (String) tab.getTag();
		showShowtimesForDate(date);
	}

	/**
	 * Selects the first tab so the highlight matches showMovie, which picks the first date. A null
	 * list produces no tabs.
	 */
	private void populateDateTabs(List<String> dates) {
		clearDateTabs();
		int count = dates != null ? dates.size() : 0;
		for (int i = 0; i < count; i++) {
			TextView text = (TextView) newDateTabView();
			text.setTag(dates.get(i));
			text.setOnClickListener(dateTabClickListener);
			if (i == 0) {
				text.setSelected(true);
			} else {
				text.setSelected(false);
			}
			text.setText(dates.get(i));
			dateTabLayout.addView(text);
		}
	}

	/**
	 * Rebuilds every row from scratch. Each row's tag holds its showtime so ShowtimeClickListener
	 * can read it back on click.
	 */
	private void populateShowtimes(List<MovieShowtime> showtimes) {
		clearShowtimes();
		int count = showtimes != null ? showtimes.size() : 0;

		// Read once outside the loop since every row uses the same prefixes and suffix.
		String priceStr = getString(R.string.price_prefix);
		String langStr = getString(R.string.seat_count_prefix);
		String closeDuration = getString(R.string.end_time_suffix);
		for (int i = 0; i < count; i++) {
			MovieShowtime showtime = showtimes.get(i);

			LinearLayout layout = (LinearLayout) newShowtimeView();
			layout.setClickable(true);
			layout.setOnClickListener(showtimeClickListener);
			layout.setTag(showtime);

			ImageView nextImage = (ImageView) layout.findViewById(R.id.next_image);
			if (showtime.isNext()) {
				nextImage.setVisibility(View.VISIBLE);
			} else {
				nextImage.setVisibility(View.INVISIBLE);
			}

			TextView startText = (TextView) layout.findViewById(R.id.start_time);
			startText.setTypeface(typeface);
			startText.setText(showtime.getTime());

			TextView endText = (TextView) layout.findViewById(R.id.end_time);
			if (!TextUtils.isEmpty(showtime.getEndTime())) {
				endText.setText(showtime.getEndTime() + closeDuration);
			} else {
				endText.setText("");
			}

			TextView typeText = (TextView) layout.findViewById(R.id.type_text);
			typeText.setText(showtime.getType());

			TextView hallText = (TextView) layout.findViewById(R.id.hall_text);
			hallText.setText(showtime.getHallName());

			TextView seatText = (TextView) layout.findViewById(R.id.seat_text);
			seatText.setText(langStr + showtime.getSeatCount());

			TextView priceText = (TextView) layout.findViewById(R.id.price_text);
			priceText.setText(priceStr + showtime.getPrice());

			TextView oldPriceText = (TextView) layout.findViewById(R.id.old_price_text);
			// Draws the original price struck through, next to the current price.
			oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			if (!TextUtils.isEmpty(showtime.getFirstPrice())) {
				oldPriceText.setText("￥" + showtime.getFirstPrice());
			} else {
				oldPriceText.setText("");
			}

			TextView stateText = (TextView) layout.findViewById(R.id.state_text);
			ImageView frameImage = (ImageView) layout.findViewById(R.id.frame_image);
			String state = showtime.getSoldState();
			// State "0" is available and keeps the framed, tappable look; "1" is sold out and "2"
			// is closed, both greyed with no frame or background. Any other value leaves the row
			// as inflated.
			if (state.equals("0")) {
				stateText.setText(getString(R.string.state_available));
				stateText.setTextColor(Color.rgb(97, 99, 101));
				frameImage.setVisibility(View.VISIBLE);
				layout.setBackgroundResource(R.drawable.showtime_item_bg);
			} else if (state.equals("1")) {
				stateText.setText(getString(R.string.state_sold_out));
				stateText.setTextColor(Color.rgb(161, 163, 165));
				frameImage.setVisibility(View.INVISIBLE);
				layout.setBackgroundDrawable(null);
			} else if (state.equals("2")) {
				stateText.setText(getString(R.string.state_closed));
				stateText.setTextColor(Color.rgb(161, 163, 165));
				frameImage.setVisibility(View.INVISIBLE);
				layout.setBackgroundDrawable(null);
			}

			showtimeListLayout.addView(layout);
		}
	}

	/**
	 * Expects a non-empty list, which handleMoviesResponse checks. With movie_id matching the
	 * third movie, the index becomes 2; with no match it stays 0.
	 */
	private void onMoviesLoaded(List<Movie> movies) {
		this.movies = movies;
		setState(STATE_CONTENT);

		movieGallery.setAdapter(new MovieAdapter(this, movies));

		selectedMovieIndex = 0;
		if (!TextUtils.isEmpty(movieId)) {
			for (int i = 0; i < movies.size(); i++) {
				Movie m = movies.get(i);
				if (movieId.equals(m.getId())) {
					selectedMovieIndex = i;
					break;
				}
			}
		}
		movieGallery.setSelectedPosition(selectedMovieIndex);

		// showMovie is called directly because selectMovie would skip an index equal to the
		// current one.
		Movie selectedMovie = movies.get(selectedMovieIndex);
		showMovie(selectedMovie);
	}

	private void showError(String msg) {
		setState(STATE_ERROR);
		errorText.setText(msg);
	}

	/**
	 * A "0" ret with a vendor and at least one movie shows the list; a "0" ret without them shows
	 * the empty layout in the content state. Any other ret shows the server's text, and a null
	 * response shows the generic load failure.
	 */
	private void handleMoviesResponse(MoviesResponse res) {
		if (needReload) {
			scrollView.onRefreshComplete();
		}
		if (res != null) {

			if (res.getRet().equals("0")) {
				Vendor v = res.getVendor();
				List<Movie> movies = res.getMovies();
				if (v != null && movies != null && movies.size() > 0) {
					vendor = v;
					vendorId = v.getVendorId();
					showVendor(v);

					movieListLayout.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.INVISIBLE);
					listLayout.setVisibility(View.VISIBLE);
					onMoviesLoaded(movies);
				} else {
					setState(STATE_CONTENT);
					listLayout.setVisibility(View.INVISIBLE);
					emptyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				showError(res.getTxt());
			}
		} else {
			showError(getString(R.string.load_failed));
		}
	}

	// 订单支付事务
	final void startOrder() {
		// Ignores taps while a request is running; offline it only shows a message and leaves the
		// flag unset.
		if (!orderInProgress) {
			if (!AppUtils.isNetworkConnected(this)) {
				AppUtils.showMessageDialog(this, getString(R.string.network_request_failed));
			} else {
				orderInProgress = true;
				new NotPayOrderTask().execute((Void) null);

				LoadingDialogBuilder builder = new LoadingDialogBuilder(this, getString(R.string.loading_message));
				// Kept in loadingDialog so handleNotPayResponse and onDestroy can dismiss it.
				loadingDialog = builder.create();

			}
		}
	}

	// 选购电影票订单流程
	private void handleNotPayResponse(NotPayMovieOrderResponse res) {
		// The dialog and the in-progress flag are cleared before any branch, so a new order can
		// start whatever the outcome.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		orderInProgress = false;
		if (res != null && res.getRet().equals("0")) {
			String orderId = res.getOrderId().trim();

			// 登录失效，重新登录
			if ("-1".equals(res.getRcode())) {
				// An rcode of "-1" clears the stored login flag, so the next showtime tap also
				// goes to the login screen.
				prefs.edit().putBoolean("weather_login_before", false).commit();
				Intent i = new Intent(MovieShowActivity.this, LoginRegActivity.class);

				i.putExtra("enter", "movieseat");
				startActivity(i);

			} else if (TextUtils.isEmpty(orderId)) {
				// 如果订单id是空，跳到选座页面
				openSeatSelection();
			} else {
				// 这里处理是有未支付订单
				showUnpaidOrderDialog(res);
			}
		} else {
			// Uses the server's text when a response carries one, otherwise a generic
			// request-failed message.
			String msg = getString(R.string.network_request_failed);
			if (res != null && !TextUtils.isEmpty(res.getTxt())) {
				msg = res.getTxt();
			}
			AppUtils.showMessageDialog(this, msg);
		}
	}

	// 显示未支付的订单的选择对话框,选择不同的选择到下订单页面或者取消订单重新选购
	private void showUnpaidOrderDialog(NotPayMovieOrderResponse res) {
		// The negative button goes to MovieShowPayListener and the positive button to
		// MovieShowOrderDialogListener; both receive the same response.
		orderDialog = new ConfirmDialog(this);
		orderDialog.setTitleText("提示");
		orderDialog.setMessage("您有一笔选座订单尚未支付");

		orderDialog.setNegativeButton("取消订单", new MovieShowPayListener(this, res));

		orderDialog.setPositiveButton("继续支付", new MovieShowOrderDialogListener(this, res));
		orderDialog.show();
	}

	// 第二个按钮
	void openCinemaPay(NotPayMovieOrderResponse res) {
		// Relies on selectedMovie and selectedShowtime from the showtime tap that started this
		// order. The showtime shown is the date, two spaces, then the time.
		Intent i = new Intent(this, CinemaPayActivity.class);
		i.putExtra("lo", sourceType);
		i.putExtra("orderid", res.getOrderId());

		// 这里需要下单页面需要的信息
		i.putExtra("allvendor", vendor.getName());
		i.putExtra("allshopid", vendor.getVendorId());
		i.putExtra("allmoviename", selectedMovie.getName());
		i.putExtra("allshowtime", selectedShowtime.getDate() + "  " + selectedShowtime.getTime());

		i.putExtra("allseats", res.getSeats());
		i.putExtra("allmoney", res.getAmount());
		i.putExtra("allmobile", res.getMobile());

		startActivity(i);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Outside debug mode, Back also brings the tab main screen forward with
			// FLAG_ACTIVITY_SINGLE_TOP before this screen finishes; other keys go to the default
			// handling.
			final boolean isSingleTask = !((WoContext) this.getApplication()).debugMode;
			if (isSingleTask) {
				Intent intent = new Intent(this, TabMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
			finish();
			consumed = true;
		}
		if (!consumed) {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	// 在宿主视图的消息队列中切换选中的电影
	class GallerySelector implements Runnable {
		private View host;
		private int pendingIndex;

		public GallerySelector(View v) {
			host = v;
		}

		/**
		 * Removes any pending run before posting again, so rapid calls apply only the last index;
		 * scrollTo(2) then scrollTo(4) before the queue runs leads to one selectMovie(4).
		 */
		public void scrollTo(int index) {
			cancelPending();
			pendingIndex = index;

			host.post(this);
		}

		private void cancelPending() {
			host.removeCallbacks(this);
		}

		@Override
		public void run() {
			selectMovie(pendingIndex);
		}

	}

	// 请求未支付订单任务
	class NotPayOrderTask extends AsyncTask<Void, Void, NotPayMovieOrderResponse> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected NotPayMovieOrderResponse doInBackground(Void... params) {
			return requestNotPayInBackground(params);
		}

		@Override
		protected void onPostExecute(NotPayMovieOrderResponse result) {
			onNotPayResult(result);
		}

		/**
		 * Asks for unpaid orders for this vendor and the tapped showtime. Any exception is logged
		 * and turned into a null result, which handleNotPayResponse reports as a failed request.
		 */
		protected NotPayMovieOrderResponse requestNotPayInBackground(Void... args) {
			WowoApi api = WowoApi.getInstance();
			NotPayMovieOrderResponse response = null;
			try {
				response = api.getNotPayMovieOrder(MovieShowActivity.this, vendor.getVendorId(), selectedShowtime.getId(), sourceType);
			} catch (Exception e) {
				AppConfig.logInfo("chenchaozheng", "AsyncRequest doInBackground:" + "Exception");
			}

			return response;
		}

		protected void onNotPayResult(NotPayMovieOrderResponse result) {
			// Skips UI work once the activity is finishing, since its views and dialogs are going
			// away.
			if (!isFinishing()) {
				handleNotPayResponse(result);
			}
		}
	}

	// 主动取消订单流程
	class CancelOrderTask extends AsyncTask<Void, Void, CancelMovieOrderResponse> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected CancelMovieOrderResponse doInBackground(Void... params) {
			return cancelOrderInBackground(params);
		}

		@Override
		protected void onPostExecute(CancelMovieOrderResponse result) {
			onCancelResult(result);
		}

		/**
		 * Sends the current cancelOrderId; exceptions are logged and give a null result.
		 */
		protected CancelMovieOrderResponse cancelOrderInBackground(Void... args) {
			WowoApi api = WowoApi.getInstance();
			CancelMovieOrderResponse response = null;
			try {
				response = api.cancelMovieOrder(MovieShowActivity.this, cancelOrderId, sourceType);
			} catch (Exception e) {
				AppConfig.logInfo("chenchaozheng", "AsyncCancelOrderRequest doInBackground:" + "Exception");
			}

			return response;
		}

		protected void onCancelResult(CancelMovieOrderResponse result) {
		}
	}

	// 获得电影信息
	class MoviesTask extends AsyncTask<Void, Void, MoviesResponse> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected MoviesResponse doInBackground(Void... params) {
			return requestMoviesInBackground(params);
		}

		@Override
		protected void onPostExecute(MoviesResponse result) {
			onMoviesResult(result);
		}

		/**
		 * Without an external code it loads by vendor id. With one, it also sends the stored city
		 * name, or an empty string when none is stored.
		 */
		protected MoviesResponse requestMoviesInBackground(Void... args) {
			WowoApi api = WowoApi.getInstance();
			MoviesResponse response = null;
			try {
				if (TextUtils.isEmpty(externalCode)) {
					response = api.getMovieList(MovieShowActivity.this, vendorId, sourceType);
				} else {
					String city = prefs.getString("cityname", "");
					response = api.getMovieListByExcode(MovieShowActivity.this, externalCode, city, vendorId, sourceType);
				}
			} catch (Exception e) {
				AppConfig.logInfo("chenchaozheng", "AsyncRequest doInBackground:" + "Exception");
			}

			return response;
		}

		protected void onMoviesResult(MoviesResponse result) {
			// Skips handling once the activity is finishing, so a late result cannot touch its
			// views.
			if (!isFinishing()) {
				handleMoviesResponse(result);
			}
		}
	}

	/**
	 * Created in onCreate with no looper argument, so it is bound to the main thread and retryLoad
	 * runs there.
	 */
	class RefreshHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			retryLoad();
		}
	}

	class DateTabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			onDateTabClicked(v);
		}
	}

	class ShowtimeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The tag was set to the row's showtime in populateShowtimes.
			MovieShowtime showtime = (MovieShowtime) v.getTag();
			onShowtimeClicked(showtime);
		}
	}

}
