/*
 * Shows one shop's detail page: a blurred header photo, rebate, rating, address, opening hours,
 * facilities, description and a comments section. onCreate builds the confirm dialog, binds the
 * views, reads the shop id, city and location from the launching Intent, then starts a background
 * request. Background tasks each get a fresh Message, and the handler fields are built around this
 * activity; showContent, bindComments, showError and showNetworkError fill or swap the visible
 * layouts. The title bar switches between transparent and opaque as the page scrolls, and
 * isTitleTransparent is the shared flag that picks light or dark icons for the favorite and action
 * buttons.
 */
package com.elreza;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.CommentAdapter2;
import app.adapter.RebateAdapter;
import app.adapter.WorktimeAdapter;
import android.annotation.SuppressLint;
import api.FavoriteStore;

import com.enrique.stackblur.StackBlurManager;
import com.elreza.entity.Comment;
import com.elreza.entity.RequestParams;
import com.elreza.entity.Thumimg;
import com.elreza.json.bean.Rebate;
import com.elreza.json.bean.RebatesDesc;
import com.elreza.json.bean.Worktime;
import com.elreza.json.bean.business.ShopDetailBusiness;
import com.elreza.json.response.GetShopDetailResponse;
import com.elreza.response.BaseResponse;
import com.elreza.response.CommentsResponse;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.utils.SpannableTextBuilder;
import com.elreza.utils.UpdateSession;
import com.elreza.view.AsyncImageView;
import com.elreza.view.BitmapProcessor;
import com.elreza.view.ConfirmDialog;
import com.elreza.view.ConfirmDialogBuilder;
import com.elreza.view.DashedLine;
import com.elreza.view.FillScrollListView;
import com.elreza.view.LinearLayoutForListView;
import com.elreza.view.MyScroll;
import com.elreza.view.ShareDialog;
import com.elreza.view.VendorOptionDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lint's HandlerLeak warning is turned off for this class, which keeps four Handler fields built
 * around the activity.
 */
@SuppressLint(value = "HandlerLeak")
public class VendorDetailActivity extends BaseActivity
{
	/**
	 * By their names, the message codes fall into groups by leading digits (load, image, favorite,
	 * login, comment), with last digits 1, 2 and 3 for done, failed and cancelled;
	 * onActivityResult sends the literal 400001, the same value as msgFavoriteDone.
	 */
	private static final int msgShopLoaded = 100001;
	private static final int msgCommentsLoaded = 100002;
	private static final int msgExtraLoaded = 100003;
	private static final int msgImageLoaded = 200002;
	private static final int msgImageFailed = 200003;
	private static final int msgFavoriteDone = 400001;
	private static final int msgFavoriteFailed = 400002;
	private static final int msgFavoriteCancelled = 400003;
	private static final int msgLoginDone = 500001;
	private static final int msgLoginFailed = 500002;
	private static final int msgLoginCancelled = 500003;
	private static final int msgCommentDone = 600001;
	private static final int msgCommentFailed = 600002;
	private static final int msgCommentCancelled = 600003;
	/**
	 * Radius handed to StackBlurManager when the header photo is blurred; a larger value gives a
	 * stronger blur and takes more work per image.
	 */
	private int blurRadius = 15;
	ConfirmDialogBuilder alertBuilder;
	VendorOptionDialog alertDialog;
	ShareDialog activityResultDelegate;
	Dialog loadingDialog;
	View titleShadow;
	/**
	 * Shared flag read by updateFavoriteView and updateActionButton to choose light (white) or
	 * dark styling; initViews, showContent and onScrollChanged set it before calling them.
	 */
	boolean isTitleTransparent;
	ImageView backButton;
	TextView titleText;
	LinearLayout actionLayout;
	ImageView favoriteIcon;
	TextView favoriteText;
	ProgressBar loadingBar;
	TextView actionText;
	MyScroll scrollView;
	RelativeLayout errorLayout;
	ImageView errorIcon;
	TextView errorText;
	TextView buyButton;
	LinearLayout loadingLayout;
	RelativeLayout headerLayout;
	AsyncImageView headerImage;
	TextView consumerText;
	LinearLayout rebateLayout;
	TextView rebateValueText;
	TextView shopNameText;
	RatingBar ratingBar;
	TextView commentAvgText;
	AsyncImageView thumbImage;
	TextView photoCountText;
	TextView addressButton;
	LinearLayout addressRow;
	TextView addressText;
	TextView dtText;
	ImageView dtArrow;
	DashedLine rebateDivider;
	LinearLayout rebateContainer;
	LinearLayoutForListView rebateListView;
	ImageView rebateMoreIcon;
	DashedLine worktimeDivider;
	LinearLayout worktimeLayout;
	LinearLayoutForListView worktimeListView;
	ImageView worktimeMoreIcon;
	LinearLayout bottomPanel;
	TextView rebatePriceText;
	TextView reserveButton;
	LinearLayout facilitiesLayout;
	TextView wifiText;
	TextView parkText;
	DashedLine rebateDescDivider;
	TextView rebateDescText;
	DashedLine descDivider;
	LinearLayout descLayout;
	TextView descText;
	ImageView descMoreIcon;
	LinearLayout commentsLayout;
	LinearLayout commentsEntry;
	RatingBar commentsRatingBar;
	TextView commentsCountText;
	LinearLayout commentsListLayout;
	FillScrollListView commentsListView;
	TextView moreCommentsText;
	LinearLayout titleBar;
	BaseResponse collectResponse;
	GetShopDetailResponse shopDetailResponse;
	BaseResponse submitResponse;
	CommentsResponse commentsResponse;
	List<Comment> comments;
	CommentAdapter2 commentsAdapter;
	boolean dataLoaded;
	Handler shopHandler = new VendorLoadHandler(this);
	Handler commentsHandler = new VendorStatusHandler(this);
	Handler refreshHandler = new VendorDetailHandler(this);
	Handler imageHandler = new VendorDetailDialogHandler(this);
	String cityName;
	String locationValue;
	String shopId;
	/**
	 * Two-element buffer filled by getLocationOnScreen, where index 1 is the on-screen y; onCreate
	 * allocates it and updateBottomPanelVisibility reuses it for two views in turn.
	 */
	int[] locationBuffer;
	/**
	 * Parsed shop data. showContent and openPhotos check it for null, while onScrollChanged and
	 * bindComments read it directly, so it must be set before the page can scroll or comments are
	 * bound.
	 */
	ShopDetailBusiness shopDetail;
	Toast toast;

