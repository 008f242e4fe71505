package com.elreza;

import api.WowoApi;

import com.elreza.response.ChoiceParamResponse;

/**
 * 附近商家列表的首次加载: 取分类参数(菜单的分类弹框用), 再从第一页取
 */
class VendorNearLoadTask implements Runnable {
	private final VendorNearListActivity activity;

	VendorNearLoadTask(VendorNearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			ChoiceParamResponse response = WowoApi.getInstance().getChoiceParam(activity);
			if ("0".equals(response.getRet())) {
				activity.paramResponse = response;
			}
		} catch (Exception e) {
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				VendorNearListActivity.access$1300(activity, true, false);
			}
		});
	}
}
