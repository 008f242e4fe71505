package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elreza.entity.Channel;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Vendor;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The deal list of a channel (F1–F3) and the history of deals seen (F4). Nothing in the tabs starts
 * the list: a channel banner ad does (AdClickListener types 2 and 7), so the tests start it with
 * the intent that ad builds.
 */
public class DealListJobsTest extends JobTestBase {

	@Before
	public void session() throws Exception {
		openSession();
	}

	/** The list as a channel ad of the given channel type opens it (a type-1 ad or a message: "activity"). */
	private TuanListActivity openChannel(String type, String id, String name) throws Exception {
		Channel channel = new Channel();
		channel.setType(type);
		channel.setId(id);
		channel.setName(name);
		Intent intent = new Intent(ctx, TuanListActivity.class);
		intent.putExtra("lo", 36100);
		intent.putExtra("channel", channel);
		final TuanListActivity list = Robolectric.buildActivity(TuanListActivity.class, intent).setup().get();
		waitFor(() -> !list.requestRunning && rows(list.tuanListView) > 0);
		return list;
	}

	private static String title(TuanListActivity list, int i) {
		return ((GroupBuyDetail) list.listItems.get(i)).getTitle();
	}

	/** Taps a row of the open filter popup's given list. */
	private static void pick(TuanListActivity list, int listId, int position) {
		ListView pop = (ListView) list.selectPopView.findViewById(listId);
		pop.performItemClick(null, position, 0);
	}

