/*
 * Shows a list of shops, either for a deal passed in the intent or without one. onCreate reads the
 * extras and inflates the layout into popupParent. It wires the list's refresh, item and load-more
 * listeners and the header bar buttons, then shows the loading view and calls loadVendors, which
 * runs a ChoiceParamLoadTask on a new thread. fetchVendors starts a VendorListLoadTask on a new
 * thread, guarded by the busy flag so that one runs at a time. Back returns to TabMainActivity
 * unless the application is in debug mode.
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

import app.adapter.ShopListAdapter;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.json.bean.Shop;
import com.elreza.utils.WoContext;
import com.elreza.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class VendorListActivity extends BaseListActivity implements
        View.OnClickListener {

    RelativeLayout headerBar;
    LinearLayout loadingView, footerView;
    LinearLayout overlayView;
    CustomListView listView;
    ShopListAdapter adapter3;
    ImageButton backButton;
    ImageButton actionButton;
    List<Shop> shops = new ArrayList<Shop>();

    List<Shop> cachedShops = new ArrayList<Shop>();

    String filterKey = "";
    String trackingCode = "";
    /**
     * Time of the last accepted click. onClick drops clicks that come within 200ms of it.
     */
    long lastClickTime = 0;
    /**
     * Holds the loadMore argument of the last fetchVendors call.
     */
    boolean refreshing;
    boolean filterUnchanged;
    TextView footerText;
    /**
     * While true, fetchVendors starts nothing, so it must be cleared before another fetch can run.
     */
    boolean busy = false;
    View.OnClickListener clickListener = new VendorListTabClickListener(this);
    private String pageStart = "";
    int source;
    /** The deal whose shops the list shows, when the deal page opens it; null for the city's shops. */
    GroupBuyDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new VendorListHandler(this);
        pageStart = getIntent().getStringExtra("page_start");

        trackingCode = getIntent().getStringExtra("tcval");
        // Defaults to -1 when the "lo" extra is absent.
        source = getIntent().getIntExtra("lo", -1);
        // the certificate's shops row says so through AppConfig.vendorListFlag, set before the launch
        if (getIntent().getBooleanExtra("isDetail", false) || com.elreza.utils.AppConfig.vendorListFlag) {
            // The static flag is reset at once so that a later launch without it is not treated as
            // a deal's shop list.
            com.elreza.utils.AppConfig.vendorListFlag = false;
            detail = (GroupBuyDetail) getIntent().getParcelableExtra("detail");
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // popupParent comes from the base class, and the layout is inflated without a parent
        // because it becomes the whole content view.
        popupParent = (RelativeLayout) inflater.inflate(R.layout.vendorList,
                null);
        this.setContentView(popupParent);

        headerBar = (RelativeLayout) findViewById(R.id.headerBar);
        headerBar.setOnClickListener(clickListener);
        loadingView = (LinearLayout) findViewById(R.id.loadingView);
        backButton = (ImageButton) findViewById(R.id.backButtonBar);
        backButton.setOnClickListener(clickListener);
        actionButton = (ImageButton) findViewById(R.id.actionButton);
        actionButton.setOnClickListener(clickListener);
        overlayView = (LinearLayout) findViewById(R.id.overlayView);
        overlayView.setBackgroundColor(0xd9ffffff);
        overlayView.setVisibility(View.GONE);
        footerView = (LinearLayout) findViewById(R.id.footerView);
        footerText = (TextView) findViewById(R.id.footerText);
        footerView.setOnClickListener(this);
        listView = (CustomListView) findViewById(R.id.listView);
        // The list is given the footer view, whose clicks reach onClick through this activity.
        listView.setFooterView(footerView);
        adapter3 = new ShopListAdapter(this, shops);
        listView.setAdapter(adapter3);
        adapter3.notifyDataSetChanged();
        listView.setOnRefreshListener(new VendorListRefreshListener(this));
        listView.setOnItemClickListener(new VendorListItemClickListener(this));
        listView.setOnLoadMoreListener(new VendorListLoadMoreListener(this));
        // The refresh header and the loading view stay visible until stopLoading hides them.
        listView.showRefreshHeader();
        this.showLoading();
        this.loadVendors();

    }

    @Override
    public void onClick(View v) {
        // Math.abs also lets a click through when the clock has moved backwards. Example: clicks
        // at 1000ms and 1150ms differ by 150, so the second is ignored.
        if (Math.abs(System.currentTimeMillis() - lastClickTime) > 200) {
            lastClickTime = System.currentTimeMillis();
        } else {
            return;
        }
        if (R.id.backButtonBar == v.getId()) {
            // The bar's back button goes through onKeyDown, so it navigates exactly as the
            // hardware back key does.
            onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_BACK));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Outside debug mode, back brings TabMainActivity forward with a pv_type extra,
            // reusing it when it is already on top. The activity then finishes in both modes.
            if (!((WoContext)getApplication()).debugMode){
                Intent intent = new Intent(this,TabMainActivity.class);
                intent.putExtra("pv_type", 72);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            finish();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the refresh header and the loading view. onRefreshComplete is called only when
     * listView.state equals 2.
     */
    final void stopLoading() {
        this.listView.hideRefreshHeader();
        this.loadingView.setVisibility(View.GONE);
        if (listView != null && listView.state == 2) {
            listView.onRefreshComplete();
        }
    }

    private void updateBarVisibility(ViewGroup bar, boolean visible) {

    }

    final void loadVendors() {
        new Thread(new ChoiceParamLoadTask(this)).start();
    }

    /**
     * A call while busy is dropped, not queued, so a refresh or load-more requested during a
     * running fetch has no effect.
     */
    void fetchVendors(boolean loadMore, boolean showProgress) {
        if (!busy) {
            busy = true;
            refreshing = loadMore;
            new Thread(new VendorListLoadTask(this, showProgress)).start();
        }
    }

}
