package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elreza.entity.Channel;

/**
 * 附近商家列表页头、返回、菜单按钮的点击: 菜单打开分类弹框(再点关闭), 其余交给页面自己的 onClick.
 * 弹框选中一个分类或子分类(消息 4)后, 列表按它重新取.
 */
class VendorClickListener extends Handler implements View.OnClickListener {
	private final VendorNearListActivity activity;

	VendorClickListener(VendorNearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v != activity.menuButton) {
			activity.onClick(v);
		} else if (activity.selectPopView != null && activity.selectPopView.getVisibility() == View.VISIBLE) {
			activity.selectPopView.setVisibility(View.GONE);
		} else if (activity.paramResponse != null) {
			activity.showSelectPop(activity.paramResponse.getChannels(), 2, this, activity.sortLayout);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		activity.selectPopView.setVisibility(View.GONE);
		if (msg.what == 4 && msg.getData().getBoolean("isSelect")) {
			activity.channelIndex = msg.getData().getInt("firstSelect");
			activity.subChannelIndex = msg.getData().getInt("subSelect");
			Channel channel = activity.paramResponse.getChannels().get(activity.channelIndex);
			// as the other lists: a sub-channel of tc "3" filters by itself, otherwise its channel does
			activity.tcValue = channel.getSubChannels().size() > activity.subChannelIndex
					&& "3".equals(channel.getSubChannels().get(activity.subChannelIndex).getType())
					? channel.getSubChannels().get(activity.subChannelIndex).getId() : channel.getId();
			VendorNearListActivity.access$1300(activity, true, false);
		}
	}
}
