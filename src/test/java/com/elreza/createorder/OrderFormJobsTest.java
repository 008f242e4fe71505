package com.elreza.createorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import api.WowoApi;

import com.elreza.BuyActivity;
import com.elreza.JobTestBase;
import com.elreza.R;
import com.elreza.creatorder.util.TransferOrder;
import com.elreza.entity.Order;
import com.elreza.entity.UserAddress;
import com.elreza.mywowo.WoWoOrderActivity;
import com.elreza.response.PlaceOrderResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The order form and checkout (G1–G7): the form opened as the deal page opens it for a goods deal
 * (3009, delivered), the address screens as the form opens them, the web checkout as the deal
 * page opens it for a deal with a buy URL.
 */
public class OrderFormJobsTest extends JobTestBase {

	private ProduceOrderActivity form(String gbid) throws Exception {
		Bundle extras = new Bundle();
		extras.putParcelable("transferorder_zx", new TransferOrder("", gbid, "36100", false, "北京"));
		final ProduceOrderActivity form = Robolectric.buildActivity(ProduceOrderActivity.class,
				new Intent(ctx, ProduceOrderActivity.class).putExtras(extras)).setup().get();
		// the page is laid out (goodsInfo alone is set on the loading thread, before the layout)
		waitFor(() -> form.goodsItems != null);
		return form;
	}

	private static Intent next(Activity a, Class<?> screen) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The quantity box of the form's first picker row. */
	private static EditText quantity(ProduceOrderActivity form) {
		return (EditText) findEdit(form.findViewById(R.id.goods_container));
	}

