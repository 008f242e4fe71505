/*
 * Fills vendor_item rows from a list of Vendor objects: name, address, two flag icons, a rating
 * parsed from the score string, and a price label. Rows are reused, and a check area is hidden
 * when each row is first inflated.
 */
package app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elreza.entity.Vendor;
import com.elreza.R;

import java.util.List;

public class VendorAdapter extends BaseAdapter {

    private Context context;
    private List<Vendor> vendors;
    private LayoutInflater mInflater;
    
    public VendorAdapter(Context context, List<Vendor> vendors) {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
        this.vendors = vendors;
    }

    @Override
    public int getCount() {
        return vendors.size();
    }

    @Override
    public Object getItem(int arg0) {
        return vendors.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View convertView = view;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.vendor_item, null);
            // Hidden only when the row is created; nothing in this adapter shows it again, so
            // recycled rows keep it hidden.
            convertView.findViewById(R.id.vendor_check_layout).setVisibility(View.GONE);
        }

        Vendor vendor = vendors.get(i);
        ((TextView) convertView.findViewById(R.id.vendor_name)).setText(vendor.getName());

        ImageView promoImg = (ImageView) convertView.findViewById(R.id.vendor_promo_icon);
        // isDz toggles the promo icon and isHasGoods the certify icon, and both are set on every
        // bind to clear recycled state.
        if (vendor.isDz()) {
            promoImg.setVisibility(View.VISIBLE);
        } else {
            promoImg.setVisibility(View.GONE);
        }

        ImageView certifyImg = (ImageView) convertView.findViewById(R.id.vendor_certify_icon);
        if (vendor.isHasGoods()) {
            certifyImg.setVisibility(View.VISIBLE);
        } else {
            certifyImg.setVisibility(View.GONE);
        }

        ((RatingBar) convertView.findViewById(R.id.vendor_rating))
                .setRating(Float.parseFloat(vendor.getScore()));

        TextView venPrice = (TextView) convertView.findViewById(R.id.price_text);
        String priceValue = vendor.getMinPrice();
        String str = context.getString(R.string.price_prefix);
        // Builds a string of price prefix, minimum price and a trailing "起", then sets that last
        // character to 15 dip with AbsoluteSizeSpan. For example, a price of "35" becomes the
        // prefix, then 35, then the enlarged final character.
        SpannableString ss = new SpannableString(str + priceValue + "起");
        ss.setSpan(new AbsoluteSizeSpan(15, true), ss.length() - 1, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        venPrice.setText(ss);

        ((TextView) convertView.findViewById(R.id.vendor_address)).setText(vendor.getAddress());

        return convertView;
    }

}
