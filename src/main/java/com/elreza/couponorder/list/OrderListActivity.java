/*
 * Shows two paged order lists in one screen, general orders and movie orders, with a tab for each
 * whose click swaps the visible container. Each list loads through its own AsyncTask. The
 * background step calls the API with an empty cursor on refresh or the stored cursor otherwise.
 * The UI-thread step stores the new cursor, replaces or appends rows, and posts a state code to
 * that list's handler. Shared flags (refreshing, has-more, loaded, requested) are read by the
 * tasks to pick a branch, and onResume reloads the visible list when a stored preference flag is
 * set.
 */
package com.elreza.couponorder.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import api.WowoApi;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.entity.MovieOrder;
import com.elreza.entity.Order;
import com.elreza.response.MovieOrdersResponse;
import com.elreza.response.OrderResponse;
import com.elreza.selective.CornerRadioButton;
import com.elreza.utils.AppConfig;
import com.elreza.utils.WoContext;
import com.elreza.view.CustomListView;
import com.elreza.view.MainTabHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表ACTIVITY
 */

public class OrderListActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
    /**
     * These are the message codes posted to the two handlers after a load. manJianChecked follows
     * an appended page, STATE_NORMAL a refreshed first page, STATE_LIMIT a plain first page,
     * STATE_SINGLE an empty result, and STATE_MULTI a failure while paging or refreshing.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EXTRA = 1;
    public static final int manJianChecked = 2;
    public static final int STATE_LIMIT = 3;
    public static final int STATE_SINGLE = 4;
    public static final int STATE_MULTI = 5;

    Context context;

    private Intent intent;

    private TextView titleView;

    private ImageView backButton;

    CustomListView orderList;

    CustomListView movieOrderList;

    private CornerRadioButton orderTab;

    private FrameLayout orderContainer;

    private CornerRadioButton movieTab;

    private FrameLayout movieContainer;

    private LinearLayout orderLoadingView;

    TextView emptyOrderText;

    private LinearLayout movieLoadingView;

    TextView emptyMovieText;

    LinearLayout emptyOrderView;

    LinearLayout emptyMovieView;

    OrderAdapter orderAdapter;

    OrderAdapter2 movieOrderAdapter;

    /**
     * Holds the page value from the last successful response. Empty means no further page, and
     * onResume resets it to empty before starting a refresh.
     */
    private String orderCursor;

    private String movieOrderCursor;

    /**
     * Replaced outright by the response list on a first load or refresh, so it can become null.
     * Added to when a next page arrives.
     */
    List<Order> orders = new ArrayList<Order>();

    List<MovieOrder> movieOrders = new ArrayList<MovieOrder>();

    /**
     * Static, so one value is shared by every instance and outlives a single activity. The order
     * tab sets it true and the movie tab false, and onResume uses it to pick which list to reload.
     */
    private static boolean movieTabSelected;

    String orderType;

    /**
     * 标记是否有下一页订单数据可供加载
     */
    boolean hasMoreOrders;

    /**
     * 标记是否有下一页电影订单数据可供加载
     */
    boolean hasMoreMovieOrders;

    /**
     * 标记订单数据是否已经提出过请求
     */
    boolean ordersRequested;

    /**
     * 标记电影订单数据是否已经提出过请求
     */
    boolean movieOrdersRequested;

    /**
     * 标记是否执行刷新操作
     */
    boolean orderRefreshing;

    boolean movieRefreshing;

    /**
     * Read from the "see" intent extra. Together with the application's debug mode, it makes
     * leaving the screen also switch the main tab.
     */
    private boolean fromSee;

    /**
     * Set once a load result, success or failure, reaches the UI thread. A tab click starts a load
     * only while this is still false.
     */
    private boolean ordersLoaded;

    private boolean movieOrdersLoaded;

    private Handler orderHandler = new OrderListActivityHandler(this);

    private Handler movieHandler = new FilmOrderListActivityHandler(this);

    /**
     * The "wowoPrefs" preferences. Its "account_refresh_order" key is read and cleared in
     * onResume.
     */
    private SharedPreferences prefs14;

    private AlipayCloseReceiver alipayCloseReceiver;

    @Override
    protected void onResume()
    {
        super.onResume();
        // When the stored flag is true, the list for the tab marked by movieTabSelected is
        // reloaded, and that tab is shown and checked.
        if (prefs14.getBoolean("account_refresh_order", false)) {
            if (movieTabSelected) {
                // A list that already has rows is refreshed by clearing the cursor and starting
                // the list's own refresh. An empty list gets a plain load task instead.
                if (orderList != null && orderList.getCount() > 0) {
                    orderCursor = "";
                    orderList.startRefresh();
                }
                else {
                    new LoadMoreOrdersTask().execute((Void) null);
                }
                orderContainer.setVisibility(View.VISIBLE);
                movieContainer.setVisibility(View.GONE);
                orderTab.setChecked(true);
            } else {
                if (movieOrderList != null && movieOrderList.getCount() > 0) {
                    movieOrderCursor = "";
                    movieOrderList.startRefresh();
                }
                else {
                    new LoadFilmOrdersTask().execute((Void) null);
                }
                orderContainer.setVisibility(View.GONE);
                movieContainer.setVisibility(View.VISIBLE);
                movieTab.setChecked(true);
            }
            // commit writes synchronously, so the cleared flag is stored before a later onResume
            // reads it and the reload happens once per set.
            prefs14.edit().putBoolean("account_refresh_order", false).commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initViews();

        // context is assigned in initViews, so that call must come first. The receiver registered
        // here is removed in onDestroy.
        alipayCloseReceiver = new AlipayCloseReceiver((Activity) context);
        IntentFilter filter = new IntentFilter("com.elreza.alipayclose");
        registerReceiver(alipayCloseReceiver, filter);

        // orderType drives both load tasks. When it is neither "1" nor "2", the title keeps its
        // layout text.
        orderType = intent.getStringExtra("os");
        // The "from" extra sets the initial tab flag, and is false when absent.
        movieTabSelected = intent.getBooleanExtra("from", false);
        
        if (!TextUtils.isEmpty(orderType)) {
            if (orderType.equals("1")) {
                titleView.setText("\u5df2\u4ed8\u6b3e\u8ba2\u5355");
            } else if (orderType.equals("2")) {
                titleView.setText("\u5f85\u4ed8\u6b3e\u8ba2\u5355");
            }
        }

        backButton.setOnClickListener(this);
        emptyMovieView.setOnClickListener(this);
        emptyOrderView.setOnClickListener(this);

        orderTab.setOnClickListener(this);
        movieTab.setOnClickListener(this);

        orderList.setOnRefreshListener(new OrderListActivityRefreshListener(this));
        movieOrderList.setOnRefreshListener(new FilmOrderListActivityRefreshListener(this));

        orderList.setOnScrollListener(new OrderListActivityScrollListener(this));
        movieOrderList.setOnScrollListener(new FilmOrderListActivityScrollListener(this));

        orderList.setOnItemClickListener(new OrderListActivityItemClickListener(this));
        movieOrderList.setOnItemClickListener(new FilmOrderListActivityItemClickListener(this));
    }

    /**
     * Assigns context, intent, the views and prefs, so it must run before any code that uses them.
     */
    private void initViews()
    {
        context = this;
        intent = getIntent();
        titleView = (TextView) findViewById(R.id.title_text);
        backButton = (ImageView) findViewById(R.id.back_button);
        orderList = (CustomListView) findViewById(R.id.order_list);
        movieOrderList = (CustomListView) findViewById(R.id.movie_order_list);
        orderTab = (CornerRadioButton) findViewById(R.id.order_tab);
        movieTab = (CornerRadioButton) findViewById(R.id.movie_tab);
        orderLoadingView = (LinearLayout) findViewById(R.id.order_loading);
        emptyOrderText = (TextView) findViewById(R.id.order_error_text);
        movieLoadingView = (LinearLayout) findViewById(R.id.movie_loading);
        emptyMovieText = (TextView) findViewById(R.id.movie_error_text);
        emptyOrderView = (LinearLayout) findViewById(R.id.order_error_layout);
        emptyMovieView = (LinearLayout) findViewById(R.id.movie_error_layout);
        orderContainer = (FrameLayout) findViewById(R.id.order_container);
        movieContainer = (FrameLayout) findViewById(R.id.movie_container);

        orderList.setVerticalFadingEdgeEnabled(false);
        movieOrderList.setVerticalFadingEdgeEnabled(false);

        fromSee = intent.getBooleanExtra("see", false);
        prefs14 = this.getBaseContext().getSharedPreferences("wowoPrefs",
                Context.MODE_PRIVATE);
    }

    /**
     * 根据订单类型调用不同的订单查询请求
     */

    class LoadMoreOrdersTask extends AsyncTask<Void, Void, OrderResponse>
    {

        private WowoApi wowoApi = WowoApi.getInstance();

        private OrderResponse orderResponse;

        private String resultCode;

        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected OrderResponse doInBackground(Void... params)
        {
            // Any exception, such as one from a null orderType in loadOrders, becomes a null
            // result. onPostExecute then handles it as a failed load.
            try {
                return loadOrders(params);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        protected OrderResponse loadOrders(Void... params) throws Exception
        {
            // Runs on the background thread. ordersRequested is set before the request, so it
            // stays true even if the request then throws.
            ordersRequested = true;
            // Only "1" and "2" map to a request type; any other orderType sends an empty request
            // type.
            String requestType = "";
            if (orderType.equals("1")) {
                requestType = "324";
            } else if (orderType.equals("2")) {
                requestType = "322";
            }
            // A refresh always asks for the first page with an empty cursor and ignores
            // orderCursor.
            if (orderRefreshing) {
                orderResponse = wowoApi.getWowoOrder(context, "", orderType, requestType);
            } else {
                orderResponse = wowoApi.getWowoOrder(context, orderCursor, orderType, requestType);
            }
            return orderResponse;
        }

        @Override
        protected void onPostExecute(OrderResponse result)
        {
            handleOrdersResult(result);
        }

        protected void handleOrdersResult(OrderResponse result)
        {
            // Set first, so a failed load also counts as loaded and the tab click will not retry
            // it. The error view click starts another load instead.
            ordersLoaded = true;
            if (result != null) {
                resultCode = result.getRet();
                if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0")) {
                    // The new cursor is stored before the branches below. The footer check at the
                    // end then reads it to set hasMoreOrders for the next call.
                    orderCursor = result.getPage();
                    /* 有下一页且不是刷新操作时追加数据 */
                    if (hasMoreOrders && !orderRefreshing) {
                        // Worked case: a next-page load with hasMoreOrders true and no refresh
                        // returns 10 orders and page "p3". The 10 rows are appended,
                        // manJianChecked is posted, then the footer shows and hasMoreOrders stays
                        // true.
                        if (result.getOrders() != null) {
                            orders.addAll(result.getOrders());
                            orderHandler.sendEmptyMessage(manJianChecked);
                        } else {
                            orderList.setFooterVisibility(View.GONE);
                        }
                    } else {
                        // A first load or refresh replaces the list. A null or empty result posts
                        // STATE_SINGLE; otherwise a refresh posts STATE_NORMAL and a first load
                        // posts STATE_LIMIT.
                        orders = result.getOrders();
                        if (orders != null && orders.size() != 0) {
                            if (orderRefreshing) {
                                orderHandler.sendEmptyMessage(STATE_NORMAL);
                            } else {
                                orderHandler.sendEmptyMessage(STATE_LIMIT);
                            }
                        } else {
                            orderHandler.sendEmptyMessage(STATE_SINGLE);
                        }
                    }
                    // An empty or null cursor hides the footer and clears hasMoreOrders, so the
                    // next non-refresh load replaces the rows rather than appending.
                    if (!TextUtils.isEmpty(orderCursor)) {
                        orderList.setFooterVisibility(View.VISIBLE);
                        hasMoreOrders = true;
                    } else {
                        orderList.setFooterVisibility(View.GONE);
                        hasMoreOrders = false;
                    }
                } else {
                    hideFooter(orderList);
                    // While paging, a failure code shows a toast and keeps the rows already shown;
                    // STATE_MULTI clears the request and refresh flags.
                    if (hasMoreOrders) {
                        Toast.makeText(
                                context,
                                TextUtils.isEmpty(result.getTxt()) ? getString(R.string.load_failed)
                                        : result.getTxt(), Toast.LENGTH_SHORT).show();
                        orderHandler.sendEmptyMessage(STATE_MULTI);
                    } else {
                        // In this branch hasMoreOrders is already false, so only orderRefreshing
                        // decides. A first load shows the error view with the server text or
                        // load_failed, while a refresh posts STATE_MULTI.
                        if (!orderRefreshing && !hasMoreOrders) {
                            emptyOrderView.setVisibility(View.VISIBLE);
                            emptyOrderText.setText(TextUtils.isEmpty(result.getTxt()) ? getString(R.string.load_failed)
                                    : result.getTxt());
                        } else {
                            orderHandler.sendEmptyMessage(STATE_MULTI);
                        }
                    }
                }
            } else {
                // A null result comes from an exception in the background step. It follows the
                // same choice as a failure code but always shows load_failed, and rows already
                // shown are kept.
                hideFooter(orderList);
                if (!orderRefreshing && !hasMoreOrders) {
                    emptyOrderView.setVisibility(View.VISIBLE);
                    emptyOrderText.setText(getString(R.string.load_failed));
                } else {
                    orderHandler.sendEmptyMessage(STATE_MULTI);
                }
            }
            // onRefreshComplete is called only when the list's state field equals 2.
            if (orderList != null && orderList.state == 2) {
                orderList.onRefreshComplete();
            }
            // The loading view is hidden on every path, success or failure.
            orderLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据订单类型调用不同的电影订单查询请求
     */

    class LoadFilmOrdersTask extends AsyncTask<Void, Void, MovieOrdersResponse>
    {

        private WowoApi wowoApi = WowoApi.getInstance();

        private MovieOrdersResponse movieOrdersResponse;

        private String resultCode;

        private String requestType;

        @Override
        protected MovieOrdersResponse doInBackground(Void... params)
        {
            // An exception is printed and the task returns null, so the UI-thread step takes its
            // null-result failure path.
            try {
                return loadMovieOrders(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(MovieOrdersResponse result)
        {
            handleMovieOrdersResult(result);
        }

        protected MovieOrdersResponse loadMovieOrders(Void... params) throws Exception
        {
            // Both request values come from orderType: "1" gives pay state "325" and request type
            // "2", and "2" gives "323" and "1". Any other value leaves the pay state empty and
            // requestType null.
            String orderPayState = "";
            if (orderType.equals("1")) {
                orderPayState = "325";
                requestType = "2";
            } else if (orderType.equals("2")) {
                requestType = "1";
                orderPayState = "323";
            }
            // Set only after the orderType branch, so a null orderType throws before this flag is
            // set, unlike loadOrders.
            movieOrdersRequested = true;

            if (movieRefreshing) {
                AppConfig.logInfo("devuser", "refresh");
                movieOrdersResponse = wowoApi.getMovieOrder(context, "", requestType, orderPayState);
            } else {
                AppConfig.logInfo("devuser", "getmore");
                movieOrdersResponse = wowoApi.getMovieOrder(context, movieOrderCursor, requestType,
                        orderPayState);
            }
            return movieOrdersResponse;
        }

        /**
         * Follows the same steps as handleOrdersResult, but uses movieOrderCursor,
         * hasMoreMovieOrders, movieRefreshing, movieOrders and movieHandler.
         */
        protected void handleMovieOrdersResult(MovieOrdersResponse result)
        {
            movieOrdersLoaded = true;
            if (result != null) {
                resultCode = result.getRet();
                if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0")) {
                    movieOrderCursor = result.getPage();

                    if (hasMoreMovieOrders && !movieRefreshing) {
                        if (result.getOrders() != null) {
                            movieOrders.addAll(result.getOrders());
                            movieHandler.sendEmptyMessage(manJianChecked);
                        } else {
                            movieOrderList.setFooterVisibility(View.GONE);
                        }
                    } else {
                        movieOrders = result.getOrders();
                        if (movieOrders != null && movieOrders.size() != 0) {
                            if (movieRefreshing) {
                                movieHandler.sendEmptyMessage(STATE_NORMAL);
                            } else {
                                movieHandler.sendEmptyMessage(STATE_LIMIT);
                            }
                        } else {
                            movieHandler.sendEmptyMessage(STATE_SINGLE);
                        }
                    }
                    if (!TextUtils.isEmpty(movieOrderCursor)) {
                        movieOrderList.setFooterVisibility(View.VISIBLE);
                        hasMoreMovieOrders = true;
                    } else {
                        movieOrderList.setFooterVisibility(View.GONE);
                        hasMoreMovieOrders = false;
                    }
                } else {
                    hideFooter(movieOrderList);
                    // A failure while paging keeps the rows already shown. It shows a toast with
                    // the server text, or load_failed when that text is empty.
                    if (hasMoreMovieOrders) {
                        Toast.makeText(
                                context,
                                TextUtils.isEmpty(result.getTxt()) ? getString(R.string.load_failed)
                                        : result.getTxt(), Toast.LENGTH_SHORT).show();
                        movieHandler.sendEmptyMessage(STATE_MULTI);
                    } else {
                        if (!movieRefreshing && !hasMoreMovieOrders) {
                            emptyMovieView.setVisibility(View.VISIBLE);
                            emptyMovieText.setText(TextUtils.isEmpty(result.getTxt()) ? getString(R.string.load_failed)
                                    : result.getTxt());
                        } else {
                            movieHandler.sendEmptyMessage(STATE_MULTI);
                        }
                    }
                }
            } else {
                hideFooter(movieOrderList);
                if (!movieRefreshing && !hasMoreMovieOrders) {
                    emptyMovieView.setVisibility(View.VISIBLE);
                    emptyMovieText.setText(getString(R.string.load_failed));
                } else {
                    movieHandler.sendEmptyMessage(STATE_MULTI);
                }
            }
            if (movieOrderList != null && movieOrderList.state == 2) {
                movieOrderList.onRefreshComplete();
            }
            movieLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Null-tolerant helper, called on every failure path of both tasks.
     */
    private void hideFooter(CustomListView list)
    {
        if (list != null) {
            list.setFooterVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {

    }

    /**
     * Looks the string up through the given context rather than this activity's own resources.
     */
    final String getResourceString(Context context, int id)
    {
        return (context.getResources().getString(id));
    }

    @Override
    public void onClick(View v)
    {
        if (R.id.back_button == v.getId()) {
            // The back button goes through onKeyDown, so it takes the same returnToTab path as the
            // hardware back key.
            onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        } else if (R.id.order_tab == v.getId()) {
            orderTab.setChecked(true);
            // The order tab sets movieTabSelected to true. onResume reads this value to decide
            // that the order list is the one to reload.
            movieTabSelected = true;
            orderContainer.setVisibility(View.VISIBLE);
            movieContainer.setVisibility(View.GONE);
            // The list loads only the first time its tab is shown; later clicks just swap
            // visibility.
            if (!ordersLoaded) {
                new LoadMoreOrdersTask().execute((Void) null);
            }

        } else if (R.id.movie_tab == v.getId()) {
            movieTab.setChecked(true);
            movieTabSelected = false;
            orderContainer.setVisibility(View.GONE);
            movieContainer.setVisibility(View.VISIBLE);
            if (!movieOrdersLoaded) {
                new LoadFilmOrdersTask().execute((Void) null);
            }
        } else if (R.id.order_error_layout == v.getId()) {
            // Tapping the error view retries: it hides the error view, shows the loading view, and
            // starts a load with the current flags.
            emptyOrderView.setVisibility(View.GONE);
            orderLoadingView.setVisibility(View.VISIBLE);
            new LoadMoreOrdersTask().execute((Void) null);

        } else if (R.id.movie_error_layout == v.getId()) {
            emptyMovieView.setVisibility(View.GONE);
            movieLoadingView.setVisibility(View.VISIBLE);
            new LoadFilmOrdersTask().execute((Void) null);

        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(alipayCloseReceiver);
    }

    private void returnToTab()
    {
        // Both the application's debugMode and the "see" extra must be true. Then a
        // "com.elreza.changetab" broadcast with index 2 is sent and the main tab host is switched
        // to tab 2 before finishing.
        if (((WoContext) getApplication()).debugMode && fromSee) {
            Intent intent = new Intent("com.elreza.changetab");
            intent.putExtra("index", 2);
            sendBroadcast(intent);
            MainTabHolder.tabHost.setCurrentTab(2);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToTab();
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
