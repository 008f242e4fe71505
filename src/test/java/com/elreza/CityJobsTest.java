package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
}
