/*
 * Adapter that renders each ManJian as an HTML-styled label, with a title line, a smaller
 * description line and a state icon at the right. getView fills in default text and colors, picks
 * the style from the item's color state and hands off to setStyledText. setStyledText builds the
 * markup and attaches the drawable.
 */
package com.elreza.createorder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.creatorder.util.CheckState;
import com.elreza.entity.ManJian;

import java.util.List;

public class ManJianAdapter extends BaseAdapter {

    private Context context;

    private List<ManJian> items;

    public ManJianAdapter(Context context, List<ManJian> items) {
        this.context = context;
        this.items = items;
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
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated for every row and convertView is not reused, so no styling
        // carries over from another row.
        View view = LayoutInflater.from(context).inflate(R.layout.manjian_item, null);
        ManJian item = items.get(position);
        TextView nj = (TextView) view.findViewById(R.id.manjian_text);

        String s1 = item.getName();
        if (TextUtils.isEmpty(s1)) {
            s1 = "";
        }
        String s2 = item.getShortName();
        if (TextUtils.isEmpty(s2)) {
            s2 = "";
        }
        // Missing colors fall back to a dark grey for the title and a lighter grey for the
        // description.
        String c1 = item.getTitleColor();
        if (TextUtils.isEmpty(c1)) {
            c1 = "#393939";
        }
        String c2 = item.getDescColor();
        if (TextUtils.isEmpty(c2)) {
            c2 = "#969696";
        }

        // A color state that matches none of the three CheckState values leaves the label with no
        // text and no icon.
        if (CheckState.CHECKED.equals(item.getColorState())) {
            setStyledText(nj, s1, s2, c1, c2, R.drawable.manjian_checked);
        }else if (CheckState.UNCHECKED.equals(item.getColorState())){
            setStyledText(nj, s1, s2, c1, c2, R.drawable.manjian_unchecked);
        }else if (CheckState.ASHED.equals(item.getColorState())){
            // Ashed items ignore the item's own colors and use one flat grey for both lines.
            setStyledText(nj, s1, s2, "#919395", "#919395", R.drawable.manjian_ashed);
        }

        return view;
    }

    /**
     * If only one of the two strings is present, it is shown alone in grey and c1 and c2 are
     * ignored. For example, name "" with short name "X" shows just "X" in #919395.
     */
    private void setStyledText(TextView she, String s1,  String s2, String c1, String c2, int id){
        if(TextUtils.isEmpty(s1)){
            she.setText(Html.fromHtml("<font color=\"#919395\">" + s2 + "</font>"));
        } else if(TextUtils.isEmpty(s2)){
            she.setText(Html.fromHtml("<font color=\"#919395\">" + s1 + "</font>"));
        }else {
            // Both strings are inserted into the markup as they are, so any HTML they contain is
            // interpreted by Html.fromHtml.
            she.setText(Html.fromHtml("<font color=\"" + c1 + "\">" + s1 + "</font><br>" +
                    "<small><font color=\"" + c2 + "\">" + s2 + "</font></small>"));
        }

        Drawable right = context.getResources().getDrawable(id);
        // setCompoundDrawables needs explicit bounds; using the intrinsic size draws the icon at
        // its natural dimensions.
        right.setBounds(0,0,right.getIntrinsicWidth(),right.getIntrinsicHeight());
        she.setCompoundDrawables(null,null,right,null);
    }
}
