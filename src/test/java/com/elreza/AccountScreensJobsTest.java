package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import api.WowoApi;

import com.elreza.view.ContentView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs of the account area against the server replacement, each screen started with the intent
 * its caller in the app builds: invite info (L7), about and update check (L10), the voucher list
 * and adding a voucher (M3, M4), my comments (O3), sending feedback (L14).
 */
public class AccountScreensJobsTest extends JobTestBase {
	@Test
	public void inviteScreenShowsTheServersCodeOrItsRefusal() throws Exception {
		InviteinfoActivity signedOut = Robolectric
				.buildActivity(InviteinfoActivity.class, new Intent(ctx, InviteinfoActivity.class)).setup().get();
		final ContentView outView = (ContentView) signedOut.findViewById(R.id.content_view);
		final TextView outCode = (TextView) signedOut.findViewById(R.id.right_view);
		waitFor(() -> outView.findViewById(R.id.messageText) != null
				&& ((TextView) outView.findViewById(R.id.messageText)).getText().length() > 0);
		assertFalse(outView.isEmptyState());
		assertEquals("", outCode.getText().toString());

		signIn();
		final String code = WowoApi.getInstance().getInviteInfo(ctx, "357").getBusiness().getInvitecode();
		InviteinfoActivity activity = Robolectric
				.buildActivity(InviteinfoActivity.class, new Intent(ctx, InviteinfoActivity.class)).setup().get();
		final TextView codeView = (TextView) activity.findViewById(R.id.right_view);
		waitFor(() -> code.equals(codeView.getText().toString()));
		assertTrue(((ContentView) activity.findViewById(R.id.content_view)).isEmptyState());
	}

	@Test
	public void aboutChecksForUpdateAndReportsTheNewestVersion() throws Exception {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent(ctx, AboutActivity.class))
				.setup().get();
		activity.findViewById(R.id.checkUpdateLayout).performClick();
		final String noUpdates = activity.getString(R.string.no_updates);
		waitFor(() -> noUpdates.equals(dialogMessage()));
		assertEquals("", prefs.getString("newverurl", ""));
	}

	@Test
	public void voucherListShowsMyVouchersAndAnAddedOneAppears() throws Exception {
		signIn();
		final VouchersActivity vouchers = Robolectric
				.buildActivity(VouchersActivity.class, new Intent(ctx, VouchersActivity.class)).setup().get();
		waitFor(() -> !vouchers.isLoading && vouchers.coupons.size() == 1);
		assertEquals("7001", vouchers.coupons.get(0).getCouponId());
		assertEquals(1, rows(vouchers.couponList));

		vouchers.findViewById(R.id.right_button).performClick();
		Intent bindIntent = shadowOf(vouchers).getNextStartedActivityForResult().intent;
		assertEquals(VouchersBindActivity.class.getName(), bindIntent.getComponent().getClassName());
		final VouchersBindActivity bind = Robolectric.buildActivity(VouchersBindActivity.class, bindIntent).setup()
				.get();
		((EditText) bind.findViewById(R.id.voucher_input)).setText("GIFT 20");
		bind.findViewById(R.id.right_button).performClick();
		waitFor(() -> bind.isFinishing());
		assertEquals(VouchersActivity.RESULT_REFRESH_COUPONS, shadowOf(bind).getResultCode());

		shadowOf(vouchers).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
		waitFor(() -> !vouchers.isLoading && vouchers.coupons.size() == 2);
	}

	@Test
	public void addingAVoucherTwiceShowsTheServersText() throws Exception {
		signIn();
		final VouchersBindActivity bind = Robolectric
				.buildActivity(VouchersBindActivity.class, new Intent(ctx, VouchersBindActivity.class)).setup().get();
		((EditText) bind.findViewById(R.id.voucher_input)).setText("WELCOME10");
		bind.findViewById(R.id.right_button).performClick();
		waitFor(() -> "该代金券已绑定".equals(dialogMessage()));
		assertFalse(bind.isFinishing());
	}

	@Test
	public void myCommentsListTheSignedInUsersComments() throws Exception {
		signIn();
		Intent intent = new Intent(ctx, UserCommentActivity.class);
		intent.putExtra("lo", "376");
		final UserCommentActivity activity = Robolectric.buildActivity(UserCommentActivity.class, intent).setup()
				.get();
		waitFor(() -> !activity.loading && rows(activity.listView) == 1);
		assertTrue(((ContentView) activity.findViewById(R.id.commentContentView)).isEmptyState());
		// the row shows the comment, without another list's star bar
		shownText(activity.listView);
		View row = activity.listView.getChildAt(activity.listView.getHeaderViewsCount());
		assertTrue(row.findViewById(R.id.comment_layout).isShown());
		assertFalse(row.findViewById(R.id.comment_rating).isShown());
	}

	@Test
	public void feedbackIsSentWithItsTypeAndText() throws Exception {
		FeedbackSortActivity sort = Robolectric
				.buildActivity(FeedbackSortActivity.class, new Intent(ctx, FeedbackSortActivity.class)).setup().get();
		sort.findViewById(R.id.sort_function).performClick();
		Intent intent = shadowOf(sort).getNextStartedActivity();
		assertEquals("6", intent.getStringExtra("fb_typeid"));
		final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();

		feedback.findViewById(R.id.type_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView types = (GridView) feedback.sortPopup.getContentView().findViewById(R.id.type_grid);
		types.performItemClick(null, 1, 1);
		assertEquals("退款相关", feedback.typeText.getText().toString());
		assertEquals("2", feedback.typeId);

		((EditText) feedback.findViewById(R.id.content_input)).setText("希望增加夜间模式");
		assertEquals("8/500", ((TextView) feedback.findViewById(R.id.count_text)).getText().toString());
		// taps closer than 200 ms to the previous one are dropped
		Thread.sleep(250);
		feedback.findViewById(R.id.submit_button).performClick();
		waitFor(() -> feedback.isFinishing());
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}
}
