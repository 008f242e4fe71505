package com.elreza.comment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.response.GroupBuysResponse;
import com.elreza.utils.Logger;
import com.elreza.view.LinearLayoutForListView;

import app.adapter.GroupBuyListAdapter3;
import api.WowoApi;

import java.util.List;

/**
 * Thank-you screen shown after a comment is posted: it shows the points earned and the title from
 * the intent, then, on the first resume, fetches recommended group buys in an AsyncTask and fills
 * the recommendation list. A null or unsuccessful response leaves the layout as it was.
 */
public class CommentSuccessActivity extends BaseActivity {
	private static final String TAG = "CommentSuccessActivity";
	private TextView scoreText;
	private TextView titleText;
	private LinearLayout recommendLayout;
	private LinearLayoutForListView recommendList;
	private View noImageView;
	private String goodsId;
	private String score;
	private String title;
	private String extraText;
	/**
	 * Makes the recommendation fetch run on the first onResume only.
	 */
	private boolean firstResume;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_success);
		((ImageView) findViewById(R.id.back)).setOnClickListener(new CommentBackListener(this));
		readIntent();
		initViews();
		firstResume = true;
	}

	private void readIntent() {
		Intent mIntent = getIntent();
		// With an intent, missing extras stay null; without one, all three fields become empty
		// strings.
		if (mIntent != null) {
			goodsId = mIntent.getStringExtra("goods_id");
			score = mIntent.getStringExtra("score");
			title = mIntent.getStringExtra("title");
		} else {
			goodsId = "";
			score = "";
			title = "";
		}
	}

	private void initViews() {
		scoreText = (TextView) findViewById(R.id.score);
		// The points message is written only for a non-empty score other than "0"; otherwise the
		// view keeps its layout text.
		if (!TextUtils.isEmpty(score) && !score.equals("0")) {
			scoreText.setText("评价成功获得" + score + "积分");
		}
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(title);
		recommendLayout = (LinearLayout) findViewById(R.id.recommend_layout);
		recommendList = (LinearLayoutForListView) findViewById(R.id.recommend_list);
		noImageView = findViewById(R.id.no_img_show);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (firstResume) {
			firstResume = false;
			loadRecommendations();
		}
	}

	private void loadRecommendations() {
		new GroupBuysTask().execute();
	}

	private void showRecommendations(GroupBuysResponse response) {
		// Only ret "0" is treated as success; a null or other response changes nothing, while a
		// successful but empty list hides the recommendation block.
		if (response != null && response.getRet().equals("0")) {
			List<GroupBuyDetail> details = response.getGroupBuys();
			if (details != null && details.size() > 0) {
				GroupBuyListAdapter3 adapter = new GroupBuyListAdapter3(this, details, "", "", false);
				adapter.setItemHeight(360);
				recommendList.setAdapter(adapter);
				noImageView.setVisibility(View.GONE);
				recommendLayout.setVisibility(View.VISIBLE);
			} else {
				recommendLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Runs the group-buy query off the main thread and hands the result to showRecommendations on
	 * the main thread.
	 */
	class GroupBuysTask extends AsyncTask<Void, Void, GroupBuysResponse> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected GroupBuysResponse doInBackground(Void... params) {
			GroupBuysResponse response;
			WowoApi api = WowoApi.getInstance();
			try {
				response = api.queryGroupBuys(CommentSuccessActivity.this, "", goodsId, "", "360");
			} catch (Exception e) {
				response = null;
				Logger.debug(TAG, "AsyncRequest doInBackground:Exception");
			}
			return response;
		}

		@Override
		protected void onPostExecute(GroupBuysResponse result) {
			deliverResult(result);
		}

		protected void deliverResult(GroupBuysResponse response) {
			// Skips the update when the activity is already closing.
			if (!isFinishing()) {
				showRecommendations(response);
			}
		}
	}
}
