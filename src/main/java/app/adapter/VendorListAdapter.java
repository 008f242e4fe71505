/*
 * Binds a mixed list of Vendor and GroupBuyDetail objects to list rows of three kinds, chosen by
 * getItemViewType and rebuilt by getView on each bind. With vendorMode on, Vendor items become
 * either an image-style or a simple vendor card, chosen by useImageLayout; every other item is
 * drawn as a group-buy row in compact or full form. A vendor card refills its deals container on
 * each bind: an optional reservation header when isDz() is true, then one row per GroupBuyDetail,
 * cut short by a "more" row while the vendor is not initialized. Tappable parts get new listener
 * objects holding this adapter plus the row's position, vendor or deal; the ones shown here post
 * Messages to messageHandler. Three inner holders cache findViewById results per row view.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Vendor;
import com.elreza.utils.AppUtils;
import com.elreza.view.AsyncImageView;
import com.elreza.view.DashedLine;

import java.util.List;

/**
 * Items must be Vendor or GroupBuyDetail objects; any item not drawn as a vendor card is cast to
 * GroupBuyDetail in getView, so with vendorMode off every item must be a GroupBuyDetail.
 */
public class VendorListAdapter extends ArrayAdapter<Object> {

    /**
     * All flags start false (useImageLayout by field default); they are read on every getView, so
     * changes show on the next bind. vendorMode and useImageLayout also pick the view type,
     * compactMode only affects group-buy rows, showGroupBuyTag and hideRating only affect vendor
     * cards.
     */
    private boolean compactMode = false, showGroupBuyTag = false,
            vendorMode = false, hideRating = false, useImageLayout;
    /**
     * Package-private so the click listeners in this package can reach it through their adapter
     * field and post to it.
     */
    Handler messageHandler;

    /**
     * Both flags feed getItemViewType as well as getView, so they decide which recycled row view
     * the list hands back, not only how it is filled.
     */
    public void setModes(boolean vendorMode, boolean useImageLayout) {
        this.vendorMode = vendorMode;
        this.useImageLayout = useImageLayout;
    }

    /**
     * Makes every deal row inside a vendor card show the group-buy tag in place of the per-deal
     * tags.
     */
    public void setShowGroupBuyTag(boolean showGroupBuyTag) {
        this.showGroupBuyTag = showGroupBuyTag;
    }

    /**
     * Hides the rating bar on both vendor card layouts; the bar is set INVISIBLE, so its space is
     * kept.
     */
    public void setHideRating(boolean hideRating) {
        this.hideRating = hideRating;
    }

    /**
     * The activity becomes the adapter's context; getView casts the context to Activity and to
     * BaseActivity, so a BaseActivity must be passed.
     */
    public VendorListAdapter(Activity activity, List<Object> objects,
            Handler messageHandler) {
        // Resource id 0 is passed because getView never falls back to ArrayAdapter's own row
        // inflation; it inflates its own layouts.
        super(activity, 0, objects);
        this.messageHandler = messageHandler;
    }

    /**
     * Switches group-buy rows between the compact and the full sub-layout of the same row view.
     */
    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    public boolean isCompactMode() {
        return compactMode;
    }

