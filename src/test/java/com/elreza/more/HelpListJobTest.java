package com.elreza.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.elreza.JobTestBase;
import com.elreza.LotteryWebActivity;
import com.elreza.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** L9: the server's help list, and a page opened from it. */
public class HelpListJobTest extends JobTestBase {

	@Test
	public void helpListShowsTheServersPagesAndOpensOne() throws Exception {
		openSession();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		final ListView list = (ListView) help.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 2);
		list.performItemClick(null, 1, 1);
		Intent page = shadowOf(help).getNextStartedActivity();
		assertEquals(LotteryWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("如何使用团购券", page.getStringExtra("title"));
		assertEquals(server.base() + "/web/help/9402", page.getStringExtra("url"));
	}
}
