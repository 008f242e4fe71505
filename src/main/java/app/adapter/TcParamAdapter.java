/*
 * Renders parameters, each as an optional icon, a name and a grid of its sub-parameters. A
 * parameter with sub-options gets the full layout, a TcParamTextAdapter for its grid and a
 * VendorItemClickListener bound to that sub-list. A parameter without sub-options is inflated from
 * an empty layout and hidden. Every call inflates a fresh view.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.json.bean.TcParam;
import com.elreza.view.AsyncImageView;
import com.elreza.pay.quick.MyGridView;

import java.util.List;

public class TcParamAdapter extends BaseAdapter {
	List<TcParam> params;
	Context context;
	LayoutInflater inflater;
	
	public TcParamAdapter(List<TcParam> params, Context context){
		this.params=params;
		this.context=context;
		// The inflater is fetched once from the context and reused for every row.
		this.inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return params==null?0:params.size();
	}

	@Override
	public Object getItem(int position) {
		return params.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result;
		TcParam current=params.get(position);
		List<TcParam> subTcParams=current.getSubs();
		// A null or empty sub-list takes the hidden-placeholder branch.
		if(subTcParams!=null&&subTcParams.size()>0){
			result=inflater.inflate(R.layout.tc_param_item, null);
			TextView cnameTextView=(TextView) result.findViewById(R.id.tc_param_name);
			MyGridView subs=(MyGridView) result.findViewById(R.id.tc_param_subs);
			AsyncImageView icon=(AsyncImageView) result.findViewById(R.id.tc_param_icon);
			icon.setImageType(1);
			String iconUrl=current.getIcon();
			// An empty or null icon URL hides the icon with GONE so it takes no space; otherwise
			// the image is loaded from the URL.
			if(!TextUtils.isEmpty(iconUrl)){
				icon.setVisibility(View.VISIBLE);
				icon.setImageUrl(iconUrl);
			}else{
				icon.setVisibility(View.GONE);
			}
			cnameTextView.setText(current.getCname());
			subs.setAdapter(new TcParamTextAdapter(context, subTcParams));
			// The listener gets this exact sub-list, so the positions it receives index into the
			// same list the grid shows.
			subs.setOnItemClickListener(new VendorItemClickListener(this, subTcParams));
		}else{
			// Parameters without sub-options get a hidden placeholder view
			result=inflater.inflate(R.layout.tc_param_empty_item, null);
			result.setVisibility(View.GONE);
		}
		return result;
	}

}
