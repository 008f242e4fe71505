/*
 * Shows the all-categories screen. It binds the header, list, progress bar, back button and empty
 * text. Then it sets the "refreshchoiceparam" pref and starts a worker thread that runs
 * FilterLoader with a new Message.
 */
package com.elreza;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.adapter.TcParamAdapter;

import com.elreza.json.bean.TcParam;
import com.elreza.json.response.GetFilterParamResponse;

import java.util.List;

/**
 * 所有分类界面
 * 
 */
public class AllSortActivity extends BaseActivity {
	private static final int MSG_LOADING = 100001;
	private static final int MSG_SUCCESS = 100002;
	private static final int MSG_FAILURE = 100003;
	GetFilterParamResponse filterParamResponse;
	List<TcParam> tcParamList;
	TcParamAdapter tcParamAdapter;
	
	LinearLayout headerLayout;
	ListView sortListView;
	ProgressBar progressBar;
	ImageButton backButton;
	TextView emptyText;
	
	/**
	 * Created as the activity is built, before onCreate, and given the activity instance.
	 */
	Handler handler = new FilterHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_sort);
		findViews();
		loadFilterParams();
	}
	private void findViews(){

		headerLayout = (LinearLayout)findViewById(R.id.headerLayout);
		sortListView = (ListView)findViewById(R.id.sortListView);
		backButton = (ImageButton)findViewById(R.id.sortBackButton);
		backButton.setOnClickListener(new BackClickListener(AllSortActivity.this));
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		emptyText = (TextView)findViewById(R.id.emptyText);
	}
	private void loadFilterParams(){
		// Committed synchronously, so the flag is stored before the loader thread starts.
		prefs.edit().putBoolean("refreshchoiceparam", true).commit();
		// The Message is passed to FilterLoader together with the activity.
		Message message = new Message();
		new Thread(new FilterLoader(
				AllSortActivity.this, message)).start();
	}
}
