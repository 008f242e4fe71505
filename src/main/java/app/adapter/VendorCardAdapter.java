/*
 * Shows Vendor entries as cards in one of two modes fixed at construction. Detailed mode shows the
 * logo and address; compact mode shows an arrow, a price or icons, and a rating. Each call
 * inflates a new card and ignores convertView.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Vendor;

import java.util.List;

public class VendorCardAdapter extends ArrayAdapter<Vendor> {

	/**
	 * Chosen once per adapter, so the same mode applies to every row.
	 */
	private boolean detailed;

	public VendorCardAdapter(Context context, List<Vendor> vendors,
			boolean detailed) {
		super(context, 0, vendors);
		this.detailed = detailed;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Activity activity = (Activity) getContext();
		convertView = activity.getLayoutInflater().inflate(
				R.layout.vendorCardItem, null);

		Vendor vendor = getItem(position);

		TextView name = (TextView) convertView
				.findViewById(R.id.vendorName);
		TextView address = (TextView) convertView
				.findViewById(R.id.vendorAddress);
		ImageView logo = (ImageView) convertView
				.findViewById(R.id.vendorLogo);
		ImageView arrow = (ImageView) convertView
				.findViewById(R.id.vendorArrow);
		TextView price = (TextView) convertView
				.findViewById(R.id.vendorPrice);
		RatingBar rating = (RatingBar) convertView
				.findViewById(R.id.vendorRating);
		
		ImageView dzIcon = (ImageView) convertView
				.findViewById(R.id.vendorDzIcon);
		ImageView goodsCount = (ImageView) convertView
				.findViewById(R.id.vendorGoodsIcon);

		// Detailed mode hides the compact-only views, and below it binds only the address and
		// name.
		if (detailed) {
			logo.setVisibility(View.VISIBLE);
			address.setVisibility(View.VISIBLE);

			arrow.setVisibility(View.GONE);
			price.setVisibility(View.GONE);
			rating.setVisibility(View.GONE);
			
			dzIcon.setVisibility(View.GONE);
			goodsCount.setVisibility(View.GONE);
		} else {
			logo.setVisibility(View.GONE);
			address.setVisibility(View.GONE);

			arrow.setVisibility(View.VISIBLE);
			price.setVisibility(View.VISIBLE);
			rating.setVisibility(View.VISIBLE);
		}

		String vendorName = vendor.getName();

		// The address is set in both modes but is visible only in detailed mode.
		address.setText(vendor.getAddress());
		name.setText(vendorName);

		// In compact mode, isIsDy vendors replace the price with a goods icon when isHasGoods is
		// true and a dz icon when isDz is true. Other vendors show getDt as the price and no
		// icons.
		if (!detailed) {
			if (vendor.isIsDy()) {
				price.setVisibility(View.GONE);
				
				if (vendor.isHasGoods()) {
					goodsCount.setVisibility(View.VISIBLE);
				} else {
					goodsCount.setVisibility(View.GONE);
				}
				
				if (vendor.isDz()) {
					dzIcon.setVisibility(View.VISIBLE);
				} else {
					dzIcon.setVisibility(View.GONE);
				}
				
			} else {
				goodsCount.setVisibility(View.GONE);
				dzIcon.setVisibility(View.GONE);
				
				price.setVisibility(View.VISIBLE);
				price.setText(vendor.getDt());
			}
			
			float score = 0;
			// A null or unparsable score is skipped, leaving the freshly inflated rating bar at
			// its layout default.
			try {
				score = Float.parseFloat(vendor.getScore());
				rating.setRating(score);
			} catch (Exception e) {
			}
			
			
		}

		return convertView;

	}
}
