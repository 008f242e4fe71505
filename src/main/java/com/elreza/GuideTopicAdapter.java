package com.elreza;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.elreza.entity.Topic;
import com.elreza.view.AsyncImageView;

import java.util.List;

/**
 * 导购首页的专题图: 多于一个专题时可无限翻页, 第 n 页显示第 n % size 个专题;
 * noImage (省流量) 时不加载图片.
 */
class GuideTopicAdapter extends PagerAdapter {
	private final List views;
	private final List topics;
	private final boolean noImage;

	GuideTopicAdapter(List views, List topics, boolean noImage) {
		this.views = views;
		this.topics = topics;
		this.noImage = noImage;
	}

	@Override
	public int getCount() {
		if (topics == null)
			return 0;
		return topics.size() > 1 ? Integer.MAX_VALUE : topics.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = (View) views.get(position % views.size());
		Topic topic = (Topic) topics.get(position % topics.size());
		AsyncImageView image = (AsyncImageView) view.findViewById(R.id.ad_image);
		image.setDisplayMode(1);
		if (!noImage)
			image.loadImage(true, topic.getImgUrl());
		if (view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// 三页以内的页面视图一直复用, 不移走
		if (views.size() > 3)
			((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
