/*
 * Builds trend tiles from CtTrend items, choosing one of three layouts from the style type and
 * filling value, unit, text and description. Text colors come from an eight-color palette picked
 * by position. Each tile shows its image when a URL is present and a placeholder otherwise. Tile
 * width and height are derived from the column width passed to the constructor.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.entity.CtTrend;
import com.elreza.R;
import com.elreza.utils.AppUtils;
import com.elreza.view.AsyncImageView;

import java.util.List;

public class TrendAdapter extends BaseAdapter {

    List<CtTrend> trends;
    int columnWidthRaw;
    LayoutInflater inflater;
    /**
     * Half of the column width after a 38 dp margin: with columnWidthRaw 1000 and dpToPx(38) =
     * 114, (1000 - 114) / 2 = 443 px.
     */
    int tileWidth;

    /**
     * Picked by position modulo 8, so position 9 uses the second color.
     */
    private String[] colors = { "#faabd9", "#a9b4f5", "#95eca9", "#fec17f", "#fca4a4",
            "#e3a7fa", "#9fd3f7", "#f2d87c" };

    public TrendAdapter(Context context, List<CtTrend> trends, int columnWidthRaw) {
        this.trends = trends;
        this.columnWidthRaw = columnWidthRaw;
        tileWidth = (columnWidthRaw - AppUtils.dpToPx(38.0F)) / 2;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return trends == null ? 0 : trends.size();
    }

    @Override
    public Object getItem(int arg0) {
        return trends.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CtTrend trend = this.trends.get(position);
        String ctStyle = trend.getStyleType();
        String ctData = trend.getCtData();
        String ctDes = trend.getCtDes();
        String ctText = trend.getCtText();

        // A new view is inflated on every call, so convertView is never reused. A style other than
        // "1", "2" or "3" leaves convertView as passed in, or inflates the style 2 layout when
        // none is passed.
        if ("1".equals(ctStyle)) {
            convertView = inflater.inflate(R.layout.trend_item_style1, null);
            TextView ctDataTextView = (TextView) convertView.findViewById(R.id.trend_data);
            TextView unitTextView = (TextView) convertView.findViewById(R.id.trend_unit);
            TextView desTextView = (TextView) convertView.findViewById(R.id.trend_description);

            int color = Color.parseColor(colors[position % colors.length]);
            ctDataTextView.setTextColor(color);
            unitTextView.setTextColor(color);
            desTextView.setTextColor(color);

            // Style 1 treats ctData as a fraction and shows it as a truncated percent: "0.256"
            // becomes 25. A non-numeric or null value is left as received.
            try {
                float floatCtData = Float.parseFloat(ctData);

                ctData = (int) (floatCtData * 100) + "";
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }

            // With no value, the unit "%" is cleared and the number view keeps whatever text it
            // had.
            if (!TextUtils.isEmpty(ctData)) {
                ctDataTextView.setText(ctData);
                unitTextView.setText("%");
            } else {
                unitTextView.setText("");
            }

            if (!TextUtils.isEmpty(ctDes)) {
                // The description is shown prefixed by ctText, and only when the description is
                // non-empty.
                desTextView.setText(ctText + ctDes);
            }
        } else if ("2".equals(ctStyle)) {
            convertView = inflater.inflate(R.layout.trend_item_style2, null);
            TextView ctDataTextView = (TextView) convertView.findViewById(R.id.trend_data);
            TextView desTextView = (TextView) convertView.findViewById(R.id.trend_description);

            ctDataTextView.setTextColor(Color.parseColor(colors[position % colors.length]));
            desTextView.setTextColor(Color.parseColor(colors[position % colors.length]));

            if (!TextUtils.isEmpty(ctData)) {
                ctDataTextView.setText(ctData);
            }

            if (!TextUtils.isEmpty(ctDes)) {
                desTextView.setText(ctText + ctDes);
            }
        } else if ("3".equals(ctStyle)) {
            convertView = inflater.inflate(R.layout.trend_item_style3, null);
            TextView ctDataTextView = (TextView) convertView.findViewById(R.id.trend_data);
            TextView unit = (TextView) convertView.findViewById(R.id.trend_text);
            TextView desTextView = (TextView) convertView.findViewById(R.id.trend_description);
            ctDataTextView.setTextColor(Color.parseColor(colors[position % colors.length]));
            unit.setTextColor(Color.parseColor(colors[position % colors.length]));
            desTextView.setTextColor(Color.parseColor(colors[position % colors.length]));

            if (!TextUtils.isEmpty(ctData)) {
                ctDataTextView.setText(ctData);
            }

            // Style 3 shows ctText in its own view and the description without a prefix.
            if (!TextUtils.isEmpty(ctText)) {
                unit.setText(ctText);
            }

            if (!TextUtils.isEmpty(ctDes)) {
                desTextView.setText(ctDes);
            }
        } else if (convertView == null) {
            convertView = inflater.inflate(R.layout.trend_item_style2, null);
        }

        // Looked up in whichever layout was inflated above, so each trend layout needs these ids.
        AsyncImageView imgView = (AsyncImageView) convertView.findViewById(R.id.trend_image);
        LinearLayout unsetImgTextView = (LinearLayout) convertView
                .findViewById(R.id.trend_placeholder);
        String trendImgUrl = trend.getImgUrl();
        // Without a URL the image is GONE and the placeholder shows; with one, the placeholder
        // turns INVISIBLE and keeps its space.
        if (trendImgUrl == null || "".equals(trendImgUrl)) {
            imgView.setVisibility(View.GONE);
            unsetImgTextView.setVisibility(View.VISIBLE);
        } else {
            imgView.setImageUrl(trendImgUrl);
            imgView.setVisibility(View.VISIBLE);
            unsetImgTextView.setVisibility(View.INVISIBLE);
        }

        // Height follows a 130:286 ratio, minus 2 dp. Multiplying before dividing keeps integer
        // precision: tileWidth 443 gives 57590 / 286 = 201, less 6 when dpToPx(2) returns 6, so
        // 195 px.
        convertView.setLayoutParams(new AbsListView.LayoutParams(tileWidth, 130 * tileWidth / 286
                - AppUtils.dpToPx(2.0F)));

        return convertView;
    }

}
