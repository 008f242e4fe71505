package com.elreza;

import api.WowoApi;

import com.elreza.entity.Moviecode;
import com.elreza.response.MoviecodeListResponse;

import java.util.List;

/**
 * 取我的电影券码(在加载线程里调用), 回到主线程换掉列表内容; 传入的已选券码重新勾上.
 * 调用后页面的 MODE_DEFAULT 消息再刷新列表.
 */
final class MovieCouponLoader {
	private MovieCouponLoader() {
	}

	static void load(final MovieCouponListActivity activity) {
		MoviecodeListResponse response = null;
		try {
			response = WowoApi.getInstance().getMovieCodes(activity, "", activity.originId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (response == null || !"0".equals(response.getRet()) || response.getMoviecodes() == null)
			return;
		final List<Moviecode> codes = response.getMoviecodes();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.moviecodes.clear();
				for (Moviecode code : codes) {
					if (activity.codeArray != null) {
						for (String selected : activity.codeArray) {
							if (selected.equals(code.getMovieCode()) && !code.isSelected())
								code.toggleSelected();
						}
					}
					activity.moviecodes.add(code);
				}
			}
		});
	}
}
