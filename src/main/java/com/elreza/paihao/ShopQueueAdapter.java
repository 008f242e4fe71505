/*
 * Binds a list of shops to rows showing logo, name, average price, address, queue status and the
 * distant value. Rows are recycled through a ViewHolder stored as the view's tag, and each holder
 * looks up its child views on first use. The list is the caller's own object, not a copy.
 */
package com.elreza.paihao;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Shop;
import com.elreza.view.AsyncImageView;

import java.util.List;

public class ShopQueueAdapter extends BaseAdapter {
    private Context context;
    private List<Shop> shops;

    LayoutInflater inflater;

    @SuppressWarnings("static-access")
	public ShopQueueAdapter(List<Shop> shops, Context context) {
        this.shops = shops;
        this.context = context;
        // LayoutInflater.from is static; calling it through the field is why the static-access
        // warning is suppressed.
        inflater = inflater.from(context);
    }

    public int getCount() {
        // A null list yields zero rows; getItem and getView do not check for null.
        return shops == null ? 0 : shops.size();
    }

    public Object getItem(int arg0) {
        return shops.get(arg0);
    }

    public long getItemId(int arg0) {
        // The id is just the position.
        return arg0;
    }

    /**
     * Each getter fills its field from itemView on the first call and returns the cached view
     * afterwards, so findViewById runs once per view in each inflated row.
     */
    public class ViewHolder {
        private AsyncImageView imageView;
        private TextView nameView;
        private TextView perPersonView;
        private TextView addressView;
        private TextView categoryView;
        private TextView waitCountView;
        private TextView queueCountView;
        private View itemView;

        public TextView getWaitCountView() {
            if (waitCountView == null) {
                waitCountView = (TextView) itemView.findViewById(R.id.queue_shop_wait_count);
            }
            return waitCountView;
        }

        /**
         * Returns the queue_shop_distance view, which getView fills with the shop's distant value.
         */
        public TextView getQueueCountView() {
            if (queueCountView == null) {
                queueCountView = (TextView) itemView.findViewById(R.id.queue_shop_distance);
            }
            return queueCountView;
        }

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public AsyncImageView getImageView() {
            if (imageView == null) {
                imageView = (AsyncImageView) itemView.findViewById(R.id.queue_shop_image);
            }
            return imageView;
        }

        public TextView getNameView() {
            if (nameView == null) {
                nameView = (TextView) itemView.findViewById(R.id.queue_shop_name);
            }
            return nameView;
        }

        public TextView getPerPersonView() {
            if (perPersonView == null) {
                perPersonView = (TextView) itemView.findViewById(R.id.queue_shop_price);
            }
            return perPersonView;
        }

        public TextView getAddressView() {
            if (addressView == null) {
                addressView = (TextView) itemView.findViewById(R.id.queue_shop_address);
            }
            return addressView;
        }

        public TextView getCategoryView() {
            if (categoryView == null) {
                categoryView = (TextView) itemView.findViewById(R.id.queue_shop_status);
            }
            return categoryView;
        }
    }

    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ViewHolder holder = null;
        // A freshly inflated row gets a new holder in its tag; a recycled row reuses the holder
        // already stored there.
        if (arg1 == null) {
            arg1 = inflater.inflate(R.layout.item_queue_shop, null);
            holder = new ViewHolder(arg1);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }
        Shop shopInfo = shops.get(arg0);
        AsyncImageView logo = holder.getImageView();
        logo.setDisplayMode(1);
        logo.loadImage(shopInfo.getImg());
        TextView shopname = holder.getNameView();
        shopname.setText(shopInfo.getName());
        String perPrice = shopInfo.getAvg();
        TextView price = holder.getPerPersonView();
        // The price is set only when present; otherwise the text is cleared.
        if (!TextUtils.isEmpty(perPrice)) {
            price.setText("人均:￥" + perPrice);
        } else {
            // Clearing matters because a recycled row would otherwise keep the previous shop's
            // price.
            price.setText("");
        }
        TextView address = holder.getAddressView();
        address.setText(shopInfo.getAddr());
        TextView category = holder.getCategoryView();
        TextView waitCount = holder.getWaitCountView();
        // The state is trimmed, so " 0 " also counts as open: the count is shown with the fixed
        // waiting label. Any other state hides the count and shows the state description.
        if ("0".equals(shopInfo.getState().trim())) {
            waitCount.setVisibility(View.VISIBLE);
            waitCount.setText(shopInfo.getCount());
            category.setText("桌在等位");
        } else {
            waitCount.setVisibility(View.GONE);
            category.setText(shopInfo.getStateDesc());

        }
        String queueInfo = shopInfo.getDistant();

        TextView distance = holder.getQueueCountView();
        try {
            // A number above zero is shown as is, so "350" shows 350; zero or a negative number
            // leaves the view's current text untouched. Non-numeric text such as "1.2km" throws,
            // and the catch shows it unchanged, while null or empty leaves the text as it was.
            int queueCount = Integer.parseInt(queueInfo);
            if (queueCount > 0) {
                distance.setText(String.valueOf(queueCount));
            }
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
            if (!TextUtils.isEmpty(queueInfo)) {
                distance.setText(queueInfo);
            }
        }

        return arg1;
    }
}
