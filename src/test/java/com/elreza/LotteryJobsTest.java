package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elreza.entity.Advertisement;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Lycj;
import com.elreza.view.CustomListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Lucky draw jobs P1–P5 against the server replacement: seed draw 3101 is open, 3102 is drawn and
 * the seed user took part in it.
 */
public class LotteryJobsTest extends JobTestBase {

	private LuckyActivity openLucky() throws Exception {
		// As a browser link of handletype 7 starts it.
		GroupBuyDetail deal = new GroupBuyDetail();
		deal.setGroupId("3101");
		final LuckyActivity activity = Robolectric
				.buildActivity(LuckyActivity.class, new Intent(ctx, LuckyActivity.class).putExtra("info", deal)).setup().get();
		waitFor(() -> activity.stateLayout.getVisibility() == View.GONE);
		return activity;
	}

	@Test
	public void luckyDrawEntryShowsTheSuccessPageAndASecondEntryIsRefused() throws Exception {
		signIn();
		final LuckyActivity lucky = openLucky();
		assertEquals(ctx.getString(R.string.button_draw), lucky.actionButton.getText().toString());
		lucky.actionButton.performClick();
		waitFor(() -> lucky.isFinishing());

		Intent next = shadowOf(lucky).getNextStartedActivity();
		assertEquals(LotterySuccessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("0元抽奖：烤鸭四人餐", next.getStringExtra("title"));
		LotterySuccessActivity success = Robolectric.buildActivity(LotterySuccessActivity.class, next).setup().get();
		assertEquals("参与手机号：13800138000", success.codeText.getText().toString());
		success.doneButton.performClick();
		assertTrue(success.isFinishing());

		final LuckyActivity again = openLucky();
		again.actionButton.performClick();
		waitFor(() -> "您已参加过本期抽奖".equals(dialogMessage()));
	}

	@Test
	public void myDrawsListRetriesAfterLoginAndOpensTheResultWithItsWinners() throws Exception {
		openSession();
		final LotteryListActivity list = Robolectric.buildActivity(LotteryListActivity.class).setup().get();
		// Without a login the server's message shows in the empty row; tapping it loads again.
		waitFor(() -> "请先登录".equals(list.emptyView.getText().toString()));
		signIn();
		list.emptyView.performClick();
		waitFor(() -> rows(list.listView) == 1);
		assertEquals(View.GONE, list.footer.getVisibility());
		CustomListView listView = list.listView;
		View row = list.adapter.getView(0, null, listView);
		assertEquals("0元抽奖：KTV欢唱三小时", ((TextView) row.findViewById(R.id.lotteryTitle)).getText().toString());
		assertEquals("已开奖", ((TextView) row.findViewById(R.id.lotteryStatus)).getText().toString());

		int position = listView.getHeaderViewsCount();
		listView.performItemClick(row, position, position);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(LotteryResultActivity.class.getName(), next.getComponent().getClassName());

		final LotteryResultActivity result = Robolectric.buildActivity(LotteryResultActivity.class, next).setup().get();
		waitFor(() -> result.resultTable.getChildCount() == 2);
		assertEquals("李四", ((TextView) result.findViewById(R.id.winner_name)).getText().toString());
		result.findViewById(R.id.lottery_result_lucky).performClick();
		Intent lucky = shadowOf(result).getNextStartedActivity();
		assertEquals(LuckyActivity.class.getName(), lucky.getComponent().getClassName());
		assertEquals("3102", ((Lycj) lucky.getParcelableExtra("info")).getGroupBuyDetail().getGroupId());
	}

	@Test
	public void oldLotteryPageEntersAfterLoginShowsAnEarlierEntryAndFavourites() throws Exception {
		Advertisement ad = new Advertisement();
		ad.setCityName("3101");
		ActivityController<LotteryActivity> controller = Robolectric.buildActivity(LotteryActivity.class,
				new Intent(ctx, LotteryActivity.class).putExtra("info", ad)).setup();
		final LotteryActivity activity = controller.get();
		final TextView people = (TextView) activity.findViewById(R.id.lot_peoples);
		waitFor(() -> "238参与".equals(people.getText().toString()));

		// Not logged in: the login screen first; its success broadcast opens the entry dialog.
		activity.findViewById(R.id.lot_button).performClick();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginRegActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("lottery", login.getStringExtra("enter"));
		signIn();
		ctx.sendBroadcast(new Intent("com.elreza.wowo_lottery").putExtra("state", "success"));
		waitFor(() -> LotteryActivity.getDialog(activity).isShowing());
		EditText phone = LotteryActivity.getPhoneEdit(activity);
		phone.setText("13900001111");
		LotteryActivity.getContinueButton(activity).performClick();
		final View okView = LotteryActivity.getDialog(activity).findViewById(R.id.lot_ok_view);
		waitFor(() -> okView.getVisibility() == View.VISIBLE);
		String number = ((TextView) okView.findViewById(R.id.lot_number)).getText().toString();
		assertTrue(number.length() > 0);
		LotteryActivity.getOkButton(activity).performClick();

		activity.findViewById(R.id.lot_button).performClick();
		LotteryActivity.getContinueButton(activity).performClick();
		final TextView entered = (TextView) LotteryActivity.getDialog(activity).findViewById(R.id.lotted_number);
		waitFor(() -> entered.getText().toString().contains(number));
		assertEquals("手机号码：139****1111",
				((TextView) LotteryActivity.getDialog(activity).findViewById(R.id.lotted_phone)).getText().toString());

		activity.findViewById(R.id.collect).performClick();
		waitFor(() -> LotteryActivity.getCollectButton(activity).getVisibility() == View.VISIBLE);
		assertEquals(ctx.getString(R.string.favorite_added), ShadowToast.getTextOfLatestToast());
		controller.pause().stop().destroy();
	}
}
