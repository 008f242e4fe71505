/*
 * Lists login options as rows with an icon and a name. A recycled row is reused when one is passed
 * in, and both fields are rebound on every call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.UnionLogin;
import com.elreza.view.AsyncImageView;

import java.util.List;

public class UnionLoginAdapter extends BaseAdapter {
	private Context context;
	private List<UnionLogin> unionLogins;

	public UnionLoginAdapter(final Context context, final List<UnionLogin> unionLogins) {
		this.context = context;
		this.unionLogins = unionLogins;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return null == unionLogins ? 0 : unionLogins.size();
	}

	@Override
	public Object getItem(final int position) {
		// Every position returns null here and id 0 below, so callers must read entries from the
		// list they supplied.
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Inflation happens only without a recycled row; the icon and name below are reset each
		// time, so a reused row shows the current entry.
		if (null == convertView)
			convertView = LayoutInflater.from(context).inflate(R.layout.union_login_item, null);
		final AsyncImageView auth_icon = (AsyncImageView) convertView.findViewById(R.id.auth_icon);
		final TextView auth_name = (TextView) convertView.findViewById(R.id.auth_name);
		final UnionLogin unionLogin = unionLogins.get(position);
		auth_icon.loadImage(true, unionLogin.getIcon());
		auth_name.setText(unionLogin.getName());
		return convertView;
	}

}
