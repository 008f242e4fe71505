package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 导购首页各加载任务的结果:
 * 100001/100002 城市信息(登录)成功/失败, 200001/200002 消费趋势, 300001/300002 精品商家.
 */
class GuideMessageHandler extends Handler {
	private final NewGuideActivity activity;

	GuideMessageHandler(NewGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100001:
			activity.cityText.setText(NewGuideActivity.getPrefs(activity).getString("cityname", ""));
			NewGuideActivity.runSetupSortGrid(activity);
			break;
		case 200001:
			activity.trendsList = activity.consumerTrendsResponse.getTrends();
			if (activity.trendsList == null || activity.trendsList.isEmpty()) {
				activity.consumerTrendsLayout.setVisibility(View.GONE);
			} else {
				activity.consumerTrendsTitle.setText(activity.consumerTrendsResponse.getTitle());
				activity.consumerTrendsAdapter = new GuideConsumerTrendsAdapter(activity,
						activity.trendsList);
				activity.consumerTrendsGrid.setAdapter(activity.consumerTrendsAdapter);
				activity.consumerTrendsLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 200002:
			activity.consumerTrendsLayout.setVisibility(View.GONE);
			break;
		case 300001:
			activity.recommendList = activity.groupBuysResponse.getGroupBuys() == null ? new ArrayList()
					: new ArrayList(activity.groupBuysResponse.getGroupBuys());
			if (activity.recommendList.isEmpty()) {
				activity.fineBsLayout.setVisibility(View.GONE);
			} else {
				activity.fineBsAdapter = new GuideFineBsAdapter(activity, activity.recommendList);
				activity.fineBsList.setAdapter(activity.fineBsAdapter);
				activity.fineBsLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 300002:
			activity.fineBsLayout.setVisibility(View.GONE);
			break;
		}
		if (msg.what == 100002 || msg.what == 200002 || msg.what == 300002) {
			String err = msg.getData().getString("err");
			if (!TextUtils.isEmpty(err))
				Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
		}
		activity.contentScroll.onRefreshComplete();
	}
}