	@Test
	public void channelListFiltersSortsAndPages() throws Exception {
		final TuanListActivity list = openChannel("3", "9002", null);
		assertEquals(2, rows(list.tuanListView));
		assertEquals("KTV欢唱三小时", title(list, 0));
		assertEquals("休闲娱乐", list.channelText.getText().toString());
		// a row shows the detailed deal and none of the compact one
		shownText(list.tuanListView);
		View row = list.tuanListView.getChildAt(list.tuanListView.getHeaderViewsCount());
		assertTrue(row.findViewById(R.id.detail_title).isShown());
		assertFalse(row.findViewById(R.id.compact_title).isShown());

		// all categories, cheapest first: ten deals of the city's fourteen, then the next page
		list.districtRow.performClick();
		pick(list, R.id.first_list, 0);
		waitFor(() -> !list.requestRunning && rows(list.tuanListView) == 10);
		list.sortRow.performClick();
		pick(list, R.id.sub_list, 2);
		waitFor(() -> !list.requestRunning && "价格最低".equals(list.sortText.getText().toString()));
		waitFor(() -> "老北京卤煮单人餐".equals(title(list, 0)));
		assertEquals("1", list.defaultSortId);

		list.tuanListView.setSelection(list.tuanListView.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(list.tuanListView.getCount() - 1, list.tuanListView.getLastVisiblePosition());
		Field f = list.tuanListView.getClass().getDeclaredField("outerScrollListener");
		f.setAccessible(true);
		((AbsListView.OnScrollListener) f.get(list.tuanListView)).onScrollStateChanged(list.tuanListView,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> !list.requestRunning && rows(list.tuanListView) == 14);
		assertEquals("0", list.defaultSortId);

		// a deal opens its page
		list.lastRequestTime = 0;
		list.tuanListView.performItemClick(null, list.tuanListView.getHeaderViewsCount(), 0);
		Intent deal = shadowOf(list).getNextStartedActivity();
		assertEquals(GroupbuyDetailActivity.class.getName(), deal.getComponent().getClassName());
		assertEquals("3008", ((GroupBuyDetail) deal.getParcelableExtra("info")).getGroupId());
	}

	/** The shown row of the list whose shop name (the view of the given id) is the given one. */
	private static View shopRow(TuanListActivity list, int nameId, String name) {
		shownText(list.tuanListView);
		for (int i = 0; i < list.tuanListView.getChildCount(); i++) {
			TextView shop = (TextView) list.tuanListView.getChildAt(i).findViewById(nameId);
			if (shop != null && name.equals(shop.getText().toString())) {
				return list.tuanListView.getChildAt(i);
			}
		}
		throw new AssertionError(name + " isn't shown");
	}

	@Test
	public void shopTypeCategoryAndSortListTheShopsWithTheirDeals() throws Exception {
		final TuanListActivity list = openChannel("3", "9002", null);
		// 美食 and 评价最好 are both of the shop type "v": the list shows shops, each with its deals
		((View) list.channelText.getParent()).performClick();
		pick(list, R.id.first_list, 1);
		pick(list, R.id.sub_list, 0);
		waitFor(() -> !list.requestRunning && "美食".equals(list.channelText.getText().toString()));
		list.sortRow.performClick();
		pick(list, R.id.sub_list, 4);
		waitFor(() -> !list.requestRunning && list.listItems.size() == 3 && list.listItems.get(0) instanceof Vendor);
		assertTrue(shownText(list.tuanListView).contains("前门烤鸭店\n\n东城区前门大街32号\n百年老店\n"));

		// the next shop shows its two tags and two of its three deals, and the third on a tap
		list.tuanListView.setSelection(list.tuanListView.getHeaderViewsCount() + 1);
		shadowOf(Looper.getMainLooper()).idle();
		View shop = shopRow(list, R.id.vendor_name, "老北京炸酱面馆");
		assertEquals("手工面", ((TextView) shop.findViewById(R.id.vendor_first_tag)).getText().toString());
		assertEquals("可外带", ((TextView) shop.findViewById(R.id.vendor_second_tag)).getText().toString());
		ViewGroup deals = (ViewGroup) shop.findViewById(R.id.vendor_deals);
		View more = deals.getChildAt(deals.getChildCount() - 1);
		assertEquals("查看本店其余1个团购", shownText(more).trim());
		tap(more);
		shop = shopRow(list, R.id.vendor_name, "老北京炸酱面馆");
		assertTrue(shownText(shop).contains("老北京炸酱面馆:卤煮火烧一份配小菜"));
		assertFalse(shownText(shop).contains("查看本店其余"));

		// a deal opens its page, the shop's header the shop's
		tap(((ViewGroup) shop.findViewById(R.id.vendor_deals)).getChildAt(0));
		assertEquals("3001", ((GroupBuyDetail) next(list).getParcelableExtra("info")).getGroupId());
		tap(shop.findViewById(R.id.vendor_header));
		Intent page = next(list);
		assertEquals(VendorDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("1001", page.getStringExtra("id"));

		// the rows with pictures (an answer's testmodel "a") open the shop from its picture too
		list.adapter.setModes(true, true);
		list.tuanListView.setAdapter(list.adapter);
		tap(shopRow(list, R.id.image_vendor_name, "前门烤鸭店").findViewById(R.id.image_vendor_picture));
		assertEquals("1002", next(list).getStringExtra("id"));
	}

	@Test
	public void activityChannelListsTheActivitysDeals() throws Exception {
		final TuanListActivity list = openChannel("activity", "3001", "双十二专场");
		assertEquals("双十二专场", list.titleText.getText().toString());
		assertEquals(3, rows(list.tuanListView));
		assertEquals("火锅100元代金券", title(list, 0));
		assertEquals("双人电影套票", title(list, 2));
		// an activity channel has no ads and doesn't sort by distance: no ad area, no location bar
		assertEquals(View.GONE, list.emptyLayout.getVisibility());
		assertEquals(View.GONE, list.emptyStateLayout.getVisibility());
	}

	@Test
	public void channelBannerAdOpensItsPage() throws Exception {
		final TuanListActivity list = openChannel("3", "9002", null);
		waitFor(() -> list.advertisements != null && list.emptyLayout.getVisibility() == View.VISIBLE);
		int i = 0;
		while (!"新片上映".equals(list.advertisements.get(i).getTitle())) {
			i++;
		}
		((View) list.adPager.getAdapter().instantiateItem(list.adPager, i)).performClick();
		Intent page = shadowOf(list).getNextStartedActivity();
		assertEquals(InerBrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.base() + "/web/movie", page.getStringExtra("url"));
	}

	@Test
	public void movieChannelShowsHotMoviesThatOpenTheirPage() throws Exception {
		final TuanListActivity list = openChannel("2", "9002", null);
		waitFor(() -> list.categoryGrid.getAdapter() != null);
		assertEquals(View.VISIBLE, list.categoryContainer.getVisibility());
		assertEquals(3, list.categoryGrid.getAdapter().getCount());
		list.categoryGrid.performItemClick(null, 0, 0);
		Intent movie = shadowOf(list).getNextStartedActivity();
		assertEquals(MovieDetail.class.getName(), movie.getComponent().getClassName());

		list.filterBar2.performClick();
		assertEquals(MovieListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void historyListsTheDealsSeenAndClears() throws Exception {
		GroupBuyDetail info = new GroupBuyDetail();
		info.setGroupId("3002");
		Intent intent = new Intent(ctx, GroupbuyDetailActivity.class);
		intent.putExtra("info", info);
		final GroupbuyDetailActivity deal = Robolectric.buildActivity(GroupbuyDetailActivity.class, intent).setup().get();
		waitFor(() -> deal.detailLoadingLayout.getVisibility() == View.GONE);

		TuanListActivity list = openChannel("3", "9002", null);
		list.searchButton.performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, next).setup().get();
		assertEquals(1, history.historyList.getAdapter().getCount());
		assertEquals("3002", history.details.get(0).getGroupId());

		history.clearButton.performClick();
		confirmLatestDialog();
		assertEquals(0, history.historyList.getAdapter().getCount());
		assertEquals(View.VISIBLE, history.emptyText.getVisibility());
	}
}