    @Override
    public int getViewTypeCount() {
        // Three types, one per row kind: image vendor card (0), simple vendor card (1), group-buy
        // row (2); getItemViewType must stay within 0..2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // This test matches the branch in getView exactly, which is what lets getView cast a
        // recycled view's tag to the holder type of its branch.
        if (vendorMode && getItem(position) instanceof Vendor) {
            return useImageLayout ? 0 : 1;
        }
        // Everything else, including a Vendor while vendorMode is off, is a group-buy row.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context is the Activity passed to the constructor; its inflater builds every row and
        // sub-row below.
        Activity activity = (Activity) getContext();
        // Same test as getItemViewType, so convertView here was created by this same branch and
        // carries the matching holder.
        if (vendorMode && getItem(position) instanceof Vendor) {
            if (useImageLayout) {
                ImageViewHolder sh;
                // A new row view is inflated only when nothing is recycled; the holder is stored
                // as the view's tag so later binds reuse its cached lookups.
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(
                            R.layout.vendor_item_image, null);
                    sh = new ImageViewHolder(convertView);
                    convertView.setTag(sh);
                } else {
                    sh = (ImageViewHolder) convertView.getTag();
                }
                Vendor vendor = (Vendor) getItem(position);
                // The header layout is the part that receives the vendor click listener once all
                // deal rows are built.
                RelativeLayout titleBar = sh.getRootLayout();
                sh.getNameView().setText(vendor.getName());
                sh.getAddressView().setText(vendor.getAddress());
                RatingBar ratingBar = sh.getRatingBar();
                // INVISIBLE rather than GONE keeps the bar's space, so the name and address do not
                // shift between modes.
                if (hideRating) {
                    ratingBar.setVisibility(View.INVISIBLE);
                } else {
                    ratingBar.setVisibility(View.VISIBLE);
                    // The score string is parsed as a float; if parsing throws, for example on a
                    // non-numeric score, the exception is swallowed and setRating is not called.
                    try {
                        double rating = Float.parseFloat(vendor.getScore());
                        ratingBar.setRating((float) rating);
                    } catch (Exception e) {
                    }
                }
                // This layout shows the whole tag string in one view without splitting it; an
                // empty or null tag hides the view.
                String tags = vendor.getTag();
                TextView tag1View = sh.getFirstTagView();
                if (TextUtils.isEmpty(tags)) {
                    tag1View.setVisibility(View.GONE);
                } else {
                    tag1View.setVisibility(View.VISIBLE);
                    tag1View.setText(tags);
                }
                AsyncImageView vendorImageView = sh.getImageView();
                vendorImageView.setImageMode(1);
                // The vendor picture loads unless imageHidden is set and the device is on a mobile
                // connection; both conditions must hold to skip it.
                if (!((BaseActivity) getContext()).imageHidden
                        || !AppUtils.isMobileConnected(getContext())) {
                    vendorImageView.loadImage(vendor.getImg());
                } else {
                    // Clearing the drawable stops a recycled card from showing the previous
                    // vendor's picture.
                    vendorImageView.setImageDrawable(null);
                }
                // The click area gets a listener that does nothing, so taps landing there trigger
                // no action.
                sh.getClickArea().setOnClickListener(new NoOpClickListener(this));
                LinearLayout dealsHolder = sh.getDealsContainer();
                // The deals container is emptied first because convertView is reused; without
                // this, deal rows from earlier binds would pile up.
                dealsHolder.removeAllViews();
                LayoutInflater inflater = activity.getLayoutInflater();
                List<GroupBuyDetail> groupBuyDetails = vendor.getGroupBuyDetails();
                // When isDz() is true a reservation header row leads the deal list, and it changes
                // how many deals a collapsed card shows.
                if (vendor.isDz()) {
                    View headerItem = inflater.inflate(
                            R.layout.deal_item, null);
                    TextView deal1Type = (TextView) (headerItem.findViewById(
                            R.id.deal_type));
                    deal1Type.setText(R.string.reservation_tag);
                    deal1Type.setBackgroundColor(-3994726);
                    RelativeLayout deal1Layout = (RelativeLayout) (headerItem
                            .findViewById(R.id.deal_price_layout));
                    RelativeLayout.LayoutParams priceRP = (RelativeLayout.LayoutParams) deal1Layout
                            .getLayoutParams();
                    // The header has no buyer count or original price, so the price block and,
                    // below, the title are centred vertically in the row.
                    priceRP.addRule(RelativeLayout.CENTER_VERTICAL);
                    deal1Layout.setLayoutParams(priceRP);
                    TextView deal1PriceView = (TextView) (headerItem
                            .findViewById(R.id.deal_price));
                    // The minimum price gets a one-character suffix, and the span covers only that
                    // last character: minPrice "88" gives "88起" with the 15dip size applied to
                    // index 2..3.
                    String price = vendor.getMinPrice() + "起";
                    SpannableString ss = new SpannableString(price);
                    ss.setSpan(new AbsoluteSizeSpan(15, true), ss.length() - 1,
                            ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    deal1PriceView.setText(ss);
                    TextView deal1BackPriceView = (TextView) headerItem
                            .findViewById(R.id.deal_original_price);
                    // A reservation has no original price, so that view is removed from the
                    // layout.
                    deal1BackPriceView.setVisibility(View.GONE);
                    TextView deal1TitleView = (TextView) headerItem
                            .findViewById(R.id.deal_title);
                    RelativeLayout.LayoutParams ytl = (RelativeLayout.LayoutParams) deal1TitleView
                            .getLayoutParams();
                    ytl.addRule(RelativeLayout.CENTER_VERTICAL);
                    deal1TitleView.setLayoutParams(ytl);
                    deal1TitleView.setText(R.string.reservation_title);

                    // With no deals to follow, the header's dashed divider is hidden so nothing
                    // hangs below the last row.
                    if (groupBuyDetails == null || groupBuyDetails.size() == 0) {
                        DashedLine uil = (DashedLine) headerItem
                                .findViewById(R.id.deal_divider);
                        uil.setVisibility(View.INVISIBLE);
                    }
                    dealsHolder.addView(headerItem);
                    // Tapping the header posts a message with this row's position and vendor.
                    headerItem.setOnClickListener(new VendorActionListener(this, position, vendor));
                }
                // Deal rows are added after the header, in list order; a null or empty list adds
                // none.
                if (groupBuyDetails != null && groupBuyDetails.size() > 0) {
                    int len = groupBuyDetails.size();
                    for (int index = 0; index < len; index++) {
                        // A collapsed vendor shows only the first deals, then a "more" row.
                        if (!vendor.isInitialized()
                                && ((vendor.isDz() && index >= 1)
                                        || index >= 2)) {
                            // The "more" row states how many deals are still hidden, len - index:
                            // a vendor with 5 deals and no header stops at index 2 and shows 3.
                            View lastItem = inflater.inflate(
                                    R.layout.more_deals_item, null);
                            TextView point = (TextView) lastItem
                                    .findViewById(R.id.more_deals_text);
                            point.setText("查看本店其余" + (len - index) + "个团购");
                            dealsHolder.addView(lastItem);
                            // Tapping the "more" row hands the vendor to its listener, built with
                            // this adapter.
                            lastItem.setOnClickListener(new VendorFavoriteClickListener(this, vendor));
                            // The loop ends here; the remaining deals are only counted in the
                            // text, not inflated.
                            break;
                        }
                        GroupBuyDetail gbd = groupBuyDetails.get(index);
                        View dealItem = inflater.inflate(
                                R.layout.deal_item, null);
                        TextView dealType = (TextView) (dealItem
                                .findViewById(R.id.deal_type));
                        // Tag precedence: showGroupBuyTag wins over everything, then a district of
                        // "1", then an area of "1"; with none of these the tag is INVISIBLE but
                        // keeps its space.
                        if (showGroupBuyTag) {
                            dealType.setText(R.string.group_buy_tag);
                            dealType.setBackgroundColor(-495761);
                        } else if ("1".equals(gbd.getDistrict())) {
                            dealType.setVisibility(View.VISIBLE);
                            dealType.setText(R.string.new_deal_tag);
                            dealType.setBackgroundColor(-495761);
                        } else if ("1".equals(gbd.getArea())) {
                            dealType.setVisibility(View.VISIBLE);
                            dealType.setText(R.string.no_appointment_tag);
                            dealType.setBackgroundColor(-11019145);
                        } else {
                            dealType.setVisibility(View.INVISIBLE);
                        }

                        TextView deal1PriceView = (TextView) (dealItem
                                .findViewById(R.id.deal_price));
                        deal1PriceView.setText(gbd.getPrice());

                        TextView deal1BackPriceView = (TextView) dealItem
                                .findViewById(R.id.deal_original_price);
                        // The original price is drawn struck through, next to the current price.
                        deal1BackPriceView.getPaint().setFlags(
                                Paint.STRIKE_THRU_TEXT_FLAG);
                        deal1BackPriceView.setText("￥" + gbd.getFirstPrice());

                        TextView deal1TitleView = (TextView) dealItem
                                .findViewById(R.id.deal_title);
                        // The subtitle goes through AppUtils.toHalfWidth before display.
                        deal1TitleView.setText(AppUtils.toHalfWidth(gbd
                                .getSubTitle()));
                        TextView deal1Buyers = (TextView) (dealItem
                                .findViewById(R.id.deal_buyers));
                        deal1Buyers.setText(gbd.getBuyerCount() + "人购买");
                        TextView dealRemarkView = (TextView) dealItem
                                .findViewById(R.id.deal_remark);
                        // Each deal row is freshly inflated, so with no label the remark keeps the
                        // visibility its layout gives it.
                        if (!TextUtils.isEmpty(gbd.getLabel())) {
                            dealRemarkView.setText(gbd.getLabel());
                            dealRemarkView.setVisibility(View.VISIBLE);
                        }
                        dealsHolder.addView(dealItem);
                        // The listener gets the deal plus the card's position and vendor, so a tap
                        // can tell which deal of which row was hit.
                        dealItem.setOnClickListener(new GroupBuyDetailMessageClickListener(this, gbd, position, vendor));

                        // Only the row at len - 1 loses its divider; a collapsed card keeps the
                        // divider on its last visible deal, above the "more" row.
                        if (index == len - 1) {
                            DashedLine uil = (DashedLine) dealItem
                                    .findViewById(R.id.deal_divider);
                            uil.setVisibility(View.INVISIBLE);
                        }
                    }

                }
                // The header click listener is set on every bind so it always carries the vendor
                // and position now shown.
                titleBar.setOnClickListener(new VendorMessageClickListener(this, vendor, position));
            } else {
                // Simple vendor card: same data as the image card, but the vendor picture sits in
                // the reservation header and each deal row shows its own picture.
                SimpleViewHolder sh;
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(
                            R.layout.vendor_item, null);
                    // The check layout is hidden once, at inflation; nothing in this adapter shows
                    // it again, so recycled views stay hidden.
                    convertView.findViewById(R.id.vendor_check_layout).setVisibility(View.GONE);
                    sh = new SimpleViewHolder(convertView);
                    convertView.setTag(sh);
                } else {
                    sh = (SimpleViewHolder) convertView.getTag();
                }
                Vendor vendor = (Vendor) getItem(position);
                RelativeLayout titleBar = sh.getRootLayout();
                sh.getNameView().setText(vendor.getName());
                // The tags are split on '|' and at most two are shown. An empty string gives a
                // single empty tag, so the first tag view is hidden.
                String[] tags = vendor.getTag().split("\\|");
                TextView tag1View = sh.getFirstTagView();
                TextView tag2View = sh.getSecondTagView();
                // length 0 happens when the tag holds only separators: "|".split("\\|") drops
                // trailing empty strings and returns an empty array.
                if (tags.length == 0 || TextUtils.isEmpty(tags[0])) {
                    tag1View.setVisibility(View.GONE);
                } else {
                    tag1View.setVisibility(View.VISIBLE);
                    tag1View.setText(tags[0]);
                }
                // Only the first two tags are shown: "a|b|c" fills the two views with "a" and "b"
                // and drops "c".
                if (tags.length > 1) {
                    tag2View.setVisibility(View.VISIBLE);
                    tag2View.setText(tags[1]);
                } else {
                    tag2View.setVisibility(View.GONE);
                }
                sh.getAddressView().setText(vendor.getAddress());
                RatingBar ratingBar = sh.getRatingBar();
                // Same rating handling as the image card: INVISIBLE when hidden, and a score that
                // fails to parse is ignored.
                if (hideRating) {
                    ratingBar.setVisibility(View.INVISIBLE);
                } else {
                    ratingBar.setVisibility(View.VISIBLE);
                    try {
                        double rating = Float.parseFloat(vendor.getScore());
                        ratingBar.setRating((float) rating);
                    } catch (Exception e) {
                    }
                }
                sh.getClickArea().setOnClickListener(new NoOpClickListener2(this));
                LinearLayout dealsHolder = sh.getDealsContainer();
                // Emptied for the same reason as in the image card: recycled views would otherwise
                // keep earlier deal rows.
                dealsHolder.removeAllViews();
                LayoutInflater inflater = activity.getLayoutInflater();
                List<GroupBuyDetail> groupBuyDetails = vendor.getGroupBuyDetails();
                // The reservation header here uses the picture deal layout and shows the vendor's
                // own image.
                if (vendor.isDz()) {
                    View headerItem = inflater.inflate(
                            R.layout.image_deal_item, null);
                    AsyncImageView deal1ImageView = (AsyncImageView) headerItem
                            .findViewById(R.id.image_deal_picture);
                    deal1ImageView.setImageMode(1);
                    // Same rule as the image card for loading a picture: skipped only when
                    // imageHidden is set and the connection is mobile.
                    if (!((BaseActivity) getContext()).imageHidden
                            || !AppUtils.isMobileConnected(getContext())) {
                        deal1ImageView.loadImage(vendor.getImg());
                    }

                    TextView deal1Type = (TextView) (headerItem
                            .findViewById(R.id.image_deal_type));
                    deal1Type.setText("订座");
                    deal1Type
                            .setBackgroundResource(R.drawable.reservation_tag_bg);

                    TextView deal1PriceView = (TextView) (headerItem
                            .findViewById(R.id.image_deal_price));
                    String price = vendor.getMinPrice() + "起";
                    SpannableString ss = new SpannableString(price);
                    // Same suffix sizing as the image card's header: only the last character of
                    // "<minPrice>起" gets the 15dip span.
                    ss.setSpan(new AbsoluteSizeSpan(15, true), ss.length() - 1,
                            ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    deal1PriceView.setText(ss);

                    TextView deal1BackPriceView = (TextView) headerItem
                            .findViewById(R.id.image_deal_original_price);
                    deal1BackPriceView.setVisibility(View.GONE);
                    TextView deal1TitleView = (TextView) headerItem
                            .findViewById(R.id.image_deal_title);
                    deal1TitleView.setText(R.string.reservation_title);
                    // The header's divider is hidden when no deal rows will follow it.
                    if (groupBuyDetails == null || groupBuyDetails.size() == 0) {
                        DashedLine uil = (DashedLine) headerItem
                                .findViewById(R.id.image_deal_divider);
                        uil.setVisibility(View.INVISIBLE);
                    }
                    dealsHolder.addView(headerItem);
                    headerItem.setOnClickListener(new VendorPositionMessageClickListener(this, position, vendor));

                }
                // Collapse rule as in the image card: while not initialized, at most one deal
                // follows a reservation header, or at most two without one.
                if (groupBuyDetails != null && groupBuyDetails.size() > 0) {
                    int len = groupBuyDetails.size();
                    for (int index = 0; index < len; index++) {
                        // A collapsed vendor shows only the first deals, then a "more" row.
                        if (!vendor.isInitialized()
                                && ((vendor.isDz() && index >= 1)
                                        || index >= 2)) {
                            // The "more" row is preceded by a thin full-width separator view,
                            // because the last visible deal's dashed divider is hidden further
                            // down.
                            View lastItem = inflater.inflate(
                                    R.layout.more_deals_item, null);
                            TextView point = (TextView) lastItem
                                    .findViewById(R.id.more_deals_text);
                            point.setText("查看本店其余" + (len - index) + "个团购");
                            View space = new View(activity);
                            // Height and side margins come from AppUtils.dpToPx(1.0F) and
                            // AppUtils.dpToPx(12.0F).
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    AppUtils.dpToPx(1.0F));
                            lp.setMargins(AppUtils.dpToPx(12.0F), 0,
                                    AppUtils.dpToPx(12.0F), 0);
                            space.setLayoutParams(lp);
                            // A fixed background colour gives the separator its line.
                            space.setBackgroundColor(0xFFE3E2E1);
                            dealsHolder.addView(space);
                            dealsHolder.addView(lastItem);
                            // Tapping the "more" row hands the vendor to its listener; the loop
                            // then stops.
                            lastItem.setOnClickListener(new VendorFlagClickListener(this, vendor));
                            break;
                        }
                        GroupBuyDetail gbd = groupBuyDetails.get(index);
                        View dealItem = inflater.inflate(
                                R.layout.image_deal_item, null);
                        AsyncImageView dealImageView = (AsyncImageView) dealItem
                                .findViewById(R.id.image_deal_picture);
                        dealImageView.setImageMode(1);
                        if (!((BaseActivity) getContext()).imageHidden
                                || !AppUtils.isMobileConnected(getContext())) {
                            // Each deal row shows the deal's small image, on the same loading rule
                            // as the vendor picture.
                            dealImageView.loadImage(gbd.getSmallImg());
                        }
                        TextView dealType = (TextView) (dealItem
                                .findViewById(R.id.image_deal_type));
                        // Tag precedence matches the image card: showGroupBuyTag first, then a
                        // district of "1", then an area of "1", else INVISIBLE.
                        if (showGroupBuyTag) {
                            dealType.setText("团购");
                            dealType
                                    .setBackgroundResource(R.drawable.new_deal_tag_bg);
                            dealType.setVisibility(View.INVISIBLE);
                        } else if ("1".equals(gbd.getDistrict())) {
                            dealType.setVisibility(View.VISIBLE);
                            dealType.setText("新单");
                            dealType
                                    .setBackgroundResource(R.drawable.new_deal_tag_bg);
                        } else if ("1".equals(gbd.getArea())) {
                            dealType.setVisibility(View.VISIBLE);
                            dealType.setText("免预约");
                            dealType
                                    .setBackgroundResource(R.drawable.no_appointment_tag_bg);
                        } else {
                            dealType.setVisibility(View.INVISIBLE);
                        }
                        TextView deal1PriceView = (TextView) (dealItem
                                .findViewById(R.id.image_deal_price));
                        deal1PriceView.setText(gbd.getPrice());

                        TextView deal1BackPriceView = (TextView) dealItem
                                .findViewById(R.id.image_deal_original_price);
                        deal1BackPriceView.getPaint().setFlags(
                                Paint.STRIKE_THRU_TEXT_FLAG);
                        deal1BackPriceView.setText("￥" + gbd.getFirstPrice());

                        TextView deal1TitleView = (TextView) dealItem
                                .findViewById(R.id.image_deal_title);
                        deal1TitleView.setText(AppUtils.toHalfWidth(gbd
                                .getSubTitle()));
                        TextView deal1Buyers = (TextView) (dealItem
                                .findViewById(R.id.image_deal_buyers));
                        deal1Buyers.setText(gbd.getBuyerCount() + "人购买");
                        TextView dealRemarkView = (TextView) dealItem.findViewById(R.id.image_deal_remark);
                        // In this layout a non-empty label takes the original price's place: the
                        // remark is shown and the struck-through price is removed.
                        if (!TextUtils.isEmpty(gbd.getLabel())) {
                            dealRemarkView.setText(gbd.getLabel());
                            dealRemarkView.setVisibility(View.VISIBLE);
                            deal1BackPriceView.setVisibility(View.GONE);
                        }
                        dealsHolder.addView(dealItem);
                        dealItem.setOnClickListener(new GroupBuyDetailPositionMessageClickListener(this, gbd, position, vendor));
                        // The divider is hidden on the last deal, or on the last deal shown before
                        // a "more" row. Traces with the vendor not initialized: isDz with len 3
                        // hides it at index 0, then index 1 breaks; no header with len 3 hides it
                        // at index 1, then index 2 breaks; no header with len 2 hides only index 1
                        // because it is last.
                        if (index == len - 1
                                || (!vendor.isInitialized()
                                        && ((vendor.isDz() && index >= 0 && len > 1) || (index >= 1 && len > 2)))) {
                            DashedLine uil = (DashedLine) dealItem
                                    .findViewById(R.id.image_deal_divider);
                            uil.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // The header opens the vendor through a listener holding the vendor and position,
                // set on each bind.
                titleBar.setOnClickListener(new VendorSelectListener(this, vendor, position));
            }

        } else {
            // Group-buy row: used for every item that is not drawn as a vendor card.
            DetailViewHolder sh;
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(
                        R.layout.group_buy_item, null);
                sh = new DetailViewHolder(convertView);
                convertView.setTag(sh);
            } else {
                sh = (DetailViewHolder) convertView.getTag();
            }
            // Cast without a check: an item reaching this branch that is not a GroupBuyDetail
            // throws ClassCastException.
            GroupBuyDetail gbd = (GroupBuyDetail) getItem(position);
            // Both sub-layouts live in one row view, so each bind sets both visibilities; a row
            // recycled after compactMode changes then shows the right one.
            if (compactMode) {
                sh.getRootLayout().setVisibility(View.GONE);
                sh.getCompactLayout().setVisibility(View.VISIBLE);
                sh.getTitleView().setText(gbd.getVendorName());
                sh.getSubtitleView().setText(
                        AppUtils.normalizePunctuation(AppUtils.toHalfWidth(gbd
                                .getLongTitle())));
                sh.getInfoView().setText(gbd.getPrice());
                TextView backPriceView = sh.getPriceView();
                backPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                backPriceView.setText("￥" + gbd.getFirstPrice());
                TextView newTagView = sh.getNewBadgeView();
                // Badge precedence: a district of "1" first, then an area of "1"; otherwise the
                // badge is INVISIBLE and keeps its space.
                if ("1".equals(gbd.getDistrict())) {
                    newTagView.setVisibility(View.VISIBLE);
                    newTagView.setText(R.string.compact_new_deal_tag);
                    newTagView.setBackgroundColor(-23228);
                } else if ("1".equals(gbd.getArea())) {
                    newTagView.setVisibility(View.VISIBLE);
                    newTagView.setText(R.string.compact_no_appointment_tag);
                    newTagView.setBackgroundColor(-6505212);
                } else {
                    newTagView.setVisibility(View.INVISIBLE);
                }
                TextView soldCountView = sh.getSoldBadgeView();
                // getDt() is shown when non-empty; otherwise the buyer count with a suffix is
                // shown.
                if (TextUtils.isEmpty(gbd.getDt())) {
                    soldCountView.setText(gbd.getBuyerCount() + "人");
                } else {
                    soldCountView.setText(gbd.getDt());
                }
                TextView remarkView = sh.getRemarkView();
                // Compact rows show either the sold count or the label, never both: a label hides
                // the count.
                if (TextUtils.isEmpty(gbd.getLabel())) {
                    soldCountView.setVisibility(View.VISIBLE);
                    remarkView.setVisibility(View.GONE);
                } else {
                    soldCountView.setVisibility(View.GONE);
                    remarkView.setVisibility(View.VISIBLE);
                    remarkView.setText(gbd.getLabel());
                }
            } else {
                // Full form: each call to getRootLayout also re-applies its background resource.
                sh.getRootLayout().setVisibility(View.VISIBLE);
                sh.getCompactLayout().setVisibility(View.GONE);
                sh.getDetailTitleView().setText(gbd.getVendorName());
                sh.getDetailSubtitleView().setText(
                        AppUtils.normalizePunctuation(AppUtils.toHalfWidth(gbd
                                .getLongTitle())));
                sh.getDetailInfoView().setText(gbd.getPrice());
                TextView backPriceView = sh.getDetailPriceView();
                backPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                backPriceView.setText("￥" + gbd.getFirstPrice());

                // In the full form a label replaces the struck-through original price instead of
                // the sold count.
                TextView deal1Remark = sh.getHintView();
                if (TextUtils.isEmpty(gbd.getLabel())) {
                    backPriceView.setVisibility(View.VISIBLE);
                    deal1Remark.setVisibility(View.GONE);
                } else {
                    backPriceView.setVisibility(View.GONE);
                    deal1Remark.setVisibility(View.VISIBLE);
                    deal1Remark.setText(gbd.getLabel());
                }

                // Unlike the compact badge, an untagged full row uses GONE, so the badge leaves no
                // gap.
                TextView typeView = sh.getTagBadgeView();
                if ("1".equals(gbd.getDistrict())) {
                    typeView.setVisibility(View.VISIBLE);
                    typeView.setBackgroundResource(R.drawable.new_deal_tag_bg);
                    typeView.setText("新单");
                } else if ("1".equals(gbd.getArea())) {
                    typeView.setVisibility(View.VISIBLE);
                    typeView.setBackgroundResource(R.drawable.no_appointment_tag_bg);
                    typeView.setText("免预约");
                } else {
                    typeView.setVisibility(View.GONE);
                }
                // Same getDt()-or-buyer-count choice as the compact form.
                TextView soldCountView = sh.getCountView();
                if (TextUtils.isEmpty(gbd.getDt())) {
                    soldCountView.setText(gbd.getBuyerCount() + "人");
                } else {
                    soldCountView.setText(gbd.getDt());
                }
                AsyncImageView imageView = sh.getImageView();
                // The full form always shows the deal's small image.
                String img = gbd.getSmallImg();
                imageView.setImageMode(1);
                imageView.loadImage(img);
            }
        }
        // The same view is returned whether it was inflated or recycled; only its contents were
        // rebound.
        return convertView;
    }
    
    /**
     * Holder for the image vendor card; one holder is bound to one row view through setTag, and
     * each getter runs findViewById only on first use, then returns the cached view.
     */
    public class ImageViewHolder {
        private View itemView;
        private RelativeLayout rootLayout;
        private AsyncImageView imageView;
        private TextView nameView;
        private TextView extraView;
        private TextView addressView;
        private LinearLayout dealsContainer;
        private View clickArea;
        private RatingBar ratingBar;
        private TextView firstTagView;
        private TextView secondTagView;

        /**
         * Only the row view is stored here; child views are found lazily by the getters.
         */
        public ImageViewHolder(View itemView) {
            super();
            this.itemView = itemView;
        }

        public TextView getFirstTagView() {
            if (firstTagView == null) {
                firstTagView = ((TextView) itemView
                        .findViewById(R.id.vendor_first_tag));
            }
            return firstTagView;
        }

        public TextView getSecondTagView() {
            if (secondTagView == null) {
                secondTagView = ((TextView) itemView
                        .findViewById(R.id.vendor_second_tag));
            }
            return secondTagView;
        }

        public RatingBar getRatingBar() {
            if (ratingBar == null) {
                ratingBar = ((RatingBar) itemView
                        .findViewById(R.id.image_vendor_rating));
            }
            return ratingBar;
        }

        /**
         * Both vendor holders look up the same click-area id, so each card layout must define it.
         */
        public View getClickArea() {
            if (clickArea == null) {
                clickArea = itemView.findViewById(R.id.vendor_click_area);
            }
            return clickArea;
        }

        /**
         * This header is the part of the card that receives the vendor click listener in getView.
         */
        public RelativeLayout getRootLayout() {
            if (rootLayout == null) {
                rootLayout = ((RelativeLayout) itemView
                        .findViewById(R.id.image_vendor_header));
            }
            return rootLayout;
        }

        public AsyncImageView getImageView() {
            if (imageView == null) {
                imageView = ((AsyncImageView) itemView
                        .findViewById(R.id.image_vendor_picture));
            }
            return imageView;
        }

        public TextView getNameView() {
            if (nameView == null) {
                nameView = ((TextView) itemView
                        .findViewById(R.id.image_vendor_name));
            }
            return nameView;
        }
        
        public TextView getExtraView() {
            if (extraView == null) {
                extraView = ((TextView) itemView
                        .findViewById(R.id.image_vendor_extra));
            }
            return extraView;
        }

        public TextView getAddressView() {
            if (addressView == null) {
                addressView = ((TextView) itemView
                        .findViewById(R.id.image_vendor_address));
            }
            return addressView;
        }

        /**
         * The container that getView empties and refills with deal rows on every bind.
         */
        public LinearLayout getDealsContainer() {
            if (dealsContainer == null) {
                dealsContainer = ((LinearLayout) itemView
                        .findViewById(R.id.image_vendor_deals));
            }
            return dealsContainer;
        }

    }

    /**
     * Holder for the simple vendor card, with the same lazy caching as ImageViewHolder but the ids
     * of that layout.
     */
    public class SimpleViewHolder {
        private View itemView;
        private RelativeLayout rootLayout;
        private TextView nameView;
        private TextView addressView;
        private LinearLayout dealsContainer;
        private View clickArea;
        private RatingBar ratingBar;
        private TextView firstTagView;
        private TextView secondTagView;

        public SimpleViewHolder(View itemView) {
            super();
            this.itemView = itemView;
        }

        public TextView getFirstTagView() {
            if (firstTagView == null) {
                firstTagView = ((TextView) itemView
                        .findViewById(R.id.vendor_first_tag));
            }
            return firstTagView;
        }

        public TextView getSecondTagView() {
            if (secondTagView == null) {
                secondTagView = ((TextView) itemView
                        .findViewById(R.id.vendor_second_tag));
            }
            return secondTagView;
        }

        /**
         * Looks up a different rating id from the image card, matching this card's own layout.
         */
        public RatingBar getRatingBar() {
            if (ratingBar == null) {
                ratingBar = ((RatingBar) itemView
                        .findViewById(R.id.vendor_rating));
            }
            return ratingBar;
        }

        public View getClickArea() {
            if (clickArea == null) {
                clickArea = itemView.findViewById(R.id.vendor_click_area);
            }
            return clickArea;
        }

        public RelativeLayout getRootLayout() {
            if (rootLayout == null) {
                rootLayout = ((RelativeLayout) itemView
                        .findViewById(R.id.vendor_header));
            }
            return rootLayout;
        }

        public TextView getNameView() {
            if (nameView == null) {
                nameView = ((TextView) itemView
                        .findViewById(R.id.vendor_name));
            }
            return nameView;
        }

        public TextView getAddressView() {
            if (addressView == null) {
                addressView = ((TextView) itemView
                        .findViewById(R.id.vendor_address));
            }
            return addressView;
        }

        public LinearLayout getDealsContainer() {
            if (dealsContainer == null) {
                dealsContainer = ((LinearLayout) itemView
                        .findViewById(R.id.vendor_deals));
            }
            return dealsContainer;
        }

    }

    /**
     * Holder for the group-buy row layout, which holds both a full sub-layout and a compact one;
     * the detail-prefixed getters, getHintView and getImageView serve the full form, the rest the
     * compact form.
     */
    public class DetailViewHolder {
        private View itemView;
        private RelativeLayout rootLayout;

        /**
         * Remark view of the full form, shown in place of the original price when a label exists.
         */
        public TextView getHintView() {
            if (hintView == null) {
                hintView = ((TextView) itemView.findViewById(R.id.deal_remark));
            }
            return hintView;
        }

        /**
         * Remark view of the compact form, shown in place of the sold count when a label exists.
         */
        public TextView getRemarkView() {
            if (remarkView == null) {
                remarkView = ((TextView) itemView.findViewById(R.id.compact_remark));
            }

            return remarkView;
        }

        private AsyncImageView imageView;
        private TextView tagBadgeView;
        private TextView countView;
        private TextView detailTitleView;
        private TextView hintView;
        private TextView remarkView;
        private TextView detailSubtitleView;
        private TextView detailPriceView;
        private TextView detailInfoView;
        private RelativeLayout compactLayout;
        private TextView titleView;
        private TextView subtitleView;
        private TextView infoView;
        private TextView priceView;
        private TextView soldBadgeView;
        private TextView newBadgeView;

        public DetailViewHolder(View convertView) {
            super();
            this.itemView = convertView;

        }

        /**
         * The lookup is cached, but the background resource is set again on every call, not just
         * the first.
         */
        public RelativeLayout getRootLayout() {
            if (rootLayout == null) {
                rootLayout = (RelativeLayout) itemView
                        .findViewById(R.id.detail_layout);
            }
            rootLayout.setBackgroundResource(R.drawable.detail_item_bg);
            return rootLayout;
        }

        public RelativeLayout getCompactLayout() {
            if (compactLayout == null) {
                compactLayout = (RelativeLayout) itemView
                        .findViewById(R.id.compact_layout);
            }
            return compactLayout;
        }

        public TextView getTitleView() {
            if (titleView == null) {
                titleView = ((TextView) itemView.findViewById(R.id.compact_title));
            }
            return titleView;
        }

        public TextView getSubtitleView() {
            if (subtitleView == null) {
                subtitleView = ((TextView) itemView
                        .findViewById(R.id.compact_subtitle));
            }
            return subtitleView;
        }

        /**
         * Returns the compact current-price view; getPriceView below returns the compact original
         * price.
         */
        public TextView getInfoView() {
            if (infoView == null) {
                infoView = ((TextView) itemView.findViewById(R.id.compact_price));
            }
            return infoView;
        }

        public TextView getPriceView() {
            if (priceView == null) {
                priceView = ((TextView) itemView.findViewById(R.id.compact_original_price));
            }
            return priceView;
        }

        public TextView getSoldBadgeView() {
            if (soldBadgeView == null) {
                soldBadgeView = ((TextView) itemView
                        .findViewById(R.id.compact_sold_count));
            }
            return soldBadgeView;
        }

        public TextView getNewBadgeView() {
            if (newBadgeView == null) {
                newBadgeView = ((TextView) itemView
                        .findViewById(R.id.compact_new_badge));
            }
            return newBadgeView;
        }

        public TextView getDetailTitleView() {
            if (detailTitleView == null) {
                detailTitleView = ((TextView) itemView
                        .findViewById(R.id.detail_title));
            }
            return detailTitleView;
        }

        public TextView getDetailSubtitleView() {
            if (detailSubtitleView == null) {
                detailSubtitleView = ((TextView) itemView
                        .findViewById(R.id.detail_subtitle));
            }
            return detailSubtitleView;
        }

        public TextView getDetailInfoView() {
            if (detailInfoView == null) {
                detailInfoView = ((TextView) itemView
                        .findViewById(R.id.detail_price));
            }
            return detailInfoView;
        }

        public TextView getDetailPriceView() {
            if (detailPriceView == null) {
                detailPriceView = ((TextView) itemView
                        .findViewById(R.id.detail_original_price));
            }
            return detailPriceView;
        }

        public AsyncImageView getImageView() {
            if (imageView == null) {
                imageView = (AsyncImageView) itemView
                        .findViewById(R.id.detail_image);
            }
            return imageView;
        }

        public TextView getCountView() {
            if (countView == null) {
                countView = (TextView) itemView
                        .findViewById(R.id.detail_sold_count);
            }
            return countView;
        }

        /**
         * Badge of the full form for district or area tags; getView sets it to GONE when neither
         * matches.
         */
        public TextView getTagBadgeView() {
            if (tagBadgeView == null) {
                tagBadgeView = (TextView) itemView
                        .findViewById(R.id.detail_tag_badge);
            }
            return tagBadgeView;
        }
    }
}
