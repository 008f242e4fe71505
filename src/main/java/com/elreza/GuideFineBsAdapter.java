package com.elreza;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.utils.AppUtils;
import com.elreza.view.AsyncImageView;

import java.util.List;

/**
 * 精品商家列表的行: 图片、团购标题、副标题、价格 (省流量时不加载图片)
 */
class GuideFineBsAdapter extends BaseAdapter {
	private final NewGuideActivity activity;
	private final List groupBuys;

	GuideFineBsAdapter(NewGuideActivity activity, List groupBuys) {
		this.activity = activity;
		this.groupBuys = groupBuys;
	}

	@Override
	public int getCount() {
		return groupBuys == null ? 0 : groupBuys.size();
	}

	@Override
	public Object getItem(int position) {
		return groupBuys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.guide_finebs_item, null);
		GroupBuyDetail gb = (GroupBuyDetail) groupBuys.get(position);
		((TextView) convertView.findViewById(R.id.finebs_name)).setText(gb.getTitle());
		((TextView) convertView.findViewById(R.id.finebs_desc)).setText(gb.getSubTitle());
		((TextView) convertView.findViewById(R.id.finebs_price)).setText(activity.getString(
				R.string.lists_b_price, gb.getPrice()));
		AsyncImageView image = (AsyncImageView) convertView.findViewById(R.id.finebs_img);
		if (!activity.imageHidden || !AppUtils.isMobileConnected(activity))
			image.loadImage(gb.getSmallImg());
		return convertView;
	}
}