	private static View findEdit(View v) {
		if (v instanceof EditText) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = findEdit(g.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void formShowsTheDefaultAddressAndDeliveryTimesAndTotalsTheQuantity() throws Exception {
		signIn();
		ProduceOrderActivity form = form("3009");
		assertEquals("烤鸭半只外带", form.goodsInfo.getTitle());
		assertEquals("东城区王府井大街1号", form.addressText.getText().toString());
		assertEquals("工作日、周末均可送货", form.deliveryTimeText.getText().toString());
		form.deliveryTimeText.performClick();
		form.deliveryTimeSelectedListener.onSelected(1);
		assertEquals("只在周末送货", form.deliveryTimeText.getText().toString());
		assertEquals("2", form.deliveryTimeId);

		quantity(form).setText("3");
		assertEquals(3, form.totalCount);
		assertTrue(form.totalPriceText.getText().toString(), form.totalPriceText.getText().toString().startsWith("264"));
		// above the deal's limit of 5 the box falls back to the limit
		quantity(form).setText("9");
		assertEquals("5", quantity(form).getText().toString());
	}

	@Test
	public void submittingPlacesTheOrderAndOpensThePayPage() throws Exception {
		signIn();
		ProduceOrderActivity form = form("3009");
		quantity(form).setText("2");
		form.deliveryTimeText.performClick();
		form.deliveryTimeSelectedListener.onSelected(1);
		form.submitButton.performClick();
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent pay = next(form, CommonPayActivity.class);
		PlaceOrderResponse order = pay.getParcelableExtra("placeorderinfo");
		assertEquals("2", order.getBuyCount());
		assertEquals("176", order.getAmount().replace(".00", ""));
		CommonPayActivity page = Robolectric.buildActivity(CommonPayActivity.class, pay).setup().get();
		assertEquals("烤鸭半只外带", ((android.widget.TextView) page.findViewById(R.id.goods_name)).getText().toString());
		// the order's page shows the address and delivery time chosen on the form
		Order placed = WowoApi.getInstance().getCouponOrders(ctx, "", "2", "322").getOrders().get(0);
		WoWoOrderActivity detail = Robolectric.buildActivity(WoWoOrderActivity.class,
				new Intent(ctx, WoWoOrderActivity.class).putExtra("order", placed)).setup().get();
		assertEquals("配送地址：东城区王府井大街1号", ((android.widget.TextView) detail.findViewById(R.id.deliver_address)).getText()
				.toString());
		assertEquals("配送时间：只在周末送货", ((android.widget.TextView) detail.findViewById(R.id.deliver_time)).getText().toString());
	}

	@Test
	public void guestAsksForASmsCodeThenSubmitVerifiesItAndOrders() throws Exception {
		openSession();
		ProduceOrderActivity form = form("3001");
		form.quickMobileEdit.setText("1390013");
		tap(form.couponButton);
		assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
		form.quickMobileEdit.setText("13700137001");
		form.couponButton.performClick();
		waitFor(() -> form.smsSending);
		assertTrue(form.couponButton.getText().toString().endsWith("重新获取"));
		form.submitButton.performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		// the form's code box: submit signs the number in with it, then shows the number
		form.quickNameEdit.setText(server.verifyCode("13700137001"));
		form.submitButton.performClick();
		waitFor(() -> "13700137001".equals(form.weatherText.getText().toString()));
		assertTrue(prefs.getBoolean("weather_login_before", false));
		assertEquals(View.VISIBLE, form.weatherLayout.getVisibility());
		assertFalse(form.quickMobileEdit.isShown());
		form.submitButton.performClick();
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		PlaceOrderResponse order = next(form, CommonPayActivity.class).getParcelableExtra("placeorderinfo");
		assertEquals("13700137001", order.getMobile());
	}

	@Test
	public void userWithoutAddressOrPhonePicksAnAddressBindsAndChangesThePhone() throws Exception {
		openSession();
		WowoApi.getInstance().bgLogin(ctx);
		// a QQ sign-in: the account has no phone and no address
		assertEquals("0", WowoApi.getInstance().getPayedRecGoods(ctx, "qq9911", "小王", "qq", "t").getRet());
		ProduceOrderActivity form = form("3009");
		form.addressText.performClick();
		Intent open = next(form, DeliveryAddressListActivity.class);
		// the list's new-address screen (newAddressIsSavedAndTheListReopens) saves one
		WowoApi.getInstance().saveUserAddress(ctx, "", "小王", "朝阳区建国路9号", "100020", "13900139000", "北京", "北京",
				"朝阳区", "", false);
		final DeliveryAddressListActivity list = Robolectric.buildActivity(DeliveryAddressListActivity.class, open)
				.setup().get();
		waitFor(() -> list.addresses != null);
		((ListView) list.findViewById(R.id.address_list)).performItemClick(null, 1, 0);
		waitFor(() -> list.addresses.get(0).getId().equals(form.addressId));

		form.submitButton.performClick();
		Intent bind = next(form, com.elreza.myaccount.PhoneWebViewActivity.class);
		assertEquals(server.base() + "/web/ClientPayPassword/ChangePhone.ashx?session=" + prefs.getString("sessionid", ""),
				bind.getStringExtra("url"));
		assertEquals("produceOrderActivity", bind.getStringExtra("from"));
		// the binding page reports the bound number back to the form, whose phone row then changes it
		ctx.sendBroadcast(new Intent("binding_phonenumber_broadcast").putExtra("mobile", "13600136000"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("13600136000", form.weatherText.getText().toString());
		form.weatherLayout.performClick();
		assertTrue(next(form, com.elreza.myaccount.PhoneWebViewActivity.class).getBooleanExtra("state", false));
		form.submitButton.performClick();
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		PlaceOrderResponse order = next(form, CommonPayActivity.class).getParcelableExtra("placeorderinfo");
		assertEquals("13600136000", order.getMobile());
	}

	@Test
	public void addressListPicksAnAddressForTheForm() throws Exception {
		signIn();
		WowoApi.getInstance().saveUserAddress(ctx, "", "李四", "朝阳区建国路9号", "100020", "13900139000", "北京", "北京",
				"朝阳区", "", false);
		ProduceOrderActivity form = form("3009");
		form.addressText.performClick();
		Intent open = next(form, DeliveryAddressListActivity.class);
		final DeliveryAddressListActivity list = Robolectric.buildActivity(DeliveryAddressListActivity.class, open)
				.setup().get();
		waitFor(() -> list.addresses != null);
		ListView rows = (ListView) list.findViewById(R.id.address_list);
		assertEquals(2, rows(rows));
		// the edit toggle says which mode a tap enters
		Button edit = (Button) list.findViewById(R.id.edit_button);
		assertEquals("编辑", edit.getText().toString());
		edit.performClick();
		assertEquals("完成", edit.getText().toString());
		edit.performClick();
		int second = list.addresses.get(0).getId().equals(form.addressId) ? 2 : 1;
		UserAddress picked = list.addresses.get(second - 1);
		rows.performItemClick(null, second, 0);
		waitFor(() -> picked.getId().equals(form.addressId));
		assertTrue(form.addressText.getText().toString().contains(picked.getAddress()));
		assertTrue(list.isFinishing());
	}

	@Test
	public void newAddressIsSavedAndTheListReopens() throws Exception {
		signIn();
		Intent intent = new Intent(ctx, NewDeliveryAddressActivity.class).putExtra("transfer_goodis_address_zx", "x");
		NewDeliveryAddressActivity add = Robolectric.buildActivity(NewDeliveryAddressActivity.class, intent).setup().get();
		add.nameEdit.setText("王五");
		add.phoneEdit.setText("13700137000");
		add.addressEdit.requestFocus();
		add.addressEdit.setText("海淀区中关村大街5号");
		add.postcodeEdit.setText("1000");
		add.findViewById(R.id.tq).performClick();
		assertEquals("填写收货地址邮编", ShadowToast.getTextOfLatestToast());
		add.postcodeEdit.setText("100080");
		add.addressEdit.requestFocus();
		add.findViewById(R.id.tq).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > 1);
		assertEquals("保存地址成功", ShadowToast.getTextOfLatestToast());
		assertEquals(DeliveryAddressListActivity.class.getName(), next(add, DeliveryAddressListActivity.class).getComponent()
				.getClassName());
		boolean saved = false;
		for (UserAddress a : WowoApi.getInstance().getUserAddress(ctx, "").getAddresses()) {
			saved |= "王五".equals(a.getConsignee()) && a.getAddress().contains("中关村");
		}
		assertTrue(saved);
	}

	@Test
	public void webCheckoutHandsItsOrderToTheAlipayCashier() throws Exception {
		signIn();
		String orderId = WowoApi.getInstance().placeOrder(ctx, "", "3001", "", "1", "", "0", "", false, "", "", "", "", "",
				"", null, "", "").getOrderId();
		shadowOf(ctx.getPackageManager()).installPackage(packageInfo("com.alipay.android.app"));
		Intent intent = new Intent(ctx, BuyActivity.class).putExtra("buyurl", server.base() + "/web/buy/3001");
		BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
		android.webkit.WebView web = (android.webkit.WebView) buy.findViewById(R.id.buy_webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.base() + "/web/buy/3001"));
		// the checkout page hands over to the app with the session and the order it placed
		com.elreza.utils.AppConfig.paymentPending = true;
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"http://com.55.pay/client?wwsid=" + prefs.getString("sessionid", "") + "&orderid=" + orderId);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// the stand-in cashier answers cancelled
		assertEquals("用户中途取消", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	static android.content.pm.PackageInfo packageInfo(String name) {
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = name;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = name;
		return info;
	}
}
