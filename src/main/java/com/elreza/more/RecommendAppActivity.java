package com.elreza.more;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.response.AppResponse;
import com.elreza.utils.WoContext;
import com.elreza.view.AccountListView;

import java.util.List;

import unnamed.LoadRecommendAppsTask;
import app.adapter.RecommendAppAdapter;
import unnamed.AppManager;
import unnamed.CloseClickListener;
import unnamed.RecommendListViewListener;
import unnamed.ReloadClickListener;
import unnamed.RecommendScrollListener;
import unnamed.RecommendItemClickListener;

/**
 * 类型: 推荐应用
 */
public class RecommendAppActivity extends BaseActivity {

	private Context context;
	private WoContext woContext;
	private SharedPreferences prefs;
	private ImageView closeView;
	private AccountListView listView;
	private RecommendAppAdapter adapter;
	private AppResponse response;
	private List appList;
	private LinearLayout reloadLayout;
	private List recommendList;
	private AppManager appManager;
	private String sessionId;
	private LinearLayout footView;
	private boolean loading;
	private boolean hasData;
	private boolean canLoad = true;
	private boolean canRefresh = true;
	private boolean emptyShown;
	private TextView messageView;
	private boolean pending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommendlayout);

		closeView = (ImageView) findViewById(R.id.closeiv);
		closeView.setOnClickListener(new CloseClickListener(this));

		context = this;
		prefs = getBaseContext().getSharedPreferences("wowoPrefs", 0);

		// An empty string means no saved session.
		sessionId = prefs.getString("sessionid", "");

		woContext = WoContext.getInstance();
		appManager = AppManager.getInstance();

		// Footer view inflated once without a parent; no layout params are applied here.
		footView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.list_foot, null);

		reloadLayout = (LinearLayout) findViewById(R.id.reload);
		messageView = (TextView) findViewById(R.id.message);
		listView = (AccountListView) findViewById(R.id.listview);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setListViewListener(new RecommendListViewListener(this));
		// Loading starts before the reload click, scroll and item listeners below are attached.
		new LoadRecommendAppsTask(this).execute((Void) null);

		reloadLayout.setOnClickListener(new ReloadClickListener(this));

		// List drawing caches are turned off for this list.
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setAlwaysDrawnWithCacheEnabled(false);
		listView.setDrawingCacheEnabled(false);
		listView.setWillNotCacheDrawing(false);
		listView.setScrollingCacheEnabled(false);

		listView.setOnScrollListener(new RecommendScrollListener(this));

		listView.setOnItemClickListener(new RecommendItemClickListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Clears the shared WoContext data when leaving by the back key; the key is still
			// passed on to the parent so the activity closes as usual.
			woContext.setData(null);
		}
		return super.onKeyDown(keyCode, event);
	}

}
