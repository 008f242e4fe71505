/*
 * Full-screen photo pager. With a thumbnail list, setup is posted as MSG_INIT to
 * PhotosMessageHandler. Without one, checkSessionTimeout shows the progress bar and
 * PhotosAlbumLoadTask runs on its own thread with this activity. Back always closes with a fade,
 * and a touch release on the activity also closes it while no thumbnails are held. onDestroy
 * clears the shared AppConfig.photoCache.
 */
package com.elreza;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import app.adapter.PhotoPagerAdapter;
import com.elreza.entity.Thumimg;
import com.elreza.utils.AppConfig;
import com.elreza.view.PhotosViewPager;

import java.util.List;

/**
 * Photo viewer. It shows the "imgList" extra of thumbnails, or without one loads the album of the
 * "id" extra.
 */
public class PhotosActivity extends BaseActivity{
	
	private static final int MSG_INIT = 1;
	private static final int MSG_SHOW = 2;
	/**
	 * Created during construction on the main thread. The background album task can therefore post
	 * UI work through it.
	 */
	Handler  handler = new PhotosMessageHandler(this);
	
	PhotosViewPager photoPager;
	ScrollView photoScrollView;
	TextView  headerText;
	TextView  countText;
	TextView  nameText;
	
	ProgressBar loadingBar;
	PhotoPagerAdapter photoAdapter;
	
	List<Thumimg> thumbs;
	
	String locationCode = "";
	String movieId;
	String photoType;
	String imageUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photos);
		
		Intent intent = getIntent();
		locationCode = intent.getStringExtra("lo");
		movieId = intent.getStringExtra("id");
		// MovieDetail.openPhotos always sends "4" here.
		photoType = intent.getStringExtra("t"); 
		
		imageUrl = intent.getStringExtra("imgurl");
		// Returns null when the extra is absent, which the check below treats the same as an empty
		// list.
		thumbs = intent.getParcelableArrayListExtra("imgList");
		
		photoScrollView = (ScrollView)findViewById(R.id.photoScrollView);
		headerText = (TextView)findViewById(R.id.headerText);
		nameText = (TextView)findViewById(R.id.titleText);
		countText  = (TextView)findViewById(R.id.countText);
		photoPager = (PhotosViewPager)findViewById(R.id.photoPager);
		photoPager.setDisplayMode(1);
		loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
		// Without a list the album is loaded by id (PhotosAlbumLoadTask). Otherwise setup is posted
		// to the handler and runs after onCreate.
		if(thumbs == null || thumbs.size() <= 0){
			loadImages();
		}else{
			handler.sendEmptyMessage(MSG_INIT);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 finish();
			 // Uses the same fade pair that MovieDetail.openPhotos used to open this screen.
			 overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			 return false;
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onDestroy() {
		// photoCache is a static field, so clearing it affects every reader of
		// AppConfig.photoCache, not just this activity.
		AppConfig.photoCache = null;
		super.onDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Only touch releases that no child view consumed reach this method. They close the
			// screen whenever thumbs is null or empty at that moment.
			if(thumbs == null || thumbs.size() == 0){
				this.finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
	/**
	 * Here this only makes the progress bar visible before the album load starts.
	 */
	private void checkSessionTimeout(){
		loadingBar.setVisibility(View.VISIBLE);
	}
	
	private void loadImages() {
		checkSessionTimeout();
		// The task runs on a plain thread and receives the activity, so its view updates must go
		// back through the handler.
		Runnable run = new PhotosAlbumLoadTask(this);
		new Thread(run).start();
	}
}
