/*
 * Builds one list row per Certificate, filling title, code, deadline, status label and
 * description, and loading a QR image when the certificate has one. The listType given at
 * construction, together with each certificate's state, decides whether the description line shows
 * and in which color. The view fields are reassigned on every getView call, so between calls they
 * point at the most recently built row.
 */
package com.elreza.mywowo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Certificate;
import com.elreza.utils.ImageLoader;

import java.util.List;

public class CertificateAdapter extends BaseAdapter {
	StringBuilder titleBuilder;
	StringBuilder detailBuilder;
	String listType;
	TextView titleView;
	TextView subtitleView;
	TextView codeView;
	TextView validityView;
	TextView statusView;
	ImageView couponImage;
	LinearLayout couponImageLayout;

	private LayoutInflater inflater;
	Context context;
	/**
	 * Backing list read directly by getCount, getItem and getView, so it must not be null.
	 */
	List<Certificate> certificates;

	public CertificateAdapter(Context context, List<Certificate> certificates,
			String listType) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.certificates = certificates;
		titleBuilder = new StringBuilder();
		detailBuilder = new StringBuilder();
		this.listType = listType;
	}

	@Override
	public int getCount() {
		return certificates.size();
	}

	@Override
	public Object getItem(int position) {

		return certificates.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View itemLayout = inflater.inflate(R.layout.certificate_item_layout,
				null);
		Certificate coupon = certificates.get(position);
		titleView = (TextView) itemLayout.findViewById(R.id.ct_title);
		subtitleView = (TextView) itemLayout
				.findViewById(R.id.certificate_title);
		codeView = (TextView) itemLayout.findViewById(R.id.coupons_ventor);
		validityView = (TextView) itemLayout
				.findViewById(R.id.coupon_valid_date);
		statusView = (TextView) itemLayout.findViewById(R.id.coupon_status);
		couponImage = (ImageView) itemLayout.findViewById(R.id.coupon_img);
		couponImageLayout = (LinearLayout) itemLayout
				.findViewById(R.id.image_box);
		String title = coupon.getCodeName();
		String vendor = coupon.getCode();
		// Each optional text follows the same rule: null or empty hides its view, anything else
		// sets the text and shows it.
		if (null != title && !"".equals(title)) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (null != vendor && !"".equals(vendor)) {
			codeView.setText(vendor);
			codeView.setVisibility(View.VISIBLE);
		} else {
			codeView.setVisibility(View.GONE);
		}
		String validDate = coupon.getDeadline();
		String couponStatus = coupon.getQsLabel();
		String subTitle = coupon.getDesc();
		if (null != validDate && !"".equals(validDate)) {
			validityView.setText(validDate);
			validityView.setVisibility(View.VISIBLE);
		} else {
			validityView.setVisibility(View.GONE);
		}
		if (null != couponStatus && !"".equals(couponStatus)) {
			statusView.setText(couponStatus);
			statusView.setVisibility(View.VISIBLE);
		} else {
			statusView.setVisibility(View.GONE);
		}
		// An empty description leaves the layout's own text in place; whether the line shows is
		// decided below, not here.
		if (null != subTitle && !"".equals(subTitle)) {
			subtitleView.setText(subTitle);
		}
		// getState must return non-null, since it is trimmed unchecked; trimming lets " 2 " match
		// "2".
		String isUsed = coupon.getState().trim();
		// For listType "2" the description always shows, orange when state is "2" and gray
		// otherwise; for any other listType, state "2" hides it, e.g. listType "1" with state "0"
		// shows it in light gray.
		if ("2".equals(listType)) {
			subtitleView.setVisibility(View.VISIBLE);
			if ("2".equals(isUsed)) {
				subtitleView.setTextColor(Color.parseColor("#ff7800"));
			}else {
				subtitleView.setTextColor(Color.parseColor("#616365"));
			}
		} else {
			if ("2".equals(isUsed)) {
				subtitleView.setVisibility(View.GONE);
			}else {
				subtitleView.setVisibility(View.VISIBLE);
				subtitleView.setTextColor(Color.parseColor("#a1a3a5"));
			}
		}
		String imageUrl = coupon.getQrCode();
		if (null != imageUrl && !"".equals(imageUrl)) {
			couponImageLayout.setVisibility(View.VISIBLE);
			// The URL reaches the image view only as its tag; display gets the view and the
			// ".coupons" argument, and if it throws, the default coupon image is set instead.
			couponImage.setTag(imageUrl);
			try {
				ImageLoader.display(context, ".coupons", couponImage, null);
			} catch (Exception e) {
				e.printStackTrace();
				couponImage.setImageResource(R.drawable.coupon_default_image);
			}
		} else {
			couponImageLayout.setVisibility(View.GONE);
		}
		return itemLayout;
	}
}
