/*
 * Lists group-buy vendors for one channel, with a header that holds an ad carousel, a category
 * grid and a second filter bar; it builds on BaseListActivity, whose handler, adapter, listItems
 * and flags it uses. Data loads on worker threads. "activity" channels call loadData straight
 * away, while other channels first fetch choice parameters through loadTuanList. loadData allows
 * one request at a time and keeps the latest extra request as pending. Ad auto-scroll is a delayed
 * handler message that starts on resume and after pager setup, stops on pause, and runs only when
 * the device is not on mobile data.
 */
package com.elreza;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.AdPagerAdapter;
import app.adapter.DataSource;
import app.adapter.VendorListAdapter;

import com.elreza.entity.Advertisement;
import com.elreza.entity.Channel;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Movie;
import com.elreza.response.ChoiceParamResponse;
import com.elreza.utils.AppUtils;
import com.elreza.utils.WoContext;
import com.elreza.view.AsyncImageView;
import com.elreza.view.CustomListView;
import com.elreza.view.FlowIndicator;
import com.elreza.pay.quick.MyGridView;
import com.elreza.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class TuanListActivity extends BaseListActivity {
    private LinearLayout headerLayout;
    RelativeLayout emptyLayout;
    MyViewPager adPager;
    FlowIndicator adIndicator;
    private TextView locationHint;
    LinearLayout categoryContainer;
    MyGridView categoryGrid;
    View gridDivider;
    DataSource dataSource;
    List<Movie> movies;
    LinearLayout filterBar2;
    List<Advertisement> advertisements;
    /**
     * adPosition follows the pager's current page. The adCount field holds the pager adapter's
     * page count, which can differ from the number of ads.
     */
    int adPosition = 0;
    int adCount = 0;
    Handler autoScrollHandler;
    /**
     * This becomes null when the intent carries no channel; channelId then stays null.
     */
    String channelType = "";
    String channelId;
    boolean fromActivity = false;
    LinearLayout loadingOverlay;
    CustomListView tuanListView;
    RelativeLayout headerBar;
    ImageButton backButton, refreshButton, mapButton, searchButton;
    RelativeLayout emptyStateLayout;
    TextView retryText;

    String sortKey;

    /**
     * One listener serves the header bar, all four buttons, both filter bars and the retry text,
     * so it must tell them apart by the view it receives.
     */
    View.OnClickListener clickListener = new TuanListClickListener(this);

    boolean isRefreshing = false;

    boolean hideRating = false;
    /**
     * requestRunning is true while a TuanListDataLoader thread is active. loadData then saves its
     * arguments in pendingFlipOver and pendingBackground and sets requestPending instead of
     * starting a second thread.
     */
    boolean requestRunning = false;
    boolean requestPending = false;
    boolean pendingFlipOver = false;
    boolean pendingBackground = false;
    boolean pullRefreshMode = true;
    boolean refreshQueued = false;
    boolean queuedRefreshHandled = false;
    boolean queuedPullRefreshMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new TuanListMessageHandler(this);
        popupParent = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tuan_list, null);
        setContentView(popupParent);

        Channel channel = (Channel) getIntent().getParcelableExtra("channel");
        if (channel != null) {
            this.channelType = channel.getType();
            this.channelId = channel.getId();
        } else {
            this.channelType = null;
        }
        containerLayout = (LinearLayout) findViewById(R.id.loading_layout);
        headerBar = (RelativeLayout) findViewById(R.id.header_bar);
        headerBar.setOnClickListener(clickListener);
        titleText = (TextView) findViewById(R.id.title_text);
        backButton = (ImageButton) findViewById(R.id.back_button);
        mapButton = (ImageButton) findViewById(R.id.map_button);
        searchButton = (ImageButton) findViewById(R.id.search_button);
        refreshButton = (ImageButton) findViewById(R.id.refresh_button);
        backButton.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);
        mapButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        loadingOverlay = (LinearLayout) findViewById(R.id.overlay_layout);
        // ARGB white with alpha 0xd9 (217 of 255), about 85% opaque.
        loadingOverlay.setBackgroundColor(0xd9ffffff);
        loadingOverlay.setVisibility(View.GONE);
        filterBar = (LinearLayout) findViewById(R.id.filter_bar);
        subtitleText = (TextView) findViewById(R.id.subtitle_text);
        filterBar.setOnClickListener(clickListener);

        tuanListView = (CustomListView) findViewById(R.id.tuan_list_view);
        tuanListView.setFilterBar(filterBar);

        headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tuan_list_header, null);
        // The header is added before setAdapter, which older Android list views require.
        tuanListView.addHeaderView(headerLayout);

        emptyLayout = (RelativeLayout) headerLayout.findViewById(R.id.empty_layout);
        categoryContainer = (LinearLayout) headerLayout.findViewById(R.id.category_container);
        gridDivider = headerLayout.findViewById(R.id.grid_divider);
        categoryGrid = (MyGridView) headerLayout.findViewById(R.id.category_grid);
        categoryGrid.setOnItemClickListener(new MovieItemClickListener(this));

        filterBar2 = (LinearLayout) headerLayout.findViewById(R.id.filter_bar_2);
        filterBar2.setOnClickListener(clickListener);

        locationHint = (TextView) headerLayout.findViewById(R.id.location_hint);
        locationHint.setVisibility(View.INVISIBLE);

        adPager = (MyViewPager) headerLayout.findViewById(R.id.ad_pager);
        adIndicator = (FlowIndicator) headerLayout.findViewById(R.id.ad_indicator);

        // "activity" channels take their title from the channel name (or the default string if it
        // is empty) and hide the map button.
        if (channel != null && "activity".equals(channel.getType())) {
            fromActivity = true;
            loadingOverlay.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(channel.getName())) {
                // The location hint is shown only when imageHidden is set and the device is on
                // mobile data; refreshAdapterState keeps it in step with compact mode later.
                if (imageHidden && AppUtils.isMobileConnected(this)) {
                    locationHint.setVisibility(View.VISIBLE);
                }
                locationHint.setText(channel.getName());
                titleText.setText(channel.getName());
            } else {
                titleText.setText(R.string.default_title);
            }
            mapButton.setVisibility(View.GONE);
        }

        tuanListView.setDivider(null);
        // The adapter shares listItems and the handler with this activity, so background results
        // reach it through that handler.
        adapter = new VendorListAdapter(this, listItems, handler);
        if (imageHidden && AppUtils.isMobileConnected(this)) {
            adapter.setCompactMode(true);
        }
        tuanListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        tuanListView.setOnRefreshListener(new TuanListLoadMoreListener(this));
        tuanListView.setOnItemClickListener(new GroupBuyItemClickListener(this));
        tuanListView.setOnScrollListener(new TuanListScrollListener(this));
        paramResponse = new ChoiceParamResponse();

        // The list is reset and the loading layout shown before any load thread starts, so the
        // first result finds a clean list.
        tuanListView.reset();
        showOverlay();

        if (fromActivity) {
            loadData(false, false);
        } else {
            loadTuanList();
        }

        emptyStateLayout = (RelativeLayout) headerLayout.findViewById(R.id.empty_state_layout);
        retryText = (TextView) headerLayout.findViewById(R.id.retry_text);
        retryText.setOnClickListener(clickListener);
        addressText = (TextView) headerLayout.findViewById(R.id.address_text);
    }

    /**
     * Starting locationClient needs the inherited client to be non-null; the refreshing flag
     * records whether this request came from a refresh.
     */
    void showLoadingState(boolean refreshing) {
        emptyStateLayout.setVisibility(View.VISIBLE);
        addressText.setText(R.string.empty_state_text);
        isRefreshing = refreshing;
        locationClient.start();
        gridDivider.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-scroll restarts only when ads have been loaded.
        if (advertisements != null && advertisements.size() > 0) {
            startAdAutoScroll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAdAutoScroll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // TabMainActivity sets debugMode to true, so after it has run this branch starts
            // nothing. Otherwise the tab host is brought forward with SINGLE_TOP and pv_type 72.
            if (((WoContext) getApplication()).debugMode) {
            } else {
                Intent intent = new Intent(this, TabMainActivity.class);
                intent.putExtra("pv_type", 72);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            // An open filter popup is closed first and the screen stays. Only when no popup is
            // showing does back finish the activity.
            if (selectPopView != null && selectPopView.getVisibility() == View.VISIBLE) {
                selectPopView.setVisibility(View.GONE);
                bindFilterViews(null, null, clickListener, loadingOverlay);
                return false;
            }

            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showOverlay() {
        containerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The list's footer is hidden when its loadState is 2.
     */
    final void onLoadComplete() {
        tuanListView.finishLoading();
        containerLayout.setVisibility(View.GONE);
        if (tuanListView != null && tuanListView.loadState == 2) {
            tuanListView.hideFooter();
        }
    }

    /**
     * Compact mode and the location hint change only when the imageHidden/mobile-data condition
     * differs from the adapter's current mode.
     */
    final void refreshAdapterState(boolean nearby) {
        if (imageHidden && AppUtils.isMobileConnected(this)) {
            if (!adapter.isCompactMode()) {
                locationHint.setVisibility(View.VISIBLE);
                adapter.setCompactMode(true);
            }
        } else {
            if (adapter.isCompactMode()) {
                locationHint.setVisibility(View.INVISIBLE);
                adapter.setCompactMode(false);
            }
        }
        // The display modes are applied only when loading is false, which loadData sets from
        // isFlipOver. The second mode is true only when sortKey is "a".
        if (!loading) {
            adapter.setModes(nearby, "a".equals(sortKey));
            adapter.setShowGroupBuyTag(isMovieChannel);
            adapter.setHideRating(this.hideRating);
            if (isMovieChannel) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                categoryContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rows whose layout has no item_image view are skipped.
     */
    void setImagesPaused(ViewGroup container, boolean paused) {
        for (int i = 0, size = container.getChildCount(); i < size; i++) {
            View itemView = container.getChildAt(i).findViewById(R.id.item_image);
            AsyncImageView imageView;
            if ((imageView = (AsyncImageView) itemView) != null) {
                imageView.setPaused(paused);
            }
        }
    }

    final void setupAdPager() {
        LayoutInflater inflater = getLayoutInflater();
        List<View> adViews = new ArrayList<View>();
        // This local adCount shadows the field and keeps the count from before duplication.
        int adCount = advertisements.size();
        if (adCount > 0) {
            // With exactly two ads the list becomes A, B, A, B for the adapter, while the local
            // count stays 2. So two views are inflated and the indicator shows two dots.
            if (adCount == 2) {
                advertisements.add(advertisements.get(0));
                advertisements.add(advertisements.get(1));
            }
            for (int i = 0; i < adCount; i++) {
                View adView = inflater.inflate(R.layout.ad_item, null, true);
                adView.setOnClickListener(new AdClickListener(this, i));
                adViews.add(adView);
            }
            AdPagerAdapter adPagerAdapter = new AdPagerAdapter(adViews, advertisements, imageHidden && AppUtils.isMobileConnected(this));
            adPager.setAdapter(adPagerAdapter);
            this.adCount = adPagerAdapter.getCount();
            // The pager starts at the ad count times 100; for example, three ads start at page
            // 300, and two duplicated ads start at page 400.
            adPager.setCurrentItem(advertisements.size() * 100);
            adPosition = adPager.getCurrentItem();
            startAdAutoScroll();
            adIndicator.setCount(adCount);
            adIndicator.setCurrentPosition(0);
            // A single ad hides the indicator.
            if (adCount == 1)
                adIndicator.setVisibility(View.GONE);
            else
                adIndicator.setVisibility(View.VISIBLE);
            adPagerAdapter.notifyDataSetChanged();
            adPager.setOnTouchListener(new TouchInterceptListener(this));
            // The page listener gets the count from before duplication, which matches the
            // indicator's dots.
            adPager.setOnPageChangeListener(new PageChangeListener(this, adCount));
        }
    }

    public void startAdAutoScroll() {
        // Any pending scroll message is cancelled first, so repeated calls never queue two timers.
        stopAdAutoScroll();
        boolean isMobile = AppUtils.isMobileConnected(this);
        if (!isMobile) {
            autoScrollHandler = new TuanListRefreshHandler(this);
            Message msg = autoScrollHandler.obtainMessage(0);
            // The first scroll comes 5000 ms later, and only when the device is not on mobile
            // data.
            autoScrollHandler.sendMessageDelayed(msg, 1000 * 5);
        }
    }

    public void stopAdAutoScroll() {
        if (autoScrollHandler != null) {
            autoScrollHandler.removeMessages(0);
        }
        // Setting the handler to null lets startAdAutoScroll tell that no timer is active.
        autoScrollHandler = null;
    }

    public void showNextAd() {
        if (adPager != null) {
            adPosition++;
            // The position wraps to page 0 once it reaches adCount; for example, with adCount 5
            // and adPosition 4, the increment gives 5 and the pager goes to page 0.
            adPager.setCurrentItem(adPosition >= adCount ? 0 : adPosition);
        }
    }

    void loadData(boolean isFlipOver, boolean backgroundMode) {
        // While a load is running, a new call overwrites any earlier pending arguments, so only
        // the most recent request is kept.
        if (requestRunning) {
            pendingFlipOver = isFlipOver;
            pendingBackground = backgroundMode;
            requestPending = true;
        } else {
            requestPending = false;
            requestRunning = true;
            // loading is set before the thread starts, so refreshAdapterState sees the flip-over
            // state of this request.
            loading = isFlipOver;

            new Thread(new TuanListDataLoader(this, backgroundMode)).start();
        }
    }


    @Override
    public void onGroupBuyClicked(GroupBuyDetail groupBuy, String dishNames, boolean showDetail, int groupBuyPosition) {
        Intent intent = new Intent(this, GroupbuyDetailActivity.class);
        // The city comes from the "cityname" preference, or "" if it is not set, and pv_type 240
        // and the list position go with it.
        intent.putExtra("city", prefs.getString("cityname", ""));
        intent.putExtra("info", groupBuy);
        intent.putExtra("pv_type", 240);
        intent.putExtra("list_position", groupBuyPosition);
        startActivity(intent);
    }

    final void loadTuanList() {
        // Each call starts a new thread; unlike loadData, no flag limits these loaders to one at a
        // time.
        Thread loader = new Thread(new ChoiceParamLoader(this));
        loader.start();
    }

    final void loadExtraData() {
        Thread loader = new Thread(new MovieListLoader(this));
        loader.start();
    }

    final void loadBanners() {
        Thread loader = new Thread(new ChannelAdsLoader(this));
        loader.start();
    }
}
