package com.elreza.more;

import android.os.AsyncTask;
import android.view.View;

import com.elreza.R;
import com.elreza.entity.App;
import com.elreza.response.AppResponse;

import app.adapter.RecommendAppAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载推荐应用的一页: 没有上一页的结果时从第一页开始 (首次或下拉刷新), 否则取下一页并追加
 */
class LoadRecommendAppsTask extends AsyncTask<Void, Void, AppResponse> {
	final RecommendAppActivity activity;
	private final boolean first;
	private final String page;

	LoadRecommendAppsTask(RecommendAppActivity activity) {
		this.activity = activity;
		first = activity.response == null;
		int p = 1;
		if (!first) {
			try {
				p = Integer.parseInt(activity.response.getPage()) + 1;
			} catch (NumberFormatException e) {
				p = 1;
			}
		}
		page = String.valueOf(p);
	}

	@Override
	protected void onPreExecute() {
		activity.loading = true;
	}

	@Override
	protected AppResponse doInBackground(Void... params) {
		try {
			return activity.appManager.getRecommendApps(activity.context, page);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(AppResponse result) {
		activity.loading = false;
		activity.listView.finishRefresh();
		activity.listView.removeFooterView(activity.footView);
		if (result == null || !"0".equals(result.getRet())) {
			// 没有数据时显示重新加载, 否则保留已有列表
			if (!activity.hasData) {
				activity.reloadLayout.setVisibility(View.VISIBLE);
				activity.messageView.setText(result == null ? activity.getString(R.string.recommend_load_failed)
						: result.getTxt());
				activity.messageView.setVisibility(View.VISIBLE);
			}
			return;
		}
		activity.response = result;
		activity.recommendList = result.getApps() == null ? new ArrayList<App>() : result.getApps();
		if (first || activity.appList == null) {
			activity.appList = new ArrayList<App>(activity.recommendList);
			activity.adapter = new RecommendAppAdapter(activity.context, (List<App>) activity.appList);
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.appList.addAll(activity.recommendList);
			activity.adapter.notifyDataSetChanged();
		}
		activity.canLoad = "1".equals(result.getHasMore());
		activity.hasData = !activity.appList.isEmpty();
		activity.emptyShown = !activity.hasData;
		activity.reloadLayout.setVisibility(View.GONE);
		if (activity.emptyShown) {
			activity.messageView.setText(R.string.recommend_empty);
			activity.messageView.setVisibility(View.VISIBLE);
		} else {
			activity.messageView.setVisibility(View.GONE);
		}
	}
}
