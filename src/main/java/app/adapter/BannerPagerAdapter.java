/*
 * Supplies banner pages to a ViewPager from a fixed list of views that are reused in a cycle. When
 * there is more than one title, the count is reported as Integer.MAX_VALUE so paging appears
 * endless, and each position is folded onto the view list by taking position modulo its size. Each
 * instantiation loads the image whose URL is the title at that folded index into the view's banner
 * image.
 */
package app.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elreza.R;
import com.elreza.view.AsyncImageView;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

	/**
	 * Pages read this list at index position % size, so one view object serves many positions.
	 */
	private List<View> views;
	private List<String> titles;

	public BannerPagerAdapter(final List<View> originViews, final List<String> titles) {
		views = originViews;
		this.titles = titles;
	}

	@Override
	public void destroyItem(final View container, final int position, final Object object) {
		// Views are removed only when there are more than three of them; with three or fewer, a
		// destroyed page's view stays in the pager.
		if (null != views && views.size() > 3) {
			((ViewPager) container).removeView(views.get(position % views.size()));
		}
	}

	@Override
	public void finishUpdate(final View container) {
	}

	@Override
	public int getCount() {
		// Example: two titles give Integer.MAX_VALUE pages, one title gives 1, and a null list
		// gives 0.
		return titles != null ? titles.size() > 1 ? Integer.MAX_VALUE : titles.size() : 0;
	}

	@Override
	public Object instantiateItem(final View container, final int position) {
		View view = null;
		if (views.size() > 0) {
			// With 3 views, position 7 maps to view 1.
			view = views.get(position % views.size());
			final AsyncImageView img = (AsyncImageView) view.findViewById(R.id.banner_image);
			img.setImageType(1);
			// The title list is read at the views' folded index, so view i always shows title i.
			if (null != titles && titles.size() > 0)
				img.loadImage(false, titles.get(position % views.size()));
		}
		if (view != null) {
			// Any exception from addView, such as the one raised when a reused view is still
			// attached, is printed and the view is returned anyway.
			try {
				((ViewPager) container).addView(view, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return view;
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {

		return view == object;
	}

	@Override
	public void restoreState(final Parcelable state, final ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public int getItemPosition(final Object object) {
		// POSITION_NONE makes the pager drop and re-create every page after notifyDataSetChanged.
		return POSITION_NONE;
	}

}
