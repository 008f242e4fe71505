/*
 * Shows a single vendor, passed in as the "vendor" intent extra, on an AMap 2D map. The vendor's
 * name goes into a text view and, when both coordinates are present, the camera centers on them at
 * zoom 17 with one marker. The back key and back button leave the screen, while camera moves and
 * the action button are handed to helper listener objects that receive this activity.
 * refreshVendorLocation shows the progress bar and starts VendorLocErrorSubmitTask on its own
 * thread, so that work runs off the UI thread.
 */
package com.elreza;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.elreza.entity.Vendor;
import com.elreza.map2.BaseMapActivity;

//商家地图
public class VendorLocErrActivity extends BaseMapActivity implements AMap.OnMapLoadedListener{
	
	private ImageButton backButton;
	private MapView mapView;
	private TextView vendorNameView;
	Button actionButton;
	ProgressBar progressBar;
	
	Vendor vendor;
	
	/**
	 * Becomes true only in onMapLoaded, once the map reports that it has finished loading.
	 */
	boolean mapLoaded = false;
	boolean mapLoading;
	
	private static final int MSG_SHOW_PROGRESS = 1;
	private static final int MSG_HIDE_PROGRESS = 2;
	
	Handler handler = new VendorLocErrorHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already set while the base class's
		// onCreate runs.
		mode = 3;
		super.onCreate(savedInstanceState);
		// Only on a fresh start, not on recreation from saved state, the current time is stored
		// under "backgroundtime".
		if (savedInstanceState == null) {
			prefs.edit().putLong("backgroundtime", System.currentTimeMillis()).commit();
		}
		initMap(R.layout.vendor_loc_err, R.id.map_view, savedInstanceState);
		vendor = getIntent().getParcelableExtra("vendor");
		
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.GONE);
		backButton = (ImageButton) findViewById(R.id.loc_err_back);
		backButton.setOnClickListener(new VendorLocErrorBackListener(this));
		
		actionButton = (Button) findViewById(R.id.loc_err_action);
		actionButton.setVisibility(View.GONE);
		actionButton.setOnClickListener(new VendorLocErrorClickListener(this));
		
		vendorNameView = (TextView) findViewById(R.id.vendor_name);
		if (vendor != null) {
			vendorNameView.setText(vendor.getName());
		}
		mapView = (MapView) findViewById(R.id.map_view);
		// aMap is used only after initMap has run above.
		aMap.setOnMapLoadedListener(this);
		if (vendor != null) {
			showVendorLocation();
		}
		
        
		// 捕捉用户拖拽地图事件
		aMap.setOnCameraChangeListener(new VendorLocErrorCameraListener(this));
	}

	//使用地图显示商家
		private void showVendorLocation() {
			LatLng point = null;
			String vlati = vendor.getLatitude();
			String vlongi = vendor.getLongitude();
			
			// Both strings must be non-null and non-empty, otherwise point stays null and neither
			// the camera nor the markers change; for example, latitude "31.2" with longitude ""
			// leaves the map untouched.
			if (!(vlati == null || "".equals(vlati)) && !(vlongi == null || "".equals(vlongi))) {
				float parseFloat = Float.parseFloat(vlati);
				float parseFloat1 = Float.parseFloat(vlongi);
				point = new LatLng(parseFloat, parseFloat1);  //创建标注位置
			}
			
	        if (point != null) {
	        	aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 17));
	        	
	        	// 添加一个大头针
	        	Bitmap makerbitmap = getCategoryIcon(null);
		     	      	
		        aMap.addMarker(new MarkerOptions()
		        .position(point)
		        .title("")
		        .icon(BitmapDescriptorFactory
		        		.fromBitmap(makerbitmap))); 
	        }

		}
		
		
		@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}
		
	
	final void refreshVendorLocation() {
		progressBar.setVisibility(View.VISIBLE);
		Thread loader = new Thread(new VendorLocErrorSubmitTask(this));
		loader.start();
	}
	
	
	

	@Override
	public void onMapLoaded() {
		mapLoaded = true;
	}
	
}
