/*
 * Binds cash-back records to list rows. It inflates the row layout only when no recycled view is
 * passed in, then fills the shop name, amount, time and order id. The amount's text color depends
 * on its leading sign.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.CashBackInfo;

import java.util.List;

public class CashBackAdapter extends ArrayAdapter<CashBackInfo> {

	/**
	 * Created once from the context and reused for every row inflation.
	 */
	private LayoutInflater inflater;

	public CashBackAdapter(Context context, List<CashBackInfo> objects) {
		// Resource id 0 is passed because getView inflates its own layout.
		super(context, 0, objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Recycled rows skip inflation. Every field and the amount color are rewritten below,
			// so no values carry over from the previous row.
			convertView = inflater.inflate(R.layout.cash_back_item, null);
		}

		CashBackInfo item = getItem(position);

		TextView cb_title = (TextView) convertView.findViewById(R.id.cb_title);
		TextView cb_cash = (TextView) convertView.findViewById(R.id.cb_cash);
		TextView cb_time = (TextView) convertView.findViewById(R.id.cb_time);
		TextView cb_orderid = (TextView) convertView.findViewById(R.id.cb_orderid);

		cb_title.setText(item.getShopName());
		cb_cash.setText(item.getCashBackMoney());
		// An amount starting with "-" gets the second color. Amounts starting with "+", and any
		// other prefix, share the first color.
		if (item.getCashBackMoney().startsWith("+")) {
			cb_cash.setTextColor(Color.parseColor("#fca03b"));
		} else if (item.getCashBackMoney().startsWith("-")) {
			cb_cash.setTextColor(Color.parseColor("#14c06d"));
		}else{
			cb_cash.setTextColor(Color.parseColor("#fca03b"));
		}
		cb_time.setText(item.getAddTime());
		cb_orderid.setText(item.getOrderId());
		return convertView;
	}

}
