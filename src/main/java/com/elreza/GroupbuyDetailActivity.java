/*
 * Shows one group-buy deal: onCreate reads the deal, location, city and source from the launching
 * Intent and draws it at once with showBaseInfo. Full details then load on background threads
 * (detail, comments, related deals, second page, favorite), each handed a Message; once the detail
 * arrives, showDetail redraws the base info and fills the rest of the page. The three Handler
 * fields, three broadcast receivers and many click listeners all get this activity and work on its
 * package-visible fields. The buy button goes to the order screen, the login screen, or a handler
 * message, depending on the deal and on a saved login flag.
 */
package com.elreza;

import app.adapter.CommentAdapter2;
import app.adapter.GroupBuyAdapter;
import app.adapter.GroupBuyListAdapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.createorder.ProduceOrderActivity;
import com.elreza.creatorder.util.TransferOrder;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.PriceTable;
import com.elreza.entity.Reminder;
import com.elreza.entity.Slogon;
import com.elreza.entity.Tcgb;
import com.elreza.entity.Thumimg;
import com.elreza.entity.TwolvlInfo;
import com.elreza.entity.Twolvldetail;
import com.elreza.entity.Vendor;
import com.elreza.response.BaseResponse;
import com.elreza.response.CommentsResponse;
import com.elreza.response.GroupBuysResponse;
import com.elreza.response.TwolvldetailResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.WoContext;
import com.elreza.view.AsyncImageView;
import com.elreza.view.FillScrollListView;
import com.elreza.view.LinearLayoutForListView;
import com.elreza.view.MyScroll;
import com.elreza.view.ShareDialog;

import java.util.HashMap;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Most view fields are package-private so the listener, runnable and handler classes built with
 * this activity can reach them; the private ones are used only here.
 */
public class GroupbuyDetailActivity extends BaseActivity implements View.OnClickListener{
	TextView commentCountText;
	TextView commentMoreText;
	RatingBar ratingBar;
	RatingBar ratingBarDetail;
	LinearLayout commentEntry;
	View commentDivider;
	Drawable arrowDrawable;
	LinearLayout tcgbLayout;
	LinearLayoutForListView tcgbList;
	LinearLayout commentLayout;
	LinearLayout relatedMoreLayout;
	View commentEmptyView;
	CommentAdapter2 commentAdapter;
	FillScrollListView commentList;
	LinearLayout relatedLayout;
	FillScrollListView relatedList;
	GroupBuyListAdapter relatedAdapter;
	GroupBuysResponse relatedResponse;
	ProgressBar loadingProgress;
	LinearLayout loadingLayout;
	TextView loadingText;
	LinearLayout priceLayout;
	LinearLayout contentLayout;
	Vendor vendor;
	String vendorText;
	LinearLayout thumbLayout;
	TextView shopCountText;
	private TextView descriptionText;
	private TextView priceText;
	private TextView originalPriceText;
	private TextView soldCountText;
	private TextView groupPriceText;
	private TextView originalPriceDetailText;
	private ImageView backButton;
	ImageView favoriteButton;
	private TextView productInfoText;
	private View productDivider;
	private LinearLayout reminderLayout;
	private LinearLayout reminderList;
	private TextView refundText;
	private AsyncImageView mainImage;
	private ImageView badgeImage;
	private ImageView badgeImageSmall;
	TextView countdownText;
	private FrameLayout imageFrame;
	private TextView titleText;
	Button buyButton;
	private LinearLayout priceTableLayout;
	private LinearLayout priceTableList;
	private LinearLayout navLayout;
	private LinearLayout shopsLayout;
	private TextView navText;
	AsyncImageView thumbImage1;
	AsyncImageView thumbImage2;
	AsyncImageView thumbImage3;
	List<Thumimg> thumbImages;
	Twolvldetail twolvlDetail;
	TwolvldetailResponse twolvlResponse;
	List<TwolvlInfo> twolvlInfos;
	LinearLayout secondContent;
	LinearLayout noticeLayout;
	TextView noticeText;
	LinearLayout sloganLayout;
	TextView promoText;
	TextView sloganText;
	ImageView sloganArrow;
	Display display;
	String cpsUrl;
	String algorithm;
	HorizontalScrollView phoneScroll;
	LinearLayout phoneContainer;
	ShareDialog shareDialog;
	SharedPreferences prefs;
	GroupBuyDetail detail;
	double latitude;
	double longitude;
	MyScroll detailScroll;
	List<PriceTable> priceTables;
	private View shopsDivider;
	private HashMap<String,String> refundTexts;
	String city;
	private TextView vendorAddressText;
	private TextView vendorNameText;
	LinearLayout footerLayout;
	LinearLayout detailLoadingLayout;
	private ImageView vendorPhoneButton;
	TextView detailLoadingText;
	private LinearLayout vendorLayout;
	private int from;
	ProgressBar favoriteProgress;
	private Toast toast;
	FrameLayout secondLayer;
	MyScroll secondScroll;
	ProgressBar secondProgress;
	String shopId;
	private TextView vendorCertifiedText;
	GroupBuysResponse groupBuysResponse;
	CommentsResponse commentsResponse;
	Dialog dialog;
	LinearLayout extraLayout;
	String type;
	WebView webView;
	TextView reloadText;
	int state;
	ProgressBar detailLoadingProgress;
	ImageView shareButton;
	BaseResponse baseResponse;
	boolean loaded;
	int imageHeight;
	int screenWidth;
	LinearLayout footerView;
	TextView scoreText;
	TextView scoreDetailText;
	/**
	 * Page-view type from the Intent extra pv_type; 0 means no page view is recorded on open, and
	 * the value is passed on to the order screen.
	 */
	int pvType=0;
	/**
	 * Time of the last accepted buy-button click, used by onClick to drop repeats within one
	 * second.
	 */
	private long lastClickTime=0L;
	/**
	 * Countdown cutoff in days: below this the full days and hh:mm:ss are shown, otherwise only
	 * this number with a "more" suffix.
	 */
	int maxDays=7;

	/**
	 * The handlers are built while the activity is constructed and keep a reference to it; worker
	 * threads report results to them.
	 */
	@SuppressLint(value="HandlerLeak")
	Handler pageHandler=new PageHandler(this);