	/**
	 * Processor attached to the header image: it darkens a copy of the bitmap and blurs it,
	 * keeping one result cached per source bitmap.
	 */
	class BlurTransformation extends BitmapProcessor
	{
		/**
		 * Cache state: lastSource is the bitmap last blurred (compared by identity), lastBlurred
		 * its result, and scratch the mutable copy that was drawn on and blurred.
		 */
		private Bitmap lastBlurred;
		private Bitmap lastSource;
		private Bitmap scratch;

		BlurTransformation()
		{
		}

		@Override
		public Bitmap process2(Bitmap bitmap)
		{
			// A null bitmap is passed back unchanged.
			if (bitmap != null)
			{
				// reuse the last blurred result while the source bitmap is unchanged
				if ((this.lastSource == bitmap) && (this.lastBlurred != null))
				{
					bitmap = this.lastBlurred;
				}
				else
				{
					// The previous scratch copy is recycled before a new one is made, so at most
					// one scratch copy is kept; the source bitmap itself is never drawn on.
					if (this.scratch != null)
						this.scratch.recycle();
					// copy(..., true) gives a mutable bitmap, which the Canvas on the next line
					// needs in order to draw on it.
					this.scratch = bitmap.copy(bitmap.getConfig(), true);
					// Paints a translucent black layer over the whole copy before blurring, so the
					// header comes out darker than the photo.
					new Canvas(this.scratch).drawColor(Color.parseColor("#4c000000"));
					this.lastBlurred = new StackBlurManager(this.scratch).process(VendorDetailActivity.this.blurRadius);
					// Stored after the blur succeeds, so a repeated call with the same bitmap
					// object returns lastBlurred at once.
					this.lastSource = bitmap;
					bitmap = this.lastBlurred;
				}
			}
			return bitmap;
		}

		@Override
		public Bitmap postProcess(Bitmap bitmap)
		{
			return process2(bitmap);
		}
	}

	/**
	 * The filled icon is used whenever the shop is a favorite. Otherwise the light or dark outline
	 * is chosen by isTitleTransparent. The label is white (-1 is 0xFFFFFFFF) on a transparent bar
	 * and the title text colour otherwise.
	 */
	void updateFavoriteView(boolean isFavorite)
	{
		if (isFavorite)
			this.favoriteIcon.setImageResource(R.drawable.favorite_on);
	    else if (this.isTitleTransparent)
			this.favoriteIcon.setImageResource(R.drawable.favorite_off_light);
	    else
			this.favoriteIcon.setImageResource(R.drawable.favorite_off);
	    if (this.isTitleTransparent)
			this.favoriteText.setTextColor(-1);
	    else
			this.favoriteText.setTextColor(getResources().getColor(R.color.title_text));
	}

	/**
	 * Puts a light or dark left-hand icon and a matching text colour on the action text, following
	 * isTitleTransparent the same way updateFavoriteView does.
	 */
	private void updateActionButton()
	{
		if (this.isTitleTransparent)
		{
			Drawable drawable = getResources().getDrawable(R.drawable.action_light);
			this.actionText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			this.actionText.setTextColor(-1);
		}
	    else
		{
			Drawable drawable = getResources().getDrawable(R.drawable.action_dark);
			this.actionText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			this.actionText.setTextColor(getResources().getColor(R.color.title_text));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vendor_detail);
		// Confirm dialog with a title, a confirm button tied to VendorDetailSubmitListener and a
		// cancel button tied to VendorDetailDismissListener, wrapped in a VendorOptionDialog that
		// also closes when the user touches outside it.
		this.alertBuilder = new ConfirmDialogBuilder(this);
		this.alertBuilder.setTitle("提示");
		this.alertBuilder.setDefaultStyle();
		this.alertBuilder.setPositiveButton("确认", new VendorDetailSubmitListener(this));
		this.alertBuilder.setNegativeButton("取消", new VendorDetailDismissListener(this));
		this.alertDialog = new VendorOptionDialog(this, new ConfirmDialog(this, this.alertBuilder));
		this.alertDialog.setCanceledOnTouchOutside(true);
		this.locationBuffer = new int[2];
		// initViews must run before readIntentExtras, which updates favoriteIcon and actionText,
		// and both must run before the request, which needs shopId and locationValue.
		initViews();
		readIntentExtras();
		// The last argument is false, so the loading layout is shown in place of the content while
		// the first request runs.
		requestShopDetail(this.shopId, false, this.cityName, this.locationValue, false);
	}

