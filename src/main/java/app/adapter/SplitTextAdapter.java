/*
 * Shows strings split at "@" as three text views: the part before the first "@" on the left, a
 * literal "@" in the middle, and the next part on the right. A new row is inflated on every call.
 * The right view is filled only when the string holds a second part.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elreza.R;

import java.util.List;

public class SplitTextAdapter extends ArrayAdapter {

    private List<String> items;
    private Context context;

    public SplitTextAdapter(Context context, int resourceId, List items) {
        super(context, resourceId, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.split_text_item, null);
        TextView leftTitle = (TextView) row.findViewById(R.id.split_left_text);
        TextView rightTitle = (TextView) row.findViewById(R.id.split_right_text);
        TextView middleTitle = (TextView) row.findViewById(R.id.split_middle_text);

        // "user@host" gives left "user" and right "host". "abc" and "abc@" both split to one part,
        // because split drops trailing empty parts, so only the left text is set.
        String rowText[] = ((String) items.get(position)).split("@");

        leftTitle.setText(rowText[0]);
        middleTitle.setText("@");
        leftTitle.setTextSize(14);

        if (rowText.length > 1) {
            rightTitle.setText(rowText[1]);
            rightTitle.setTextSize(14);
            rightTitle.setTextColor(context.getResources().getColor(R.color.split_right_text_color));
        }

        return row;
    }
}
