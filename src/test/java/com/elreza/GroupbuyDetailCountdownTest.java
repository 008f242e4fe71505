package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elreza.entity.GroupBuyDetail;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The deal page's sale rules (F1): a deal on sale shows the days and time left under the price,
 * capped at "7天以上", and can be bought; a deal that has ended shows "已结束" and cannot be bought.
 */
public class GroupbuyDetailCountdownTest extends JobTestBase {

	private GroupbuyDetailActivity open(String state, long millisLeft) {
		GroupBuyDetail detail = new GroupBuyDetail();
		detail.setGroupId("1001");
		detail.setTitle("双人套餐");
		detail.setPrice("59");
		detail.setFirstPrice("128");
		detail.setGroupState(state);
		detail.setCloseTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis() + millisLeft)));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupbuyDetailActivity.class);
		intent.putExtra("info", detail);
		return Robolectric.buildActivity(GroupbuyDetailActivity.class, intent).create().get();
	}

	@Test
	public void onSaleShowsTheTimeLeftCappedAtSevenDays() {
		long hour = 3600 * 1000L;
		GroupbuyDetailActivity soon = open("1", 2 * 24 * hour + 5 * hour + 60 * 1000L);
		assertEquals(View.VISIBLE, soon.countdownText.getVisibility());
		assertTrue(soon.countdownText.getText().toString(), soon.countdownText.getText().toString().startsWith("剩余2天5:"));
		assertEquals("立即抢购", soon.buyButton.getText().toString());
		assertTrue(soon.buyButton.isEnabled());
		assertEquals("\uffe5" + "59", ((TextView) soon.findViewById(R.id.price)).getText().toString());

		GroupbuyDetailActivity later = open("1", 10 * 24 * hour);
		assertEquals("剩余7天以上", later.countdownText.getText().toString());
	}

	@Test
	public void endedDealCannotBeBought() {
		GroupbuyDetailActivity ended = open("3", -3600 * 1000L);
		Button buy = ended.buyButton;
		assertEquals("已结束", buy.getText().toString());
		assertFalse(buy.isEnabled());
		assertEquals(View.GONE, ended.countdownText.getVisibility());
	}
}
