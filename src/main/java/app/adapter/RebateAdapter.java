/*
 * Shows Rebate entries from the ArrayAdapter's list in rebate_item rows with name, time and value,
 * reusing recycled rows when the list offers them.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.json.bean.Rebate;

import java.util.List;

public class RebateAdapter extends ArrayAdapter<Rebate> {

	protected Context context;

	public RebateAdapter(Context context,
			List<Rebate> list) {
		super(context, 0, list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating through the Activity requires getContext() to be an Activity.
		LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.rebate_item, parent, false);
		}
		Rebate item = getItem(position);
		String rebateTime = item.getTime();
		String newRebateval = item.getRebateval();
		// An empty rebate value falls back to the rate: rebateval "" with rate "5" shows "5"; if
		// both are empty the value stays empty.
		if(TextUtils.isEmpty(newRebateval) && !TextUtils.isEmpty(item.getRate()))
		{
			newRebateval = item.getRate();
		}
		
			((TextView)convertView.findViewById(R.id.name)).setText(item.getRebatename());
			((TextView)convertView.findViewById(R.id.time)).setText(rebateTime);
			((TextView)convertView.findViewById(R.id.rebate_value)).setText(newRebateval);
		return convertView;
	}

}
