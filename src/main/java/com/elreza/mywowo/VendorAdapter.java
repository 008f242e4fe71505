/*
 * List adapter for choosing a consumption vendor: each row shows a vendor's name, address and
 * phone with a checkbox. checkedMap, keyed by row position, supplies the checked state, and the
 * checkbox's tag holds its position so outside code can map clicks back to rows.
 */
package com.elreza.mywowo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Vendor;

import java.util.List;
import java.util.Map;

/**
 * <p/>
 * Name: VendorAdapter
 * <p/>
 * Description: 选择消费商家界面 显示商家的适配器
 */
public class VendorAdapter extends BaseAdapter {
	
	/**
	 * These view fields are reassigned on each getView call, so afterwards they hold the last row
	 * built; getCheckBox returns that row's checkbox.
	 */
	TextView nameText;
	TextView addressText;
	TextView phoneText;
	CheckBox checkBox;
	private LayoutInflater inflater;
	Context context;
	List<Vendor> vendors;
	/**
	 * Shared with the caller, not copied; every position below getCount needs an entry.
	 */
	Map<Integer, Boolean> checkedMap;

	public Map<Integer, Boolean> getCheckedMap() {
		return checkedMap;
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public VendorAdapter(Context context, List<Vendor> menuItems, Map<Integer, Boolean> checkedMap) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.vendors = menuItems;
		this.checkedMap = checkedMap;
	}

	@Override
	public int getCount() {		
		return vendors == null ? 0 : vendors.size();
	}

	@Override
	public Object getItem(int position) {		
		// Unlike getCount, this assumes vendors is non-null.
		return vendors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh row is inflated on every call and convertView is ignored, so rows are never
		// reused.
		convertView = inflater.inflate(R.layout.vendor_item, null);
		convertView.findViewById(R.id.vendor_rating_layout).setVisibility(View.GONE);
		
		Vendor vendor = vendors.get(position);
		
		nameText = (TextView) convertView.findViewById(R.id.vendor_name);
		addressText = (TextView) convertView.findViewById(R.id.vendor_address);
		phoneText = (TextView) convertView.findViewById(R.id.vendor_phone);
		
		String name = vendor.getName();
		// Null or empty fields leave the layout's default text in place.
		if (name != null && !"".equals(name)) {
			nameText.setText(name);
		}
		
		String address = vendor.getAddress();
		if (address != null && !"".equals(address)) {
			addressText.setText(address);
		}
		
		String phone = vendor.getTel();
		if (phone != null && !"".equals(phone)) {
			phoneText.setText("电话：" + phone);
		}
		
		checkBox = (CheckBox) convertView.findViewById(R.id.vendor_check);
		checkBox.setTag(position);
		// get(position) is unboxed to boolean, so a missing key throws NullPointerException.
		checkBox.setChecked(checkedMap.get(position));

		return convertView;
	}
	
}
