package com.elreza.mywowo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import api.WowoApi;

import com.elreza.JobTestBase;
import com.elreza.R;
import com.elreza.entity.Coupon;
import com.elreza.AccountSettingActivity;
import com.elreza.myaccount.ModifyUserNameActivity;
import com.elreza.myaccount.PhoneWebViewActivity;
import com.elreza.myaccount.MyWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Wallet and points jobs against the server replacement: the wallet summary (M1), the points centre
 * (M5) leading to the voucher exchange list (M7), one exchange (M8) and the points records (M6),
 * changing the user name (L6) and binding the phone on the web page from the settings (L5).
 */
public class WalletJobsTest extends JobTestBase {
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void walletShowsTheBalanceAndVoucherCount() throws Exception {
		signIn();
		final MyWalletActivity wallet = Robolectric
				.buildActivity(MyWalletActivity.class, new Intent(ctx, MyWalletActivity.class)).setup().get();
		waitFor(() -> "500".equals(text(wallet, R.id.wallet_balance)));
		assertEquals("1", text(wallet, R.id.wallet_detail));
		wallet.findViewById(R.id.wallet_second_layout).performClick();
		assertEquals("com.elreza.VouchersActivity",
				shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pointsBuyAVoucherFromTheCentre() throws Exception {
		signIn();
		prefs.edit().putString("score", "1200").commit();
		ScoreCenterActivity centre = Robolectric
				.buildActivity(ScoreCenterActivity.class, new Intent(ctx, ScoreCenterActivity.class)).setup().get();
		assertEquals("1200", text(centre, R.id.score_text));
		tap(centre.findViewById(R.id.exchange_layout));
		final ExchangeVoucherListActivity list = Robolectric
				.buildActivity(ExchangeVoucherListActivity.class, shadowOf(centre).getNextStartedActivity()).setup()
				.get();
		waitFor(() -> !list.loading && list.coupons.size() == 3);

		list.listView.performItemClick(null, list.listView.getHeaderViewsCount() + 1, 0);
		Intent detailIntent = shadowOf(list).getNextStartedActivity();
		final ExchangeVoucherDetailActivity detail = Robolectric
				.buildActivity(ExchangeVoucherDetailActivity.class, detailIntent).setup().get();
		assertEquals("200积分可兑换", text(detail, R.id.voucher_points));
		detail.findViewById(R.id.voucher_exchange_button).performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals(ExchangeCompleteActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1000", prefs.getString("score", ""));
		assertEquals(2, WowoApi.getInstance().getPageCoupons(ctx, "", "").getCoupons().size());
	}

	@Test
	public void exchangeWithTooFewPointsShowsTheServersRefusal() throws Exception {
		signIn();
		for (int i = 0; i < 6; i++) {
			assertEquals("0", WowoApi.getInstance().scoreConvertCoupon(ctx, "7002").getRet());
		}
		Coupon coupon = WowoApi.getInstance().getScoreConvertCoupon(ctx, "").getCoupons().get(1);
		final ExchangeVoucherDetailActivity detail = Robolectric.buildActivity(ExchangeVoucherDetailActivity.class,
				new Intent(ctx, ExchangeVoucherDetailActivity.class).putExtra("coupon", coupon)).setup().get();
		detail.findViewById(R.id.voucher_exchange_button).performClick();
		waitFor(() -> "积分不足".equals(dialogMessage()));
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void pointsRecordsListTheExchange() throws Exception {
		signIn();
		assertEquals("0", WowoApi.getInstance().scoreConvertCoupon(ctx, "7003").getRet());
		ScoreCenterActivity centre = Robolectric
				.buildActivity(ScoreCenterActivity.class, new Intent(ctx, ScoreCenterActivity.class)).setup().get();
		tap(centre.findViewById(R.id.check_voucher_layout));
		final ScoreRecordActivity records = Robolectric
				.buildActivity(ScoreRecordActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) records.findViewById(R.id.record_list);
		waitFor(() -> rows(list) == 1);
		assertEquals("兑换5元电影券", records.scoreDetails.get(0).getTitle());
	}

	@Test
	public void userNameIsChangedOnTheServer() throws Exception {
		signIn();
		final ModifyUserNameActivity modify = Robolectric
				.buildActivity(ModifyUserNameActivity.class, new Intent(ctx, ModifyUserNameActivity.class)).setup()
				.get();
		EditText input = (EditText) modify.findViewById(R.id.username_input);
		input.setText("12345678");
		modify.findViewById(R.id.submit).performClick();
		assertTrue(input.getError() != null);

		input.setText("新名字abc");
		modify.findViewById(R.id.submit).performClick();
		waitFor(() -> modify.isFinishing());
		assertEquals("新名字abc", WowoApi.getInstance().getMyInfo(ctx, "").getBusiness().getName());
	}

	@Test
	public void phoneIsBoundOnTheWebPage() throws Exception {
		WowoApi.getInstance().bgLogin(ctx);
		signIn();
		AccountSettingActivity settings = Robolectric
				.buildActivity(AccountSettingActivity.class, new Intent(ctx, AccountSettingActivity.class)).setup()
				.get();
		settings.findViewById(R.id.bindPhoneLayout).performClick();
		PhoneWebViewActivity web = Robolectric
				.buildActivity(PhoneWebViewActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		WebView view = (WebView) web.findViewById(R.id.web_view);
		String base = prefs.getString("bindmobile_url", "");
		assertEquals(base + "/ClientPayPassword/ChangePhone.ashx?session=" + prefs.getString("sessionid", ""),
				shadowOf(view).getLastLoadedUrl());

		shadowOf(view).getWebViewClient().onPageFinished(view,
				base + "/55tuan/Success?isOk=1&mobile=13900139000&key=s2&msg=%E7%BB%91%E5%AE%9A%E6%88%90%E5%8A%9F");
		assertTrue(web.isFinishing());
		assertEquals("s2", prefs.getString("sessionid", ""));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
	}
}
