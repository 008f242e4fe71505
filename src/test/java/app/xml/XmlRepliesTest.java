package app.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import api.BaseDao;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Vendor;
import com.elreza.response.GroupBuysResponse;
import com.elreza.response.WoWoUserResponse;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Server replies parsed by the app.xml handlers into responses, prefs and DAO rows. The replies
 * go through a namespace-aware SAX parser, as Utils.parseXml sets it up (the handlers match
 * element names by localName).
 */
@RunWith(RobolectricTestRunner.class)
public class XmlRepliesTest {
	private static final String SESSION = "0123456789abcdef0123456789abcdef";
	private Context context;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		prefs = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		BaseDao.release();
	}

	@After
	public void tearDown() {
		BaseDao.release();
	}

	private static void parse(String xml, DefaultHandler handler) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
	}

	@Test
	public void rootOnlyReplyWithErrorKeepsRetAndText() throws Exception {
		BaseXmlHandler handler = new BaseXmlHandler(context);
		parse("<?xml version=\"1.0\" encoding=\"utf-8\"?><resp cmd=\"bindcoupon\" ret=\"-1\" txt=\"券码无效\"/>", handler);
		assertEquals("bindcoupon", handler.getResponse().getCmd());
		assertEquals("-1", handler.getResponse().getRet());
		assertEquals("券码无效", handler.getResponse().getTxt());
	}

	@Test
	public void userLoginReplyStoresSessionAndAccountAndErrorReplyClearsIt() throws Exception {
		WoWoUserHandler handler = new WoWoUserHandler(context);
		parse("<resp cmd=\"loginwowo\" ret=\"0\" sessionid=\"" + SESSION + "\" tmstamp=\"5\">"
				+ "<wowouser username=\"小王\" rcash=\"12.5\" level=\"3\"/></resp>", handler);
		assertEquals("小王", ((WoWoUserResponse) handler.getResponse()).getUser().getUsername());
		assertEquals(SESSION, prefs.getString("sessionid", ""));
		assertTrue(prefs.getBoolean("weather_login_before", false));
		assertEquals("5", prefs.getString("loginwowo_tmstamp", ""));
		assertEquals("12.5", prefs.getString("prefs_str_rcash", ""));
		assertEquals(3, prefs.getInt("wowouser_level", 0));

		WoWoUserHandler failed = new WoWoUserHandler(context);
		parse("<resp cmd=\"loginwowo\" ret=\"-1\" txt=\"密码错误\"/>", failed);
		assertEquals("密码错误", failed.getResponse().getTxt());
		assertFalse(prefs.getBoolean("weather_login_before", true));
		assertEquals("", prefs.getString("prefs_str_rcash", "x"));
		// the session of the earlier login is kept
		assertEquals(SESSION, prefs.getString("sessionid", ""));
	}

	@Test
	public void dealListSplitsMainAndRecommendedDeals() throws Exception {
		GroupBuyListHandler handler = new GroupBuyListHandler(context);
		parse("<resp cmd=\"querygroupbuys\" ret=\"0\" p=\"2\">"
				+ "<gbs><gb id=\"11\" title=\"双人套餐\" price=\"59\"/><gb id=\"12\" title=\"单人午餐\" price=\"25\"/></gbs>"
				+ "<recommendgoods><gb id=\"13\" title=\"电影票\" price=\"30\"/></recommendgoods></resp>", handler);
		GroupBuysResponse response = (GroupBuysResponse) handler.getResponse();
		assertEquals("0", response.getRet());
		assertEquals("2", response.getPage());
		assertEquals(2, response.getGroupBuys().size());
		assertEquals("11", response.getGroupBuys().get(0).getGroupId());
		assertEquals("单人午餐", response.getGroupBuys().get(1).getTitle());
		assertEquals(1, response.getRecommends().size());
		assertEquals("13", response.getRecommends().get(0).getGroupId());
	}

	@Test
	public void dealDetailIsSavedWithItsVendorsAsHistory() throws Exception {
		GroupBuysHandler handler = new GroupBuysHandler(context, null, 39.9087, 116.3975);
		parse("<resp cmd=\"getgroupbuydetail\" ret=\"0\">"
				+ "<gb id=\"21\" title=\"烤鸭套餐\" price=\"88\"/>"
				+ "<nearestvendor id=\"v2\" name=\"王府井店\" la=\"39.9140\" lo=\"116.4100\"/>"
				+ "<gbvendor><vendors district=\"东城区\">"
				+ "<vendor id=\"v1\" name=\"前门店\" la=\"39.8990\" lo=\"116.3980\"/>"
				+ "<vendor id=\"v2\" name=\"王府井店\" la=\"39.9140\" lo=\"116.4100\"/>"
				+ "</vendors></gbvendor></resp>", handler);
		GroupBuyDetail deal = ((GroupBuysResponse) handler.getResponse()).getGroupBuys().get(0);
		assertEquals("21", deal.getGroupId());
		assertEquals("v2", deal.getVendor().getVendorId());
		assertEquals(2, deal.getVendors().size());
		// a plain deal, not a related sale
		assertFalse(deal.hasOther());

		List<GroupBuyDetail> history = BaseDao.GroupBuyDetailDao.getInstance().loadHistory();
		assertEquals(1, history.size());
		GroupBuyDetail stored = history.get(0);
		assertEquals("烤鸭套餐", stored.getLongTitle());
		assertNotNull(stored.getVendor());
		assertEquals("v2", stored.getVendor().getVendorId());
		assertEquals(2, stored.getVendors().size());
		for (Vendor vendor : stored.getVendors()) {
			assertEquals("东城区", vendor.getDistrict());
		}
	}

	@Test
	public void favouriteIdsReplyReplacesStoredGoodsAndVendorIds() throws Exception {
		BaseDao.init(context);
		BaseDao.FavoriteGoodsDao.getInstance().add("old");
		parse("<resp cmd=\"getfavoritegoodsid\" ret=\"0\" goodsids=\"3,7\" vendorsids=\"v9\"/>",
				new FavoriteGoodsIdParser(context));
		BaseDao.FavoriteGoodsDao goods = BaseDao.FavoriteGoodsDao.getInstance();
		assertFalse(goods.contains("old"));
		assertTrue(goods.contains("3"));
		assertTrue(goods.contains("7"));
		assertFalse(goods.contains("v9"));
		assertTrue(BaseDao.FavoriteVendorDao.getInstance().contains("v9"));
	}

	@Test
	public void pageViewReplySetsLoggingAndFlushThreshold() throws Exception {
		prefs.edit().putInt("pvcount", 4).commit();
		parse("<resp cmd=\"savepv\" ret=\"0\" pv=\"1\" sc=\"15\" txt=\"\"/>", new PVParser(context));
		assertTrue(prefs.getBoolean("savepv", false));
		assertEquals(15, prefs.getInt("savepvcount", 0));
		assertEquals(0, prefs.getInt("pvcount", -1));
	}
}
