/*
 * Builds checkable rows for choosing certificates, each with a title line and a detail line
 * rendered from small HTML strings. Check marks come from a map keyed by row position that callers
 * can read or replace through the getter and setter; getView only reads it to set each checkbox.
 */
package com.elreza.mywowo;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Certificate;

import java.util.List;
import java.util.Map;

public class CertificateSelectAdapter extends BaseAdapter {
	StringBuilder titleBuilder;
	StringBuilder detailBuilder;
	CheckBox checkBox;
	TextView titleView;
	TextView subtitleView;

	private LayoutInflater inflater;
	Context context;
	List<Certificate> certificates;
	Map<Integer, Boolean> checkedStates;

	/**
	 * Returns the checkbox of the row built most recently, because getView overwrites this field
	 * for every row.
	 */
	public CheckBox getCheckBox() {
		return checkBox;
	}

	public Map<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	public void setCheckedStates(Map<Integer, Boolean> checkedStates) {
		this.checkedStates = checkedStates;
	}

	public CertificateSelectAdapter(Context context,
			List<Certificate> certificates, Map<Integer, Boolean> checkedStates) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.certificates = certificates;
		titleBuilder = new StringBuilder();
		detailBuilder = new StringBuilder();
		this.checkedStates = checkedStates;
	}

	/**
	 * A null list counts as zero rows, though getItem and getView still assume it is non-null.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (null != certificates) {
			count = certificates.size();
		}
		return count;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemLayout = inflater.inflate(R.layout.select_certifitcate_item, null);
		Certificate coupon = certificates.get(position);
		// Fresh builders per row keep text from the previous row out of this one.
		titleBuilder=new StringBuilder();
		detailBuilder=new StringBuilder();
		titleView = (TextView) itemLayout.findViewById(R.id.ct_my_title);
		subtitleView = (TextView) itemLayout.findViewById(R.id.c_subtitle);
		checkBox = (CheckBox) itemLayout.findViewById(R.id.certificate_check_val);
		// The row position is stored as the checkbox tag so the box can be matched to its entry in
		// checkedStates.
		checkBox.setTag(position);
		String title = coupon.getCodeName();
		String vendor = coupon.getCode();
		if (null != title && !"".equals(title)) {
			// The name is wrapped in a gray font tag and the code follows in the default color
			// with no separator, e.g. name "A" and code "B7" give a gray "A" then "B7".
			titleBuilder.append("<font color=\"#a1a3a5\">").append(title).append("</font>");
		}
		if (null != vendor && !"".equals(vendor)) {
			titleBuilder.append(vendor);
		}
		if (titleBuilder.length() > 0) {
			titleView.setText(Html.fromHtml(titleBuilder.toString()));
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		
		String validDate = coupon.getDeadline();
		String couponStatus = coupon.getQsLabel();
		if (null != validDate && !"".equals(validDate)) {
			// Same pattern as the title: gray deadline first, then the status label in the default
			// color.
			detailBuilder.append("<font color=\"#a1a3a5\">").append(validDate).append("</font>");
		}
		if (null != couponStatus && !"".equals(couponStatus)) {
			detailBuilder.append(couponStatus);
		}
		if (detailBuilder.length() > 0) {
			subtitleView.setText(Html.fromHtml(detailBuilder.toString()));
			subtitleView.setVisibility(View.VISIBLE);
		} else {
			subtitleView.setVisibility(View.GONE);
		}

		// The map must hold an entry for every position; a missing one yields null, which throws
		// when unboxed for setChecked.
		checkBox.setChecked(checkedStates.get(position));
		return itemLayout;
	}
}