	@SuppressLint(value="HandlerLeak")
	Handler countdownHandler=new CountdownHandler(this);

	@SuppressLint(value={"HandlerLeak","InflateParams"})
	Handler detailHandler=new DetailHandler(this);

	/**
	 * All three receivers are registered in onCreate before any early return and unregistered in
	 * onDestroy, so the two must stay paired.
	 */
	private BroadcastReceiver alipayCloseReceiver=new AlipayCloseReceiver(this);
	private BroadcastReceiver paymentReceiver=new PaymentStateReceiver(this);
	private BroadcastReceiver categoryReceiver=new FinishReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupbuy_detail);

		if(AppConfig.flagK){
			getWoContext().pushActivity(this);
		}

		// Raises the calling UI thread's priority to -19, near the top of the Linux nice range.
		android.os.Process.setThreadPriority(-19);

		display=getWindowManager().getDefaultDisplay();

		screenWidth=display.getWidth();
		// The main image takes the full screen width and 60% of it as height, e.g. 1080 px wide
		// gives 648 px; initViews and showBaseInfo both rely on these values being set first.
		imageHeight=(int)(screenWidth*0.6);

		Intent intent=getIntent();
		pvType=intent.getIntExtra("pv_type", 0);
		from=intent.getIntExtra("from",-1);
		int listPosition=intent.getIntExtra("list_position", -1);

		// Expected as [longitude, latitude]; any other length falls back to the saved preference.
		double lon_lat[]=intent.getDoubleArrayExtra("double_lon_lat");

		// Listens for the payment-state, payment-close and category-change broadcasts for as long
		// as this screen exists.
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.elreza.wowo10002");
		registerReceiver(paymentReceiver, filter);

		IntentFilter filter2=new IntentFilter();
		filter2.addAction("com.elreza.alipayclose");
		registerReceiver(alipayCloseReceiver, filter2);

		IntentFilter filter3=new IntentFilter();
		filter3.addAction("com.elreza.categorychanged");
		registerReceiver(categoryReceiver, filter3);

		prefs=getBaseContext().getSharedPreferences("wowoPrefs", MODE_PRIVATE);

		if(lon_lat!=null && lon_lat.length==2){
			longitude=lon_lat[0];
			latitude=lon_lat[1];
		}else{
			// The saved value is "longitude,latitude", e.g. "116.4,39.9" gives longitude 116.4 and
			// latitude 39.9; if it is empty both stay 0.0.
			String string=prefs.getString("lon_lat", "");

			if(!TextUtils.isEmpty(string)){
				String ll[]=string.split(",");
				longitude=Double.parseDouble(ll[0]);
				latitude=Double.parseDouble(ll[1]);
			}
		}

		// Views must be looked up before the Intent data is shown.
		initViews();
		if(null != intent) {
			detail=(GroupBuyDetail)intent.getParcelableExtra("info");
			cpsUrl = intent.getStringExtra("cpsurl");
			algorithm = detail != null ? detail.getAlgorithm() : null;
			// Without a deal or without a group id the method returns here, so nothing is shown or
			// loaded and shareDialog stays null.
			if (detail != null && !TextUtils.isEmpty(detail.getGroupId())) {
				shareDialog = new ShareDialog(this, detail, null);
				shareDialog.setCanceledOnTouchOutside(true);
				shareDialog.setDetail(detail);
			}else{
				return;
			}

			// Runs after prefs is set, because its fallback reads the saved city from prefs.
			bc();
			shopId = intent.getStringExtra("shopid");

			type=detail.getType();

			// A page view is recorded on open only when no list position was passed and pvType is
			// 1 or more.
			if (listPosition < 0 && pvType >= 1) {
				AppUtils.recordPv(this,detail.getGroupId(),pvType);
			}

			// An empty string replaces a missing shop id, so the adapter and later code never get
			// null.
			if (shopId == null) {
				shopId = "";
			}
		}

		// Draws whatever the Intent's deal already holds (a missing price shows the loading
		// state), then fetches the full detail.
		showBaseInfo();
		loadDetail();
	}

	/**
	 * Takes the city from the Intent and falls back to the saved city name, leaving an empty
	 * string if neither is set.
	 */
	private void bc(){
		city = getIntent().getStringExtra("city");
		if (TextUtils.isEmpty(city)) {
			// 取不到城市时使用当前保存的城市
			city = prefs.getString("cityname", "");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Thumbnails are loaded again each time the screen returns to the foreground.
		showThumbs();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(paymentReceiver);
		unregisterReceiver(alipayCloseReceiver);
		unregisterReceiver(categoryReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Every back press records page-view type 24 with no group id, even when it only
			// closes the second layer.
			AppUtils.recordPv(this, "", 24);

			// When the main screen is not in the foreground, the deal was opened with from == 2,
			// and the second layer is hidden, the main tab screen is started so that closing this
			// screen does not leave the app.
			if(!((WoContext)this.getApplication()).getMainForeground()){
				if(from == 2){
					if(secondLayer.getVisibility()==View.GONE){
						// 打开主页
						Intent intent = new Intent(GroupbuyDetailActivity.this, TabMainActivity.class);
						intent.putExtra("pv_type",72);
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					}
				}
			}

			// An open second layer is closed first: the detail scroll view comes back, the loaded
			// extra content is cleared, and the activity stays open.
			if (secondLayer.getVisibility() == View.VISIBLE) {
				secondLayer.setVisibility(View.GONE);
				detailScroll.setVisibility(View.VISIBLE);
				secondContent.removeAllViews();
				return true;
			}else{
				// For from == 1 the result code tells the caller the final favorite state: 101 if
				// favorited, 100 if not.
				if (from == 1){
					if (detail.isFavorite()) {
						setResult(101);
					} else {
						setResult(100);
					}
				}

				// Removes this screen from the application's activity stack before finishing.
				getWoContext().popActivity();

				finish();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 解析保存的退款说明，格式为 key<->value，各项之间以 <item> 分隔
	 */
	private void loadRefundTexts(){
		// Entries look like "1<->text A<item>2<->text B", giving {"1":"text A","2":"text B"}; an
		// empty preference gives one empty piece with no "<->", so the map stays empty.
		String vendorString=prefs.getString("ts","");
		refundTexts=new HashMap<String,String>();
		String vendorStrings[]=vendorString.split("<item>");
		if(null!=vendorStrings && vendorStrings.length>0){
			for(String ts:vendorStrings){
				String tt[]=ts.split("<->");
				// Pieces that do not split into exactly a key and a value are skipped.
				if(tt.length==2){
					refundTexts.put(tt[0], tt[1]);
				}
			}
		}
	}

	/**
	 * The favorite icon is swapped for a spinner while GroupbuyRunnable runs on its own thread.
	 */
	final void addFavorite(){
		favoriteButton.setVisibility(View.INVISIBLE);
		favoriteProgress.setVisibility(View.VISIBLE);
		Message msg=new Message();
		new Thread(new GroupbuyRunnable(this, msg)).start();
	}

	/**
	 * Redraws the base info first, which also sets refundText and reloads refundTexts, both used
	 * further down, then fills the sections that need the full detail and finally starts the
	 * related-deals load.
	 */
	@SuppressLint(value="InflateParams")
	final void showDetail(){

		showBaseInfo();

		// Package items get their own list only when at least one exists; the adapter also gets
		// the city and shop id.
		List<Tcgb> mList=detail.getTcgbs();
		if(mList!=null && mList.size()>0){
			tcgbLayout.setVisibility(View.VISIBLE);
			tcgbList.setAdapter(new GroupBuyAdapter(this,mList,city, shopId));
		}else{
			tcgbLayout.setVisibility(View.GONE);
		}

		// Comments are fetched only if the deal has comments or a score; otherwise the entry loses
		// its arrow and click handling.
		if(detail.hasComment() || !TextUtils.isEmpty(detail.getCmtScore())){
			commentCountText.setCompoundDrawables(null, null, arrowDrawable, null);
			commentEntry.setOnClickListener(new CommentEntryClickListener(this));
			loadComments();
		}else{
			commentCountText.setCompoundDrawables(null, null, null, null);
			commentLayout.setVisibility(View.GONE);
		}

		String reffound=detail.getRefundRule();//退款规则
		if(reffound!=null){
			// The rule string is checked for "1", "2" and "6" in that order, and each match
			// overwrites the text and icon, so "16" ends up showing type 6. A saved text from the
			// "ts" preference wins over the built-in string.
			if(reffound.contains("1")){
				String v=refundTexts.get("1");
				if(v!=null && !"".equals(v)){
					refundText.setText(v);
				}else{
					refundText.setText(R.string.refund_type_1);
				}
				refundText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.refund_icon_1), null, null, null);
			}
			if(reffound.contains("2")){
				String v=refundTexts.get("2");
				if(v!=null && !"".equals(v)){
					refundText.setText(v);
				}else{
					refundText.setText(R.string.refund_type_2);
				}
				refundText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.refund_icon_2), null, null, null);
			}
			if(reffound.contains("6")){
				String v=refundTexts.get("6");
				if(v!=null && !"".equals(v)){
					refundText.setText(v);
				}else{
					refundText.setText(R.string.refund_type_6);
				}
				refundText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.refund_icon_6), null, null, null);
			}
		}

		// The divider below shows only when both the product text and the thumbnail row are
		// visible, so the thumbnails must be shown before it is checked.
		String product=detail.getTcText();
		thumbImages=detail.getThumbImgs();
		if(null!=product && !"".equals(product)){
			productInfoText.setVisibility(View.VISIBLE);
			productInfoText.setText(product);
		}else{
			productInfoText.setVisibility(View.GONE);
		}
		showThumbs();
		if(productInfoText.getVisibility()!=View.GONE && thumbLayout.getVisibility()!=View.GONE){
			productDivider.setVisibility(View.VISIBLE);
		}else{
			productDivider.setVisibility(View.GONE);
		}

		// Reminder rows are rebuilt from scratch on each call; blank texts are skipped.
		List<Reminder> listReminder=detail.getReminders();
		if(listReminder!=null && listReminder.size()>0){
			reminderList.removeAllViews();
			reminderLayout.setVisibility(View.VISIBLE);
			for(int i=0;i<listReminder.size();i++){
				Reminder reminder=listReminder.get(i);
				String msg=reminder.getText()==null?null:reminder.getText().trim();
				String color=reminder.getColor()==null?null:reminder.getColor().trim();
				if(msg==null || "".equals(msg)){
					continue;
				}
				TextView msgText=(TextView) getLayoutInflater().inflate(R.layout.reminder_item, null);
				// An unparsable color string is caught and the row falls back to the default grey
				// 0xff646464, the same as when no color is given.
				if(color!=null && !"".equals(color)){
					try{
						msgText.setTextColor(Color.parseColor(color));
					}catch (Exception e) {
						e.printStackTrace();
						msgText.setTextColor(0xff646464);
					}
				}else{
					msgText.setTextColor(0xff646464);
				}
				msgText.setText(msg);
				reminderList.addView(msgText);
			}
		}else{
			reminderLayout.setVisibility(View.GONE);
		}

		// The notice is trimmed first, so whitespace-only text hides the section.
		String notice=detail.getNotice()==null?null:detail.getNotice().trim();
		if(notice!=null && !"".equals(notice)){
			noticeLayout.setVisibility(View.VISIBLE);
			noticeText.setText(notice);
		}else{
			noticeLayout.setVisibility(View.GONE);
		}

		// The vendor block is filled only when a vendor exists; its visibility otherwise follows
		// the name, address and phone values below.
		vendor = detail.getVendor();
		if (vendor == null) {
			vendorLayout.setVisibility(View.GONE);
		} else {
			if (!vendor.isCredit()) {
				vendorCertifiedText.setVisibility(View.INVISIBLE);
			} else {
				vendorCertifiedText.setVisibility(View.VISIBLE);
			}
			if (vendor.getName() != null && !"".equals(vendor.getName())) {
				vendorNameText.setText(vendor.getName());
				vendorNameText.setVisibility(View.VISIBLE);
			} else {
				vendorNameText.setVisibility(View.GONE);
			}

			// Phones are separated by "|", escaped because split takes a regular expression;
			// "123|456" gives two phone rows.
			String phoneStr[]=vendor.getTel()==null?null:vendor.getTel().split("\\|");
			phoneContainer.removeAllViews();
			if(phoneStr!=null && phoneStr.length>0){
				phoneScroll.setVisibility(View.VISIBLE);
				for(int i=0;i<phoneStr.length;i++){
					TextView phone=(TextView) LayoutInflater.from(this).inflate(R.layout.phone_item, null);
					phone.setText(phoneStr[i]);
					phoneContainer.addView(phone);
				}
			}else{
				phoneScroll.setVisibility(View.GONE);
			}

			if(vendor.getAddress()!=null && !"".equals(vendor.getAddress())){
				vendorAddressText.setText(detail.getVendor().getAddress());
			} else {
				vendorAddressText.setVisibility(View.GONE);
			}

			// The vendor row is hidden when both name and address are hidden; otherwise it opens
			// the vendor detail on click and gets a context menu handled by onContextItemSelected.
			if(vendorNameText.getVisibility()==View.GONE && vendorAddressText.getVisibility()==View.GONE){
				vendorLayout.setVisibility(View.GONE);
			}else{
				vendorLayout.setOnClickListener(new VendorDetailClickListener(this));
				vendorLayout.setOnCreateContextMenuListener(new GroupbuyContextMenuListener(this));
			}

			if(vendor.getTel()!=null && !"".equals(vendor.getTel())){
				vendorPhoneButton.setVisibility(View.VISIBLE);
				vendorPhoneButton.setOnClickListener(new GroupbuyShareClickListener(this));
			}else{
				vendorPhoneButton.setVisibility(View.INVISIBLE);
			}
		}

		// Shows the number of shops between two resource strings, e.g. three vendors give prefix +
		// "3" + suffix; with none both the row and its divider are hidden.
		if (detail.getVendors() != null && detail.getVendors().size() > 0){
			shopCountText.setText(getString(R.string.shop_count_prefix) + detail.getVendors().size() + getString(R.string.shop_count_suffix));
			shopsLayout.setVisibility(View.VISIBLE);
			shopsLayout.setOnClickListener(new GroupbuyVendorListClickListener(this));
		}else{
			shopsLayout.setVisibility(View.GONE);
			shopsDivider.setVisibility(View.GONE);
		}

		// Price rows are rebuilt on each call; each entry's key is the row kind ("<td>" or "<tl>")
		// and its value holds the fields.
		priceTableList.removeAllViews();
		priceTables = detail.getPriceTables();
		if(priceTables!=null && priceTables.size()>0){
			AppConfig.logInfo("lkf1","----");
			for (int i = 0; i < priceTables.size(); i++) {
				String tag = priceTables.get(i).getKey() ;
				String key = priceTables.get(i).getValue() ;
				AppConfig.logInfo("lkf1","----"+key);
				if("<td>".equals(tag)){
					LinearLayout ly2 = (LinearLayout) getLayoutInflater().inflate(R.layout.price_table_row, null) ;
					TextView tvl = (TextView) ly2.findViewById(R.id.price_name) ;
					TextView trl = (TextView) ly2.findViewById(R.id.price_value) ;
					// A value "Set A<td>x<td>2 people<td>88" gives the name "Set A", a grey "2
					// people" appended to it, and "88" plus the yuan string on the right; with
					// three or fewer fields the price stays empty.
					String[] mstr = key.split("<td>") ;
					if(null!=mstr){
						if(mstr.length>2){
							// "".endsWith(s) is true only for an empty s, so this checks that the
							// third field is not empty.
							if(mstr[2]!=null && !"".endsWith(mstr[2])){
								tvl.setText(Html.fromHtml(
										mstr[0] + "<font color=\"#a1a3a5\">" + mstr[2]
												+ "</font>"));
							}else{
								tvl.setText(mstr[0]);
							}
						}else{
							tvl.setText(mstr[0]);
						}
						if(mstr.length>3){
							trl.setText(mstr[3]+getString(R.string.yuan)) ;
						}
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
					params.setMargins(0, AppUtils.dpToPx(3), 0, 0) ;
					priceTableList.addView(ly2, params);
				}else if("<tl>".equals(tag)){
					TextView tl = (TextView) getLayoutInflater().inflate(R.layout.price_table_title, null) ;
					String[] mstr = key.split("<tl>") ;
					if(null!=mstr && mstr.length>0){
						tl.setText(mstr[0]);
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
					params.setMargins(0, AppUtils.dpToPx(3), 0, 0) ;
					priceTableList.addView(tl, params);
				}
			}
			priceTableLayout.setVisibility(View.VISIBLE);
		}else{
			priceTableLayout.setVisibility(View.GONE);
		}

		loadRelated();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AppConfig.logInfo("lkf1", ""+item.getItemId());
		// The copied or shared text joins vendor name, address and phone without separators.
		if(vendor!=null){
			vendorText=vendor.getName()+vendor.getAddress()+vendor.getTel();
		}
		// Item 0 copies the vendor text to the clipboard; item 1 opens an SMS composer with it as
		// the body.
		switch(item.getItemId()){
		case 0:
			((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(vendorText);
			showToast(getString(R.string.copied));
			break;
		case 1:
			{
				Intent intent=new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				intent.putExtra("sms_body", vendorText);
				startActivity(intent);
				break;
			}
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Shows the loading row and fetches the full detail on a worker thread.
	 */
	private void loadDetail(){
		detailLoadingLayout.setVisibility(View.VISIBLE);
		detailLoadingProgress.setVisibility(View.VISIBLE);
		detailLoadingText.setText(R.string.loading);

		Message msg=new Message();
		new Thread(new GroupbuyRunnable2(this, msg)).start();
	}

	/**
	 * The comment section stays hidden until the worker reports back.
	 */
	private void loadComments(){
		Message msg=new Message();
		commentLayout.setVisibility(View.GONE);
		new Thread(new CommentRunnable(this, msg)).start();
	}

	/**
	 * Runs once from onCreate with the Intent's data and again from showDetail with the loaded
	 * data, so every view it touches must be set both ways, not just shown.
	 */
	private void showBaseInfo(){
		// An empty price means only partial data, so the content is hidden behind a full-size
		// spinner until the detail arrives.
		if(detail.getPrice()!=null && !"".equals(detail.getPrice())){
			contentLayout.setVisibility(View.VISIBLE);
			priceLayout.setVisibility(View.VISIBLE);
			loadingProgress.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
		}else{
			imageFrame.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.INVISIBLE);
			priceLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.GONE);
			loadingProgress.setVisibility(View.VISIBLE);
		}

		mainImage.setLayoutParams(new FrameLayout.LayoutParams(screenWidth,imageHeight));
		// When imageHidden is set and the device is on a mobile connection, the large image is not
		// loaded at all.
		if(imageHidden && AppUtils.isMobileConnected(GroupbuyDetailActivity.this)){
			imageFrame.setVisibility(View.GONE);
		}else{
			imageFrame.setVisibility(View.VISIBLE);
			if(null!=detail && !TextUtils.isEmpty(detail.getLargeImg())){
				mainImage.loadImage(detail.getLargeImg());
			}
		}

		type=detail.getType();

		mainImage.setOnClickListener(new GroupbuyMapClickListener(this));
		navLayout.setVisibility(View.VISIBLE);

		// On a mobile connection a grey hint is appended to the map title.
		if(AppUtils.isMobileConnected(this)){
			navText.setText(Html.fromHtml(getString(R.string.map_title)
					+ "<font color=\"#a1a3a5\">(" + getString(R.string.map_hint)
					+ ")</font>"));
		}else{
			navText.setText(R.string.map_title);
		}
		navLayout.setOnClickListener(new GroupbuyNavClickListener(this));

		// The favorite icon follows the deal's current state each time this runs.
		if(detail.isFavorite()){
			favoriteButton.setImageResource(R.drawable.favorite_on);
		}else{
			favoriteButton.setImageResource(R.drawable.favorite_off);
		}

		priceText.setText("\uffe5" + detail.getPrice());
		groupPriceText.setText(Html.fromHtml(getString(R.string.group_price_label)+"<font color=\"#ff7800\">"+detail.getPrice()+getString(R.string.yuan)+"</font>"));
		originalPriceText.setText("\uffe5" + detail.getFirstPrice());
		originalPriceDetailText.setText(getString(R.string.original_price_label)+detail.getFirstPrice()+getString(R.string.yuan));
		soldCountText.setText(detail.getBuyerCount()+getString(R.string.sold_suffix));

		// Goods flag "1" shows a badge: the large one normally, the small one when the large image
		// is hidden on a mobile connection.
		if("1".equals(detail.getGoodsFlag())){
			if(imageHidden && AppUtils.isMobileConnected(GroupbuyDetailActivity.this)){
				badgeImage.setVisibility(View.GONE);
				badgeImageSmall.setVisibility(View.VISIBLE);
			}else{
				badgeImage.setVisibility(View.VISIBLE);
				badgeImageSmall.setVisibility(View.GONE);
			}
		}else{
			badgeImage.setVisibility(View.GONE);
			badgeImageSmall.setVisibility(View.GONE);
		}

		String score=detail.getCmtScore();
		String count=detail.getCmtUsers();

		/**
		 * 是否显示评星星等级
		 */
		if(!detail.isHideComment()){
			AppConfig.logInfo("lkf","隐藏");
			// Comment sections show unless the deal asks to hide them; a score below can still
			// show the entry again.
			commentEntry.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.VISIBLE);
		}else{
			commentEntry.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
		}

		// A score between 0 and 5, e.g. "4.5", sets both rating bars to that value; one outside
		// the range, e.g. "7", sets 5; text that does not parse leaves the bars unchanged.
		if(score!=null && !"".equals(score)){
			scoreText.setText(score+getString(R.string.score_unit));
			scoreText.setTextColor(0xffff7f00);
			scoreDetailText.setText(score+getString(R.string.score_unit));
			commentEntry.setVisibility(View.VISIBLE);
			ratingBar.setVisibility(View.VISIBLE);
			commentDivider.setVisibility(View.VISIBLE);

			try{
				float tempscore=Float.parseFloat(score);
				if(tempscore>=0 && tempscore<=5){
					ratingBar.setRating(tempscore);
					ratingBarDetail.setRating(tempscore);
				}else{
					ratingBar.setRating(5);
					ratingBarDetail.setRating(5);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// Without a score a "no score" text is shown and the comment list is hidden.
			commentDivider.setVisibility(View.VISIBLE);
			scoreText.setText(R.string.no_score);
			scoreText.setTextColor(0xffff8d12);
			commentLayout.setVisibility(View.GONE);
		}
		// The commenter count sits between a prefix and a suffix string, e.g. "12" gives prefix +
		// "12" + suffix.
		if(count!=null && !"".equals(count)){
			commentCountText.setText(getString(R.string.comment_count_prefix)+count+getString(R.string.comment_count_suffix));
			commentCountText.setVisibility(View.VISIBLE);
		}else{
			commentCountText.setVisibility(View.GONE);
		}

		titleText.setText(detail.getTitle().trim());

		// The long title is preferred, else the subtitle; either is trimmed, then punctuation is
		// normalized and the text made half-width.
		if(detail.getLongTitle()!=null && !"".equals(detail.getLongTitle().trim())){
			descriptionText.setText(AppUtils.toHalfWidth(AppUtils.normalizePunctuation(detail.getLongTitle().trim())));
		}else{
			descriptionText.setText(AppUtils.toHalfWidth(AppUtils.normalizePunctuation(detail.getSubTitle().trim())));
		}

		// The thumbnail row is the screen width minus 20 dp, and its height is 2/9 of that plus 6
		// dp; if dpToPx(20) gives 60 on a 1080 px screen, the row is 1020 x (226 + 18) = 1020 x
		// 244 px.
		int width = screenWidth-AppUtils.dpToPx(20);
		LinearLayout.LayoutParams pAsyncImageView3 = new LinearLayout.LayoutParams(width, width*2/9+AppUtils.dpToPx(6));
		pAsyncImageView3.setMargins(AppUtils.dpToPx(10), 0, AppUtils.dpToPx(10), 0);
		thumbLayout.setLayoutParams(pAsyncImageView3);

		// Group state "1" means on sale; "2" shows a disabled not-started button and "3" a
		// disabled ended button.
		if(!"1".equals(detail.getGroupState())){
			buyButton.setVisibility(View.GONE);
			countdownText.setVisibility(View.GONE);

			if("2".equals(detail.getGroupState())){
				// 2:未开始
				buyButton.setText(R.string.not_started);
				buyButton.setVisibility(View.VISIBLE);
				buyButton.setEnabled(false);
			}
			if("3".equals(detail.getGroupState())){
				// 3:已结束
				buyButton.setVisibility(View.VISIBLE);
				buyButton.setText(R.string.ended);
				buyButton.setEnabled(false);
			}
		}else{
			// With no close time the buy button shows with no countdown.
			String closeTime=detail.getCloseTime();
			String closeTimes[];
			if(closeTime==null || "".equals(closeTime)){
				buyButton.setText(R.string.buy_now);
				buyButton.setVisibility(View.VISIBLE);
			}else{
				// Part 0 is the remaining days, parts 1 to 3 the hours, minutes and seconds; a
				// null result or null day count is treated as ended.
				closeTimes=AppUtils.getRemainingParts(closeTime);
				if(closeTimes!=null && closeTimes[0]!=null){
					// E.g. parts {"3","05","12","40"} give prefix + "3" + days + "05:12:40"; with
					// 7 or more days only the cutoff 7 is shown.
					if(Integer.parseInt(closeTimes[0])<maxDays){
						countdownText.setText(getString(R.string.remaining_prefix)+closeTimes[0]+getString(R.string.days)+closeTimes[1]+":"+closeTimes[2]+":"+closeTimes[3]);
					}else{
						countdownText.setText(Html.fromHtml(getString(R.string.remaining_prefix)+maxDays+ getString(R.string.days_more)));
					}
					countdownText.setVisibility(View.VISIBLE);
					buyButton.setText(R.string.buy_now);
					buyButton.setVisibility(View.VISIBLE);
					buyButton.setEnabled(true);

					// Any pending tick is removed before one is scheduled a second later, so
					// calling this twice never starts two countdowns.
					countdownHandler.removeMessages(0);
					Message msg2=countdownHandler.obtainMessage(0);
					countdownHandler.sendMessageDelayed(msg2, 1000);
				}else{
					countdownText.setVisibility(View.GONE);
					buyButton.setVisibility(View.VISIBLE);
					buyButton.setText(R.string.ended);
					buyButton.setEnabled(false);
				}
			}
		}

		// The label and the slogan's description each make the slogan row visible; only a link
		// adds the arrow and a click that opens it.
		String slogon=detail.getLabel();
		if(!TextUtils.isEmpty(slogon)){
			promoText.setText(slogon);
			sloganLayout.setVisibility(View.VISIBLE);
		}
		Slogon slogon2=detail.getSlogonInfo();
		if(slogon2!=null){
			String text = slogon2.getDesc();
			if(!TextUtils.isEmpty(text)){
				sloganText.setText(text);
				sloganLayout.setVisibility(View.VISIBLE);
			}
			String url=slogon2.getHref();
			if(!TextUtils.isEmpty(url)){
				sloganArrow.setVisibility(View.VISIBLE);
				sloganLayout.setVisibility(View.VISIBLE);
				sloganLayout.setOnClickListener(new WebLinkClickListener(this,url));
			}else{
				sloganArrow.setVisibility(View.GONE);
			}
		}else{
			// With no slogan info the row is hidden only if the label is also empty.
			sloganArrow.setVisibility(View.GONE);
			if(TextUtils.isEmpty(slogon)){
				sloganLayout.setVisibility(View.GONE);
			}
		}
		// Refund texts are read from preferences here, before showDetail uses them.
		loadRefundTexts();

		// refundText gets its view here and not in initViews, so showDetail depends on this method
		// having run first.
		refundText=(TextView)findViewById(R.id.refund_text);

		// Only the exact values "1" and "2" are handled here; showDetail checks whether the rule
		// contains each code.
		if("1".equals(detail.getRefundRule())){
			String v=refundTexts.get("1");
			refundText.setText(v);
			refundText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.refund_icon_1), null, null, null);

		}else if("2".equals(detail.getRefundRule())){
			String v=refundTexts.get("2");
			refundText.setText(v);
			refundText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.refund_icon_2), null, null, null);

		}
	}

	@SuppressLint(value = {"InflateParams","SetJavaScriptEnabled"})
	private void initViews(){
		// The inflated content layouts are added into their scroll views first, so the lookups
		// below can find views inside them.
		detailScroll = (MyScroll) findViewById(R.id.detail_scroll);
		FrameLayout mframe =(FrameLayout) LayoutInflater.from(this).inflate(R.layout.detail_content, null);
		detailScroll.addContent(mframe) ;

		secondLayer = (FrameLayout) findViewById(R.id.second_layer);
		phoneScroll = (HorizontalScrollView) findViewById(R.id.phone_scroll);
		phoneContainer = (LinearLayout) findViewById(R.id.phone_container);
		secondContent = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.detail_more, null);
		secondScroll = (MyScroll) findViewById(R.id.second_scroll);
		secondScroll.addContent(secondContent);

		// The footer is inflated but not attached here.
		footerView = (LinearLayout) getLayoutInflater().inflate(R.layout.detail_footer, null);

		secondProgress = (ProgressBar) findViewById(R.id.second_progress);
		sloganLayout = (LinearLayout) findViewById(R.id.slogan_layout);
		promoText = (TextView) findViewById(R.id.promo_text);
		sloganText = (TextView) findViewById(R.id.slogan_text);
		sloganArrow = (ImageView) findViewById(R.id.slogan_arrow);

		// Each scroll view gets its own listener for reaching its edges.
		detailScroll.setScrollListener(new GroupbuyRefreshListener(this));
		secondScroll.setScrollListener(new GroupbuyLoadMoreListener(this));

		arrowDrawable=getResources().getDrawable(R.drawable.arrow_right);
		arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());

		titleText = (TextView) findViewById(R.id.title);
		tcgbLayout=(LinearLayout) findViewById(R.id.tcgb_layout);
		tcgbList=(LinearLayoutForListView) findViewById(R.id.tcgb_list);
		scoreText = (TextView) findViewById(R.id.score_text);
		commentCountText = (TextView) findViewById(R.id.comment_count);
		ratingBar = (RatingBar) findViewById(R.id.rating_bar);
		commentEntry = (LinearLayout) findViewById(R.id.comment_entry);
		commentDivider = findViewById(R.id.comment_divider);
		commentList = (FillScrollListView) findViewById(R.id.comment_list);
		ratingBarDetail = (RatingBar) findViewById(R.id.rating_bar_detail);
		commentMoreText = (TextView) findViewById(R.id.comment_more);
		scoreDetailText = (TextView) findViewById(R.id.score_text_detail);
		commentEmptyView = findViewById(R.id.comment_empty);
		commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
		relatedMoreLayout = (LinearLayout) findViewById(R.id.related_more);
		relatedLayout = (LinearLayout) findViewById(R.id.related_layout);
		relatedList = (FillScrollListView) findViewById(R.id.related_list);

		favoriteProgress = (ProgressBar) findViewById(R.id.favorite_progress);
		mainImage = (AsyncImageView) findViewById(R.id.main_image);
		// The image size uses screenWidth and imageHeight, so onCreate must set them before this
		// runs.
		mainImage.setScaleMode(2);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, imageHeight) ;
		mainImage.setLayoutParams(params);

		descriptionText = (TextView) findViewById(R.id.description);
		navLayout = (LinearLayout) findViewById(R.id.nav_layout);

		navText = ((TextView) findViewById(R.id.nav_text));
		shopCountText=(TextView) findViewById(R.id.shop_count);

		// The web view runs JavaScript and never uses its cache, so each load goes to the network.
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new GroupbuyWebViewClient(this));

		reloadText = (TextView) findViewById(R.id.reload);
		reloadText.setOnClickListener(new GroupbuyReloadClickListener(this));

		badgeImage = (ImageView) findViewById(R.id.badge_image);
		imageFrame = (FrameLayout) findViewById(R.id.image_frame);

		loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		// The loading layout fills the screen height minus 80 dp.
		loadingLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, display.getHeight()-AppUtils.dpToPx(80)));
		loadingText=(TextView) findViewById(R.id.loading_text);
		priceLayout=(LinearLayout) findViewById(R.id.price_layout);
		contentLayout=(LinearLayout) findViewById(R.id.content_layout);
		badgeImageSmall=(ImageView) findViewById(R.id.badge_image_small);

		shopsLayout=(LinearLayout) findViewById(R.id.shops_layout);
		shopsDivider=findViewById(R.id.shops_divider);
		countdownText=(TextView) findViewById(R.id.countdown);
		buyButton=(Button) findViewById(R.id.buy_button);
		priceText = (TextView) findViewById(R.id.price);
		groupPriceText=(TextView) findViewById(R.id.group_price);
		originalPriceText=(TextView) findViewById(R.id.original_price);
		originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		originalPriceDetailText=(TextView) findViewById(R.id.original_price_detail);
		soldCountText=(TextView) findViewById(R.id.sold_count);

		vendorAddressText = (TextView) findViewById(R.id.vendor_address);
		vendorNameText = (TextView) findViewById(R.id.vendor_name);
		vendorPhoneButton = ((ImageView) findViewById(R.id.vendor_phone));

		vendorCertifiedText = (TextView)findViewById(R.id.vendor_certified);

		footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
		detailLoadingLayout = (LinearLayout) findViewById(R.id.detail_loading_layout);
		detailLoadingProgress = (ProgressBar) findViewById(R.id.detail_loading_progress);
		detailLoadingText = (TextView) findViewById(R.id.detail_loading_text);
		vendorLayout = (LinearLayout) findViewById(R.id.vendor_layout);
		backButton = (ImageView) findViewById(R.id.back);
		favoriteButton = (ImageView) findViewById(R.id.favorite);

		backButton.setOnClickListener(new GroupbuyBackClickListener(this));
		favoriteButton.setOnClickListener(new GroupbuyCollectClickListener(this));

		// The buy button is handled by this activity's onClick; other buttons use their own
		// listener classes.
		buyButton.setOnClickListener(GroupbuyDetailActivity.this);

		productInfoText=(TextView) findViewById(R.id.product_info);
		productDivider=findViewById(R.id.product_divider);
		reminderLayout=(LinearLayout) findViewById(R.id.reminder_layout);
		reminderList=(LinearLayout) findViewById(R.id.reminder_list);

		priceTableLayout=(LinearLayout) findViewById(R.id.price_table_layout);
		priceTableList=(LinearLayout) findViewById(R.id.price_table_list);

		thumbLayout = (LinearLayout) findViewById(R.id.thumb_layout);
		thumbImage1 = (AsyncImageView) findViewById(R.id.thumb_1);
		thumbImage2 = (AsyncImageView) findViewById(R.id.thumb_2);
		thumbImage3 = (AsyncImageView) findViewById(R.id.thumb_3);

		noticeLayout = (LinearLayout) findViewById(R.id.notice_layout);
		noticeText = (TextView) findViewById(R.id.notice_text);

		shareButton = (ImageView) findViewById(R.id.share);
		shareButton.setOnClickListener(new GroupbuyDialogClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// 忽略一秒内的重复点击
		if(Math.abs(System.currentTimeMillis()-lastClickTime)>1000){
			// A click is accepted only if more than 1000 ms have passed since the last accepted
			// one; abs also lets a click through after the clock moves back.
			lastClickTime=System.currentTimeMillis();
			// A large image still loading is canceled before leaving for another screen.
			if (mainImage.isLoading()) {
				mainImage.cancelLoad() ;
			}
			if("1".equals(detail.getGroupState())){
				// Real goods go straight to the order screen with a TransferOrder holding the
				// group id, pvType and city.
				if (detail.isRealGood()) {
					Intent k =new Intent(this, ProduceOrderActivity.class) ;

					TransferOrder tOrder = new TransferOrder("", detail.getGroupId(), ""+pvType, false, city) ;
					Bundle bl = new Bundle() ;
					bl.putParcelable("transferorder_zx", tOrder) ;
					k.putExtras(bl) ;

					// A CPS link sets the order source to "353" and is passed on, as is any
					// algorithm data from the deal.
					if(cpsUrl!=null && !"".equals(cpsUrl)){
						tOrder.setSource("353");
						k.putExtra("cpsurl", cpsUrl);
					}

					if(!TextUtils.isEmpty(algorithm))
					{
						// 传入算法数据
						k.putExtra("algorithm",algorithm);
					}

					startActivity(k);
				} else if (prefs.getBoolean("weather_login_before", false)) {
					// With the saved login flag set, the purchase is handed to detailHandler as
					// message 2; otherwise the login screen opens with enter=buy.
					Message msg=new Message();
					msg.what=2;
					detailHandler.sendMessage(msg);
				} else {
					AppConfig.flagR=false;
					Intent intent = new Intent(GroupbuyDetailActivity.this,LoginRegActivity.class) ;
					intent.putExtra("enter", "buy") ;
					startActivity(intent) ;
				}
			}else{
				// Deals not in state "1" only show a not-on-sale toast.
				AppUtils.showToast(this, getString(R.string.not_on_sale));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result goes to the share dialog first.
		shareDialog.handleActivityResult(requestCode, resultCode, data);

		// Result 50001 adds the deal as a favorite if it is not one yet; otherwise detailHandler
		// gets message 500001.
		if(resultCode==50001){
			if(!detail.isFavorite()){
				addFavorite();
			}else{
				Message msgx=new Message();
				msgx.what=500001;
				detailHandler.sendMessage(msgx);
			}
		}
	}

	/**
	 * A single Toast is reused, so a new message replaces the one showing rather than queueing
	 * behind it.
	 */
	public void showToast(String msg){
		if(toast==null){
			toast=Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		}else{
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public void cancelToast(){
		if(toast!=null){
			toast.cancel();
		}
	}

	/**
	 * Shows the second layer with only its spinner visible, then starts the first load of its
	 * content.
	 */
	final void showSecondPage(){
		webView.setVisibility(View.GONE);
		secondProgress.setVisibility(View.VISIBLE);
		secondScroll.setVisibility(View.GONE);

		secondLayer.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		reloadText.setVisibility(View.GONE);

		loadSecondPage(false);
	}

	/**
	 * keepGoing is passed to GroupbuyPriceLoader, which runs on a new thread with a fresh Message.
	 */
	void loadSecondPage(boolean keepGoing){
		Message msg=new Message();
		new Thread(new GroupbuyPriceLoader(this, msg, keepGoing)).start();
	}

	/**
	 * Opens the photo viewer with a fade and then records a page view, using total as the
	 * page-view type.
	 */
	final void openPhotos(String imgUrl,String title,int total){
		Intent intent = new Intent(this, PhotosActivity.class) ;
		intent.putExtra("id", detail.getGroupId()) ;
		intent.putExtra("imgurl", imgUrl) ;
		intent.putExtra("t", title) ;
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

		AppUtils.recordPv(this, detail.getGroupId(), total);
	}

	/**
	 * Like showSecondPage but loads through GroupbuyLoader2; postInvalidate asks the layer to
	 * redraw.
	 */
	final void reloadSecondPage(){
		secondLayer.setVisibility(View.VISIBLE);
		secondLayer.postInvalidate();
		secondProgress.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		reloadText.setVisibility(View.GONE);

		Message msg=new Message();

		new Thread(new GroupbuyLoader2(this, msg)).start();
	}

	/**
	 * Sends a blocking HEAD request and returns its HTTP status, or -1 for any exception, so it
	 * must run off the main thread.
	 */
	final int getStatusCode(String url){
		int statusCode=-1;
		try{
			HttpHead request = new HttpHead(url);
			HttpClient client = new DefaultHttpClient();
			statusCode = client.execute(request).getStatusLine().getStatusCode();
		}catch (Exception e) {
		}
		return statusCode;
	}

	/**
	 * Fills up to three thumbnail slots; slots past the list's end are made invisible, and an
	 * entry with an empty URL leaves its slot without an image or click.
	 */
	private void showThumbs(){
		if(thumbImages!=null && thumbImages.size()>0){
			if(imageHidden && AppUtils.isMobileConnected(this)){
				thumbLayout.setVisibility(View.GONE);
			}else{
				thumbLayout.setVisibility(View.VISIBLE);
				String p0Url=thumbImages.get(0).getUrl();
				if(p0Url!=null && !"".equals(p0Url)){
					thumbImage1.loadImage(p0Url);
					thumbImage1.setOnClickListener(new GroupbuyPosition0ClickListener(this));
				}

				// Slots 2 and 3 are set to INVISIBLE, not GONE, so the remaining thumbnails keep
				// their positions.
				if(thumbImages.size()>1){
					String p1Url=thumbImages.get(1).getUrl();
					if(p1Url!=null && !"".equals(p1Url)){
						thumbImage2.loadImage(p1Url);
						thumbImage2.setOnClickListener(new GroupbuyPosition1ClickListener(this));
					}
				}else{
					thumbImage2.setVisibility(View.INVISIBLE);
				}

				if(thumbImages.size()>2){
					String p2Url=thumbImages.get(2).getUrl();
					if(p2Url!=null && !"".equals(p2Url)){
						thumbImage3.loadImage(p2Url);
						thumbImage3.setOnClickListener(new GroupbuyPosition2ClickListener(this));
					}
				}else{
					thumbImage3.setVisibility(View.INVISIBLE);
				}
			}
		}else{
			thumbLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The related section stays hidden until RelatedDealsRunnable, on its own thread, reports
	 * back.
	 */
	private void loadRelated(){
		Message msg=new Message();
		relatedLayout.setVisibility(View.GONE);
		new Thread(new RelatedDealsRunnable(this, msg)).start();
	}
}
