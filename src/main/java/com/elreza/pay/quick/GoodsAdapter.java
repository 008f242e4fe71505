package com.elreza.pay.quick;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.entity.Bank;

import java.util.List;

/**
 * 一种卡(信用卡或储蓄卡)可选的银行; 点击一个银行发给页面的handler
 */
class GoodsAdapter extends BaseAdapter {
	final Context context;
	final List<Bank> banks;
	final Handler handler;

	GoodsAdapter(Context context, List<Bank> banks, Handler handler) {
		this.context = context;
		this.banks = banks;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return banks == null ? 0 : banks.size();
	}

	@Override
	public Object getItem(int position) {
		return banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			view.setPadding(0, 20, 0, 20);
		}
		view.setText(banks.get(position).getName());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(1, banks.get(position)).sendToTarget();
			}
		});
		return view;
	}
}
