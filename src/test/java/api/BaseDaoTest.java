package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elreza.entity.District;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.ShortcutPosition;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The table rules the screens rely on: what replaces a stored row, and how history is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDaoTest {
	private BaseDao.GroupBuyDetailDao deals;
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		BaseDao.release();
		BaseDao.init(context);
		deals = BaseDao.GroupBuyDetailDao.getInstance();
	}

	@After
	public void tearDown() {
		BaseDao.release();
	}

	private static GroupBuyDetail deal(String id, String title) {
		GroupBuyDetail deal = new GroupBuyDetail();
		deal.setField("id", id);
		deal.setField("title", title);
		return deal;
	}

	@Test
	public void savingADealTwiceKeepsOneRowAndADealWithForeignKeyReplacesItsRow() {
		deals.saveEntity(deal("1", "旧标题"));
		deals.saveEntity(deal("1", "新标题"));
		assertEquals(1, deals.count());
		assertEquals("新标题", ((GroupBuyDetail) deals.queryAll().get(0)).getLongTitle());

		GroupBuyDetail ordered = deal("2", "订单团购");
		ordered.setForeignKey("order-9");
		deals.saveEntity(ordered);
		GroupBuyDetail again = deal("3", "同一订单");
		again.setForeignKey("order-9");
		deals.saveEntity(again);
		List<?> rows = deals.query(new String[] { BaseDao.GroupBuyDetailDao.FOREIGN_KEY },
				new String[] { "order-9" });
		assertEquals(1, rows.size());
		assertEquals("3", ((GroupBuyDetail) rows.get(0)).getGroupId());
	}

	@Test
	public void historyIsNewestFirstKeepsTwentyAndClearsOnlyHistory() {
		deals.saveEntity(deal("listed", "列表团购"));
		for (int i = 1; i <= 22; i++) {
			deals.postSave(deal("h" + i, "看过" + i));
		}
		List<GroupBuyDetail> history = deals.loadHistory();
		assertEquals(20, history.size());
		assertEquals("h22", history.get(0).getGroupId());
		assertEquals("h3", history.get(19).getGroupId());
		assertEquals("history", history.get(0).getSaleType());
		// the two oldest were dropped from the table, not only from the list
		assertEquals(21, deals.count());

		deals.clearHistory();
		assertTrue(deals.loadHistory().isEmpty());
		assertEquals(1, deals.count());
	}

	@Test
	public void favouriteIdsAreAddedOnceAndRemoved() {
		BaseDao.FavoriteGoodsDao favourites = BaseDao.FavoriteGoodsDao.getInstance();
		favourites.add("77");
		favourites.add("77");
		assertEquals(1, favourites.count());
		assertTrue(favourites.contains("77"));
		favourites.remove("77");
		assertFalse(favourites.contains("77"));
	}

	@Test
	public void nearbyPicksKeepTheSixNewestForTheLocatedCityAndMirrorIntoTheChoiceTable() {
		context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE).edit()
				.putString("loccityname", "北京").putString("cityname", "北京").commit();
		BaseDao.NearbyParamDao nearby = BaseDao.NearbyParamDao.getInstance();
		for (int i = 1; i <= 7; i++) {
			District district = new District();
			district.setField("id", "d" + i);
			district.setField("name", "商圈" + i);
			district.setField("td", "t" + i);
			nearby.postSave(district);
		}
		List<ShortcutPosition> recent = nearby.findShortcutPositions();
		assertEquals(6, recent.size());
		assertEquals("d7", recent.get(0).getItemId());
		assertEquals("d2", recent.get(5).getItemId());
		assertEquals(6, nearby.loadHistory().size());
		// the located city is also the chosen one, so each pick is in the choice history too
		assertEquals("d7", BaseDao.ChoiceParamDao.getInstance().loadHistory().get(0).getItemId());
	}
}
