/*
 * Lets the user pick certificates and vendors from an Order passed in the intent under "order".
 * For each non-empty list it builds a map from list position to a checked flag, all starting
 * false, and hands that map to the list's adapter along with the list. The vendor title and
 * divider are shown only when vendors exist. The back key closes the screen.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.entity.Certificate;
import com.elreza.entity.Order;
import com.elreza.entity.Vendor;
import com.elreza.view.FillScrollListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Send2Msg extends BaseActivity {

	FillScrollListView certificateList;
	FillScrollListView vendorList;
	TextView vendorTitle;
	View vendorDivider;

	Button confirmButton;
	ImageView backButton;

	CertificateSelectAdapter certificateAdapter;
	VendorAdapter vendorAdapter;

	List<Certificate> certificates;
	List<Vendor> vendors;
	Order order;

	/**
	 * Keys run from 0 to size minus 1 and mirror list positions; each map is created only when its
	 * list is non-empty and stays null otherwise.
	 */
	Map<Integer, Boolean> certificateChecked; // 券码选择状态
	Map<Integer, Boolean> vendorChecked; // 商户选择状态

	/**
	 * Both start at -1, which is outside any list position.
	 */
	int selectedCertIndex = -1;
	int selectedVendorIndex = -1;

	StringBuilder selectedText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_to_msg);
		certificateList = (FillScrollListView) findViewById(R.id.code_list);
		vendorList = (FillScrollListView) findViewById(R.id.vendor_list);
		vendorTitle = (TextView) findViewById(R.id.vendor_title);
		vendorDivider = findViewById(R.id.vendor_divider);

		Intent intent = getIntent();
		order = (Order) intent.getParcelableExtra("order");

		// Without an order both lists stay null, so neither adapter is set and the vendor section
		// is hidden.
		if (order != null) {
			this.certificates = order.getCertificates();
			// Vendors stay null if the order has no group-buy detail.
			if (order.getGroupBuyDetail() != null) {
				vendors = order.getGroupBuyDetail().getVendors();
			}
		}

		confirmButton = (Button) findViewById(R.id.send_button);
		confirmButton.setOnClickListener(new ConfirmClickListener2(this));

		backButton = (ImageView) findViewById(R.id.back_button);

		backButton.setOnClickListener(new BackClickListener(this));

		if (certificates != null && certificates.size() > 0) {
			certificateChecked = new HashMap<Integer, Boolean>();

			for (int index = 0; index < certificates.size(); index++) {
				certificateChecked.put(index, false);
			}

			certificateAdapter = new CertificateSelectAdapter(this,
					certificates, certificateChecked);

			certificateList.setAdapter(certificateAdapter);
			certificateList
					.setOnItemClickListener(new CertificateItemClickListener(
							this));
		}

		if (vendors != null && vendors.size() > 0) {
			vendorChecked = new HashMap<Integer, Boolean>();

			for (int index = 0; index < vendors.size(); index++) {
				vendorChecked.put(index, false);
			}

			vendorTitle.setVisibility(View.VISIBLE);
			vendorDivider.setVisibility(View.VISIBLE);

			vendorAdapter = new VendorAdapter(this, vendors, vendorChecked);
			vendorList.setAdapter(vendorAdapter);
			vendorList.setOnItemClickListener(new VendorItemClickListener(this));
		} else {
			vendorTitle.setVisibility(View.GONE);
			vendorDivider.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity, and the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
