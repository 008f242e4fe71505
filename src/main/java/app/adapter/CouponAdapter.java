/*
 * Shows Coupon items from an ArrayAdapter in rows built from the coupon_item layout, and reuses a
 * CouponViewHolder per row. Status "1" gets active colors, backgrounds and a use-type badge; any
 * other status is drawn as inactive. In selectable mode a check icon replaces the vertical name,
 * and it shows check_on for selectedPosition. Clicks on a row's container go to
 * CouponItemClickListener, which reads selectable, selectedPosition and handler directly, so those
 * fields are package-private. getContext() must be an Activity.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.entity.Coupon;
import com.elreza.R;

import java.util.List;

public class CouponAdapter extends ArrayAdapter<Coupon> {
    /**
     * -1 means no coupon is selected; getView compares it with each position.
     */
    int selectedPosition = -1;

    /**
     * Switches between the check icon and the vertical name, and decides whether clicks change the
     * selection.
     */
    boolean selectable;

    /**
     * CouponItemClickListener sends it message 1 after each selection.
     */
    Handler handler;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not redraw the list; callers call notifyDataSetChanged for the check icons to follow.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public CouponAdapter(Context context, List<Coupon> coupons,
            boolean selectable, Handler handler) {
        // Passes 0 as the resource id because getView inflates coupon_item itself.
        super(context, 0, coupons);
        this.selectable = selectable;
        this.handler = handler;
    }

    /**
     * Puts a newline between characters so a narrow TextView stacks them: "abc" becomes "a\nb\nc".
     * Null or empty text becomes a single ideographic space, so the view still takes one line.
     */
    private String toVerticalText(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "　";
        }
        StringBuffer sb = new StringBuffer();
        int l = text.length();
        for (int i = 0; i < l; i++) {
            sb.append(text.charAt(i));
            if (i < l - 1) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder = null;
        // The cast requires the adapter's context to be an Activity.
        Activity activity = (Activity) getContext();
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.coupon_item, null);
            holder = new CouponViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        Coupon coupon = getItem(position);

        LinearLayout container = holder.getContainer();

        TextView verticalText = holder.getVerticalText();
        ImageView imageView = holder.getCheckIcon();
        TextView titleText = holder.getTitleText();
        TextView priceText = holder.getPriceText();
        priceText.setText(coupon.getFaceValue());
        TextView badge = holder.getBadge();
        LinearLayout bottomBar = holder.getBottomBar();
        View divider = holder.getDivider();
        
        // getStatus and getUseType must not return null, since equals is called on them.
        if (coupon.getStatus().equals("1")) {
            container.setBackgroundResource(R.drawable.coupon_bg_active);
            bottomBar.setBackgroundResource(R.drawable.coupon_bottom_bg_active);

            divider.setBackgroundColor(0xffe6c47e);
            verticalText.setText(toVerticalText(coupon.getName()));
            verticalText.setTextColor(0xffff8d12);
            titleText.setTextColor(0xffeeab5b);
            priceText.setTextColor(0xffeeab5b);
            badge.setVisibility(View.VISIBLE);
            // Use types "1" to "3" map to string resources; any other value clears the badge so a
            // recycled row shows no earlier label.
            if (coupon.getUseType().equals("1")) {
                badge.setText(R.string.coupon_type_1);
            } else if (coupon.getUseType().equals("2")) {
                badge.setText(R.string.coupon_type_2);
            } else if (coupon.getUseType().equals("3")) {
                badge.setText(R.string.coupon_type_3);
            }else{
                badge.setText("");
            }
        } else {
            container.setBackgroundResource(R.drawable.coupon_bg_inactive);
            bottomBar.setBackgroundResource(R.drawable.coupon_bottom_bg_inactive);

            divider.setBackgroundColor(0xffc4c5c6);
            verticalText.setText(toVerticalText(coupon.getName()));
            verticalText.setTextColor(0xffa1a3a5);
            titleText.setTextColor(0xffa1a3a5);
            priceText.setTextColor(0xffa1a3a5);
            badge.setVisibility(View.GONE);
        }

        // A fresh listener is attached on every bind, so a recycled container reports its current
        // position rather than an earlier one.
        container.setOnClickListener(new CouponItemClickListener(this, position));

        // Only one of the vertical name and the check icon is visible at a time.
        if (selectable) { // 可选择
            verticalText.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            if (selectedPosition == position) {
                imageView.setBackgroundResource(R.drawable.check_on);
            } else {
                imageView.setBackgroundResource(R.drawable.check_off);
            }
        } else { // 不可选择
            verticalText.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }

        // Detail shows start time, separator string and end time; meta shows a label string
        // followed by the description.
        holder.getDetailText().setText(
                coupon.getStartTime() + activity.getString(R.string.coupon_range_separator) + coupon.getEndTime());
        holder.getMetaText().setText(activity.getString(R.string.coupon_meta_label) + coupon.getDesc());

        TextView tagText = holder.getTagText();
        TextView tagIcon = holder.getTagIcon();

        tagText.setText(coupon.getCouponCode());
        // A checked coupon shows the on tag icon and its coupon code; otherwise the code is hidden
        // and the off icon is used.
        if (coupon.isChecked() == true) {
            tagIcon.setBackgroundResource(R.drawable.tag_icon_on);
            tagText.setVisibility(View.VISIBLE);
        } else {
            tagIcon.setBackgroundResource(R.drawable.tag_icon_off);
            tagText.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches one row's child views, each found by id on the first getter call and reused after
     * that.
     */
    public class CouponViewHolder {

        private View itemView;
        private LinearLayout container;
        private TextView verticalText;
        private ImageView checkIcon;
        private TextView titleText;
        private TextView priceText;
        private TextView badge;
        private TextView detailText;
        private TextView metaText;

        private TextView extraText;
        private TextView tagText;
        private TextView tagIcon;
        private LinearLayout bottomBar;
        private View divider;

        public LinearLayout getBottomBar() {
            if (bottomBar == null) {
                bottomBar = (LinearLayout) itemView.findViewById(R.id.coupon_bottom_bar);
            }
            return bottomBar;
        }

        public View getDivider() {
            if (divider == null) {
                divider = itemView.findViewById(R.id.coupon_divider);
            }
            return divider;
        }

        public CouponViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public LinearLayout getContainer() {
            if (container == null) {
                container = (LinearLayout) itemView.findViewById(R.id.coupon_container);
            }
            return container;
        }

        public TextView getVerticalText() {
            if (verticalText == null) {
                verticalText = (TextView) itemView.findViewById(R.id.coupon_vertical_text);
            }
            return verticalText;
        }

        public ImageView getCheckIcon() {
            if (checkIcon == null) {
                checkIcon = (ImageView) itemView.findViewById(R.id.coupon_check_icon);
            }
            return checkIcon;
        }

        public TextView getTitleText() {
            if (titleText == null) {
                titleText = (TextView) itemView.findViewById(R.id.coupon_title);
            }
            return titleText;
        }

        public TextView getPriceText() {
            if (priceText == null) {
                priceText = (TextView) itemView.findViewById(R.id.price_text);
            }
            return priceText;
        }

        public TextView getBadge() {
            if (badge == null) {
                badge = (TextView) itemView.findViewById(R.id.coupon_badge);
            }
            return badge;
        }

        public TextView getDetailText() {
            if (detailText == null) {
                detailText = (TextView) itemView.findViewById(R.id.coupon_detail);
            }
            return detailText;
        }

        public TextView getMetaText() {
            if (metaText == null) {
                metaText = (TextView) itemView.findViewById(R.id.coupon_meta);
            }
            return metaText;
        }

        public TextView getExtraText() {
            if (extraText == null) {
                extraText = (TextView) itemView.findViewById(R.id.coupon_extra);
            }
            return extraText;
        }

        public TextView getTagText() {
            if (tagText == null) {
                tagText = (TextView) itemView.findViewById(R.id.coupon_tag_text);
            }
            return tagText;
        }

        public TextView getTagIcon() {
            if (tagIcon == null) {
                tagIcon = (TextView) itemView.findViewById(R.id.coupon_tag_icon);
            }
            return tagIcon;
        }
    }
}
