/*
 * Shows the guide images in a ViewPager with a page indicator. Every exit goes through goToMain,
 * which runs once because of the navigating flag. goToMain opens CustomerListView while the
 * "firstlogin" preference is true and TabMainActivity otherwise, clears "shownavigation" and
 * finishes. It is triggered by back or a single tap when there is only one page, or by a
 * horizontal scroll of more than 150 px within one gesture.
 */
package com.elreza;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.adapter.GuidePagerAdapter;
import com.elreza.view.Navigationdicator;

public class NavigationActivity extends BaseActivity implements GestureDetector.OnGestureListener{

	/**
	 * The array length decides the indicator count and whether singlePage is set.
	 */
	final int[] pageImages = {R.drawable.guidePage1,
						R.drawable.guidePage2,
						R.drawable.guidePage3,
						R.drawable.guidePage4};
	
	private ViewPager viewPager;
	boolean singlePage;
	boolean onLastPage;
	GestureDetector gestureDetector;
	private float scrollDistance;
	private boolean navigating;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation);
		checkSessionTimeout();
	}

	private void checkSessionTimeout() {
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		GuidePagerAdapter adapter = new GuidePagerAdapter(this, pageImages);
		viewPager.setAdapter(adapter);
		Navigationdicator navigationdicator = (Navigationdicator) findViewById(R.id.navigationIndicator);
		// With only one image, the indicator is hidden, and back and tap become the ways to leave.
		if(pageImages.length == 1){
			singlePage = true;
			navigationdicator.setVisibility(View.GONE);
		}
		navigationdicator.setCount(pageImages.length);
		navigationdicator.setCurrentIndex(0);
		
		// This activity is the detector's OnGestureListener, so the onDown, onScroll and
		// onSingleTapUp methods below receive its callbacks.
		gestureDetector = new GestureDetector(this);
		
		viewPager.setOnPageChangeListener(new NavigationPageChangeListener(this, navigationdicator));
		viewPager.setOnTouchListener(new NavigationTouchListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only leaves when there is a single page. It always returns false.
		if(keyCode == KeyEvent.KEYCODE_BACK && singlePage){
			goToMain();
		}
		return false;
	}
	
	private void goToMain(){
		// Several triggers can fire in one gesture, such as repeated onScroll calls past the
		// threshold. The flag makes sure only the first starts an activity.
		if(!this.navigating){
			this.navigating = true;
			// The preference defaults to true, so CustomerListView is opened when it has never
			// been written.
			if(this.prefs.getBoolean("firstlogin", true)){
				startActivity(new Intent(NavigationActivity.this, CustomerListView.class));
			}else{
				startActivity(new Intent(NavigationActivity.this, TabMainActivity.class));
			}
			// commit writes the preference synchronously before the activity finishes.
			this.prefsEditor.putBoolean("shownavigation", false).commit();
			finish();
			overridePendingTransition(R.anim.enterAnim, R.anim.exitAnim);
		}
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		// Resetting on each down event makes the distance count per gesture.
		this.scrollDistance = 0;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// distanceX is positive while the finger moves left. For example, scroll steps of 80 and
		// 80 add up to 160, which passes 150 and leaves the guide.
		this.scrollDistance += distanceX;
		if(this.scrollDistance > 150.0F){
			goToMain();
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if(singlePage){
			goToMain();
		}
		return false;
	}

}
