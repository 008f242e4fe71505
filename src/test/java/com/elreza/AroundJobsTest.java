package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Item;
import com.elreza.entity.ShortcutPosition;
import com.elreza.selective.AMapActivity;
import com.elreza.view.AsyncImageView;
import com.elreza.view.ScalableLinearLayout;

import api.WowoApi;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The "where am I" screen (T2), which nothing in the app starts any more: the nearby channels and
 * recent places of the located city, their shop lists, the other places, and the deal map (E3)
 * it opens; the old vendor screen of a deal (E3).
 */
public class AroundJobsTest extends JobTestBase {

	private static Intent next(ShadowActivity shadow, Class<?> screen) {
		Intent intent = shadow.getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Taps a grid's cell where it shows on the screen, through the window; a channel cell clicks when
	 * its press and release animations end, as on screen.
	 */
	private static void tapCell(GridView grid, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		View cell = grid.getChildAt(position);
		tap(cell);
		if (cell instanceof ScalableLinearLayout) {
			((ScalableLinearLayout) cell).onAnimationEnd(cell.getAnimation());
			((ScalableLinearLayout) cell).onAnimationEnd(cell.getAnimation());
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static void shopsListed(final NearListActivity list) throws Exception {
		final ListView rows = (ListView) list.findViewById(R.id.listview);
		waitFor(() -> rows(rows) > 0);
		assertTrue(list.nearItems.get(0).getShopname().length() > 0);
	}

	@Test
	public void whereAmIShowsChannelsAndPlacesAndOpensTheirShopLists() throws Exception {
		openSession();
		// a fix of an earlier visit is kept; the screen then loads the city's channels and places
		prefs.edit().putString("local_address", "北京市东城区东长安街").putString("loccityname", "北京").commit();
		ActivityController<AroundActivity> screen = Robolectric.buildActivity(AroundActivity.class).setup();
		AroundActivity around = screen.get();
		final GridView channels = (GridView) around.findViewById(R.id.grid_channels);
		final GridView places = (GridView) around.findViewById(R.id.grid_positions);
		waitFor(() -> places.getAdapter() != null && channels.getAdapter().getCount() > 1);
		// at most five channels, then "全部"; the places are the city's districts
		assertEquals(6, channels.getAdapter().getCount());
		assertEquals("全部", ((Item) channels.getAdapter().getItem(5)).getName());
		assertEquals(3, places.getAdapter().getCount());
		assertEquals("北京市东城区东长安街",
				((TextView) around.findViewById(R.id.txt_location_addr)).getText().toString());

		ShadowActivity shadow = shadowOf(around);
		// 美食 lists the food shops; 东城区 the shops of that district
		tapCell(channels, 1);
		Intent byChannel = next(shadow, NearListActivity.class);
		assertEquals(302, byChannel.getIntExtra("lo", 0));
		NearListActivity food = Robolectric.buildActivity(NearListActivity.class, byChannel).setup().get();
		shopsListed(food);
		assertEquals("美食", food.channelText.getText().toString());
		assertEquals(3, food.nearItems.size());

		tapCell(places, 0);
		Intent byPlace = next(shadow, NearListActivity.class);
		assertEquals("东城区", ((ShortcutPosition) byPlace.getParcelableExtra("item")).getName());
		NearListActivity east = Robolectric.buildActivity(NearListActivity.class, byPlace).setup().get();
		shopsListed(east);
		assertEquals("东城区", east.districtText.getText().toString());

		// "全部" lists every channel; "其他位置" every district, and a district is then remembered
		tapCell(channels, 5);
		OtherPositionActivity all = Robolectric.buildActivity(OtherPositionActivity.class,
				next(shadow, OtherPositionActivity.class)).setup().get();
		assertEquals(5, ((ListView) all.findViewById(R.id.first_view)).getAdapter().getCount());
		around.findViewById(R.id.btn_other_position).performClick();
		OtherPositionActivity other = Robolectric.buildActivity(OtherPositionActivity.class,
				next(shadow, OtherPositionActivity.class)).setup().get();
		ListView districts = (ListView) other.findViewById(R.id.first_view);
		assertEquals("朝阳区\n", districts.getAdapter().getItem(3));
		districts.performItemClick(null, 3, 3);
		Intent byDistrict = next(shadowOf(other), NearListActivity.class);
		assertEquals(304, byDistrict.getIntExtra("lo", 0));
		// back on the screen, the district leads the recent places
		screen.pause().resume();
		assertEquals("朝阳区", ((Item) places.getAdapter().getItem(0)).getName());
	}

	@Test
	public void aFirstVisitLocatesThenShowsTheChannelsAndTheNearListFilters() throws Exception {
		openSession();
		AroundActivity around = Robolectric.buildActivity(AroundActivity.class).setup().get();
		final GridView channels = (GridView) around.findViewById(R.id.grid_channels);
		waitFor(() -> channels.getAdapter().getCount() > 1);
		assertEquals(6, channels.getAdapter().getCount());
		// the "全部" cell shows the placeholder: the code names no outside address for it
		AsyncImageView allIcon = (AsyncImageView) channels.getAdapter().getView(5, null, channels)
				.findViewById(R.id.channel_icon);
		assertEquals("", allIcon.getImageUrl());

		tapCell(channels, 5);
		OtherPositionActivity all = Robolectric.buildActivity(OtherPositionActivity.class,
				next(shadowOf(around), OtherPositionActivity.class)).setup().get();
		assertEquals(5, ((ListView) all.findViewById(R.id.first_view)).getAdapter().getCount());

		// the nearby list's rows open the districts and the categories they show
		tapCell(channels, 0);
		final NearListActivity list = Robolectric.buildActivity(NearListActivity.class,
				next(shadowOf(around), NearListActivity.class)).setup().get();
		shopsListed(list);
		((View) list.channelText.getParent()).performClick();
		assertEquals(2, list.selectPopView.type);
		((View) list.districtText.getParent()).performClick();
		assertEquals(1, list.selectPopView.type);
		list.sortRow.performClick();
		ListView sorts = (ListView) list.selectPopView.findViewById(R.id.sub_list);
		shadowOf(sorts).performItemClick(4);
		waitFor(() -> "前门烤鸭店".equals(list.nearItems.get(0).getShopname()));
		assertEquals("评价最好", list.sortText.getText().toString());
	}

	@Test
	public void nearListShowsTheLoadErrorWhenTheServerCannotBeReached() throws Exception {
		com.elreza.utils.AppConfig.cachedDoubleZ = 39.9087;
		com.elreza.utils.AppConfig.cachedDoubleA = 116.3975;
		prefs.edit().putString("fortest_server_url", "http://127.0.0.1:1/default.aspx").commit();
		Intent intent = new Intent(ctx, NearListActivity.class).putExtra("localInfo", "北京市东城区");
		NearListActivity list = Robolectric.buildActivity(NearListActivity.class, intent).setup().get();
		final TextView info = (TextView) list.findViewById(R.id.nolistinfo);
		waitFor(() -> info.getText().length() > 0);
		assertEquals("获取内容失败", info.getText().toString());
		assertEquals("获取内容失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.nearItems.size());
	}

	@Test
	public void dealMapShowsTheDealsAroundThePointAndOpensTheTappedOne() throws Exception {
		openSession();
		AroundActivity around = Robolectric.buildActivity(AroundActivity.class).setup().get();
		waitFor(() -> com.elreza.utils.AppConfig.cachedDoubleZ != 0);
		around.findViewById(R.id.layout_map).performClick();
		Intent intent = next(shadowOf(around), AMapActivity.class);
		assertEquals((int) (com.elreza.utils.AppConfig.cachedDoubleZ * 1E6), intent.getIntExtra("centerLat", 0));
		AMapActivity map = Robolectric.buildActivity(AMapActivity.class, intent).setup().get();
		final MapView mapView = (MapView) map.findViewById(R.id.mapView);
		waitFor(() -> map.findViewById(R.id.bar).getVisibility() == View.GONE
				&& mapView.getOverlays().size() > 1);
		assertEquals("全部分类", ((TextView) map.findViewById(R.id.category)).getText().toString());

		// a tap on the marker of a Beijing deal shows its title, a tap on that opens the deal
		GroupBuyDetail deal = WowoApi.getInstance().getMapGroupBuys(ctx, "", "", "1000",
				"116.3975,39.9087", "1", "214").getGroupBuys().get(0);
		String[] lonLat = deal.getDtXy().split(",");
		GeoPoint point = new GeoPoint((int) (Float.parseFloat(lonLat[1]) * 1E6),
				(int) (Float.parseFloat(lonLat[0]) * 1E6));
		boolean tapped = false;
		for (Overlay overlay : mapView.getOverlays()) {
			tapped |= overlay.onTap(point, mapView);
		}
		assertTrue(tapped);
		TextView title = (TextView) map.findViewById(R.id.map_pop_title);
		assertEquals(deal.getMainTitle(), title.getText().toString());
		((View) title.getParent()).performClick();
		Intent open = next(shadowOf(map), GroupbuyDetailActivity.class);
		assertNotNull(open.getParcelableExtra("info"));
	}

	@Test
	public void dealVendorScreenListsTheVendorsOfTheDeal() throws Exception {
		openSession();
		List<GroupBuyDetail> deals = WowoApi.getInstance().getMapGroupBuys(ctx, "", "", "1000",
				"116.3975,39.9087", "1", "214").getGroupBuys();
		Intent intent = new Intent(ctx, LkfVendorActivity.class).putExtra("detail", deals.get(0));
		final LkfVendorActivity screen = Robolectric.buildActivity(LkfVendorActivity.class, intent)
				.setup().get();
		final ListView vendors = (ListView) screen.findViewById(R.id.vendor_list_view);
		waitFor(() -> rows(vendors) > 0);
		assertEquals(1, vendors.getHeaderViewsCount());
		// the map header centres on the deal's first vendor
		com.elreza.entity.Vendor first = screen.groupBuyDetail.getVendors().get(0);
		MapView header = (MapView) screen.headerView.findViewById(R.id.mapView);
		assertEquals((int) (Double.parseDouble(first.getLatitude()) * 1E6), header.getMapCenter().getLatitudeE6());
	}
}
