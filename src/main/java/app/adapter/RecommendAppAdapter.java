package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.App;
import com.elreza.utils.ImageLoader;

import java.util.List;

/**
 * @brief: RecommendAppAdapter. 应用列表
 */
public class RecommendAppAdapter extends BaseAdapter {

	public List<App> apps;
	private App app;
	private Context context;

	public RecommendAppAdapter(Context context, List<App> appList) {
		this.context = context;
		apps = appList;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled with the holder stored in the view's tag.
		AppViewHolder holder;
		if (convertView == null) {
			LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(
					context).inflate(R.layout.app_list_item, null);
			holder = new AppViewHolder(linearLayout);
			linearLayout.setTag(holder);
			convertView = linearLayout;
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}
		app = apps.get(position);

		holder.getNameView().setText(app.getAppName());
		holder.getDescView().setText(app.getDescription());
		ImageView iconView = holder.getIconView();
		String url = app.getIconUrl();
		iconView.setTag(url);
		// The default icon goes in first so a recycled row never keeps the previous app's icon
		// while a new one loads or when there is none.
		iconView.setImageResource(R.drawable.app_icon_default);
		
		// Without a URL the row stops here, showing the default icon.
		if(null == url || "".trim().equals(url))
		{
			iconView.setImageResource(R.drawable.app_icon_default);
			return convertView;
		}
        
		// Any exception from the loader leaves the default icon in place.
		try {
				ImageLoader.display(context, ".img", iconView, null);
		}catch (Exception e) {
			iconView.setImageResource(R.drawable.app_icon_default);
		}

		return convertView;
	}

	/**
	 * Caches child views after the first lookup; the private getters are still reachable from the
	 * enclosing adapter.
	 */
	public class AppViewHolder {
		private View		rootView;
		private TextView	nameView;
		private TextView	descView;
		private ImageView	iconView;

		public AppViewHolder(View root) {
			rootView = root;
		}

		private TextView getNameView() {
			if (nameView == null) {
				nameView = (TextView) rootView.findViewById(R.id.app_name);
			}
			return nameView;
		}

		private ImageView getIconView() {
			if (iconView == null) {
				iconView = (ImageView) rootView
						.findViewById(R.id.app_icon);
			}
			return iconView;
		}

		private TextView getDescView() {
			if (descView == null) {
				descView = (TextView) rootView.findViewById(R.id.app_desc);
			}
			return descView;
		}

	}
}
