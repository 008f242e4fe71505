/*
 * Feeds a ViewPager banner from a fixed list of prebuilt page views, filling each page from the
 * advertisement at the same wrapped index. When there is more than one ad, getCount reports
 * Integer.MAX_VALUE so the pager scrolls endlessly. instantiateItem and destroyItem map any
 * position back into the view list with a modulo. The date and weekday shown on pages are computed
 * once in the constructor and shared by every page.
 */
package app.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Advertisement;
import com.elreza.view.AsyncImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 广告滚动栏
 *
 */
public class AdPagerAdapter extends PagerAdapter {
	private List<Advertisement> ads;
	private List<View> views;

	/**
	 * When true, pages show the ad title and skip image loading; otherwise they load the image and
	 * show the description.
	 */
	boolean detailMode = false;
	int month;
	int day;
	String[] weekdayNames = new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	int weekIndex;

	/**
	 * 
	 * @param pageViews
	 *            创建好的视图集
	 * @param sellerblurb
	 *            是否商家简介
	 */
	public AdPagerAdapter(List<View> pageViews, List<Advertisement> ads, boolean sellerblurb) {
		this.ads = ads;
		this.views = pageViews;
		this.detailMode = sellerblurb;

		// The date is captured once here, so a pager kept alive past midnight keeps showing the
		// day it was built.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// Calendar.MONTH is zero-based, hence the +1.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7; subtracting one gives an index into weekdayNames,
		// e.g. Wednesday 4 becomes 3, "周三".
		weekIndex = calendar.get(Calendar.DAY_OF_WEEK) < 1 ? 1 : calendar.get(Calendar.DAY_OF_WEEK);
		weekIndex--;

	}

	@Override
	public void destroyItem(View arg0, int position, Object arg2) {
		// With three or fewer views, pages stay attached here, and instantiateItem later adds the
		// same view objects again.
		if (views != null && views.size() > 3) {
			((ViewPager) arg0).removeView(views.get(position % views.size()));
		}
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		if (ads != null) {
			if (ads.size() > 1) {
				// A huge count lets the pager scroll endlessly; e.g. with 3 views, position 7 uses
				// view 7 % 3 = 1.
				return Integer.MAX_VALUE;
			} else {
				return ads.size();
			}
		} else {
			return 0;
		}
	}

	@Override
	public Object instantiateItem(View arg0, int position) {
		View viewItem = null;
		if (views.size() > 0) {
			viewItem = views.get(position % views.size());
			AsyncImageView imageView = (AsyncImageView) viewItem.findViewById(R.id.ad_image);
			imageView.setDisplayMode(1);
			if (ads != null && ads.size() > 0) {
				Advertisement ad = ads.get(position % views.size());
				LinearLayout dateLayout = (LinearLayout) viewItem.findViewById(R.id.ad_date_layout);
				TextView dateTextView = (TextView) viewItem.findViewById(R.id.ad_date);
				TextView weekdayTextView = (TextView) viewItem.findViewById(R.id.ad_weekday);
				TextView descriptionTextView = (TextView) viewItem.findViewById(R.id.ad_description);
				String adPath = ad.getImgUrl();

				if (!detailMode) {
					imageView.loadImage(true, adPath);
					descriptionTextView.setText(ad.getDescription());
				} else {
					descriptionTextView.setText(ad.getTitle());
				}
				if ("1".equals(ad.getShowTime())) {
					dateTextView.setText(month + "月" + day + "日");
					weekdayTextView.setText(weekdayNames[weekIndex]);
					dateLayout.setVisibility(View.VISIBLE);
				} else {
					dateLayout.setVisibility(View.GONE);
				}
			}

		}
		if (viewItem != null) {// 添加页卡
			// addView throws IllegalStateException when the view still has a parent, as happens
			// when a page was not removed; the catch keeps that from ending the call, and the view
			// is still returned.
			try {
				((ViewPager) arg0).addView(viewItem, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return viewItem;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == (arg1);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes notifyDataSetChanged rebuild all pages.
		return POSITION_NONE;

	}
}
