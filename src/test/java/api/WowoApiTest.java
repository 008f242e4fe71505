package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.elreza.JobTestBase;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.json.response.GetMyInfoResponse;
import com.elreza.json.response.GetShopListResponse;
import com.elreza.response.GroupBuysResponse;
import com.elreza.response.LoginResponse;
import com.elreza.response.WoWoUserResponse;

import org.junit.Test;

/**
 * The network facade against the server replacement, one case per transport: an XML list command
 * with paging, the session login read by LoginHandler, a plain JSON command, a keyed (AES) JSON
 * command, and a server error (ret -1 with its text). The XML commands go through the native
 * library (libsrl), the JSON ones through Utils.execute.
 */
public class WowoApiTest extends JobTestBase {

	@Test
	public void xmlListCommandIsPaged() throws Exception {
		GroupBuysResponse first = (GroupBuysResponse) WowoApi.getInstance().getGroupBuyList(ctx, "", "", "", "", "", "", "", "");
		assertEquals("0", first.getRet());
		assertFalse(first.getGroupBuys().isEmpty());
		String next = first.getPage();
		assertFalse(TextUtils.isEmpty(next) || "0".equals(next));

		// the cursor of the first page brings the deals after it
		GroupBuysResponse second = (GroupBuysResponse) WowoApi.getInstance().getGroupBuyList(ctx, "", "", "", "", "", "", next, "");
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
		// LoginHandler also keeps the categories, the verification switches and the modules shown
		assertFalse(BaseDao.CategoryDao.getInstance().queryAll().isEmpty());
		assertFalse(prefs.getBoolean("useverify_loginwowo", true));
		assertFalse(prefs.getBoolean("useverify_regwowo", true));
		assertTrue(prefs.getBoolean("prefs_boolean_show_queue", false));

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
		assertTrue(shops.getShops().size() > 1);
		// the request's fields reach the server: a keyword narrows the list
		shops = WowoApi.getInstance().getShopListByFilter(ctx, "", "", "", "", "", "烤鸭", "", "");
		assertEquals(1, shops.getShops().size());
		assertEquals("前门烤鸭店", shops.getShops().get(0).getShopname());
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
		openSession();
		WoWoUserResponse login = WowoApi.getInstance().phoneLoginWowo(ctx, "13800138000", "wrong", "349");
		assertEquals("-1", login.getRet());
		assertFalse(TextUtils.isEmpty(login.getTxt()));
	}
}
