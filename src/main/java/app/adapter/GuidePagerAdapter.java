/*
 * Supplies the pages of a guide ViewPager, one per drawable resource id in the given array. Each
 * page inflates a fresh guide_page layout, shows the drawable and is added to the pager.
 * destroyItem removes exactly that view, and isViewFromObject matches by identity. The context
 * must be an Activity, since both the constructor and instantiateItem cast it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elreza.R;

/**
 * viewpager数据源  
 * 
 */
public class GuidePagerAdapter extends PagerAdapter {
	
	private Context context;
	private int[] imageIds;
	private int screenWidth, screenHeight;
	private SharedPreferences prefs;

	
	public GuidePagerAdapter(Context context, int[] ids) {
		this.context =context;
		this.imageIds = ids;
		// Screen size is read once here from the window's default display.
		Display disp = ((Activity)context).getWindowManager().getDefaultDisplay();
		screenWidth = disp.getWidth();
		screenHeight =disp.getHeight();
		prefs = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
	}
	
	@Override
	public int getCount() {
		// A null id array gives an empty pager.
		return imageIds == null ? 0 : imageIds.length;
	}

	@Override
	public void startUpdate(View container) {
		
	}

	@Override
	public Object instantiateItem(View container, int position) {
		
		LinearLayout linearLayout = (LinearLayout) ((Activity) context)
				.getLayoutInflater().inflate(R.layout.guide_page, null);

		ImageView imageView = (ImageView) linearLayout.findViewById(R.id.guide_image);
		
		// A position past the array still adds the page, only without an image.
		if (position < imageIds.length) {
			Drawable draw = context.getResources().getDrawable(imageIds[position]);
			int imgHeight = draw.getMinimumHeight();
			int imgWidth = draw.getMinimumWidth();
			if (screenWidth < 320) {
			}
			imageView.setImageDrawable(draw);
		}
		((ViewPager) container).addView(linearLayout);
		return linearLayout;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public int getItemPosition(Object object){
		// Reporting every page as gone makes notifyDataSetChanged rebuild all pages.
		return POSITION_NONE;
		
	}

}
