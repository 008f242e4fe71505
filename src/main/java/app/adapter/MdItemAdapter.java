/*
 * Shows MDItem entries, inflating a new row on each call with an optional label and a description.
 * A null list counts as empty.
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
import com.elreza.entity.MDItem;

import java.util.List;

public class MdItemAdapter extends BaseAdapter {
    List<MDItem> items;
    Context context;

    LayoutInflater inflater;

    public MdItemAdapter(Context context, List<MDItem> items) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // convertView is ignored, so every bind inflates the row and looks up its views again.
        view = inflater.inflate(R.layout.mdItem, null);

        MDItem item = items.get(position);

        TextView type = (TextView) view.findViewById(R.id.mdItemType);
        String text = item.getLabel();
        // A null or empty label hides the label view, leaving only the description in the row.
        if (TextUtils.isEmpty(text)) {
            type.setVisibility(View.GONE);
        } else {
            type.setVisibility(View.VISIBLE);
            type.setText(text);
        }

        TextView content = (TextView) view.findViewById(R.id.mdItemContent);
        // The description is set as it is, with no empty check.
        content.setText(item.getDesc());

        return view;
    }

}
