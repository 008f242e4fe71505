package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import api.WowoApi;

import com.elreza.mywowo.MobileBuyOrderListActivity;
import com.elreza.view.ContentView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Jobs of the account tab (T3) against the server replacement: the summary (L1), clearing the
 * cache (L2), logging out from the tab (L3) and from the settings (L4), the cash-back records (M2) and
 * the favourites with batch delete (O1).
 */
public class AccountTabJobsTest extends JobTestBase {
	private AccountActivity startTab() {
		return Robolectric.buildActivity(AccountActivity.class, new Intent(ctx, AccountActivity.class)).setup().get();
	}

	@Test
	public void summaryShowsTheServersAccountAndRowsOpenTheirScreens() throws Exception {
		AccountActivity signedOut = startTab();
		assertEquals(ctx.getString(R.string.not_logged_in),
				((TextView) signedOut.findViewById(R.id.username)).getText().toString());
		signedOut.findViewById(R.id.favorites_layout).performClick();
		assertEquals(LoginRegActivity.class.getName(),
				shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

		signIn();
		final AccountActivity activity = startTab();
		final View inviteRow = activity.findViewById(R.id.invite_info_layout);
		final TextView nc = (TextView) activity.findViewById(R.id.nc_text);
		waitFor(() -> inviteRow.getVisibility() == View.VISIBLE && nc.getVisibility() == View.VISIBLE);
		assertEquals("1" + ctx.getString(R.string.nc_suffix), nc.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.logout_layout).getVisibility());

		activity.findViewById(R.id.orders_layout).performClick();
		assertEquals(MobileBuyOrderListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.comment_layout).performClick();
		assertEquals(UserCommentActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clearingTheCacheEmptiesTheAppsFolder() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + ctx.getPackageName());
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "cached.img"));
		out.write(new byte[4096]);
		out.close();
		final AccountActivity activity = startTab();
		final TextView size = (TextView) activity.findViewById(R.id.SIZE);
		assertFalse(size.getText().toString().startsWith("0"));

		activity.findViewById(R.id.clear_cache_layout).performClick();
		confirmLatestDialog();
		waitFor(() -> ctx.getString(R.string.cache_empty).equals(size.getText().toString()));
		assertFalse(dir.exists());
	}

	@Test
	public void loggingOutFromTheTabClearsTheAccount() throws Exception {
		signIn();
		final AccountActivity activity = startTab();
		activity.findViewById(R.id.logout_layout).performClick();
		confirmLatestDialog();
		final TextView name = (TextView) activity.findViewById(R.id.username);
		waitFor(() -> ctx.getString(R.string.not_logged_in).equals(name.getText().toString()));
		assertFalse(prefs.getBoolean("weather_login_before", true));
		assertEquals(View.GONE, activity.findViewById(R.id.logout_layout).getVisibility());
	}

	@Test
	public void settingsShowTheBoundPhoneAndLogOut() throws Exception {
		signIn();
		final AccountActivity tab = startTab();
		waitFor(() -> tab.findViewById(R.id.nc_text).getVisibility() == View.VISIBLE);
		tab.findViewById(R.id.setup_layout).performClick();
		final AccountSettingActivity settings = Robolectric
				.buildActivity(AccountSettingActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		assertEquals("13800138000", ((TextView) settings.findViewById(R.id.phoneText)).getText().toString());

		settings.findViewById(R.id.logoutButton).performClick();
		confirmLatestDialog();
		waitFor(() -> settings.isFinishing());
		assertFalse(prefs.getBoolean("weather_login_before", true));
		assertEquals("", prefs.getString("prefs_json_getmyinfobusiness", "?"));
	}

	@Test
	public void cashBackShowsTheTotalAndTheBalance() throws Exception {
		signIn();
		// a paid bill at shop 1001 (8% back: 12) and an unpaid one (8): the records are those the total counts
		String paid = WowoApi.getInstance().createOrder(ctx, "1001", "150", "0", "", "0", "2", "", "").getBusiness().getOrderid();
		WowoApi.getInstance().createOrder(ctx, "1001", "100", "0", "", "0", "2", "", "");
		assertTrue(server.notifyPaid(paid));
		final UserCashBackActivity activity = Robolectric
				.buildActivity(UserCashBackActivity.class, new Intent(ctx, UserCashBackActivity.class)).setup().get();
		final ContentView content = (ContentView) activity.findViewById(R.id.contentView);
		waitFor(() -> !activity.loading && content.isEmptyState());
		ListView list = (ListView) activity.findViewById(R.id.listView);
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		View header = null;
		for (int i = 0; i < adapter.getHeadersCount(); i++) {
			View view = adapter.getView(i, null, list);
			if (view.findViewById(R.id.amountView) != null) {
				header = view;
			}
		}
		assertNotNull(header);
		assertEquals("¥98.50", ((TextView) header.findViewById(R.id.amountView)).getText().toString());
		assertEquals("账户余额：¥512", ((TextView) header.findViewById(R.id.titleView)).getText().toString());
		assertEquals(1, rows(list));
		assertEquals(paid, ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
				.findViewById(R.id.cb_orderid)).getText().toString());
	}

	@Test
	public void favouriteShopsAreListedAndDeletedTogether() throws Exception {
		signIn();
		final FavoriteActivity activity = Robolectric
				.buildActivity(FavoriteActivity.class, new Intent(ctx, FavoriteActivity.class)).setup().get();
		final ContentView vendors = (ContentView) activity.findViewById(R.id.dD);
		waitFor(() -> vendors.isEmptyState());
		assertEquals(1, rows((ListView) activity.findViewById(R.id.lJ)));

		activity.findViewById(R.id.oB).performClick();
		CheckBox all = (CheckBox) activity.findViewById(R.id.tV);
		all.performClick();
		activity.findViewById(R.id.eG).performClick();
		final TextView message = (TextView) vendors.findViewById(R.id.messageText);
		waitFor(() -> ctx.getString(R.string.de).equals(message.getText().toString()));
		assertEquals(0, rows((ListView) activity.findViewById(R.id.lJ)));
		assertFalse(activity.findViewById(R.id.lJ).isShown());

		((RadioButton) activity.findViewById(R.id.rZ)).performClick();
		final ContentView goods = (ContentView) activity.findViewById(R.id.dB);
		waitFor(() -> goods.isEmptyState());
	}

	@Test
	public void inEditModeATapSelectsOneFavouriteDealWhichDeleteRemoves() throws Exception {
		signIn();
		favourite("3002");
		final FavoriteActivity activity = Robolectric
				.buildActivity(FavoriteActivity.class, new Intent(ctx, FavoriteActivity.class)).setup().get();
		((RadioButton) activity.findViewById(R.id.rZ)).performClick();
		final ListView goods = (ListView) activity.findViewById(R.id.lI);
		waitFor(() -> rows(goods) == 2);

		activity.findViewById(R.id.oB).performClick();
		shadowOf(goods).performItemClick(goods.getHeaderViewsCount() + 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.eG).performClick();
		waitFor(() -> rows(goods) == 1 && goods.isShown());
		assertEquals("3001", WowoApi.getInstance().getFavoriteShopId(ctx, "").getGoodsIds());
	}
}
