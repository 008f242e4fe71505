/*
 * Builds a centered, single-line text cell for each parameter showing its name. The text uses the
 * parameter's own color when that string parses, and a fixed default color otherwise. Every call
 * creates the view in code, with no inflation or recycling.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.json.bean.TcParam;
import com.elreza.utils.AppUtils;

import java.util.List;

public class TcParamTextAdapter extends BaseAdapter {
	private Context context;
	private List<TcParam> tcParams;
	
	public TcParamTextAdapter(Context context, List<TcParam> params){
		this.context=context;
		this.tcParams=params;
	}

	@Override
	public int getCount() {
		return tcParams==null?0:tcParams.size();
	}

	@Override
	public Object getItem(int position) {
		return tcParams.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TcParam current=tcParams.get(position);
		TextView text=new TextView(context);
		text.setText(current.getCname());
		text.setGravity(Gravity.CENTER);
		String colorStr=current.getColor();
		// Null or empty color strings go straight to the default color without parsing.
		if(null==colorStr||"".equals(colorStr)){
			text.setTextColor(Color.parseColor("#646464"));
		}else{
			// Color.parseColor throws on strings it cannot read, such as "blue2"; the catch then
			// falls back to the same default color.
			try{
				text.setTextColor(Color.parseColor(colorStr));
			}catch(Exception e){
				e.printStackTrace();
				text.setTextColor(Color.parseColor("#646464"));
			}
		}
		// Size 12 is in scaled pixels, the unit setTextSize(float) uses.
		text.setTextSize(12);
		text.setSingleLine(true);
		// Only top and bottom padding are set; horizontal padding stays zero.
		text.setPadding(0,  AppUtils.dpToPx(10),0,  AppUtils.dpToPx(10));
		text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_param_text_bg));
		return text;
	}

}
