package com.elreza;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.CommentAdapter2;
import app.adapter.GroupBuyListAdapter;
import app.adapter.ThumbnailAdapter;
import com.elreza.createorder.ProduceOrderActivity;
import com.elreza.creatorder.util.TransferOrder;
import com.elreza.entity.Comment;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Thumimg;
import com.elreza.entity.TwolvlInfo;
import com.elreza.entity.TwolvlInfoItem;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.pay.quick.MyGridView;

import java.util.List;

/**
 * Runs on the thread whose looper it was created on, and updates the detail screen's views from
 * results posted by background tasks. Message codes pair up as success, non-zero status and
 * exception.
 */
class DetailHandler extends Handler {
	final GroupbuyDetailActivity activity;

	DetailHandler(GroupbuyDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Drops the message if the handling thread has been interrupted, before any view is
		// touched.
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		Intent intent;
		TwolvlInfo twolvlInfo;
		LinearLayout lay_web, li_tab, layout_images;
		TextView text_tiltle, txt_name;
		LinearLayout txt_images;
		MyGridView gridview;
		List<TwolvlInfoItem> listItem;
		switch (msg.what) {
		// Sent by PaymentStateReceiver on a "success" payment state. An empty or blank buy URL
		// goes to the in-app order page, and any other value goes to BuyActivity.
		case 2:
			String buyurl = activity.detail.getBuyUrl();
			if(buyurl == null || buyurl.trim().equals("")){
				intent = new Intent(activity, ProduceOrderActivity.class);
				TransferOrder toz = new TransferOrder("", activity.detail.getGroupId(), activity.pvType+"", false, activity.city);
				Bundle b = new Bundle();
				b.putParcelable("transferorder_zx", toz);
				// 传给订单页面的一系列参数
				intent.putExtras(b);
				
				// A non-empty cps URL overrides the page-view type to "353". This works after
				// putExtras only if the bundle keeps the same TransferOrder object rather than a
				// copy.
				if (null!=activity.cpsUrl && !"".equals(activity.cpsUrl)){
					toz.setSource("353");
					intent.putExtra("cpsurl", activity.cpsUrl);
				}
				
				if (!TextUtils.isEmpty(activity.algorithm)){
					intent.putExtra("algorithm", activity.algorithm);
				}
				
				activity.startActivity(intent);
			}else{
				intent = new Intent(activity, BuyActivity.class);
				intent.putExtra("buyurl", buyurl);	
				activity.startActivity(intent);
			}
			// The page view is recorded as 236 when the web container is showing and as 33
			// otherwise, whichever screen was opened.
			if(activity.secondLayer.getVisibility() == View.VISIBLE){
				AppUtils.recordPv(activity, activity.detail.getGroupId(),
						236);
			}else{
				AppUtils.recordPv(activity, activity.detail.getGroupId(),
						33);
			}
			break;
		case 200001:
			// Rebuilds the photo section from scratch. Old rows are removed first, so a repeated
			// refresh does not stack duplicate sections.
			activity.twolvlDetail = activity.twolvlResponse.getDetail();
			if (activity.twolvlDetail != null) {
				activity.twolvlInfos = activity.twolvlDetail.getInfoList();
				activity.secondContent.removeAllViews();
				if (activity.twolvlInfos != null && activity.twolvlInfos.size() > 0) {
					for (int i = 0; i < activity.twolvlInfos.size(); i++) {
						twolvlInfo = activity.twolvlInfos.get(i);
						lay_web = (LinearLayout) activity.getLayoutInflater().inflate(
								R.layout.item_twolvl_info, null);
						li_tab = (LinearLayout) lay_web
								.findViewById(R.id.layout_twolvl_title);
						txt_name = (TextView) lay_web.findViewById(R.id.tv_twolvl_name);
						TextView txt_more = (TextView) lay_web.findViewById(R.id.tv_twolvl_more);
						layout_images = (LinearLayout) lay_web.findViewById(R.id.layout_twolvl_images);
						// Null and empty names both hide the title bar. The same rule applies to
						// the "more" text and to each item's title and more text.
						if (twolvlInfo.getType() != null
								&& !"".equals(twolvlInfo.getType())) {
							txt_name.setText(twolvlInfo.getType());
							li_tab.setVisibility(View.VISIBLE);
						} else {
							li_tab.setVisibility(View.GONE);
						}

						if (twolvlInfo.getDesc() != null
								&& !"".equals(twolvlInfo.getDesc())) {
							txt_more.setText(twolvlInfo.getDesc());
							txt_more.setVisibility(View.VISIBLE);
						} else {
							txt_more.setVisibility(View.GONE);
						}
						listItem = twolvlInfo.getItems();
						if (listItem != null && listItem.size() > 0) {
							for (int j = 0; j < listItem.size(); j++) {
								txt_images = (LinearLayout) activity.getLayoutInflater().inflate(
										R.layout.item_twolvl_info_item, null);
								text_tiltle = (TextView) txt_images.findViewById(R.id.tv_item_title);

								// Reuses txt_more for the item row. The section's own "more" view
								// was already set above, so reassigning the variable is harmless.
								txt_more = (TextView) txt_images.findViewById(R.id.tv_item_more);

								gridview = (MyGridView) txt_images.findViewById(R.id.grid_item_images);
								String more = listItem.get(j).getContent();
								String title = listItem.get(j).getTitle();
								List<Thumimg> thumimgs = listItem.get(j)
										.getThumbs();
								if (more != null && !"".equals(more)) {
									txt_more.setText(more);
									txt_more.setVisibility(View.VISIBLE);
								} else {
									txt_more.setVisibility(View.GONE);
								}
								if (title != null && !"".equals(title)) {
									text_tiltle.setText(title);
									text_tiltle.setVisibility(View.VISIBLE);
								} else {
									text_tiltle.setVisibility(View.GONE);
								}

								// Hides the thumbnail grid when an item has no images, rather than
								// showing an empty grid.
								if (thumimgs != null && thumimgs.size() > 0) {
									gridview.setVisibility(View.VISIBLE);

									gridview.setAdapter(new ThumbnailAdapter(
											activity,
											thumimgs));
									gridview.setOnItemClickListener(new ThumbnailClickListener(this, thumimgs));
								} else {
									gridview.setVisibility(View.GONE);
								}
								layout_images.addView(txt_images);
							}
						}
						activity.secondContent.addView(lay_web);
					}
				}
			}

			// Runs even when twolvlDetail is null, so the spinner always stops and the scroll view
			// is always shown.
			activity.secondProgress.setVisibility(View.GONE);
			activity.secondScroll.setVisibility(View.VISIBLE);
			activity.secondScroll.onRefreshComplete();
			AppConfig.logInfo("dev", "twolvldetail"+activity.twolvlDetail+"......");
			break;
		case 200002:
			// 200002 and 200003 both show the web tab. Its height is sized to scrollMain's current
			// height, which is zero if scrollMain has not been laid out yet.
			activity.footerView.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth, activity.detailScroll.getHeight()));
			activity.secondContent.removeAllViews();
			activity.secondContent.addView(activity.footerView);
			activity.secondProgress.setVisibility(View.GONE);
			activity.secondScroll.setVisibility(View.VISIBLE);
			break;
		case 200003:
			activity.secondContent.removeAllViews();
			activity.footerView.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth, activity.detailScroll.getHeight()));
			activity.secondContent.addView(activity.footerView);
			activity.secondProgress.setVisibility(View.GONE);
			activity.secondScroll.setVisibility(View.VISIBLE);
			break;
		case 200004:
			activity.showToast(activity.getString(R.string.load_failed));
			activity.secondScroll.onRefreshComplete();
			break;
		case 200005:
			activity.showToast(activity.getString(R.string.network_error));
			activity.secondScroll.onRefreshComplete();
			break;
		// Only the first group buy in the list is used. With an empty or null list the loading
		// layout stays as it is, apart from the visibility check above.
		case 300001:

			if(activity.loadingLayout != null){
				if(activity.loadingLayout.getVisibility() == View.VISIBLE){
					activity.loadingLayout.setVisibility(View.GONE);
				}
			}
			
			activity.detailScroll.onRefreshComplete();

			List<GroupBuyDetail> list = activity.groupBuysResponse.getGroupBuys();
			if (list != null && list.size() > 0) {
				activity.detail = list.get(0);
				activity.shareDialog.setGroupBuyDetail(activity.detail);
				activity.showDetail();
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.loadingLayout.setVisibility(View.GONE);
				
			}

			break;
		case 300002:
			activity.detailScroll.onRefreshComplete();
			activity.showToast(activity.getString(R.string.load_failed));
			break;
		case 300003:
			activity.detailScroll.onRefreshComplete();
			activity.showToast(activity.getString(R.string.network_error));
			break;

		// Unlike 300001, the shop layout is shown and the loaders are hidden even when the list is
		// empty.
		case 400001:
			List<GroupBuyDetail> list4 = activity.groupBuysResponse
					.getGroupBuys();
			if (list4 != null && list4.size() > 0) {
				activity.detail = list4.get(0);
				activity.shareDialog.setGroupBuyDetail(activity.detail);
				activity.showDetail();
			}
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.loadingText.setVisibility(View.GONE);
			activity.detailLoadingLayout.setVisibility(View.GONE);
			activity.detailLoadingProgress.setVisibility(View.GONE);
			break;
		// 400002 and 400003 behave the same way. The header message appears only when the current
		// detail has no price. It also assumes groupBuyDetail is non-null.
		case 400002:
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.loadingText.setText(R.string.goods_unavailable);
			activity.loadingProgress.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.GONE);
			
			activity.detailLoadingProgress.setVisibility(View.GONE);
			if(activity.detail.getPrice() != null && !"".equals(activity.detail.getPrice())){
				activity.detailLoadingLayout.setVisibility(View.GONE);
			}else{
				activity.detailLoadingLayout.setVisibility(View.VISIBLE);
				activity.detailLoadingText.setVisibility(View.VISIBLE);
				if(activity.cpsUrl != null && !"".equals(activity.cpsUrl)){
					activity.detailLoadingText.setText(R.string.cps_goods_unavailable);
				}else{
					activity.detailLoadingText.setText(R.string.goods_unavailable);
				}
			}
			
			
			break;
		case 400003:
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.loadingText.setText(R.string.goods_unavailable);
			activity.loadingProgress.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.GONE);
			activity.detailLoadingProgress.setVisibility(View.GONE);
			if(activity.detail.getPrice() != null && !"".equals(activity.detail.getPrice())){
				activity.detailLoadingLayout.setVisibility(View.GONE);
			}else{
				activity.detailLoadingLayout.setVisibility(View.VISIBLE);
				activity.detailLoadingText.setVisibility(View.VISIBLE);
				if(activity.cpsUrl != null && !"".equals(activity.cpsUrl)){
					activity.detailLoadingText.setText(R.string.cps_goods_unavailable);
				}else{
					activity.detailLoadingText.setText(R.string.goods_unavailable);
				}
			}
			break;
		case 700001:
			List<GroupBuyDetail> recommendList = activity.relatedResponse.getGroupBuys();
			if(recommendList != null && recommendList.size() > 0){
				activity.relatedLayout.setVisibility(View.VISIBLE);
				activity.relatedAdapter = new GroupBuyListAdapter(activity, recommendList, activity.city);
				activity.relatedList.setAdapter(activity.relatedAdapter);
			}else{
				activity.relatedLayout.setVisibility(View.GONE);
			}
			break;

		case 500001:
			// isFavorite reflects the state already requested, so a success message reports that
			// state. On failure, the same flag picks which toast to show.
			if (activity.detail.isFavorite()) {
				activity.favoriteButton
						.setImageResource(R.drawable.ic_favorite_on);
				activity.showToast(activity.getString(R.string.favorite_added));
			} else {
				activity.favoriteButton
						.setImageResource(R.drawable.ic_favorite_off);
				activity.showToast(activity.getString(R.string.favorite_removed));
			}
			activity.favoriteProgress.setVisibility(View.GONE);
			activity.favoriteButton.setVisibility(View.VISIBLE);
			break;
		case 500002:
			if (activity.detail.isFavorite()) {
				activity.showToast(activity.getString(R.string.favorite_add_failed));
			} else {
				activity.showToast(activity.getString(R.string.favorite_remove_failed));
			}
			activity.favoriteProgress.setVisibility(View.GONE);
			activity.favoriteButton.setVisibility(View.VISIBLE);
			break;
		case 500003:
			activity.favoriteProgress.setVisibility(View.GONE);
			activity.favoriteButton.setVisibility(View.VISIBLE);
			activity.showToast(activity.getString(R.string.network_error));
			break;
		case 600001:
			
			List<Comment> comments = activity.commentsResponse.getComments();
			
			activity.commentMoreText.setVisibility(View.VISIBLE);
			
			activity.commentMoreText.setOnClickListener(new CommentListClickListener(this));
			
			// A null list leaves the comment list and divider untouched, but the rating and count
			// below are still applied.
			if(comments != null){
				AppConfig.logInfo("dev", ""+comments.size());
				activity.commentAdapter = new CommentAdapter2(activity, comments, false);
				activity.commentDivider.setVisibility(View.VISIBLE);
				activity.commentList.setAdapter(activity.commentAdapter);
				activity.commentList.setOnItemClickListener(new CommentToggleListener(this, comments));
			}
			
			String comment_rating = activity.commentsResponse.getRating();
			String comment_count = activity.commentsResponse.getCount();
			
			if(comment_rating != null && !"".equals(comment_rating)){
				activity.scoreDetailText.setText(comment_rating + activity.getString(R.string.rating_unit));
				try {
					float rating_num = Float.parseFloat(comment_rating);
					// Ratings outside 0 to 5 show as 5 stars. For example, "7.2" shows 5 stars,
					// while the text still reads "7.2". Unparseable text leaves the bar unchanged.
					if(rating_num >= 0 && rating_num <= 5){
						activity.ratingBarDetail.setRating(rating_num);
					}else{
						activity.ratingBarDetail.setRating(5);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(comment_count != null && !"".equals(comment_count)){
				activity.commentCountText.setText(activity
						.getString(R.string.comment_count_prefix)
						+ comment_count + activity.getString(R.string.comment_count_suffix));
			}
			
			activity.commentLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
