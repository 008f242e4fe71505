package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.json.response.GetMyInfoResponse;
import com.elreza.json.response.GetShopListResponse;
import com.elreza.response.GroupBuysResponse;
import com.elreza.response.LoginResponse;
import com.elreza.response.WoWoUserResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The network facade against the server replacement, one case per transport: an XML list command
 * with paging, the session login, a plain JSON command, a keyed (AES) JSON command, and a server
 * error (ret -1 with its text). The XML commands go through the native library (libsrl).
 */
@RunWith(RobolectricTestRunner.class)
public class WowoApiTest {
	private StubServer server;
	private Context ctx;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		server = StubServer.start(0);
		ctx = RuntimeEnvironment.getApplication();
		prefs = ctx.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		prefs.edit().putString("fortest_server_url", server.url()).putString("cityname", "北京")
				.putString("cityid", "110000").commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void signIn() throws Exception {
		LoginResponse session = WowoApi.getInstance().login(ctx, "110000", false);
		assertEquals("0", session.getRet());
		WoWoUserResponse user = WowoApi.getInstance().phoneLoginWowo(ctx, "13800138000", "123456", "349");
		assertEquals("0", user.getRet());
	}

	@Test
	public void xmlListCommandIsPaged() throws Exception {
		GroupBuysResponse first = (GroupBuysResponse) WowoApi.getInstance().b(ctx, "", "", "", "", "", "", "", "");
		assertEquals("0", first.getRet());
		assertFalse(first.getGroupBuys().isEmpty());
		String next = first.getPage();
		assertFalse(TextUtils.isEmpty(next) || "0".equals(next));

		// the cursor of the first page brings the deals after it
		GroupBuysResponse second = (GroupBuysResponse) WowoApi.getInstance().b(ctx, "", "", "", "", "", "", next, "");
		assertEquals("0", second.getRet());
		assertFalse(second.getGroupBuys().isEmpty());
		for (GroupBuyDetail seen : first.getGroupBuys()) {
			assertFalse(seen.getGroupId().equals(second.getGroupBuys().get(0).getGroupId()));
		}
	}

	@Test
	public void loginStoresTheSessionThatLaterCommandsCarry() throws Exception {
		LoginResponse session = WowoApi.getInstance().login(ctx, "110000", false);
		assertEquals("0", session.getRet());
		String sid = prefs.getString("sessionid", "");
		assertTrue(sid, sid.length() >= 19);

		WoWoUserResponse login = WowoApi.getInstance().phoneLoginWowo(ctx, "13800138000", "123456", "349");
		assertEquals("0", login.getRet());
		WoWoUserResponse user = WowoApi.getInstance().getWowoUser(ctx);
		assertEquals("0", user.getRet());
		assertNotNull(user.getUser());
		assertEquals("13800138000", user.getUser().getPhone());
	}

	@Test
	public void jsonCommandListsShops() throws Exception {
		GetShopListResponse shops = WowoApi.getInstance().getShopListByFilter(ctx, "", "", "", "", "", null, "", "");
		assertEquals("0", shops.getRet());
		assertFalse(shops.getShops().isEmpty());
	}

	@Test
	public void keyedJsonCommandReadsTheSignedInUser() throws Exception {
		signIn();
		GetMyInfoResponse info = WowoApi.getInstance().getMyInfo(ctx, null);
		assertEquals("0", info.getRet());
		assertEquals("13800138000", info.getBusiness().getMobile());
	}

	@Test
	public void serverErrorCarriesItsText() throws Exception {
		WowoApi.getInstance().login(ctx, "110000", false);
		WoWoUserResponse login = WowoApi.getInstance().phoneLoginWowo(ctx, "13800138000", "wrong", "349");
		assertEquals("-1", login.getRet());
		assertFalse(TextUtils.isEmpty(login.getTxt()));
	}
}
