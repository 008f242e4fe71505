/*
 * Feeds topic grid pages to a ViewPager. Each page view holds a grid whose adapter is a new
 * TopicPageAdapter built from the full topic list and the page position, so page n shows topics
 * n*5 through n*5+4. The page count equals the number of supplied views.
 */
package app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elreza.R;
import com.elreza.entity.Topic;
import com.elreza.pay.quick.MyGridView;

import java.util.List;

public class TopicPagerAdapter extends PagerAdapter {
	private List<View> views;
	private List<Topic> topics;
	private Context context;

	public TopicPagerAdapter(List<View> views,List<Topic> topics,Context context) {
		this.views = views;
		this.topics=topics;
		this.context=context;
	}

	// 销毁position位置的界面
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	// 返回要滑动的view的个数
	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	// 这个方法用来实例化页卡
	@Override
	public Object instantiateItem(View container, int position) {
		View view = null;
		if (views.size() > 0) {
			// getCount equals views.size(), so the modulo leaves the position unchanged here.
			view = views.get(position % views.size());
			MyGridView grid=(MyGridView) view.findViewById(R.id.topic_grid);
			// A new grid adapter is built every time the page is instantiated, so the grid always
			// reflects the current topic list.
			grid.setAdapter(new TopicPageAdapter(context, topics, position));
		}
		if (view != null) {
			((ViewPager) container).addView(view, 0);
		}
		return view;
	}

	// 判断是否由对象生成界面
	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return view == object;
	}
}
