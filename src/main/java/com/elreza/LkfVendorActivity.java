/*
 * Shows a vendor screen for the group-buy detail passed in the intent: a pinned-header list whose
 * header holds an AMap map view, with vendor data loaded on a separate thread. onCreate requests
 * category map icons, builds the header and map, and, when a detail is present, starts
 * VendorLoader and attaches map click and touch listeners. Helper classes constructed with this
 * activity reach its private adapters, markers, map view and handler through the static accessors.
 */
package com.elreza;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.elreza.entity.Category;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Vendor;
import com.elreza.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.BaseDao.CategoryDao;
import app.adapter.VendorAdapter;
import imageloader.ImageLoader;

public class LkfVendorActivity extends MapActivity
{

    private VendorAdapter vendorAdapter;

    private VendorDetailAdapter detailAdapter;

    public GroupBuyDetail groupBuyDetail;

    private PinnedHeaderListView vendorListView;

    public LinearLayout headerView;

    private MapView mapView;

    public MapController mapController;

    public Vendor vendor;

    public List categoryItems;

    public List groupBuyItems;

    /**
     * Map markers kept per instance and exposed through getMarkers.
     */
    private HashMap markers = new HashMap();

    private int markerIdBase = 100001;

    public LinearLayout moreRefLayout;

    ImageView backButton;

    private ImageLoader imageLoader;

    private void loadCategories()
    {
        // A synthetic all-categories entry with id -1 is placed first, ahead of the stored
        // categories.
        Category category = new Category();
        category.setCategoryId("-1");
        category.setCategoryName("全部分类");
        category.setIconUrl("http://203.0.113.2/class_all.png");
        category.setMapIconUrl("http://203.0.113.2/moren.png");
        List categories = new ArrayList();
        categories.add(category);

        List cates = CategoryDao.getInstance().queryAll();
        categories.addAll(cates);

        int count = categories.size();
        for (int i=0; i<count; i++) {
            Category cateItem = null;
            // Index 0 is the synthetic entry, so only stored categories have their map icons
            // requested.
            if (i > 0) {
            	cateItem = (Category)categories.get(i);
            imageLoader.load(cateItem.getMapIconUrl(), new CategoryImageCallback(this),
            	false, true, null, cateItem.getCategoryName(), false, false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The loader must exist before loadCategories, which uses it immediately.
        imageLoader = new ImageLoader(this);
        loadCategories();
        setContentView(R.layout.activity_vendor);
        groupBuyItems = new ArrayList();
        // getExtras must be non-null here. The detail itself may be absent, which the check below
        // handles.
        groupBuyDetail = (GroupBuyDetail) getIntent().getExtras().getParcelable("detail");
        vendorListView = (PinnedHeaderListView) findViewById(R.id.vendor_list_view);

        LayoutInflater inflater = getLayoutInflater();
        headerView = (LinearLayout) inflater.inflate(R.layout.lkf_vendor_head, null);
        mapView = (MapView) headerView.findViewById(R.id.mapView);
        mapView.setBuiltInZoomControls(false);
        mapController = mapView.getController();
        mapView.setDoubleClickZooming(false);
        // Built-in zoom buttons and double-tap zoom are turned off, leaving a fixed starting zoom
        // of 13.
        mapController.setZoom(13);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new BackClickListener(this));
        moreRefLayout = (LinearLayout) findViewById(R.id.more_ref);

        if (groupBuyDetail != null)
        {
            vendor = groupBuyDetail.getVendor();
            Message msg = new Message();
            // Vendor loading runs off the UI thread; the new Message is handed to the loader
            // together with this activity.
            new Thread(new VendorLoader(this, msg)).start();
            mapView.setOnClickListener(new MapClickListener(this));
            mapView.setOnTouchListener(new MapTouchListener(this));
        }
    }

    public static HashMap getMarkers(LkfVendorActivity instance)
    {
        return instance.markers;
    }

    public static int getMarkerIdBase(LkfVendorActivity instance)
    {
        return instance.markerIdBase;
    }

    public static MapView getMapView(LkfVendorActivity instance)
    {
        return instance.mapView;
    }

    public static PinnedHeaderListView getVendorListView(LkfVendorActivity instance)
    {
        return instance.vendorListView;
    }

    public static VendorAdapter setVendorAdapter(LkfVendorActivity instance, VendorAdapter adapter)
    {
        // Returns the adapter it just assigned.
        return instance.vendorAdapter = adapter;
    }

    public static VendorAdapter getVendorAdapter(LkfVendorActivity instance)
    {
        return instance.vendorAdapter;
    }

    public static VendorDetailAdapter setDetailAdapter(LkfVendorActivity instance, VendorDetailAdapter adapter)
    {
        return instance.detailAdapter = adapter;
    }

    public static VendorDetailAdapter getDetailAdapter(LkfVendorActivity instance)
    {
        return instance.detailAdapter;
    }

    public static Handler getHandler(LkfVendorActivity instance)
    {
        return instance.handler;
    }

    /**
     * Field initializers run during construction, so the handler exists before onCreate even
     * though it is declared last.
     */
    private Handler handler = new VendorHandler(this);
}
