package com.elreza.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elreza.JobTestBase;
import com.elreza.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** L13 (the old More page) and the recommended-apps list it opens. */
public class MoreJobsTest extends JobTestBase {

	@Test
	public void morePageTogglesSettingsClearsCacheChecksUpdateAndOpensRecommendedApps() throws Exception {
		openSession();
		final MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();

		tap(more.findViewById(R.id.imgHide));
		tap(more.findViewById(R.id.msg_close_open));
		assertTrue(prefs.getBoolean("imghide", false));
		assertFalse(prefs.getBoolean("msgcloseopen", true));

		tap(more.findViewById(R.id.clear_cache));
		confirmLatestDialog();
		final TextView cacheInfo = (TextView) more.findViewById(R.id.cache_info);
		waitFor(() -> more.getString(R.string.cache_cleared).equals(cacheInfo.getText().toString()));

		tap(more.findViewById(R.id.check_for_updates));
		final String newest = more.getString(R.string.is_newest_version_prompt);
		waitFor(() -> newest.equals(dialogMessage()));

		tap(more.findViewById(R.id.recommendlayout));
		assertEquals(RecommendAppActivity.class.getName(),
				shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recommendedAppsListShowsTheServersAppsAndOpensOne() throws Exception {
		openSession();
		RecommendAppActivity apps = Robolectric.buildActivity(RecommendAppActivity.class).setup().get();
		final ListView list = (ListView) apps.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 3);
		// row 0 is the pull-to-refresh header
		list.performItemClick(null, 2, 2);
		Intent open = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(server.base() + "/apk/7102.apk", open.getDataString());
	}

	@Test
	public void recommendedAppsOfferAReloadWhenTheServerIsDown() throws Exception {
		openSession();
		prefs.edit().putString("fortest_server_url", "http://127.0.0.1:1/").commit();
		RecommendAppActivity apps = Robolectric.buildActivity(RecommendAppActivity.class).setup().get();
		final View reload = apps.findViewById(R.id.reload);
		waitFor(() -> reload.getVisibility() == View.VISIBLE);
		prefs.edit().putString("fortest_server_url", server.url()).commit();
		reload.performClick();
		final ListView list = (ListView) apps.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 3 && reload.getVisibility() == View.GONE);
	}
}
