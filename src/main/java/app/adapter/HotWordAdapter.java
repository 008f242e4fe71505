/*
 * Lists popular search words, one hot_word_item row per array entry in order, showing at most the
 * first nine.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;

/**
 * @brief: 热门搜索
 */
public class HotWordAdapter extends BaseAdapter {
    private String[] items;
    private Context context;
    private LayoutInflater inflater;

    public HotWordAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // 只显示9个
        int count = 9;

        // Example: 12 entries give 9 rows, 5 give 5, and a null or empty array gives none.
        if (items == null || items.length == 0) {
            return 0;
        }

        if (items.length < count) {
            count = items.length;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the word, so a caller wanting the text must index the array
        // itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row; convertView is ignored.
        convertView = inflater.inflate(R.layout.hot_word_item, null);

        TextView textView = (TextView) convertView
                .findViewById(R.id.word_text);
        textView.setText(items[position]);
        return convertView;
    }
}
