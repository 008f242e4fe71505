package com.elreza;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import api.WowoApi;
import app.adapter.CouponAdapter;

import com.elreza.entity.Coupon;
import com.elreza.response.CouponsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 买单时选择代金券：列出我的代金券，选中一张后以结果码110带回"coupon"，不使用则直接返回
 */
public class CouponSkipActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	static final int RESULT_SELECTED = 110;

	ListView couponList;
	TextView emptyText;
	Button skipButton;
	CouponAdapter adapter;
	List<Coupon> coupons = new ArrayList<Coupon>();
	/** 本次消费金额，由买单页传入 */
	String money;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isFinishing()) {
				return;
			}
			String err = msg.getData().getString("err");
			emptyText.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
			if (err != null) {
				emptyText.setText(err);
			}
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_skip);
		money = getIntent().getStringExtra("Money");
		couponList = (ListView) findViewById(R.id.coupon_skip_list);
		emptyText = (TextView) findViewById(R.id.coupon_skip_empty);
		skipButton = (Button) findViewById(R.id.coupon_skip_button);
		skipButton.setOnClickListener(this);
		adapter = new CouponAdapter(this, coupons, true, handler);
		couponList.setAdapter(adapter);
		couponList.setOnItemClickListener(this);
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				try {
					final CouponsResponse response = WowoApi.getInstance().getPageCoupons(CouponSkipActivity.this, "1", "");
					if ("0".equals(response.getRet()) && response.getCoupons() != null) {
						handler.post(new Runnable() {
							public void run() {
								coupons.addAll(response.getCoupons());
							}
						});
					} else {
						msg.getData().putString("err", response.getTxt());
					}
				} catch (Exception e) {
					msg.getData().putString("err", getString(R.string.coupon_load_failed));
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("coupon", coupons.get(position));
		setResult(RESULT_SELECTED, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}
}
