package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import api.BaseDao.MessageDao;

import com.elreza.entity.Message;
import com.elreza.more.MoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * R3: the cached push messages, opened from the More page's messages row (list, edit, delete) and
 * from a notification (the message's page in the detail view).
 */
public class MessageJobsTest extends JobTestBase {
	private static Message message(String id, String title, String url) {
		Message message = new Message();
		message.setId(id);
		message.setTitle(title);
		message.setUrl(url);
		message.setPushTime("2026-12-12 18:00:00");
		return message;
	}

	@Test
	public void cachedMessagesAreListedAndDeletedInEditMode() throws Exception {
		MessageDao.getInstance().saveEntity(message("9201", "新用户福利", "http://127.0.0.1/msg/9201"));
		MessageDao.getInstance().saveEntity(message("9202", "双十二活动", "http://127.0.0.1/msg/9202"));
		openSession();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		tap(more.findViewById(R.id.messagelayout));
		Intent intent = shadowOf(more).getNextStartedActivity();
		final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
		waitFor(() -> MessageActivity.getAdapter(activity).getCount() == 2);
		// lets the cache task that re-reads the table land before the rows are edited
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// newest first
		assertEquals("9202", ((Message) MessageActivity.getAdapter(activity).getItem(0)).getId());

		activity.findViewById(R.id.delbutton).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.finishbutton).getVisibility());
		for (int i = 0; i < 2; i++) {
			View row = MessageActivity.getAdapter(activity).getView(0, null, (FrameLayout) activity
					.findViewById(R.id.pushdetail));
			row.findViewById(R.id.message_delete).performClick();
		}
		assertEquals(0, MessageDao.getInstance().count());
		assertEquals(View.VISIBLE, ((LinearLayout) activity.findViewById(R.id.nothing)).getVisibility());
	}

	@Test
	public void aNotifiedMessageOpensItsPage() throws Exception {
		Intent intent = new Intent(ctx, MessageActivity.class);
		intent.putExtra("message", message("9203", "订单提醒", "http://127.0.0.1/msg/9203"));
		final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
		final WebView web = (WebView) activity.findViewById(R.id.msgview);
		waitFor(() -> "http://127.0.0.1/msg/9203".equals(shadowOf(web).getLastLoadedUrl()));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pushdetail).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.messages).getVisibility());
	}
}
