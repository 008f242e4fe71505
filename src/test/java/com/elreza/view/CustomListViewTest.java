package com.elreza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pull-to-refresh list of the list screens: a pull past the header refreshes once and blocks
 * item clicks until the screen completes it; the footer's "more" row loads the next page once
 * until completed, and the footer shows "more", "no more" or nothing as the screens set it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomListViewTest {
	private CustomListView listView;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		listView = new CustomListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b", "c")));
		activity.setContentView(listView);
	}

	private void touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		listView.onTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
	}

	private View footer() {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView.getAdapter();
		return adapter.getView(adapter.getCount() - 1, null, listView);
	}

	@Test
	public void pullPastHeaderRefreshesUntilCompleted() {
		listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			public void onRefresh() {
				calls.add("refresh");
			}
		});

		// A short pull springs back without refreshing.
		touch(MotionEvent.ACTION_DOWN, 0);
		touch(MotionEvent.ACTION_MOVE, 30);
		touch(MotionEvent.ACTION_UP, 30);
		assertTrue(calls.isEmpty());
		assertEquals(CustomListView.DONE, listView.state);

		touch(MotionEvent.ACTION_DOWN, 0);
		touch(MotionEvent.ACTION_MOVE, 200);
		touch(MotionEvent.ACTION_MOVE, 1000);
		touch(MotionEvent.ACTION_UP, 1000);
		assertEquals(Arrays.asList("refresh"), calls);
		assertEquals(2, listView.state);
		assertEquals(2, listView.loadState);
		assertFalse(listView.itemClickEnabled);

		// While refreshing, a second pull does not start another refresh.
		touch(MotionEvent.ACTION_DOWN, 0);
		touch(MotionEvent.ACTION_MOVE, 1000);
		touch(MotionEvent.ACTION_UP, 1000);
		assertEquals(1, calls.size());

		listView.onRefreshComplete();
		assertEquals(CustomListView.DONE, listView.state);
		assertTrue(listView.itemClickEnabled);
	}

	@Test
	public void combinedListenerTakesRefreshOrLoadMore() {
		CustomListView.OnLoadMoreListener2 refreshOnly = new CustomListView.OnLoadMoreListener2() {
			public void onRefresh() {
				calls.add("refresh");
			}
		};
		listView.setOnRefreshListener(refreshOnly);
		listView.setOnLoadMoreListener(refreshOnly);
		listView.setFooterVisibility(View.VISIBLE);

		listView.startRefresh();
		((ViewGroup) footer()).getChildAt(0).performClick();

		assertEquals(Arrays.asList("refresh"), calls);
	}

	@Test
	public void footerMoreRowLoadsOncePerPage() {
		listView.setOnLoadMoreListener(new CustomListView.OnLoadMoreListener() {
			public void onLoadMore() {
				calls.add("more");
			}
		});
		ViewGroup footer = (ViewGroup) footer();
		View moreRow = footer.getChildAt(0);

		// Hidden footer: the screen has no further page.
		listView.setFooterVisibility(View.GONE);
		moreRow.performClick();
		assertTrue(calls.isEmpty());

		listView.setFooterVisibility(View.VISIBLE);
		moreRow.performClick();
		moreRow.performClick();
		assertEquals(Arrays.asList("more"), calls);
		assertEquals(2, listView.footerState);

		listView.onLoadMoreComplete();
		assertEquals(1, listView.footerState);
		moreRow.performClick();
		assertEquals(Arrays.asList("more", "more"), calls);
	}

	@Test
	public void footerShowsMoreOrNoMore() {
		ViewGroup footer = (ViewGroup) footer();
		View moreRow = footer.getChildAt(0);
		TextView noMore = (TextView) footer.getChildAt(1);
		assertEquals(View.GONE, footer.getVisibility());

		listView.setLoadMoreVisibility(View.VISIBLE);
		assertEquals(View.VISIBLE, footer.getVisibility());
		assertEquals(View.VISIBLE, moreRow.getVisibility());
		assertEquals(View.GONE, noMore.getVisibility());

		listView.setLoadMoreVisibility(View.GONE);
		listView.setNoMoreVisibility(View.VISIBLE);
		assertEquals(View.GONE, moreRow.getVisibility());
		assertEquals(View.VISIBLE, noMore.getVisibility());
		assertEquals("没有更多了", noMore.getText().toString());

		listView.setFooterVisibility(View.GONE);
		assertEquals(View.GONE, footer.getVisibility());
	}
}
