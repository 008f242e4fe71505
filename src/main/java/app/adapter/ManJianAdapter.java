/*
 * Shows ManJian entries, each as a freshly inflated row with the title, the discount joined to its
 * unit, and a dashed divider below every row except the last. convertView is ignored, so rows are
 * never reused.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.ManJian;
import com.elreza.view.DetailDashedLine;

import java.util.List;

public class ManJianAdapter extends BaseAdapter {
    List<ManJian> items;
    Context context;

    LayoutInflater inflater;

    public ManJianAdapter(Context context, List<ManJian> items) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view requests no rows.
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

        view = inflater.inflate(R.layout.manJianItem, null);

        ManJian maninfo = items.get(position);

        DetailDashedLine dashedline_layout = (DetailDashedLine) view.findViewById(R.id.manJianDivider);
        // 分割线
        if (position == items.size() - 1) {
            dashedline_layout.setVisibility(View.GONE);
        } else {
            dashedline_layout.setVisibility(View.VISIBLE);
        }

        TextView man = (TextView) view.findViewById(R.id.manJianTitle);
        man.setText(maninfo.getTitle());

        TextView jian = (TextView) view.findViewById(R.id.manJianDiscount);
        // Joined with no separator between the value and the unit.
        jian.setText(maninfo.getDiscount() + maninfo.getUnit());

        return view;
    }

}
