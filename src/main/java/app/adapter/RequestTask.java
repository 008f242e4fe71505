/*
 * Lists ManFan rebate rules as man_fan_item rows, each showing the entry's price as its title and
 * its description below it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.ManFan;

import java.util.List;

/**
 * 返利规则适配器
 */
public class RequestTask extends BaseAdapter {

	Context context;

	List<ManFan> manFans = null;
	
	LayoutInflater inflater;
	
	public RequestTask(Context ctx,List<ManFan> list) {
		manFans = list;
		context = ctx;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		if (manFans == null) {
			return 0;
		} else {
			return manFans.size();
		}

	}

	@Override
	public Object getItem(int position) {
		return manFans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and any recycled convertView is ignored, so nothing
		// from an earlier row carries over.
		convertView = inflater.inflate(R.layout.man_fan_item, null);

		ManFan manfan = manFans.get(position);

		TextView titleTv = (TextView) convertView.findViewById(R.id.man_fan_title);

		// The title text comes from the price field.
		String name = manfan.getPrice();

		titleTv.setText(name);

		TextView infoTv = (TextView) convertView.findViewById(R.id.man_fan_info);

		String info = manfan.getDescription();

		infoTv.setText(info);

		return convertView;
	}
}
