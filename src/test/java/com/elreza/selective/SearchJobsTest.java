package com.elreza.selective;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import api.WowoApi;

import com.elreza.JobTestBase;
import com.elreza.R;
import com.elreza.VendorDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Search (C1–C4): the search screen as the home tab's search icon opens it, with the hot words the
 * startup configuration stored, and the result screen it opens, against the server replacement.
 */
public class SearchJobsTest extends JobTestBase {

	@Before
	public void startup() throws Exception {
		openSession();
		WowoApi.getInstance().bgLogin(ctx);
		prefs.edit().putBoolean("firstlogin", false).commit();
	}

	private static Intent next(android.app.Activity a, Class<?> screen) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private SelectiveActivity results(String keyword) throws Exception {
		Intent intent = new Intent(ctx, SelectiveActivity.class);
		intent.putExtra("keyword", keyword);
		intent.putExtra("typeId", 18);
		final SelectiveActivity activity = Robolectric.buildActivity(SelectiveActivity.class, intent).setup().get();
		waitFor(() -> activity.hasLoaded);
		return activity;
	}

	@Test
	public void hotWordsAndSuggestionsOpenTheResultsAndAreRemembered() throws Exception {
		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search.searchInput.requestFocus();
		assertTrue(search.searching);
		search.searchInput.setText("火锅");
		waitFor(() -> search.suggestLayout.getVisibility() == View.VISIBLE && search.searchLikes != null
				&& "火锅".equals(search.searchLikes.get(0).getKw()));
		shadowOf(search.suggestList).performItemClick(0);
		Intent first = next(search, SelectiveActivity.class);
		assertEquals("火锅", first.getStringExtra("keyword"));
		assertEquals(344, first.getIntExtra("lo", 0));

		GridView hot = (GridView) search.findViewById(R.id.hot_word_grid);
		assertEquals(5, hot.getAdapter().getCount());
		Thread.sleep(1100);
		shadowOf(hot).performItemClick(1);
		Intent second = next(search, SelectiveActivity.class);
		assertEquals("烤鸭", second.getStringExtra("keyword"));
		assertEquals(342, second.getIntExtra("lo", 0));
		assertEquals("烤鸭\u2606火锅\u2606", prefs.getString("search_history", ""));
	}

	@Test
	public void aLatinKeywordAfterChineseHighlightsItsOwnCharacters() throws Exception {
		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search.searchInput.requestFocus();
		search.searchInput.setText("100");
		waitFor(() -> search.suggestLayout.getVisibility() == View.VISIBLE && search.searchLikes != null
				&& search.searchLikes.size() > 0);
		String rows = shownText(search.suggestList);
		assertTrue(rows, rows.startsWith("火锅100元代金券\n"));
		TextView row = (TextView) search.suggestList.getChildAt(0).findViewById(R.id.search_like_name);
		Spanned name = (Spanned) row.getText();
		ForegroundColorSpan[] marks = name.getSpans(0, name.length(), ForegroundColorSpan.class);
		assertEquals(1, marks.length);
		assertEquals("100", name.subSequence(name.getSpanStart(marks[0]), name.getSpanEnd(marks[0])).toString());
	}

	@Test
	public void aKeywordNobodyMatchesShowsTheEmptyTextAndNoSuggestions() throws Exception {
		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search.searchInput.requestFocus();
		search.searchInput.setText("潜水");
		waitFor(() -> search.emptyView.getVisibility() == View.VISIBLE);
		assertEquals(ctx.getString(R.string.notfound) + " \"潜水\"", search.emptyText.getText().toString());
	}

	@Test
	public void clearingTheHistoryEmptiesIt() throws Exception {
		prefs.edit().putString("search_history", "火锅\u2606烤鸭\u2606").commit();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView history = (ListView) search.findViewById(R.id.history_list);
		assertEquals(2, rows(history));
		search.findViewById(R.id.clear_history_button).performClick();
		assertEquals("", prefs.getString("search_history", null));
		assertEquals(View.GONE, search.resultLayout.getVisibility());
	}

	@Test
	public void aKeywordWithoutShopsSaysSo() throws Exception {
		SelectiveActivity activity = results("潜水");
		assertEquals(0, activity.shops.size());
		assertEquals(ctx.getString(R.string.searchResultPrefix) + "'潜水'" + ctx.getString(R.string.shopResultSuffix),
				activity.sortLabel.getText().toString());
	}

	@Test
	public void eachFilterRowOpensWhatItShowsAndTheShopSortsReorderTheResults() throws Exception {
		final SelectiveActivity activity = results("区");
		assertEquals(7, activity.shops.size());
		((View) activity.channelText.getParent()).performClick();
		assertEquals(2, activity.selectPopView.type);
		activity.lastClickTime = 0;
		((View) activity.districtText.getParent()).performClick();
		assertEquals(1, activity.selectPopView.type);

		// the shop sorts of the params, without the deals' sales count
		activity.lastClickTime = 0;
		activity.sortRow.performClick();
		assertEquals(View.VISIBLE, activity.selectPopView.getVisibility());
		ListView sorts = (ListView) activity.selectPopView.findViewById(R.id.sub_list);
		assertEquals(4, rows(sorts));
		shadowOf(sorts).performItemClick(3);
		waitFor(() -> activity.hasLoaded && "前门烤鸭店".equals(activity.shops.get(0).getShopname()));
		assertEquals("评价最好", activity.sortText.getText().toString());
	}

	@Test
	public void aResultShopOpensItsPage() throws Exception {
		SelectiveActivity activity = results("影城");
		assertEquals(2, activity.shops.size());
		int header = activity.shopListView.getHeaderViewsCount();
		shadowOf(activity.shopListView).performItemClick(header + 1);
		Intent shop = next(activity, VendorDetailActivity.class);
		assertEquals(activity.shops.get(1).getShopid(), shop.getStringExtra("id"));
	}
}
