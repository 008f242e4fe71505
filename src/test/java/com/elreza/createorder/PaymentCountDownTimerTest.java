package com.elreza.createorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pay-the-rest screen's countdown: it shows the minutes and seconds left while the order can
 * be paid, and when the time is up it shows the expiry text, locks the pay button and tells the
 * page (message 0).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentCountDownTimerTest {

	@Test
	public void countsDownThenExpiresTheOrder() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView timeText = new TextView(activity);
		Button payButton = new Button(activity);
		final List<Integer> messages = new ArrayList<Integer>();
		Handler page = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		};

		new PaymentCountDownTimer(125000, 1000, timeText, payButton, page).start();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付剩余时间: 2分5秒", timeText.getText().toString());
		assertTrue(payButton.isEnabled());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("支付剩余时间: 1分4秒", timeText.getText().toString());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
		assertEquals("支付超时，订单已过期", timeText.getText().toString());
		assertEquals("0", timeText.getTag());
		assertFalse(payButton.isEnabled());
		assertFalse(payButton.isClickable());
		assertEquals(1, messages.size());
		assertEquals(0, (int) messages.get(0));
	}
}
