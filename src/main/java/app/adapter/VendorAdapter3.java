/*
 * Binds Vendor records to vendor_list_item rows for a merchant list. Each inflated row carries a
 * VendorViewHolder in its tag that looks up child views once and caches them, so recycled rows
 * skip repeated lookups. setGroupMode switches which status icons a row shows. The context must be
 * a BaseActivity, because its imageHidden setting gates logo loading.
 */
package app.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.entity.Vendor;
import com.elreza.utils.AppUtils;
import com.elreza.view.AsyncImageView;

import java.util.List;

/**
 * 商户列表的adapter.
 * 
 */
public class VendorAdapter3 extends ArrayAdapter<Vendor> {

	/**
	 * When true, rows show coupon, refund and badge icons instead of the rebate flag.
	 */
	private boolean groupMode = false;
	private boolean compactMode = false;

	public VendorAdapter3(Activity activity, List<Vendor> items) {
		super(activity, 0/*
						 * ignored: we use inflater and not
						 * internal methods
						 */, items);
	}

	public void setGroupMode(boolean b) {
		groupMode = b;
	}
	
	public void setCompactMode(boolean b) {
		compactMode = b;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Activity activity = (Activity) getContext();
		VendorViewHolder holder = null;
		// A recycled row already holds its holder in the tag, so only fresh rows build one.
		if (convertView == null) {
			int resId = R.layout.vendor_list_item;
			convertView = activity.getLayoutInflater().inflate(resId, null);
			holder = new VendorViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (VendorViewHolder) convertView.getTag();
		}
		final Vendor vendor = this.getItem(position);

		AsyncImageView logo = holder.getLogoView();
		logo.setImageMode(1);
		BaseActivity act = (BaseActivity) getContext();
		// The logo is cleared instead of loaded only when the user hides images and the device is
		// on a mobile network.
		if (!act.imageHidden || !AppUtils.isMobileConnected(getContext()))
			logo.loadUrl(vendor.getImg());
		else
			logo.setImageDrawable(null);

		holder.getNameView().setText(vendor.getName());

		// A missing or non-numeric score is ignored, and the bar keeps whatever rating it last
		// showed.
		try {
			holder.getRatingBar().setRating(Float.parseFloat(vendor.getScore()));
		} catch (Exception e) {
		}

		TextView countView = holder.getCountView();
		ImageView flagView = holder.getFlagView();
		ImageView couponView = holder.getCouponView();
		ImageView refundView = holder.getRefundView();
		ImageView badgeView = holder.getBadgeView();
		// Group mode hides the count and flag views. It shows the coupon icon for isDz vendors,
		// the refund icon when the goods count is positive, and the badge for rebate vendors.
		if (groupMode) {
			countView.setVisibility(View.GONE);
			flagView.setVisibility(View.GONE);
			if (vendor.isDz()) {
				couponView.setVisibility(View.VISIBLE);
			} else {
				couponView.setVisibility(View.GONE);
			}
			
			int count = 0;
			// A non-numeric goods count is treated as zero, which hides the refund icon.
			try {
				count = Integer.parseInt(vendor.getGoodsCount());
			}catch(NumberFormatException e) {}
			
			if (count > 0) {
				refundView.setVisibility(View.VISIBLE);
			} else { 
				refundView.setVisibility(View.GONE);
			}

			if (vendor.isRebate()) {
				badgeView.setVisibility(View.VISIBLE);
			} else {
				badgeView.setVisibility(View.GONE);
			}
		} else {
			// The count text is filled in, but the view stays hidden in this mode.
			countView.setText(vendor.getGoodsCount() + "个团购");
			countView.setVisibility(View.GONE);
			if (vendor.isRebate()) {
				flagView.setVisibility(View.VISIBLE);
			} else {
				flagView.setVisibility(View.GONE);
			}
			couponView.setVisibility(View.GONE);
			refundView.setVisibility(View.GONE);
		}

		TextView priceView = holder.getPriceView();

		// Appends the "起" suffix and draws only that last character at 14 dp; for a minimum price
		// "58", the span covers index 2 to 3.
		SpannableString spannableString = new SpannableString(
				vendor.getMinPrice() + "起");
		spannableString.setSpan(new AbsoluteSizeSpan(14, true),
				spannableString.length() - 1, spannableString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceView.setText(spannableString);

		holder.getAddressView().setText(vendor.getDt());

		TextView tagView = holder.getTagView();

		String tag = vendor.getTag();
		// An empty or null tag removes the tag view from layout.
		if (TextUtils.isEmpty(tag)) {
			tagView.setVisibility(View.GONE);
		} else {
			tagView.setVisibility(View.VISIBLE);
			tagView.setText(tag);
		}

		return convertView;
	}

	/**
	 * One holder per inflated row; each getter looks up its view on the first call and returns the
	 * cached reference afterwards, so layout ids are resolved once per row.
	 */
	public class VendorViewHolder {
		private View rootView;

		private TextView tagView;

		private ImageView badgeView;

		private ImageView couponView;

		private ImageView refundView;

		private RatingBar ratingBar;

		private ImageView flagView;

		private AsyncImageView logoView;

		private TextView nameView;

		private TextView countView;

		private TextView priceView;

		private TextView addressView;

		public VendorViewHolder(View root) {
			rootView = root;
		}

		public TextView getTagView() {
			if (tagView == null) {
				tagView = (TextView) rootView
						.findViewById(R.id.tag);
			}
			return tagView;
		}

		public ImageView getFlagView() {
			if (flagView == null) {
				flagView = (ImageView) rootView
						.findViewById(R.id.flag);
			}
			return flagView;
		}

		public ImageView getBadgeView() {
			if (badgeView == null) {
				badgeView = (ImageView) rootView
						.findViewById(R.id.badge);
			}
			return badgeView;
		}

		public ImageView getCouponView() {
			if (couponView == null) {
				couponView = (ImageView) rootView
						.findViewById(R.id.coupon);
			}
			return couponView;
		}

		public ImageView getRefundView() {
			if (refundView == null) {
				refundView = (ImageView) rootView
						.findViewById(R.id.refund);
			}
			return refundView;
		}

		public RatingBar getRatingBar() {
			if (ratingBar == null) {
				ratingBar = (RatingBar) rootView
						.findViewById(R.id.rating_bar);
			}
			return ratingBar;
		}

		public AsyncImageView getLogoView() {
			if (logoView == null) {
				logoView = (AsyncImageView) rootView
						.findViewById(R.id.logo);
			}
			return logoView;
		}

		public TextView getNameView() {
			if (nameView == null) {
				nameView = (TextView) rootView
						.findViewById(R.id.name);
			}
			return nameView;
		}

		public TextView getCountView() {
			if (countView == null) {
				countView = (TextView) rootView
						.findViewById(R.id.count);
			}
			return countView;
		}

		public TextView getPriceView() {
			if (priceView == null) {
				priceView = (TextView) rootView
						.findViewById(R.id.start_price);
			}
			return priceView;
		}

		public TextView getAddressView() {
			if (addressView == null) {
				addressView = (TextView) rootView
						.findViewById(R.id.address);
			}
			return addressView;
		}
	}
}
