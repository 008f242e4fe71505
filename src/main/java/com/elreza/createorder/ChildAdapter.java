/*
 * List adapter that draws each Child as a text label. The label's color and background come from
 * comparing the child's extra value with CheckState.CHECKED, UNCHECKED or ASHED. Row views are
 * reused through convertView. The selected child is only stored and returned through its setter
 * and getter, and getView never reads it.
 */
package com.elreza.createorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.creatorder.util.CheckState;
import com.elreza.entity.Child;

import java.util.List;

public class ChildAdapter extends BaseAdapter {

    private List<Child> items;

    private Context context;

    private Child selected;

    public ChildAdapter(Context context, List<Child> items) {
        this.items = items;
        this.context = context;
    }

    public List<Child> getItems() {
        return items;
    }

    public Child getSelected() {
        return selected;
    }

    public void setSelected(Child selected) {
        this.selected = selected;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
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

        View childView = null;
        // Inflates child_item only when there is no recycled view to reuse.
        if (convertView == null) {
            childView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.child_item, null);
        } else {
            childView = convertView;
        }

        Child child = items.get(position);
        TextView wm = (TextView) childView.findViewById(R.id.child_text);
        wm.setText(child.getName());

        // If extra matches none of the three states, neither color nor background is set, so a
        // recycled view keeps the styling of the child it last showed.
        if (CheckState.CHECKED.equals(child.getExtra())) {
            wm.setTextColor(0xFF616365);
            wm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.child_checked));
        } else if (CheckState.UNCHECKED.equals(child.getExtra())) {
            wm.setTextColor(0xFF616365);
            wm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.child_unchecked));
        } else if (CheckState.ASHED.equals(child.getExtra())) {
            // Ashed children get a lighter grey text than the other two states.
            wm.setTextColor(0xFF969696);
            wm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.child_ashed));
        }


        return childView;
    }
}
