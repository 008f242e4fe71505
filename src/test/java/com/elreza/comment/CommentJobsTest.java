package com.elreza.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import api.WowoApi;

import com.elreza.JobTestBase;
import com.elreza.R;
import com.elreza.entity.Comment;
import com.elreza.response.CommentsResponse;
import com.elreza.view.CRatingBar;
import com.elreza.view.CustomListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The older comment screens: a deal's comments, posting a rated comment, the success page with
 * other deals. Nothing in the app starts them, so each starts with the intent its callers build.
 */
public class CommentJobsTest extends JobTestBase {
	@Test
	public void aDealsCommentsAreListedAndADealWithoutCommentsSaysSo() throws Exception {
		GoodsCommentActivity activity = Robolectric.buildActivity(GoodsCommentActivity.class,
				new Intent(ctx, GoodsCommentActivity.class).putExtra("goodsid", "3001")).setup().get();
		final CustomListView list = (CustomListView) activity.findViewById(R.id.listview);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(2, rows(list));

		GoodsCommentActivity empty = Robolectric.buildActivity(GoodsCommentActivity.class,
				new Intent(ctx, GoodsCommentActivity.class).putExtra("goodsid", "3003")).setup().get();
		final View message = empty.findViewById(R.id.layout_msg);
		waitFor(() -> message.getVisibility() == View.VISIBLE);
		assertEquals("暂无评价", ((TextView) message.findViewById(R.id.textview)).getText().toString());
	}

	@Test
	public void aCommentNeedsAScoreThenIsPostedWithIt() throws Exception {
		signIn();
		Comment comment = new Comment();
		comment.setStatus("0");
		comment.setGoodsId("3002");
		final SubmitCommentActivity activity = Robolectric.buildActivity(SubmitCommentActivity.class,
				new Intent(ctx, SubmitCommentActivity.class).putExtra("comment", comment)).setup().get();
		activity.findViewById(R.id.submit).performClick();
		assertEquals(activity.getString(R.string.submit_warning_score),
				((TextView) activity.findViewById(R.id.a_score_hint)).getText().toString());
		assertTrue(!activity.isFinishing());

		CRatingBar bar = (CRatingBar) activity.findViewById(R.id.a_ratingBar);
		bar.setRating(4);
		// drawn, the first star shows the filled star's colour and the fifth the empty star's
		Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
		bar.draw(new Canvas(drawn));
		int h = bar.getHeight();
		assertEquals(centre(R.drawable.views_star_on), drawn.getPixel(h / 2, h / 2));
		assertEquals(centre(R.drawable.views_star_off), drawn.getPixel(bar.getWidth() - h / 2, h / 2));
		((EditText) activity.findViewById(R.id.comment_edit)).setText("烤鸭皮很脆");
		activity.findViewById(R.id.submit).performClick();
		waitFor(() -> activity.isFinishing());
		CommentsResponse comments = WowoApi.getInstance().getGoodComments(ctx, "3002", "0", "0", "", "", "0");
		assertEquals(2, comments.getComments().size());
		assertEquals("4", comments.getComments().get(0).getScore());
	}

	/** The colour in the middle of a star picture. */
	private int centre(int star) {
		Bitmap b = BitmapFactory.decodeResource(ctx.getResources(), star);
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	@Test
	public void theSuccessPageShowsTheScoreAndOtherDeals() throws Exception {
		CommentSuccessActivity activity = Robolectric.buildActivity(CommentSuccessActivity.class,
				new Intent(ctx, CommentSuccessActivity.class).putExtra("goods_id", "3001").putExtra("score", "10")
						.putExtra("title", "老北京炸酱面")).setup().get();
		assertEquals("评价成功获得10积分", ((TextView) activity.findViewById(R.id.score)).getText().toString());
		final View recommend = activity.findViewById(R.id.recommend_layout);
		waitFor(() -> recommend.getVisibility() == View.VISIBLE);
		assertTrue(((ViewGroup) activity.findViewById(R.id.recommend_list)).getChildCount() > 0);
	}
}