	private void readIntentExtras()
	{
		Intent intent = getIntent();
		this.shopId = intent.getStringExtra("id");
		this.cityName = intent.getStringExtra("city");
		// When the Intent carries no city, the stored "cityname" preference is used, or an empty
		// string if that key is missing.
		if (TextUtils.isEmpty(this.cityName))
			this.cityName = this.prefs.getString("cityname", "");
		// The "lo" extra is read as an int and kept as text; a missing extra becomes "0".
		this.locationValue = String.valueOf(intent.getIntExtra("lo", 0));
		boolean isFavorite = FavoriteStore.isFavorite(this.shopId);
		updateFavoriteView(isFavorite);
		updateActionButton();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	private void initViews()
	{
		// Only the scroll view and the header size are configured here; the shop data is bound
		// later in showContent.
		this.titleBar = ((LinearLayout)findViewById(R.id.title_bar));
		this.titleShadow =  findViewById(R.id.title_shadow);
		this.backButton = ((ImageView)findViewById(R.id.back_button));
		this.titleText = ((TextView)findViewById(R.id.title_text));
		this.actionLayout = ((LinearLayout)findViewById(R.id.action_layout));
		this.favoriteIcon = ((ImageView)findViewById(R.id.favorite_icon));
		this.favoriteText = ((TextView)findViewById(R.id.favorite_text));
		this.loadingBar = ((ProgressBar)findViewById(R.id.loading_bar));
		this.actionText = ((TextView)findViewById(R.id.action_text));
		this.scrollView = ((MyScroll)findViewById(R.id.scroll_view));
		this.scrollView.setOverScrollEnabled(false);
		// The detail content is inflated with the scroll view as parent for layout params only
		// (attach is false) and then added through MyScroll.addContent; later findViewById calls
		// can find its children only after this step.
		View contentView = LayoutInflater.from(this).inflate(R.layout.vendor_detail_content, this.scrollView, false);
		this.scrollView.addContent(contentView);
		this.errorLayout = ((RelativeLayout)findViewById(R.id.error_layout));
		this.errorIcon = ((ImageView)findViewById(R.id.error_icon));
		this.errorText = ((TextView)findViewById(R.id.error_text));
		this.buyButton = ((TextView)findViewById(R.id.buy_button));
		this.loadingLayout = ((LinearLayout)findViewById(R.id.loading_layout));
		this.headerLayout = ((RelativeLayout)findViewById(R.id.header_layout));
		this.headerImage = ((AsyncImageView)findViewById(R.id.header_image));
		this.consumerText = ((TextView)findViewById(R.id.consumer_text));
		this.rebateLayout = ((LinearLayout)findViewById(R.id.rebate_layout));
		this.rebateValueText = ((TextView)findViewById(R.id.rebate_value_text));
		this.shopNameText = ((TextView)findViewById(R.id.shop_name_text));
		this.ratingBar = ((RatingBar)findViewById(R.id.rating_bar));
		this.commentAvgText = ((TextView)findViewById(R.id.comment_avg_text));
		this.thumbImage = ((AsyncImageView)findViewById(R.id.thumb_image));
		this.photoCountText = ((TextView)findViewById(R.id.photo_count_text));
		this.addressButton = ((TextView)findViewById(R.id.address_button));
		this.addressRow = ((LinearLayout)findViewById(R.id.address_row));
		this.addressText = ((TextView)findViewById(R.id.address_text));
		this.dtText = ((TextView)findViewById(R.id.dt_text));
		this.dtArrow = ((ImageView)findViewById(R.id.dt_arrow));
		this.rebateDivider = ((DashedLine)findViewById(R.id.rebate_divider));
		this.rebateContainer = ((LinearLayout)findViewById(R.id.rebate_container));
		this.rebateListView = ((LinearLayoutForListView)findViewById(R.id.rebate_list));
		this.rebateMoreIcon = ((ImageView)findViewById(R.id.rebate_more_icon));
		this.worktimeDivider = ((DashedLine)findViewById(R.id.worktime_divider));
		this.worktimeLayout = ((LinearLayout)findViewById(R.id.worktime_layout));
		this.worktimeListView = ((LinearLayoutForListView)findViewById(R.id.worktime_list));
		this.worktimeMoreIcon = ((ImageView)findViewById(R.id.worktime_more_icon));
		this.bottomPanel = ((LinearLayout)findViewById(R.id.bottom_panel));
		this.rebatePriceText = ((TextView)findViewById(R.id.rebate_price_text));
		this.reserveButton = ((TextView)findViewById(R.id.reserve_button));
		this.facilitiesLayout = ((LinearLayout)findViewById(R.id.facilities_layout));
		this.wifiText = ((TextView)findViewById(R.id.wifi_text));
		this.parkText = ((TextView)findViewById(R.id.park_text));
		this.rebateDescDivider = ((DashedLine)findViewById(R.id.rebate_desc_divider));
		this.rebateDescText = ((TextView)findViewById(R.id.rebate_desc_text));
		this.descDivider = ((DashedLine)findViewById(R.id.desc_divider));
		this.descLayout = ((LinearLayout)findViewById(R.id.desc_layout));
		this.descText = ((TextView)findViewById(R.id.desc_text));
		this.descMoreIcon = ((ImageView)findViewById(R.id.desc_more_icon));
		this.commentsLayout = ((LinearLayout)findViewById(R.id.comments_layout));
		// Comments stay hidden until bindComments gets a non-null response.
		this.commentsLayout.setVisibility(View.GONE);
		this.commentsEntry = ((LinearLayout)findViewById(R.id.comments_entry));
		this.commentsRatingBar = ((RatingBar)findViewById(R.id.comments_rating_bar));
		this.commentsCountText = ((TextView)findViewById(R.id.comments_count_text));
		this.commentsListLayout = ((LinearLayout)findViewById(R.id.comments_list_layout));
		this.commentsListView = ((FillScrollListView)findViewById(R.id.comments_list));
		this.moreCommentsText = ((TextView)findViewById(R.id.more_comments_text));
		this.backButton.setOnClickListener(new VendorDetailFinishListener(this));
		this.actionLayout.setOnClickListener(new VendorDetailCollectListener(this));
		this.actionText.setOnClickListener(new VendorDetailDownloadListener(this));
		this.moreCommentsText.setOnClickListener(new VendorDialogClickListener(this));
		this.scrollView.setOnScrollListener(new VendorScrollListener(this));
		// Each of the three orange buttons gets its own drawable from createRoundedBackground, so
		// none of them shares a background instance.
		Drawable buyBackground = AppUtils.createRoundedBackground(this, Color.parseColor("#ff8d12"), 2);
		this.buyButton.setBackgroundDrawable(buyBackground);
		this.buyButton.setOnClickListener(new VendorActionClickListener(this));
		Drawable addressBackground = AppUtils.createRoundedBackground(this, Color.parseColor("#ff8d12"), 2);
		this.addressButton.setBackgroundDrawable(addressBackground);
		Drawable reserveBackground = AppUtils.createRoundedBackground(this, Color.parseColor("#ff8d12"), 2);
		this.reserveButton.setBackgroundDrawable(reserveBackground);
		// The header keeps a 320:190 ratio to the screen width; for example a 1080 px wide display
		// gives 1080 * 190 / 320 = 641 px of height (integer division drops the .25).
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = width * 190 / 320;
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(width, height);
		this.headerLayout.setLayoutParams(headerParams);
		// The title starts opaque; showContent makes it transparent once data is shown, and
		// scrolling toggles it after that.
		this.isTitleTransparent = false;
	}

	/**
	 * Called on scroll. It does nothing until the title bar has been measured. At the very top
	 * (scrollY <= 0) the bar turns transparent with no title; anywhere lower it gets the bar
	 * colour, a shadow and the shop name. The favorite and action icons are restyled on every call
	 * to match.
	 */
	final void onScrollChanged(int left, int top, int oldLeft, int oldTop)
	{
		if (this.titleBar.getMeasuredHeight() > 0){
			if (this.scrollView.getScrollY() <= 0)
			{
				this.titleBar.setBackgroundColor(0);
				this.titleShadow.setVisibility(View.INVISIBLE);
				this.titleText.setText(null);
				this.isTitleTransparent = true;
				boolean isFavorite = FavoriteStore.isFavorite(this.shopId);
				updateFavoriteView(isFavorite);
				updateActionButton();
			}
		    else
			{
				this.titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_bg));
				this.titleShadow.setVisibility(View.VISIBLE);
				this.titleText.setText(this.shopDetail.getShopname());
				this.isTitleTransparent = false;
				boolean isFavorite = FavoriteStore.isFavorite(this.shopId);
				updateFavoriteView(isFavorite);
				updateActionButton();
			}
		}
	}

	/**
	 * Hides the bottom panel while the bottom edge of the address button (top + height on screen)
	 * is below the bottom edge of the panel, and shows it otherwise. For example, a button at
	 * y=1900 with height 100 against a panel at y=1700 with height 120 gives 2000 > 1820, so the
	 * panel is hidden. Nothing changes until both views have a measured height.
	 */
	final void updateBottomPanelVisibility(int left, int top, int oldLeft, int oldTop)
	{
		// The shared buffer is overwritten on the second call, so buttonTop must be copied out
		// before the panel's position is read.
		this.addressButton.getLocationOnScreen(this.locationBuffer);
		int buttonTop = this.locationBuffer[1];
		int buttonHeight = this.addressButton.getMeasuredHeight();
		this.bottomPanel.getLocationOnScreen(this.locationBuffer);
		int panelTop = this.locationBuffer[1];
		int panelHeight = this.bottomPanel.getMeasuredHeight();
		if ((buttonHeight > 0) && (panelHeight > 0))
		{
			if (buttonTop + buttonHeight > panelTop + panelHeight)
				this.bottomPanel.setVisibility(View.INVISIBLE);
			else
				this.bottomPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A non-silent request swaps the screen to the loading layout first. The fetch itself runs on
	 * a new thread through VendorInfoTask, which receives the id, the location, a fresh Message
	 * and the silent flag.
	 */
	private void requestShopDetail(String id, boolean unusedFlag, String city, String location, boolean silent)
	{
		if (!silent)
		{
			this.loadingLayout.setVisibility(View.VISIBLE);
			this.errorLayout.setVisibility(View.GONE);
			this.scrollView.setVisibility(View.GONE);
		}
		Message msg = new Message();
		new Thread(new VendorInfoTask(this, id, location, msg, silent)).start();
	}

	/**
	 * Runs VendorLoadTask on a new thread with a fresh Message and does not touch the layouts.
	 */
	final void loadShopDetail()
	{
		Message msg = new Message();
		new Thread(new VendorLoadTask(this, msg)).start();
	}

	/**
	 * Shows the scroll content and the title actions, then, if shopDetail is set, binds every
	 * section. A section with no data is hidden, and long lists or long text are cut short with a
	 * "more" icon that opens the full content.
	 */
	final void showContent()
	{
		this.scrollView.setVisibility(View.VISIBLE);
		this.errorLayout.setVisibility(View.GONE);
		this.loadingLayout.setVisibility(View.GONE);
		this.actionLayout.setVisibility(View.VISIBLE);
		this.actionText.setVisibility(View.VISIBLE);
	    if (this.shopDetail != null)
		{
			this.titleBar.setBackgroundColor(0);
			this.titleShadow.setVisibility(View.INVISIBLE);
			this.isTitleTransparent = true;
			boolean favorite = FavoriteStore.isFavorite(this.shopId);
			updateFavoriteView(favorite);
			updateActionButton();
			this.titleText.setText("");
			List<String> imgs = this.shopDetail.getImgs();
			// Both the blurred header and the bordered thumbnail load the first image; the counter
			// shows the total, e.g. "5" for five images. With no images, the header is given an
			// empty URL and the thumbnail and counter are hidden.
			if ((imgs != null) && (imgs.size() > 0))
			{
				String firstImg = imgs.get(0);
				this.headerImage.setLoadMode(1);
				this.headerImage.setBitmapProcessor(new BlurTransformation());
				this.headerImage.loadImage(firstImg);
				this.thumbImage.setVisibility(View.VISIBLE);
				this.thumbImage.setLoadMode(1);
				this.thumbImage.loadImageWithBorder(firstImg, Color.parseColor("#fcfbf9"), AppUtils.dipToPx(this, 3));
				this.thumbImage.setOnClickListener(new VendorReloadClickListener(this));
				this.photoCountText.setVisibility(View.VISIBLE);
				this.photoCountText.setText(imgs.size()+"");
			}else{
				this.headerImage.setLoadMode(1);
				this.headerImage.loadImage("");
				this.thumbImage.setVisibility(View.INVISIBLE);
				this.photoCountText.setVisibility(View.INVISIBLE);
			}
			String consumer = this.shopDetail.getConsumer();
			String profit = this.shopDetail.getProfit();
			// The consumer/profit line appears only when both values are present and neither is
			// "0".
			if (!TextUtils.isEmpty(consumer) && !"0".equals(consumer) && (!TextUtils.isEmpty(profit)) && (!"0".equals(profit)))
			{
				this.consumerText.setVisibility(View.VISIBLE);
				this.consumerText.setText(consumer+getString(R.string.consumer_unit)+getString(R.string.consumer_suffix) + " | "+getString(R.string.profit_prefix)+profit+getString(R.string.profit_suffix));
			}else{
				this.consumerText.setVisibility(View.INVISIBLE);
			}
			String rebateValue = this.shopDetail.getRebateval();
			// Any "%" in the rebate value is stripped and then added back as its own segment, so
			// "12%" or "12" both show as "12" followed by a "%" at 40 dip.
			if (!TextUtils.isEmpty(rebateValue))
				rebateValue = rebateValue.replace("%", "");
			if (TextUtils.isEmpty(rebateValue)){
				this.rebateLayout.setVisibility(View.INVISIBLE);
			}else{
				SpannableTextBuilder valueBuilder = SpannableTextBuilder.create();
				valueBuilder.addSegment(rebateValue);
				valueBuilder.addSegment("%").addSpan(new AbsoluteSizeSpan(40, true));
				this.rebateValueText.setText(valueBuilder.build());
				this.rebateLayout.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(rebateValue)){
				SpannableTextBuilder priceBuilder = SpannableTextBuilder.create();
				priceBuilder.addColoredSegment(getString(R.string.rebate_label), getResources().getColor(R.color.rebate_label));
				priceBuilder.addColoredSegment(rebateValue + "%", Color.parseColor("#e00000"));
				this.rebatePriceText.setText(priceBuilder.build());
			}else{
				this.rebatePriceText.setText(null);
			}
			this.shopNameText.setText(this.shopDetail.getShopname());
			String commentAvg = this.shopDetail.getCommentavg();
			this.ratingBar.setRating(0.0f);
			this.commentAvgText.setVisibility(View.VISIBLE);
			this.commentAvgText.setText(getString(R.string.no_rating));
			if (!"0".equals(commentAvg))
			{
				try {
					float rating = Float.parseFloat(commentAvg);
					if ((rating >= 0.0f) && (rating <= 5.0f)){
						this.commentAvgText.setVisibility(View.VISIBLE);
						this.commentAvgText.setText(commentAvg + getString(R.string.rating_unit));
						this.ratingBar.setRating(rating);
					}
				}catch (Exception ignored){}
			}
			this.addressButton.setOnClickListener(new VendorFirstActionListener(this));
			this.reserveButton.setOnClickListener(new VendorSecondActionListener(this));
			this.addressText.setText(this.shopDetail.getAddress());
			this.dtText.setText(this.shopDetail.getDt());
			this.addressRow.setOnClickListener(new VendorMapClickListener(this));
			this.dtArrow.setOnClickListener(new VendorCallClickListener(this));
			// Flattens the groups into one list. For groups with 2, 1 and 1 entries, four rows are
			// built and only the first row of each group gets the group name. The list is then cut
			// to the first two rows and hasOverflow becomes 1.
			List<RebatesDesc> rebatesDescs = VendorDetailActivity.this.shopDetail.getRebatesdesc1();
			if ((rebatesDescs != null) && (rebatesDescs.size() > 0)){
				VendorDetailActivity.this.rebateDivider.setVisibility(View.VISIBLE);
				VendorDetailActivity.this.rebateContainer.setVisibility(View.VISIBLE);
				// New Rebate objects are built so that setting the group name does not change the
				// parsed data.
				List<Rebate> rebateList = new ArrayList<Rebate>();
				Iterator<RebatesDesc> descIterator = rebatesDescs.iterator();
				while (descIterator.hasNext()){
					RebatesDesc rebatesDesc = descIterator.next();
					List<Rebate> rebates = rebatesDesc.getRebates();
					if (rebates != null){
						for (int j = 0; j < rebates.size(); j++){
							Rebate source = rebates.get(j);
							Rebate rebate = new Rebate();
							// only the first entry of each group carries the group name
							if (j == 0){
								rebate.setRebatename(rebatesDesc.getRebatename());
							}
							rebate.setTime(source.getTime());
							rebate.setRebateval(source.getRebateval());
							rebateList.add(rebate);
						}
					}
				}
				// show at most two entries; the full list opens on click
				int hasOverflow = 0;
				if (rebateList.size() > 2){
					while (rebateList.size() > 2){
						// Removes from the end, so the first two rows are the ones kept.
						rebateList.remove(-1 + rebateList.size());
					}
					hasOverflow = 1;
				}
				RebateAdapter rebateAdapter = new RebateAdapter(this, rebateList);
				VendorDetailActivity.this.rebateListView.setAdapter(rebateAdapter);
				if (hasOverflow != 0){
					VendorDetailActivity.this.rebateMoreIcon.setVisibility(View.VISIBLE);
					RebateListClickListener rebateClick = new RebateListClickListener(this);
					VendorDetailActivity.this.rebateListView.setOnClickListener(rebateClick);
					VendorDetailActivity.this.rebateMoreIcon.setOnClickListener(rebateClick);
				}else{
					VendorDetailActivity.this.rebateMoreIcon.setVisibility(View.INVISIBLE);
					VendorDetailActivity.this.rebateListView.setOnClickListener(null);
				}
			}
			else{
				VendorDetailActivity.this.rebateDivider.setVisibility(View.GONE);
				VendorDetailActivity.this.rebateContainer.setVisibility(View.GONE);
			}
			List<Worktime> worktime = VendorDetailActivity.this.shopDetail.getWorktime();
			if ((worktime != null) && (worktime.size() > 0))
			{
				worktimeDivider.setVisibility(View.VISIBLE);
				worktimeLayout.setVisibility(View.VISIBLE);
				List<Worktime> worktimeList = new ArrayList<Worktime>();
				// Copies the list so that trimming to two rows leaves shopDetail's own list
				// unchanged; trimming and the "more" icon work as they do for rebates.
				worktimeList.addAll(worktime);
				int n = 0;
				if (worktimeList.size() > 2){
					while (worktimeList.size() > 2){
						worktimeList.remove(-1 + worktimeList.size());
					}
					n = 1;
				}
				WorktimeAdapter worktimeAdapter = new WorktimeAdapter(this, worktimeList);
				VendorDetailActivity.this.worktimeListView.setAdapter(worktimeAdapter);
				if (n != 0){
					VendorDetailActivity.this.worktimeMoreIcon.setVisibility(View.VISIBLE);
					WorktimeClickListener worktimeClick = new WorktimeClickListener(this);
					VendorDetailActivity.this.worktimeListView.setOnClickListener(worktimeClick);
					VendorDetailActivity.this.worktimeMoreIcon.setOnClickListener(worktimeClick);
				}
				else{
					VendorDetailActivity.this.worktimeMoreIcon.setVisibility(View.INVISIBLE);
					VendorDetailActivity.this.worktimeListView.setOnClickListener(null);
				}
			}else{
				VendorDetailActivity.this.worktimeDivider.setVisibility(View.GONE);
				VendorDetailActivity.this.worktimeLayout.setVisibility(View.GONE);
			}
			boolean hasWifi = false;
			boolean hasPark = false;
			// Matching is exact and case-sensitive on "wifi" and "park"; other entries are
			// ignored, and duplicates have no further effect.
			List<String> other = VendorDetailActivity.this.shopDetail.getOther();
			if (other != null){
				Iterator<String> otherIterator = other.iterator();
				 while(true){
					if (!otherIterator.hasNext()){
						break;
					}
					String item = otherIterator.next();
					if ("wifi".equals(item)){
						hasWifi = true;
					}

					if ("park".equals(item)){
						hasPark = true;
					}
				}
			}
			// The facilities row is hidden only when neither item is present; otherwise just the
			// matching labels are shown.
			if (hasWifi && hasPark){
				VendorDetailActivity.this.facilitiesLayout.setVisibility(View.VISIBLE);
				VendorDetailActivity.this.wifiText.setVisibility(View.VISIBLE);
				VendorDetailActivity.this.parkText.setVisibility(View.VISIBLE);
			}else if (hasWifi){
				VendorDetailActivity.this.facilitiesLayout.setVisibility(View.VISIBLE);
				VendorDetailActivity.this.wifiText.setVisibility(View.VISIBLE);
				VendorDetailActivity.this.parkText.setVisibility(View.GONE);
			}else if (hasPark){
				VendorDetailActivity.this.facilitiesLayout.setVisibility(View.VISIBLE);
				VendorDetailActivity.this.wifiText.setVisibility(View.GONE);
				VendorDetailActivity.this.parkText.setVisibility(View.VISIBLE);
			}else {
				VendorDetailActivity.this.facilitiesLayout.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(VendorDetailActivity.this.shopDetail.getRebatesdesc2())){
				VendorDetailActivity.this.rebateDescDivider.setVisibility(View.VISIBLE);
				VendorDetailActivity.this.rebateDescText.setVisibility(View.VISIBLE);
				VendorDetailActivity.this.rebateDescText.setText(this.shopDetail.getRebatesdesc2());
			}else{
				VendorDetailActivity.this.rebateDescDivider.setVisibility(View.GONE);
				VendorDetailActivity.this.rebateDescText.setVisibility(View.GONE);
			}
			String desc = VendorDetailActivity.this.shopDetail.getDesc();
			VendorDescToggleListener descToggleListener;
			if (!TextUtils.isEmpty(desc)) {
				VendorDetailActivity.this.descDivider.setVisibility(View.VISIBLE);
				VendorDetailActivity.this.descLayout.setVisibility(View.VISIBLE);
				// The available width is the screen width minus 44 dp. Text that would need more
				// than two lines at the view's text size is cut to two lines, and a toggle
				// listener goes on both the text and the icon.
				Point screenSize = AppUtils.getScreenSize(this);
				int screenWidth = screenSize.x;
				int margin = AppUtils.dipToPx(this, 44);
				int maxWidth = screenWidth - margin;
				int textSize = (int)VendorDetailActivity.this.descText.getTextSize();
				// long descriptions are cut to two lines and expand on click
				if (AppUtils.isTextOverflow(desc, maxWidth, 0, 2, textSize)){
					 String shortDesc =  AppUtils.truncateText(desc, maxWidth, 0, 2, textSize);
					 VendorDetailActivity.this.descText.setText(shortDesc);
					 VendorDetailActivity.this.descMoreIcon.setVisibility(View.VISIBLE);
					 descToggleListener = new VendorDescToggleListener(this);
					 VendorDetailActivity.this.descText.setOnClickListener(descToggleListener);
					VendorDetailActivity.this.descMoreIcon.setOnClickListener(descToggleListener);
				}else{
					VendorDetailActivity.this.descText.setText(desc);
					// The click listener is cleared here, so short text does not keep a toggle
					// listener from an earlier bind.
					VendorDetailActivity.this.descText.setOnClickListener(null);
					VendorDetailActivity.this.descMoreIcon.setVisibility(View.GONE);
				}
			}else{
				VendorDetailActivity.this.descDivider.setVisibility(View.GONE);
				VendorDetailActivity.this.descLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * A null response hides the whole comments section and removes its click listener. Otherwise
	 * the section shows the count, the average rating from shopDetail and the comment list when it
	 * has entries.
	 */
	void bindComments(CommentsResponse response)
	{
		boolean bool = false;
		if (response != null)
		{
			// comments is replaced by each response, including with null, which hides the list
			// below.
			this.comments = response.getComments();
			bool = true;
		}
		if (!bool)
		{
			this.commentsLayout.setVisibility(View.GONE);
			this.commentsEntry.setOnClickListener(null);
		}else{
				this.commentsLayout.setVisibility(View.VISIBLE);
				this.commentsEntry.setOnClickListener(new VendorCommentsClickListener(this));
				String commentAvg = shopDetail.getCommentavg();
				String commentCount = response.getCount();
				if (!TextUtils.isEmpty(commentCount)){
					this.commentsCountText.setVisibility(View.VISIBLE);
					this.commentsCountText.setText(commentCount+getString(R.string.comments_count_unit));
				}else{
					this.commentsCountText.setVisibility(View.GONE);
					this.commentsCountText.setText("");
				}
				this.commentsRatingBar.setRating(0.0f);
				// "0" skips parsing and leaves 0 stars. Text that is not a number, or a null value
				// (which makes parseFloat throw), is swallowed by the catch, and values outside 0
				// to 5 are ignored, so the bar stays at 0.
				if (!"0".equals(commentAvg)){
					try {
						float rating = Float.parseFloat(commentAvg);
						if ((rating >= 0.0F) && (rating <= 5.0F))
							this.commentsRatingBar.setRating(rating);
					}catch (Exception ignored){}
				}
				if ((this.comments != null) && (this.comments.size() > 0)){
						this.commentsAdapter = new CommentAdapter2(this, this.comments, true);
						this.commentsListView.setAdapter(this.commentsAdapter);
						this.commentsListLayout.setVisibility(View.VISIBLE);
						this.commentsListView.setOnItemClickListener(new CommentItemClickListener2(this));
				}else{
						this.commentsListLayout.setVisibility(View.GONE);
				}
		}
	}

	/**
	 * Wraps each image URL in a Thumimg and passes the list to PhotosActivity under "imgList";
	 * nothing happens when there is no shop data or there are no images.
	 */
	final void openPhotos()
	{
		if (this.shopDetail != null)
		{
			List<String> imgs = this.shopDetail.getImgs();
			if ((imgs != null) && (imgs.size() > 0))
			{
				Thumimg thumimg = null;
				ArrayList<Thumimg> thumimgs = new ArrayList<Thumimg>();
				Iterator<String> it = imgs.iterator();
				while (it.hasNext()){
					String url = (String)it.next();
					thumimg = new Thumimg();
					thumimg.setUrl(url);
					thumimgs.add(thumimg);
				}
				Intent photosIntent = new Intent(this, PhotosActivity.class);
				photosIntent.putParcelableArrayListExtra("imgList", thumimgs);
				startActivity(photosIntent);
			}
		}
	}
	
	/**
	 * 跳转到优惠买单界面
	 */
	final void openYouhuiMaidan()
	{
		Intent maidanIntent = new Intent(this, YouhuiMaidanActivity.class);
		maidanIntent.putExtra("shop_id", shopId);
		startActivity(maidanIntent);
		// The session status is set after startActivity is called, not when the new screen
		// finishes.
		UpdateSession.getInstance(this).setStatus(1002);
	}

	/**
	 * Shows the error layout with the generic icon centred (rule 13 is CENTER_IN_PARENT). The
	 * given message is used, or the load_error string when it is null or empty. The title actions
	 * are hidden but keep their space (INVISIBLE).
	 */
	final void showError(String message)
	{
		this.errorLayout.setVisibility(View.VISIBLE);
		this.loadingLayout.setVisibility(View.GONE);
		this.scrollView.setVisibility(View.GONE);
		this.actionLayout.setVisibility(View.INVISIBLE);
		this.actionText.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		iconParams.addRule(13);
		this.errorIcon.setLayoutParams(iconParams);
		this.errorIcon.setImageResource(R.drawable.error_default);
		String str = "";
		if (TextUtils.isEmpty(message)) {
			str = getString(R.string.load_error);
		}else{
			str = message;
		}
		this.errorText.setText(str);
	}

	/**
	 * Same screen swap as showError, but the network icon sits at the top (rule 10), centred
	 * horizontally (rule 14), 48 dp down, with a fixed network_error text.
	 */
	final void showNetworkError()
	{
		this.errorLayout.setVisibility(View.VISIBLE);
		this.loadingLayout.setVisibility(View.GONE);
		this.scrollView.setVisibility(View.GONE);
		this.actionLayout.setVisibility(View.INVISIBLE);
		this.actionText.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		iconParams.addRule(10);
		iconParams.addRule(14);
		iconParams.setMargins(0, AppUtils.dipToPx(this, 48), 0, 0);
		this.errorIcon.setLayoutParams(iconParams);
		this.errorIcon.setImageResource(R.drawable.error_network);
		this.errorText.setText(R.string.network_error);
	}
	
	/**
	 * Prepares the loading dialog and then runs VendorQueryTask on a new thread with the given
	 * parameters and a fresh Message.
	 */
	void submitComment(RequestParams querySubmit)
	{
		showLoading();
		Message message = new Message();
	    Thread thread = new Thread(new VendorQueryTask(this, querySubmit, message));
	    thread.start();
	}

	private void showLoading()
	{
		// A new dialog is built only when there is none or the current one is not showing, so a
		// dialog that is already up is kept; its key listener is set on every rebuild.
		if ((this.loadingDialog == null) || (!this.loadingDialog.isShowing())){
			this.loadingDialog = new LoadingDialogBuilder(this, getString(R.string.loading)).create();
			this.loadingDialog.setOnKeyListener(new DialogKeyListener(this));
		}
	}
	
	/**
	 * Reuses one Toast, so quick repeated calls replace the text instead of queueing several
	 * toasts; a duration of 0 equals LENGTH_SHORT.
	 */
	public void showToast(String msg)
	{
		if (this.toast == null){
			this.toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		}else{
			this.toast.setText(msg);
			this.toast.setDuration(0);
		}
		this.toast.show();
	}
	
	public void cancelToast()
	{
		if (this.toast != null)
			this.toast.cancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back removes this activity from the context's stack and finishes it. Returning false
		// here means the event is not passed on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getWoContext().popActivity();
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Swaps the favorite icon for the progress bar and runs VendorListTask on a new thread with a
	 * fresh Message.
	 */
	final void showFavoriteProgress()
	{
		this.favoriteIcon.setVisibility(View.INVISIBLE);
		this.loadingBar.setVisibility(View.VISIBLE);
		Message message = new Message();
		Thread thread = new Thread(new VendorListTask(this, message));
		thread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded first to the share dialog when one is set.
		if (this.activityResultDelegate != null)
			this.activityResultDelegate.onActivityResult(requestCode, resultCode, data);
		// Only result code 50001 acts here. If the shop is not yet a favorite, the favorite
		// request starts. If it already is one, the else (bound to the inner if) sends 400001 to
		// refreshHandler at once.
		if (resultCode == 50001)
			if (!FavoriteStore.isFavorite(this.shopId))
				showFavoriteProgress();
		   else
			{
				Message message = new Message();
				message.what = 400001;
				this.refreshHandler.sendMessage(message);
			}
	}
}
