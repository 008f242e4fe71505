/*
 * Binds Coupon entities to card rows and styles each card as active or used from its status, with
 * the status label stacked vertically by toVerticalText. getView reuses a CouponViewHolder stored
 * as the view tag, whose getters find and cache child views on first use. The context must be an
 * Activity, because getView casts it to get the layout inflater.
 */
package app.adapter;

import com.elreza.R;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.entity.Coupon;

import java.util.List;

public class CouponListAdapter extends ArrayAdapter<Coupon> {
	public CouponListAdapter(Context context, List<Coupon> objects) {
		// Passes resource 0 because getView inflates couponItemLayout itself instead of using the
		// ArrayAdapter default.
		super(context, 0, objects);
		
	}

	// Puts every character on its own line so the text reads top to bottom
	private String toVerticalText(String s) {
		// A null or empty input becomes a single full-width space, so the result is one character
		// rather than empty. Example: a three-character string yields those characters joined by
		// two newlines, with no newline at the end.
		if (TextUtils.isEmpty(s)) {
			s = "　";
		}
		StringBuffer buf = new StringBuffer();
		int length = s.length();
		for(int i = 0; i < length; i++) {
			buf.append(s.charAt(i));
			if (i < length - 1) {
				buf.append("\n");
			}
		}
		return buf.toString();
	}
	
	/**
	 * Finds and caches each child of a coupon row the first time its getter is called.
	 */
	public class CouponViewHolder {
		private View itemView;
		private LinearLayout cardLayout;
		private TextView statusText;
		private TextView titleText;
		private TextView subtitleText;
		private TextView tagText;
		private TextView descriptionText;
		private TextView pointsText;
		private LinearLayout badgeLayout;
		private LinearLayout statusLayout;
		private View dividerView;
		
		public LinearLayout getStatusLayout() {
			if (statusLayout == null) {
				statusLayout = (LinearLayout) itemView.findViewById(R.id.statusLayout);
			}
			return statusLayout;
		}
		
		
		public LinearLayout getBadgeLayout() {
			if (badgeLayout == null) {
				badgeLayout = (LinearLayout) itemView.findViewById(R.id.badgeLayout);
			}
			return badgeLayout;
		}
		
		
		public View getDividerView() {
			if (dividerView == null) {
				dividerView = itemView.findViewById(R.id.dividerView);
			}
			return dividerView;
		}
		
		
		public CouponViewHolder(View itemView) {
			super();
			this.itemView = itemView;
		}

		public LinearLayout getCardLayout() {
			if (cardLayout == null) {
				cardLayout = (LinearLayout) itemView.findViewById(R.id.cardLayout);
			}
			return cardLayout;
		}
		
		public TextView getStatusText() {
			if (statusText == null) {
				statusText = (TextView) itemView.findViewById(R.id.couponStatusText);
			}
			return statusText;
		}
		
		public TextView getTitleText() {
			if (titleText == null) {
				titleText = (TextView) itemView.findViewById(R.id.couponTitleText);
			}
			return titleText;
		}
		
		public TextView getSubtitleText() {
			if (subtitleText == null) {
				subtitleText = (TextView) itemView.findViewById(R.id.subtitleText);
			}
			return subtitleText;
		}
		
		public TextView getTagText() {
			if (tagText == null) {
				tagText = (TextView) itemView.findViewById(R.id.couponTagText);
			}
			return tagText;
		}
		
		public TextView getDescriptionText() {
			if (descriptionText == null) {
				descriptionText = (TextView) itemView.findViewById(R.id.descriptionText);
			}
			return descriptionText;
		}
		
		public TextView getPointsText() {
			if (pointsText == null) {
				pointsText = (TextView) itemView.findViewById(R.id.pointsText);
			}
			return pointsText;
		}
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Activity activity = (Activity) getContext();
		CouponViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.couponItemLayout, null);
			holder = new CouponViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}
		
		Coupon coupon = getItem(position);
		LinearLayout cardLayout = holder.getCardLayout();
		
		LinearLayout badgeLayout = holder.getBadgeLayout();
		// The badge area is made visible on every bind.
		badgeLayout.setVisibility(View.VISIBLE);
		TextView statusText = holder.getStatusText();
		TextView titleText = holder.getTitleText();
		TextView subtitleText = holder.getSubtitleText();
		TextView description = holder.getDescriptionText();
		TextView pointsText = holder.getPointsText();
		subtitleText.setText(coupon.getFaceValue());
		TextView tagText = holder.getTagText();
		// The label shows the coupon's score followed by text that presents it as the points
		// needed to redeem.
		pointsText.setText(coupon.getScore() + "积分可兑换");
		
		LinearLayout statusLayout = holder.getStatusLayout();
		View dividerView = holder.getDividerView();
		// Status "1" gets the active card colours and a use-type tag; any other value gets the
		// greyed used style with the tag hidden. getStatus() must not be null here.
		if (coupon.getStatus().equals("1")) {
			cardLayout.setBackgroundResource(R.drawable.couponActiveBackground);
			statusLayout.setBackgroundResource(R.drawable.couponActiveStatusBackground);
			statusText.setText(toVerticalText("进行中"));
			dividerView.setBackgroundColor(0xFFE6C47E);
			titleText.setTextColor(0xFFEEAB5B);
			subtitleText.setTextColor(0xFFEEAB5B);
			tagText.setVisibility(View.VISIBLE);
			
			// Use types "1", "2" and "3" each map to one tag label; getUseType() must not be null
			// in this branch.
			if (coupon.getUseType().equals("1")) {
				tagText.setText("网站专享");
			} else if (coupon.getUseType().equals("2")) {
				tagText.setText("手机专享");
			} else if (coupon.getUseType().equals("3")) {
				tagText.setText("网站/手机专享");
			}
		} else {
			cardLayout.setBackgroundResource(R.drawable.couponUsedBackground);
			statusLayout.setBackgroundResource(R.drawable.couponUsedStatusBackground);
			statusText.setText(toVerticalText("已兑完"));
			statusText.setTextColor(0xFFA1A3A5);
			dividerView.setBackgroundColor(0xFFC4C5C6);
			titleText.setTextColor(0xFFA1A3A5);
			subtitleText.setTextColor(0xFFA1A3A5);
			tagText.setVisibility(View.GONE);
		}
		// The description carries the coupon name and is set for both styles.
		description.setText(coupon.getName());
		

		return convertView;
	}
	
	
}
