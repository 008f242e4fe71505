package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Help;

import java.util.List;

/**
 * 帮助列表适配器
 */
public class HelpAdapter extends BaseAdapter {

	private Context context;
	private List<Help> helps;

	public HelpAdapter(Context context, List<Help> helps) {
		this.context = context;
		this.helps = helps;
	}

	@Override
	public int getCount() {
		// A null or empty list both give zero rows, so getView and getItem are only reached when
		// the list holds items.
		return helps == null || helps.size() <= 0 ? 0 : helps.size();
	}

	@Override
	public Object getItem(int position) {
		return helps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a view is inflated only when none is passed in, and its holder
		// travels in the view tag.
		HelpHolder helpHolder = null;

		if (convertView == null) {
			// The context must be an Activity, since the inflater is taken from it.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.helpListItem, null);
			helpHolder = new HelpHolder(convertView);

			convertView.setTag(helpHolder);
		} else {
			helpHolder = (HelpHolder) convertView.getTag();
		}
		// The background is set on every bind, so recycled rows get it too.
		convertView.setBackgroundResource(R.drawable.listItemBackground);
		Help help = helps.get(position);
		helpHolder.getTitle().setText(help.getTitle());

		return convertView;
	}

	public class HelpHolder {
		private View root;

		private TextView title;

		public HelpHolder(View root) {
			this.root = root;
		}

		/**
		 * The title view is looked up once per row view and then reused.
		 */
		public TextView getTitle() {
			if (title == null) {
				title = (TextView) root.findViewById(R.id.helpTitle);
			}
			return title;
		}

	}
}
