package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Choosing the city on first run (A3): the located city is shown in the header, the list filters
 * by pinyin initials, and a chosen city logs in with it and opens the tabs.
 */
public class CityJobsTest extends JobTestBase {
	@Test
	public void locatedCitySearchAndChoiceOpenTheTabs() throws Exception {
		final CustomerListView activity = Robolectric.buildActivity(CustomerListView.class).setup().get();
		// The default test location is in Beijing.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isLoading;
			}
		});
		assertEquals("北京", activity.loadingText.getText().toString());

		activity.searchEdit.setText("shang");
		assertEquals(1, activity.cityAdapter.getCount());
		assertEquals("上海", activity.cityAdapter.getItem(0));

		ListView list = activity.cityListView;
		list.performItemClick(null, 2, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals("上海", prefs.getString("cityname", ""));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(prefs.getString("sessionid", "").length() >= 19);
	}

	@Test
	public void touchingALateLetterOnTheBarLightsThatLetter() throws Exception {
		final CustomerListView activity = Robolectric.buildActivity(CustomerListView.class).setup().get();
		waitFor(() -> activity.isLoading);
		shownText(activity.cityListView);
		View bar = activity.findViewById(R.id.letter_list);
		int[] at = new int[2];
		bar.getLocationInWindow(at);
		// "X", the 22nd of the bar's 24 letters, drawn in rows of (height - height / 24) / 24 px
		float row = (bar.getHeight() - bar.getHeight() / 24) / 24f;
		long t = SystemClock.uptimeMillis();
		bar.getRootView().dispatchTouchEvent(
				MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + bar.getWidth() / 2f, at[1] + row * 21.5f, 0));
		Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
		bar.draw(new Canvas(drawn));
		int top = drawn.getHeight(), bottom = -1;
		for (int y = 0; y < drawn.getHeight(); y++) {
			for (int x = 0; x < drawn.getWidth(); x++) {
				if (Color.blue(drawn.getPixel(x, y)) - Color.red(drawn.getPixel(x, y)) > 100) {
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
			}
		}
		assertTrue("lit letter drawn at y " + top + ".." + bottom + ", X's row is " + row * 21 + ".." + row * 22,
				top <= bottom && top >= row * 21 && bottom <= row * 22);
	}
}
