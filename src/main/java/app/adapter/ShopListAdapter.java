/*
 * Binds Shop records into shop_list_item rows for a list. getView reuses recycled rows through a
 * ShopViewHolder stored as the row's tag; each of the holder's getters finds its child view on
 * first use and caches it. For each row, getView decides whether to load the shop image, fills the
 * score text and rating, and builds a sized rebate label. It also shows or hides the consumer and
 * profit block. The adapter's context must be a BaseActivity, because getView casts it to Activity
 * and reads BaseActivity's imageHidden flag.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.json.bean.Shop;
import com.elreza.utils.AppUtils;
import com.elreza.utils.SpannableTextBuilder;
import com.elreza.view.AsyncImageView;

import java.util.List;

public class ShopListAdapter extends ArrayAdapter<Shop> {

    public ShopListAdapter(Context context, List<Shop> objects) {

        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Activity activity = (Activity) getContext();
        LayoutInflater inflater = activity.getLayoutInflater();
        ShopViewHolder holder = null;
        // A new row gets a holder attached as its tag; a recycled row brings its holder back, so
        // the view lookups are not repeated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shop_list_item, null);
            holder = new ShopViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }

        Shop shop = getItem(position);
        // This layout is looked up on every bind rather than through the holder.
        LinearLayout profitLayout = (LinearLayout) convertView.findViewById(R.id.profit_layout);


        AsyncImageView imgImageView = holder.getImageView();
        imgImageView.setDisplayMode(1);
        // The image loads unless imageHidden is set while on a mobile connection; in that case the
        // drawable is cleared so a reused row drops the previous shop's image.
        if (!((BaseActivity) getContext()).imageHidden || !AppUtils.isMobileConnected(getContext())) {//允许图片显示
            imgImageView.loadRoundedImage(shop.getImg(), -1, AppUtils.dpToPx(3.0F));
        } else {
            imgImageView.setImageDrawable(null);
        }

        holder.getNameView().setText(shop.getShopname());
        TextView commentScoreTextView = (TextView) convertView.findViewById(R.id.comment_score);
        RatingBar ratingBar = holder.getRatingBar();
        // For an empty or "0" score the score text is cleared and the rating is reset to zero.
        ratingBar.setVisibility(View.VISIBLE);
        // A score such as "4.5" shows as "4.5" followed by the score_unit string and sets the
        // rating to 4.5.
        if (!TextUtils.isEmpty(shop.getCommentscore()) && !"0".equals(shop.getCommentscore())) {//有评分信息显示
            commentScoreTextView.setText(shop.getCommentscore() + activity.getString(R.string.score_unit));
            ratingBar.setRating(Float.parseFloat(shop.getCommentscore()));
        } else {
            commentScoreTextView.setText("");
            ratingBar.setRating(0);
        }
        holder.getDistanceView().setText(shop.getDt());

        TextView rebatetextView = (TextView) convertView.findViewById(R.id.rebate_label);
        // An empty label hides the whole rebate view with GONE.
        if (!TextUtils.isEmpty(shop.getRebatelabel())) {
            rebatetextView.setVisibility(View.VISIBLE);

            // Type "2" uses its own prefix string. Both branches show the label at 32dip and the
            // percent sign at 18dip; e.g. label "8" reads as the prefix, a large "8", then a small
            // "%".
            if ("2".equals(shop.getRebatetagtype())) {
                SpannableTextBuilder builder = SpannableTextBuilder.create();
                builder.addSegment(activity.getString(R.string.rebate_prefix_type2));
                builder.addSegment(shop.getRebatelabel()).addSpan(new AbsoluteSizeSpan(32, true));
                builder.addSegment("%").addSpan(new AbsoluteSizeSpan(18, true));
                rebatetextView.setText(builder.build());
            } else {
                SpannableTextBuilder builder = SpannableTextBuilder.create();
                builder.addSegment(activity.getString(R.string.rebate_prefix));
                builder.addSegment(shop.getRebatelabel()).addSpan(new AbsoluteSizeSpan(32, true));
                builder.addSegment("%").addSpan(new AbsoluteSizeSpan(18, true));
                rebatetextView.setText(builder.build());
            }
        } else {
            rebatetextView.setVisibility(View.GONE);
        }

        TextView consumerTextView = holder.getConsumerView();
        TextView profitTextView = holder.getProfitView();

        // A "0" in either value hides the whole block; the texts are then left as they were, which
        // has no visible effect while the layout is GONE.
        if ("0".equals(shop.getConsumer()) || "0".equals(shop.getProfit())) {//两个都不显示
            profitLayout.setVisibility(View.GONE);
        } else {
            profitLayout.setVisibility(View.VISIBLE);
            // Consumer text is the value followed by consumer_unit and consumer_suffix; profit
            // text wraps the value in profit_prefix and profit_suffix.
            consumerTextView.setText(shop.getConsumer() + activity.getString(R.string.consumer_unit) +
                    activity.getString(R.string.consumer_suffix));
            profitTextView.setText(activity.getString(R.string.profit_prefix) +
                    shop.getProfit() + activity.getString(R.string.profit_suffix));
        }
        return convertView;
    }

    /**
     * Caches child lookups for one row; each field stays null until its getter first runs, and the
     * holder lives as long as its row view.
     */
    public class ShopViewHolder {
        private View root;


        private AsyncImageView imageView;
        private TextView nameView;
        private TextView consumerView;
        private TextView profitView;
        private TextView distanceView;
        private RatingBar ratingBar;
        private TextView infoView;

        private LinearLayout infoLayout;

        public ShopViewHolder(View view) {
            root = view;
        }

        public LinearLayout getInfoLayout() {

            if (infoLayout == null) {
                infoLayout = (LinearLayout) root.findViewById(R.id.shop_info_layout);
            }
            return infoLayout;
        }

        public RatingBar getRatingBar() {

            if (ratingBar == null) {
                ratingBar = (RatingBar) root.findViewById(R.id.rating_bar);
            }
            return ratingBar;
        }

        public AsyncImageView getImageView() {

            if (imageView == null) {
                imageView = (AsyncImageView) root.findViewById(R.id.item_image);
            }
            return imageView;
        }

        public TextView getNameView() {

            if (nameView == null) {
                nameView = (TextView) root.findViewById(R.id.item_title);
            }
            return nameView;
        }

        public TextView getConsumerView() {

            if (consumerView == null) {
                consumerView = (TextView) root.findViewById(R.id.consumer_text);
            }
            return consumerView;
        }

        public TextView getProfitView() {

            if (profitView == null) {
                profitView = (TextView) root.findViewById(R.id.profit_text);
            }
            return profitView;
        }

        public TextView getInfoView() {

            if (infoView == null) {
                infoView = (TextView) root.findViewById(R.id.shop_info_text);
            }
            return infoView;
        }

        public TextView getDistanceView() {

            if (distanceView == null) {
                distanceView = (TextView) root.findViewById(R.id.shop_distance);
            }
            return distanceView;
        }
    }
}
