/*
 * Lists other shops. The launching intent supplies a shop id, a shop count ("num") and an integer
 * location ("lo"). onCreate registers the activity with WoContext, finds the views and starts
 * ShopLoadTask on a background thread with a fresh Message. ShopListHandler then receives messages
 * on the thread that constructed the activity. The back key either finishes this screen or jumps
 * to TabMainActivity, depending on the shop count.
 */
package com.elreza;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.json.bean.OtherShop;
import com.elreza.json.response.GetOtherShopListResponse;
import com.elreza.utils.WoContext;
import com.elreza.R;

import java.util.List;

/**
 * 其他商家列表
 */
public class OtherShopListActivity extends Activity {
	
	ListView shopListView;
	OtherShopAdapter adapter;
	private ImageView backButton;
	LinearLayout loadingLayout;
	GetOtherShopListResponse response;
	List<OtherShop> shops;
	String shopId;
	/**
	 * Defaults to 0 when "num" is absent. onKeyDown uses this count to choose where back goes.
	 */
	int shopCount;
	RelativeLayout emptyLayout;
	
	private static final int MSG_LOAD_SHOPS = 100001;
	private static final int MSG_LOAD_FAILED = 100002;
	private static final int MSG_LOAD_EMPTY = 100003;
	
	Context context;
	
	/**
	 * Integer extra turned into text. A missing "lo" gives "0".
	 */
	String location;
	
	private ImageView emptyIcon;
	private TextView emptyText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i_other_shop);
		context = this;
		// Pushed onto the activity stack kept by WoContext.
		WoContext.getInstance().pushActivity(this);
		shopId = getIntent().getStringExtra("shop_id");
		shopCount = getIntent().getIntExtra("num", 0);
		location = String.valueOf(getIntent().getIntExtra("lo", 0));
		initViews();
		loadShops();
		
		// Registered after initViews, because shopListView is only assigned there.
		shopListView.setOnItemClickListener(new ShopItemClickListener(this));
	}
	
    Handler handler = new ShopListHandler(this);
    
    private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_image);
		shopListView = (ListView) findViewById(R.id.shop_list);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		emptyIcon = (ImageView) findViewById(R.id.empty_icon);
		emptyText = (TextView) findViewById(R.id.empty_text);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		backButton.setOnClickListener(new ShopBackClickListener(this));
    }
	
	private void loadShops() {
		// The message is created here on the calling thread and handed to the task, which runs on
		// the new thread.
		Message message = new Message();
		Thread getShops = new Thread(new ShopLoadTask(this, message));
		getShops.start();
	}
	
	/**
	 * Shows the empty layout in place of the loading one. The icon's layout params are replaced by
	 * wrap-content params pinned to the top and centred horizontally.
	 */
	final void showEmptyView() {
		emptyLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		param.addRule(RelativeLayout.CENTER_HORIZONTAL);
		emptyIcon.setLayoutParams(param);
		emptyIcon.setImageResource(R.drawable.empty_filter);
		emptyText.setText(R.string.coupon_shop_empty);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
       boolean result = true;
       if (keyCode == KeyEvent.KEYCODE_BACK) {
    	   // With 7 or more shops, back goes to TabMainActivity with CLEAR_TOP, which finishes the
    	   // activities above an existing instance in the task, this one included. With 6 or
    	   // fewer, only this screen finishes.
    	   if(shopCount >= 7) {
    		   startActivity(new android.content.Intent(this, TabMainActivity.class).setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP));
    	   } else {
    		   finish();
    	   }
    	   // Back is reported as not consumed. Other keys keep the default handling.
    	   result = false;
       } else {
    	   result = super.onKeyDown(keyCode, event);
       }
       return result;
    }
}
