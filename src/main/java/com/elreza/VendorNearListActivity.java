/*
 * Lists nearby vendor shops on a CustomListView, using fields inherited from BaseListActivity
 * (popupParent, listMode). onCreate reads the paging, filter and location extras, wires the
 * load-more, item, scroll and refresh helper listeners, and starts the first load on a new thread
 * with VendorNearLoadTask. Later loads go through requestShops, reached from other classes through
 * access$1300. requestShops starts a VendorRequestTask only while isRequesting is false.
 * finishLoading closes the refresh and load-more indicators.
 */
package com.elreza;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.VendorShopAdapter;
import com.elreza.json.bean.Shop;
import com.elreza.utils.WoContext;
import com.elreza.view.CustomListView;
import com.elreza.R;

import java.util.ArrayList;
import java.util.List;

public class VendorNearListActivity extends BaseListActivity implements View.OnClickListener{
    RelativeLayout headerLayout;
    ImageButton backButton, menuButton;
    LinearLayout maskLayout;
    CustomListView listView;
    VendorShopAdapter adapter;
    /**
     * Set from the refresh argument each time requestShops starts a request.
     */
    boolean refreshing;
    LinearLayout loadingLayout;
    LinearLayout sortLayout;
    TextView sortText;
    
    /**
     * Backing list passed to the adapter when it is created in onCreate.
     */
    List<Shop> shops = new ArrayList<Shop>();
    List<Shop> filteredShops = new ArrayList<Shop>();
    String searchKeyword = "";
    String tcValue = "";
    long lastClickTime = 0;
    /**
     * While true, requestShops starts no new thread. It is set true in requestShops.
     */
    boolean isRequesting = false;
    String pageStart = "";
    int locationId;
    String location;
    View.OnClickListener clickListener = new VendorClickListener(this);
    CustomListView.OnRefreshListener refreshListener;

    /**
     * Package-level static entry point so other classes can reach the private requestShops.
     */
    static void access$1300(VendorNearListActivity activity, boolean refresh, boolean lazyLoad) {
        activity.requestShops(refresh, lazyLoad);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshListener = new VendorRefreshListener(this);
        // getStringExtra returns null for a missing extra, so pageStart, tcValue and location can
        // become null here despite the "" initial values.
        pageStart = getIntent().getStringExtra("page_start");
        tcValue = getIntent().getStringExtra("tcval");
        // Defaults to -1 when "lo" is absent.
        locationId = getIntent().getIntExtra("lo", -1);
        location = getIntent().getStringExtra("location");

        // Inflated with no parent and stored in the inherited popupParent before setContentView,
        // so the base class can keep a reference to the same root.
        popupParent = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.vendor_near_list, null);
        
        setContentView(popupParent);
        listMode = 4;

        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        headerLayout.setOnClickListener(clickListener);
        loadingLayout = (LinearLayout) findViewById(R.id.list_loading_layout);

        backButton = (ImageButton) findViewById(R.id.back_button);
        backButton.setOnClickListener(clickListener);

        menuButton = (ImageButton) findViewById(R.id.menu_button);
        menuButton.setOnClickListener(clickListener);

        maskLayout = (LinearLayout) findViewById(R.id.mask_layout);
        maskLayout.setBackgroundColor(-637534209);
        maskLayout.setVisibility(View.GONE);

        sortLayout = (LinearLayout) findViewById(R.id.sort_layout);
        sortText = (TextView) findViewById(R.id.sort_text);
        // The sort row uses this activity's onClick, while the header, back and menu views share
        // clickListener.
        sortLayout.setOnClickListener(this);

        listView = (CustomListView) findViewById(R.id.vendor_list);
        // The sort row becomes the list header, so it scrolls with the list.
        listView.setHeaderView(sortLayout);
        adapter = new VendorShopAdapter(this, shops);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnLoadMoreListener(new VendorLoadMoreListener(this));
        listView.setOnItemClickListener(new VendorItemClickListener(this));
        listView.setOnScrollListener(new VendorFooterListener(this));
        listView.setOnRefreshListener(refreshListener);
        
        // The loading view and the fetch come last, after all views and listeners are wired, so a
        // result from the worker thread finds the list ready.
        listView.prepareRefresh();
        showLoading();
        fetchShops();
    }


    @Override
    public void onClick(View v) {
        // Debounces clicks. For example, with the last accepted click at 1000 ms, a click at 1150
        // is ignored and one at 1250 is accepted. Math.abs also accepts a click when the clock has
        // moved backwards.
        if (Math.abs(System.currentTimeMillis() - lastClickTime) > 200L) {
            lastClickTime = System.currentTimeMillis();
        } else {
            return;
        }
        if (R.id.back_button == v.getId()) {
            // The back button id is routed through onKeyDown with a synthetic back event, so it
            // follows the same navigation as the hardware key.
            onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
		super.onPause();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       boolean result = true;
       if (keyCode == KeyEvent.KEYCODE_BACK) {
    	   // Assumes the application object is a WoContext; the cast fails otherwise. When the
    	   // main screen is not in the foreground, TabMainActivity is started with pv_type 72, and
    	   // SINGLE_TOP reuses it if it is already on top.
    	   if(!((WoContext) getApplication()).getMainForeground()) {
    		   Intent intent = new Intent(this, TabMainActivity.class);
    		   intent.putExtra("pv_type", 72);
    		   intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    		   startActivity(intent);
    	   }
    	   // Finishes in both cases, and back is then reported as not consumed.
    	   finish();
    	   result = false;
       } else {
    	   result = super.onKeyDown(keyCode, event);
       }
       return result;
    }
    
    /************ load data ************/
    
    public void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Ends pull-to-refresh and hides the loading bar. The load-more footer is completed only when
	 * its state is 2.
	 */
	final void finishLoading() {
		listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
        
		if (listView != null) {
			if (listView.footerState == 2) {
				listView.onLoadMoreComplete();
			}
		}
	}


    private void applyFooter(ViewGroup listview, boolean noResults) {
    }

    /**
     * Starts the initial load on a new thread without checking isRequesting.
     */
    final void fetchShops() {
        Thread thread = new Thread(new VendorNearLoadTask(this));
        thread.start();
    }

    private void requestShops(boolean refresh, boolean lazyLoad) {
        // A call made while a request is in flight is dropped, not queued. For example, a refresh
        // fired during a load-more does nothing.
        if(!isRequesting) {
    		isRequesting = true;
            refreshing = refresh;
            Thread thread = new Thread(new VendorRequestTask(this, lazyLoad));
            thread.start();
		}
    }

}
