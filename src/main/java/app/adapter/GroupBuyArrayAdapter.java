/*
 * Binds GroupBuyDetail entries to deal rows showing vendor name, cleaned long title, price, a
 * struck-through first price, a sale-status badge, the buyer count or dt text, and a thumbnail.
 * getView reuses a GroupBuyViewHolder kept as the view tag, whose getters find and cache each
 * child on first use. The context passed in must be a BaseActivity: its imageHidden flag, together
 * with AppUtils.isMobileConnected, decides whether thumbnails load.
 */
package app.adapter;

import com.elreza.R;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.utils.AppUtils;
import com.elreza.view.AsyncImageView;

import java.util.List;

public class GroupBuyArrayAdapter extends ArrayAdapter<GroupBuyDetail> {

public GroupBuyArrayAdapter(Activity activity, List<GroupBuyDetail> items) {
	// Resource 0 is passed because getView inflates groupBuyItemLayout itself.
	super(activity, 0, items);
}

/**
 * Caches the child views of one row; each is looked up only the first time its getter runs.
 */
public class GroupBuyViewHolder {
	private View itemView;
	private RelativeLayout mainLayout;
	private RelativeLayout extraLayout;
	private TextView ribbonText;
	private TextView soldText;
	private TextView rankText;
	private TextView tagText;
	private TextView ratingText;
	private TextView remarkText;
	private TextView titleText;
	private TextView addressText;
	private TextView detailText;
	private TextView originalPriceText;
	private AsyncImageView imageView;
	private TextView countText;
	private TextView statusText;
	
	public GroupBuyViewHolder(View itemView) {
		this.itemView = itemView;
	}
	
	public RelativeLayout getMainLayout() {
		if (mainLayout == null) {
			mainLayout = (RelativeLayout) itemView.findViewById(R.id.mainLayout);
		}
		return mainLayout;
	}
	
	public RelativeLayout getExtraLayout() {
		if (extraLayout == null) {
			extraLayout = (RelativeLayout) itemView.findViewById(R.id.extraLayout);
		}
		return extraLayout;
	}
	
	public TextView getRibbonText() {
		if (ribbonText == null) {
			ribbonText = (TextView) itemView.findViewById(R.id.ribbonText);
		}
		return ribbonText;
	}
	
	public TextView getSoldText() {
		if (soldText == null) {
			soldText = (TextView) itemView.findViewById(R.id.soldText);
		}
		return soldText;
	}
	
	public TextView getRankText() {
		if (rankText == null) {
			rankText = (TextView) itemView.findViewById(R.id.rankText);
		}
		return rankText;
	}
	
	public TextView getTagText() {
		if (tagText == null) {
			tagText = (TextView) itemView.findViewById(R.id.tagText);
		}
		return tagText;
	}
	
	public TextView getRatingText() {
		if (ratingText == null) {
			ratingText = (TextView) itemView.findViewById(R.id.ratingText);
		}
		return ratingText;
	}
	
	public TextView getRemarkText() {
		if (remarkText == null) {
			remarkText = (TextView) itemView.findViewById(R.id.remarkText);
		}
		return remarkText;
	}
	
	
	public TextView getTitleText() {
		if (titleText == null) {
			titleText = (TextView) itemView.findViewById(R.id.titleText);
		}
		return titleText;
	}
	
	public TextView getAddressText() {
		if (addressText == null) {
			addressText = (TextView) itemView.findViewById(R.id.addressText);
		}
		return addressText;
	}
	
	public TextView getDetailText() {
		if (detailText == null) {
			detailText = (TextView) itemView.findViewById(R.id.detailText);
		}
		return detailText;
	}
	
	public TextView getOriginalPriceText() {
		if (originalPriceText == null) {
			originalPriceText = (TextView) itemView.findViewById(R.id.originalPriceText);
		}
		return originalPriceText;
	}
	
	public AsyncImageView getImageView() {
		if (imageView == null) {
			imageView = (AsyncImageView) itemView.findViewById(R.id.imageView);
		}
		return imageView;
	}
	
	public TextView getCountText() {
		if (countText == null) {
			countText = (TextView) itemView.findViewById(R.id.countText);
		}
		return countText;
	}
	
	public TextView getStatusText() {
		if (statusText == null) {
			statusText = (TextView) itemView.findViewById(R.id.statusText);
		}
		return statusText;
	}
	
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	Activity activity = (Activity) getContext();
	GroupBuyViewHolder holder;
	if (convertView == null) {
		LayoutInflater inflater = activity.getLayoutInflater();
		convertView = inflater.inflate(R.layout.groupBuyItemLayout, null);
		holder = new GroupBuyViewHolder(convertView);
		convertView.setTag(holder);
	} else {
		holder = (GroupBuyViewHolder) convertView.getTag();
	}
	
	GroupBuyDetail detail = getItem(position);
	
	RelativeLayout mainLayout = holder.getMainLayout();
	// The main block is shown and the extra block hidden on every bind, so recycled rows always
	// use the same layout.
	mainLayout.setVisibility(View.VISIBLE);
	RelativeLayout extraLayout = holder.getExtraLayout();
	extraLayout.setVisibility(View.GONE);
	
	TextView titleText = holder.getTitleText();
	titleText.setText(detail.getVendorName());
	
	// The long title passes through AppUtils.toHalfWidth first and AppUtils.normalizePunctuation
	// second before it is displayed.
	holder.getAddressText().setText(AppUtils.normalizePunctuation(AppUtils.toHalfWidth(detail.getLongTitle())));
	holder.getDetailText().setText(detail.getPrice());
	
	TextView originalPrice = holder.getOriginalPriceText();
	// Draws the first price crossed out, with the yuan sign in front.
	originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	originalPrice.setText("￥" + detail.getFirstPrice());
	
	TextView statusText = holder.getStatusText();
	// canBuy "2" shows the sold-out badge and "3" the ended badge; any other value hides the
	// badge, so a recycled row loses an old one.
	if ("2".equals(detail.getCanBuy())) {
		statusText.setVisibility(View.VISIBLE);
		statusText.setBackgroundResource(R.drawable.groupBuyBadgeBackground);
		statusText.setText("已卖光");
	} else if ("3".equals(detail.getCanBuy())) {
		statusText.setVisibility(View.VISIBLE);
		statusText.setBackgroundResource(R.drawable.groupBuyBadgeBackground);
		statusText.setText("已结束");	
	} else {
		statusText.setVisibility(View.GONE);
	}
	
	
	TextView countText = holder.getCountText();
	// When dt is empty, the text falls back to the buyer count plus a person suffix; otherwise dt
	// is shown as it is.
	if (TextUtils.isEmpty(detail.getDt())) {
		countText.setText(detail.getBuyerCount() + "人");
	} else {
		countText.setText(detail.getDt());
	}
	
	AsyncImageView imageView = holder.getImageView();
	imageView.setImageType(1);
	// Images load unless imageHidden is set while on a mobile connection. In that case the
	// drawable is cleared, so a recycled row does not show the previous deal's image. For example,
	// imageHidden true with no mobile connection still loads the image.
	if (!((BaseActivity) getContext()).imageHidden || !AppUtils.isMobileConnected(getContext()))
		imageView.loadImage(detail.getSmallImg());
	else
		imageView.setImageDrawable(null);
	
	
	return convertView;
}
}
