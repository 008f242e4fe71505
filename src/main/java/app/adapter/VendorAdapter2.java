/*
 * Shows Vendor entries with a name, a rating, and either a group-deal count or, when isIsDy is
 * true, a tag layout with an optional icon and badge. Rows are recycled through a VendorHolder
 * kept in the view tag. Every visibility is set on each bind, so a recycled row's views match the
 * vendor now shown.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Vendor;

import java.util.List;

public class VendorAdapter2 extends ArrayAdapter<Vendor> {

	public VendorAdapter2(Context context, List<Vendor> objects) {
		// Resource id 0 is passed because getView is overridden and inflates its own layout.
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The context must be an Activity to reach its layout inflater.
		Activity activity = (Activity) getContext();
		VendorHolder vendorHolder = null;

		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.vendorListItem, null);
			vendorHolder = new VendorHolder(convertView);

			convertView.setTag(vendorHolder);
		} else {
			vendorHolder = (VendorHolder) convertView.getTag();
		}

		Vendor vendor = getItem(position);

		vendorHolder.getTitle().setText(vendor.getName());
		
		RatingBar ratingBar = vendorHolder.getRating();
		
		// If the score fails to parse, the rating keeps whatever value the row had from its last
		// bind.
		try {
			float score = Float.parseFloat(vendor.getScore());
			ratingBar.setRating(score);
		} catch (Exception e) {
			// don't care about it
		}
		
		
		TextView groupCount = vendorHolder.getGroupCount();
		
		LinearLayout ligroupCount = vendorHolder.getLayout();
		
		ImageView tagIcon = vendorHolder.getTagIcon();
		ImageView countBadge = vendorHolder.getCountBadge();
		
		// When isIsDy is true, the count text is hidden and the tag layout shown. The tag icon
		// appears only when isDz is true, and the badge only for a positive goods count.
		if (vendor.isIsDy()) {
			groupCount.setVisibility(View.GONE);
			ligroupCount.setVisibility(View.VISIBLE);
			tagIcon.setVisibility(View.VISIBLE);
			countBadge.setVisibility(View.VISIBLE);
			
			if (vendor.isDz()) {
				tagIcon.setVisibility(View.VISIBLE);
			} else {
				tagIcon.setVisibility(View.GONE);
			}
			
			int goodsCount = 0;
			// A null or non-numeric goods count counts as 0, so "12" shows the badge while "abc"
			// or "0" hides it.
			try {
				goodsCount = Integer.parseInt(vendor.getGoodsCount());
			} catch (NumberFormatException e) {
				
			}
			if (goodsCount > 0) {
				countBadge.setVisibility(View.VISIBLE);
			} else {
				countBadge.setVisibility(View.GONE);
			}
		} else {
			groupCount.setVisibility(View.VISIBLE);
			ligroupCount.setVisibility(View.GONE);
			tagIcon.setVisibility(View.GONE);
			countBadge.setVisibility(View.GONE);
			
			// Shows the raw goods count text with a suffix, whether or not it is a number.
			groupCount.setText(vendor.getGoodsCount() + "个团购");
		}
		
		

		return convertView;

	}

	/**
	 * Finds each child on first request and caches it for later binds of the same row.
	 */
	public class VendorHolder {
		private View root;

		private TextView title;
		private RatingBar rating;
		private TextView groupCount;
		
		private LinearLayout layout;
		private ImageView tagIcon;
		private ImageView countBadge;
		

		public VendorHolder(View root) {
			this.root = root;
		}

		public LinearLayout getLayout() {
			if (layout == null) {
				layout = (LinearLayout)root.findViewById(R.id.vendorTagLayout);
			}
			return layout;
		}
		
		public ImageView getTagIcon() {
			if (tagIcon == null) {
				tagIcon = (ImageView)root.findViewById(R.id.vendorTagIcon);
			}
			return tagIcon;
		}

		public ImageView getCountBadge() {
			if (countBadge == null) {
				countBadge = (ImageView)root.findViewById(R.id.vendorCountBadge);
			}
			return countBadge;
		}
		
		
		public TextView getTitle() {
			if (title == null) {
				title = (TextView) root.findViewById(R.id.vendorName);
			}
			return title;
		}

		public RatingBar getRating() {
			if (rating == null) {
				rating = (RatingBar) root.findViewById(R.id.vendorRating);
			}
			return rating;
		}

		public TextView getGroupCount() {
			if (groupCount == null) {
				groupCount = (TextView) root
						.findViewById(R.id.vendorGroupCount);
			}
			return groupCount;
		}
	}
}
