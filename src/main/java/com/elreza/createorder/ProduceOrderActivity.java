/*
 * Builds and submits an order for one goods item on a single screen with two scroll panels: a spec
 * picker and an order page. onCreate reads a parcelable order from the launching intent, then
 * GoodsInfoTask loads the goods info in the background and posts message 1 or 0 to
 * ProduceOrderHandler. The spec picker keeps each child's CheckState and the per-model picks in
 * selectedChildIds, and tests them against the parallel lists modelChildIds and stockList; a
 * complete pick opens a quantity editor. refreshOrderPage fills price, fee, address, delivery time
 * and quantity pickers, and showGoodsItems recomputes the count, shipping fee, total and promo
 * states. submitOrder checks the input and starts OrderSubmitTask, while package-visible fields
 * are shared with the listener, watcher and receiver classes built here.
 */
package com.elreza.createorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elreza.R;
import com.elreza.BaseActivity;
import api.WowoApi;
import com.elreza.creatorder.util.CheckState;
import com.elreza.creatorder.util.NetworkUtils;
import com.elreza.creatorder.util.NumberPicker;
import com.elreza.creatorder.util.OnDeliveryTimeSelectedListener;
import com.elreza.creatorder.util.OrderConstants;
import com.elreza.creatorder.util.SelectableItem;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.creatorder.util.TransferOrder;
import com.elreza.entity.Address;
import com.elreza.entity.Child;
import com.elreza.entity.Deliverytime;
import com.elreza.entity.Inventory;
import com.elreza.entity.ManJian;
import com.elreza.entity.Model;
import com.elreza.myaccount.PhoneWebViewActivity;
import com.elreza.response.GoodsInfoResponse;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.view.ConfirmDialog;
import com.elreza.view.DashedLine;
import app.payment.OrderSubmitTask;
import app.payment.PayResultHandler;
import com.elreza.pay.quick.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ProduceOrderActivity extends BaseActivity {
	/**
	 * Set to this activity in bindViews; every view, toast and task in the class is built with it,
	 * so bindViews must run before any of them.
	 */
	Context context;
	/**
	 * Shipping fee as a decimal string. It is parsed with Float.parseFloat for every total, so
	 * refreshOrderPage replaces an empty postage with "0", and showGoodsItems sets it to "0.00"
	 * once the free-shipping count is reached.
	 */
	String packageFee;
	/**
	 * Free-shipping item count from the goods info. Only a value above zero has any effect, and
	 * only in showGoodsItems.
	 */
	String minFeeThreshold;
	/**
	 * Id of the chosen delivery address; submitOrder refuses an order of type "1" while it is
	 * empty.
	 */
	String addressId;
	TextView weatherText;
	LinearLayout weatherLayout;
	/**
	 * Id of the delivery time shown on the order page; refreshOrderPage sets it to the last entry
	 * whose selected flag is "1".
	 */
	String deliveryTimeId;
	boolean hasTransfer;
	/**
	 * Preferences read for the login flag, the countdown start time, the quick-order mobile, the
	 * bind-phone URL and the session id.
	 */
	SharedPreferences prefs;
	/** 正在选择规格的商品，没有任何选中规格时此变量为null */
	List<Inventory> editingInventory;
	/** 已选择商品 */
	List<Inventory> selectedInventory = new ArrayList<Inventory>();
	/** 转发信息 */
	private TransferOrder transferOrder;
	private final int requestCode = 59999;
	/**
	 * In-range flag of the chosen address. "0" shows the out-of-range text, and submitOrder
	 * accepts only "1".
	 */
	String deliveryCode;
	/** 商品信息 */
	GoodsInfoResponse goodsInfo;
	private TextView priceText;
	TextView totalPriceText;
	TextView deliveryTimeText;
	/**
	 * Delivery time options from the goods info; refreshOrderPage rewrites their selected flags so
	 * that at most the first or the last flagged entry stays marked.
	 */
	List<Deliverytime> deliveryTimes;
	Address address;
	String checkedModelId;
	String deliveryNote;
	/**
	 * "0" means one quantity picker for the whole goods, "1" means one picker row per chosen
	 * inventory; submitOrder and onKeyDown branch on it as well.
	 */
	String buyMode;
	/**
	 * "1" is a delivered order that needs an address, a delivery time and shipping; "0" shows only
	 * the unit price and skips address checks.
	 */
	String orderType;
	/**
	 * Phone bound to the buyer, from the goods info; a logged-in buyer without one is sent to the
	 * bind page instead of submitting.
	 */
	String bindPhone;
	private TextView goodsTitleText;
	private TextView modelTitleText;
	private LinearLayout modelContainer;
	private TextView stockText;
	private LinearLayout goodsContainer;
	LinearLayout inventoryEditContainer;
	LinearLayout inventoryEmptyLayout;
	private Button confirmModelButton;
	private String goodsId;
	private TextView titleText;
	Button submitButton;
	/**
	 * Purchase bounds as strings. submitOrder parses both with Integer.parseInt against
	 * totalCount, so they must hold plain integers before an order is submitted.
	 */
	String minCount, maxCount;
	/** 库存上限, 商品信息中的stock */
	String maxLimit;
	/** 载入商品信息失败时的提示 */
	String errorMessage;
	/** 验证码倒计时中 */
	boolean smsSending;
	private String discountTags;
	public static final int STATE_NORMAL = 0;
	public static final int STATE_SINGLE = 1;
	public static final int STATE_MULTI = 3;
	public static final int STATE_LIMIT = 4;
	public static final int STATE_EXTRA = 5;
	/** 组合商品数量 */
	int modelCount;
	LinearLayout inventoryLayout;
	Button addGoodsButton;
	private ImageView closeImage;
	private LinearLayout feeLayout;
	TextView feeText;
	private TextView packageFeeText;
	TextView outOfRangeText;
	/**
	 * Value of the "weather_login_before" flag. It is re-read on each refresh and each submit
	 * rather than cached.
	 */
	boolean loggedInBefore;
	private TransferGoodsInfo transferInfo;
	private LinearLayout addressLayout;
	TextView addressText;
	/** 地址旁的箭头, 默认地址时隐藏 */
	ImageView addressArrow;
	/** 所选地址是否默认地址("1"/"0") */
	String addressFlag;
	private TextView deliveryTimeHint;
	private Button cancelButton;
	/**
	 * Resend countdown created by startCountdown; calling startCountdown(true) while it exists
	 * ends it at once.
	 */
	CountDownTimer countdownTimer;
	private Intent intent;
	/**
	 * Sum of all quantity boxes. It is reset and rebuilt in showGoodsItems and drives the bounds
	 * check, the shipping waiver, the total price and the promo eligibility.
	 */
	int totalCount;
	/**
	 * Picker rows last built by refreshOrderPage; onKeyDown redraws them when leaving the
	 * add-goods mode.
	 */
	List<SelectableItem> goodsItems = null;
	List<Inventory> tempInventory = new ArrayList<Inventory>();
	/**
	 * Stock per combination, index-aligned with modelChildIds: stockList.get(t) holds the stock of
	 * the combination whose child names are modelChildIds.get(t).
	 */
	List<Inventory> stockList;
	private TextView unitPriceText;
	TextView totalPriceSummary;
	private LinearLayout addressRow;
	private LinearLayout deliveryRow;
	private LinearLayout unitPriceLayout;
	private LinearLayout discountRow;
	private LinearLayout discountTagContainer;
	View dividerView;
	private TextView backButton;
	String cpsUrl = "";
	private String cpsParam = "";
	private String algorithm = "";
	String orderId;
	ScrollView orderScroll;
	ScrollView specScroll;
	LinearLayout modelPickerLayout;
	LinearLayout noWeatherLayout;
	LinearLayout weatherRow;
	/**
	 * Five receivers are created with the activity, registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver alipayCloseReceiver = new ProduceOrderFinishReceiver(
			this);
	private BroadcastReceiver orderReceiver = new ProduceOrderCloseReceiver(
			this);
	private BroadcastReceiver addressReceiver = new ProduceOrderAddressReceiver(
			this);
	private BroadcastReceiver inventoryReceiver = new ProduceOrderInventoryReceiver(
			this);
	private BroadcastReceiver phoneReceiver = new ProduceOrderMobileReceiver(
			this);

	/** 未登录时的短信验证码 (ProduceOrderSubmitClickListener 读取) */
	EditText quickNameEdit;
	EditText quickMobileEdit;
	TextView couponButton;
	private LinearLayout promoContainer;
	/** 已选择规格数量 */
	int selectedCount = 0;
	private String goodsTitle1;
	private String unitPrice;

	/**
	 * Each entry lists the child names that make up one sellable combination, for example
	 * ["Red","L"]. The spec picker enables a child only if some entry contains it together with
	 * all picks in other models.
	 */
	List<List<String>> modelChildIds = new ArrayList<List<String>>();

	/**
	 * Full-reduction promos from the goods info; each carries a threshold read through getMan and
	 * a CheckState colour state.
	 */
	List<ManJian> manJians;
	private MyGridView manJianGrid;
	ManJianAdapter manJianAdapter;

	/**
	 * Shared click listeners. noteClick and deliveryClick are separate instances of the same
	 * class, so the hint and the time text open the same picker.
	 */
	private View.OnClickListener addGoodsClick = new ProduceOrderAddGoodsListener(this);
	private View.OnClickListener cancelClick = new BackKeyClickListener(this);
	private View.OnClickListener deliveryClick = new DeliveryTimeClickListener(this);
	OnDeliveryTimeSelectedListener deliveryTimeSelectedListener = new DeliveryTimePickListener(this);
	private View.OnClickListener addressClick = new OpenAddressListClickListener(this);
	private View.OnClickListener noteClick = new DeliveryTimeClickListener(this);
	private View.OnClickListener submitClick = new ProduceOrderSubmitClickListener(this);
	/**
	 * Bound to couponButton in refreshOrderPage when an order type is set.
	 */
	View.OnClickListener discountClick = new ProduceOrderMobileSubmitListener(this);

	/**
	 * Unregisters all five receivers. The calls match onCreate, which registers each one without
	 * condition.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(orderReceiver);
		unregisterReceiver(alipayCloseReceiver);
		unregisterReceiver(addressReceiver);
		unregisterReceiver(inventoryReceiver);
		unregisterReceiver(phoneReceiver);
	}

	/**
	 * Registers the receivers, then fetches goods info only when the intent carries the
	 * "transferorder_zx" parcelable.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.producer_order_activity);
		// bindViews must come first: it assigns context, intent and prefs, which the intent read
		// below and the loading task depend on.
		bindViews();
		cpsParam = getIntent().getStringExtra("cpsurl");
		algorithm = getIntent().getStringExtra("algorithm");
		IntentFilter filter = new IntentFilter("com.elreza.wowo10002");
		registerReceiver(orderReceiver, filter);
		IntentFilter filter2 = new IntentFilter("com.elreza.alipayclose");
		registerReceiver(alipayCloseReceiver, filter2);

		IntentFilter filter3 = new IntentFilter("com.elreza.selectaddress");
		registerReceiver(addressReceiver, filter3);

		IntentFilter filter4 = new IntentFilter("com.elreza.inventory_change");
		this.registerReceiver(inventoryReceiver, filter4);

		IntentFilter filter5 = new IntentFilter(
				"binding_phonenumber_broadcast");
		this.registerReceiver(phoneReceiver, filter5);

		this.transferOrder = (TransferOrder) intent.getExtras().getParcelable(
				"transferorder_zx");
		// Without a transfer order no request is made, and the screen keeps the layout as
		// inflated.
		if (transferOrder != null) {
			cpsUrl = transferOrder.getCpsUrl();
			hasTransfer = transferOrder.isTransfer();
			new GoodsInfoTask().execute((Void) null);
		}
	}

	/**
	 * Loads goods info off the UI thread and hands the outcome to handler as a message code
	 * instead of drawing the page itself.
	 */
	class GoodsInfoTask extends AsyncTask<Void, Void, GoodsInfoResponse> {

		private Dialog loadingDialog;
		private WowoApi wowoApi;
		private String resultCode;

		public GoodsInfoTask() {
			super();
			wowoApi = WowoApi.getInstance();
		}

		/**
		 * Returns null when there is no active network or the call throws. On success it also
		 * stores the response in the outer goodsInfo field, which the handler-driven methods read.
		 */
		protected GoodsInfoResponse loadGoodsInfo(Void... params) {
			if (NetworkUtils.getActiveNetworkInfo2(context) != null) {
				try {
					goodsInfo = wowoApi.getGoodsInfo(context,
							transferOrder.getGoodsId(), transferOrder.getBranchId(),
							cpsUrl, cpsParam, algorithm);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			} else {
				return null;
			}
			return goodsInfo;
		}

		/**
		 * Routes the result: ret "0" sends message 1, ret "-1" or a null ret sends message 0, and
		 * a null response shows the network toast and closes the activity. Any other ret value
		 * sends nothing after the dialog is dismissed.
		 */
		protected void handleResult(GoodsInfoResponse resp) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (resp != null) {
				resultCode = resp.getRet();
				if (resultCode != null) {
					if (resultCode.equals("0")) {
						handler.sendEmptyMessage(1);
					} else if (resultCode.equals("-1")) {
						handler.sendEmptyMessage(0);
					}
				} else {
					handler.sendEmptyMessage(0);
				}
			} else {
				NetworkUtils.showToast(context);
				ProduceOrderActivity.this.finish();
			}
		}

		@Override
		protected GoodsInfoResponse doInBackground(Void... params) {
			return loadGoodsInfo(params);
		}

		@Override
		protected void onPostExecute(GoodsInfoResponse result) {
			handleResult(result);

		}

		/**
		 * Builds a cancelable loading dialog on the UI thread; handleResult dismisses it only if
		 * it is showing.
		 */
		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialogBuilder(
					(Activity) context, "正在载入").create();
			loadingDialog.setCancelable(true);
		}

	}

	/**
	 * Receives message 1 or 0 from GoodsInfoTask.handleResult.
	 */
	Handler handler = new ProduceOrderHandler(this);

	/**
	 * Read-only spec view: it swaps the order scroll for the spec scroll, greys every child and
	 * adds no item click listeners, so nothing can be picked here. Confirm goes to
	 * ProduceOrderModelMissingListener.
	 */
	final void showModelPicker() {
		modelPickerLayout.setVisibility(View.VISIBLE);
		orderScroll.setVisibility(View.GONE);
		specScroll.setVisibility(View.VISIBLE);
		titleText.setText("选择商品");
		goodsTitle1 = goodsInfo.getTitle();
		if (!TextUtils.isEmpty(goodsTitle1)) {
			modelTitleText.setText(goodsTitle1);
		} else {
			modelTitleText.setText("");
		}
		models = goodsInfo.getModels();
		// With no models the picker is already visible but stays empty after the toast.
		if (models == null || models.size() == 0) {
			Toast.makeText(context, "选型数量为0", Toast.LENGTH_SHORT).show();
			return;
		}
		int count = models.size();
		modelContainer.removeAllViews();
		List<MyGridView> grids = new ArrayList<MyGridView>();
		for (int m = 0; m < count; m++) {
			Model model = models.get(m);
			TextView modelTitle = new TextView(context);
			modelTitle.setText(model.getName());
			modelTitle.setTextSize(15);
			modelTitle.setTextColor(Color.parseColor("#a1a3a5"));
			modelTitle.setPadding(0, AppUtils.dpToPx(10), 0,
					AppUtils.dpToPx(10));
			MyGridView childGrid = new MyGridView(context);
			List<Child> children = model.getChildren();
			if (children != null && children.size() > 0) {
				int childCount = children.size();
				for (int c = 0; c < childCount; c++) {
					Child tmp = children.get(c);
					tmp.setExtra(CheckState.ASHED);
				}
				childGrid.setNumColumns(2);
				// The grid id is the model index, the same index used for selectedChildIds and the
				// models list.
				childGrid.setId(m);
				childGrid.setStretchMode((GridView.STRETCH_COLUMN_WIDTH));
				childGrid.setSelector(R.color.abc_search_url_text_normal);
				childGrid.setVerticalSpacing(AppUtils.dpToPx(8));
				childGrid.setHorizontalSpacing(AppUtils.dpToPx(8));
				childGrid.setAdapter(new ChildAdapter(context, children));
			} else {
				return;
			}
			modelContainer.addView(modelTitle);
			modelContainer.addView(childGrid);
			grids.add(childGrid);
		}
		confirmModelButton.setOnClickListener(new ProduceOrderModelMissingListener(this));
	}

	/**
	 * 选择规格，子项初始为未选中，并按库存置灰
	 */
	final void showModelPickerAuto() {
		// Unlike showModelPicker, this leaves the scroll panels as they are, and it starts
		// children as unchecked so they can be picked.
		modelPickerLayout.setVisibility(View.VISIBLE);
		titleText.setText("选择商品");
		goodsTitle1 = goodsInfo.getTitle();

		if (!TextUtils.isEmpty(goodsTitle1)) {
			modelTitleText.setText(goodsTitle1);
		} else {
			modelTitleText.setText("");
		}
		models = goodsInfo.getModels();
		if (models == null || models.size() == 0) {
			Toast.makeText(context, "选型数量为0", Toast.LENGTH_SHORT).show();
			return;
		}
		int count = models.size();
		modelContainer.removeAllViews();
		List<MyGridView> grids = new ArrayList<MyGridView>();
		for (int m = 0; m < count; m++) {
			Model model = models.get(m);
			TextView modelTitle = new TextView(context);
			modelTitle.setText(model.getName());
			modelTitle.setTextSize(15);
			modelTitle.setTextColor(Color.parseColor("#a1a3a5"));
			modelTitle.setPadding(0, AppUtils.dpToPx(10), 0,
					AppUtils.dpToPx(10));

			MyGridView childGrid = new MyGridView(context);
			List<Child> children = model.getChildren();
			if (children != null && children.size() > 0) {
				int childCount = children.size();
				for (int c = 0; c < childCount; c++) {
					Child tmp = children.get(c);
					tmp.setExtra(CheckState.UNCHECKED);
				}
				childGrid.setNumColumns(2);
				childGrid.setId(m);
				childGrid.setStretchMode((GridView.STRETCH_COLUMN_WIDTH));
				childGrid.setSelector(R.color.abc_search_url_text_normal);
				childGrid.setVerticalSpacing(AppUtils.dpToPx(8));
				childGrid.setHorizontalSpacing(AppUtils.dpToPx(8));
				childGrid.setAdapter(new ChildAdapter(context, children));
			} else {
				return;
			}
			modelContainer.addView(modelTitle);
			modelContainer.addView(childGrid);
			grids.add(childGrid);
		}

		// 只有一种规格时，需要自动过滤掉库存为0的组合
		if (count == 1) {
			// With a single model each child is a whole combination. The first combination
			// containing the child's name decides it: empty or "0" stock greys it. The loop runs
			// to modelCount inclusive, so a name found in no combination reaches an index past the
			// lists, throws, and is greyed in the catch. Example: combinations [["Red"],["Blue"]]
			// with stock "5","0" and modelCount 2: Red stays unchecked, Blue is greyed, and Green
			// fails at index 2 and is greyed.
			MyGridView grid = grids.get(0);
			List<Child> children = ((ChildAdapter) grid.getAdapter()).getItems();
			int childCount = children.size();
			for (int m = 0; m < childCount; m++) {
				Child tmpChild = children.get(m);
				for (int n = 0; n < modelCount + 1; n++) {
					try {
						if (modelChildIds.get(n).contains(tmpChild.getName())) {
							Inventory inventory = stockList.get(n);
							if (TextUtils.isEmpty(inventory.getStock())
									|| inventory.getStock().equals("0")) {
								tmpChild.setExtra(CheckState.ASHED);
							}
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
						tmpChild.setExtra(CheckState.ASHED);
						break;
					}
				}
			}
			// A fresh adapter makes the grid redraw with the new states.
			grid.setAdapter(new ChildAdapter(context, children));
		}

		// Each grid's listener gets its model index so clicks map to selectedChildIds[m].
		for (int m = 0; m < count; m++) {
			MyGridView grid = grids.get(m);
			grid.setOnItemClickListener(new ProduceOrderSpecItemClickListener(this, m, grids));
		}
		// The (-1, -1) call toggles nothing and only applies the combination filter to every
		// model, so children start enabled or greyed according to stock.
		onModelChildChecked(-1, -1, grids);
		confirmModelButton.setOnClickListener(new ProduceOrderSubmitListener(this));
	}

	/**
	 * Fills the order page from goodsInfo. It runs again when leaving the spec panel, so each view
	 * it builds is either cleared first or added only once.
	 */
	final void refreshOrderPage() {
		titleText.setText("提交订单");
		packageFee = goodsInfo.getPostage();
		minFeeThreshold = goodsInfo.getPostCount();
		// An empty postage becomes "0" so the Float.parseFloat totals below do not fail.
		if (TextUtils.isEmpty(packageFee)) {
			packageFee = "0";
		}
		goodsTitle1 = goodsInfo.getTitle();
		unitPrice = goodsInfo.getPrice();
		goodsId = goodsInfo.getGoodsId();
		discountTags = goodsInfo.getTags();

		goodsTitleText
				.setText(TextUtils.isEmpty(goodsTitle1) ? "" : goodsTitle1);

		if (!TextUtils.isEmpty(discountTags)) {
			// Tags are comma-separated codes. Codes "1", "2", "5" and "6" each get a label and an
			// icon; any other code adds a row with no text.
			String[] tags = discountTags.split(",");
			discountRow.setVisibility(View.VISIBLE);

			discountTagContainer.setGravity(Gravity.RIGHT);
			discountTagContainer.removeAllViews();

			Drawable gou = context.getResources().getDrawable(
					R.drawable.goods_tag2);
			gou.setBounds(0, 0, gou.getIntrinsicWidth(), gou.getIntrinsicHeight());

			for (int i = 0; i < tags.length; i++) {
				String tag = tags[i];
				// An empty tag stops the loop, so later tags are not shown. Example: "1,,5" splits
				// to ["1","","5"] and only the "1" row is added.
				if (TextUtils.isEmpty(tag)) {
					break;
				}
				TextView tagView = new TextView(context);
				tagView.setTextSize(15);
				tagView.setSingleLine();
				tagView.setCompoundDrawablePadding(AppUtils.dpToPx(0));
				tagView.setGravity(Gravity.CENTER_VERTICAL);
				tagView.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
						1f));

				tagView.setTextColor(Color.parseColor("#a1a3a5"));
				if (tag.equals("1")) {
					tagView.setText("支持未消费退款");
					Drawable l1 = context.getResources().getDrawable(
							R.drawable.goods_tag1);
					l1.setBounds(0, 0, l1.getIntrinsicWidth(),
							l1.getIntrinsicHeight());
					tagView.setCompoundDrawables(l1, null, null, null);
				} else if (tag.equals("2")) {
					tagView.setText("不支持未消费退款");
					Drawable l2 = context.getResources().getDrawable(
							R.drawable.goods_tag0);
					l2.setBounds(0, 0, l2.getIntrinsicWidth(),
							l2.getIntrinsicHeight());
					tagView.setCompoundDrawables(l2, null, null, null);
				} else if (tag.equals("5")) {
					tagView.setText("百万消费保证金");
					tagView.setCompoundDrawables(gou, null, null, null);
				} else if (tag.equals("6")) {
					tagView.setText("物流退换货保障");
					tagView.setCompoundDrawables(gou, null, null, null);
				}
				discountTagContainer.addView(tagView);
			}
		} else {
			discountRow.setVisibility(View.GONE);
		}

		// 分隔线
		View lineView = new View(context);
		// Separator views are rebuilt on each call but reach the screen only when the promo block
		// is added below.
		LayoutParams lineParams = new LayoutParams(LayoutParams.FILL_PARENT,
				AppUtils.dpToPx(1));
		lineView.setLayoutParams(lineParams);
		lineView.setBackgroundColor(Color.parseColor("#dcdcdc"));

		View lineView2 = new View(context);
		LayoutParams lineParams2 = new LayoutParams(LayoutParams.FILL_PARENT,
				AppUtils.dpToPx(1));
		lineView2.setLayoutParams(lineParams2);
		lineView2.setBackgroundColor(Color.parseColor("#dcdcdc"));

		View lineView3 = new View(context);
		LayoutParams lineParams3 = new LayoutParams(LayoutParams.FILL_PARENT,
				AppUtils.dpToPx(10));
		lineView3.setLayoutParams(lineParams3);
		lineView3.setBackgroundColor(Color.parseColor("#f2efeb"));

		TextView tag = new TextView(context);
		tag.setText("选择活动");
		tag.setTextSize(15);
		tag.setTextColor(Color.parseColor("#616365"));
		tag.setPadding(AppUtils.dpToPx(24), AppUtils.dpToPx(10), 0,
				AppUtils.dpToPx(10));

		// With a null orderType the address, delivery, phone and coupon sections are left as
		// inflated.
		if (orderType != null) {
			if (orderType.equals("1")) {
				addressRow.setVisibility(View.VISIBLE);
				deliveryRow.setVisibility(View.VISIBLE);

				unitPriceLayout.setVisibility(View.GONE);
				priceText.setText("￥" + unitPrice);
				feeLayout.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(packageFee)) {
					packageFee = "0.00";
				}
				feeText.setText("￥" + packageFee);
				if (!TextUtils.isEmpty(goodsInfo.getPostCount())) {
					packageFeeText.setText("(" + goodsInfo.getPostCount() + "件包邮)");
					// A post count of "0" keeps the label's space but hides it.
					if (goodsInfo.getPostCount().equals("0")) {
						packageFeeText.setVisibility(View.INVISIBLE);
					}
				}
				addressLayout.setVisibility(View.VISIBLE);
				address = goodsInfo.getAddress();
				// An address counts only with a non-empty id. Its in-range flag becomes
				// deliveryCode, and "0" reveals the out-of-range warning.
				if (address != null && address.getId() != null
						&& !address.getId().equals("")) {
					addressId = address.getId();
					addressText.setText(address.getAddress());
					deliveryCode = address.getInRange();
					if (!TextUtils.isEmpty(deliveryCode)
							&& deliveryCode.equals("0")) {
						outOfRangeText.setVisibility(View.VISIBLE);
					}
				} else {
					addressText.setText(context.getResources().getString(
							R.string.order_hint_missing_address));
				}

				deliveryTimes = goodsInfo.getDeliveryTimes();
				// The first time is marked as the default, then every entry flagged "1" overrides
				// it, and a later flagged entry clears the first entry's flag. Example: flags
				// [null,"1"]: entry 0 is set to "1" and shown, then entry 1 is shown and entry 0
				// reset to "0", so entry 1 wins.
				if (deliveryTimes != null && deliveryTimes.size() > 0) {
					deliveryTimeText.setText(deliveryTimes.get(0).getTime());
					deliveryTimeId = deliveryTimes.get(0).getId();

					deliveryTimes.get(0).setSelected("1");

					int deliveryCount = deliveryTimes.size();
					for (int i = 0; i < deliveryCount; i++) {
						Deliverytime deliverytime = deliveryTimes.get(i);
						String ddd = deliverytime.getSelected();
						if (ddd != null && ddd.equals("1")) {
							deliveryTimeText.setText(deliverytime.getTime());
							deliveryTimeId = deliverytime.getId();
							if (i != 0) {
								deliveryTimes.get(0).setSelected("0");
							}
						}
					}
				}
			} else if (orderType.equals("0")) {
				unitPriceLayout.setVisibility(View.VISIBLE);
				deliveryRow.setVisibility(View.GONE);
				unitPriceText.setText("单价:￥" + unitPrice);
			}
			bindPhone = goodsInfo.getBuyMobile();
			loggedInBefore = prefs.getBoolean("weather_login_before", false);
			// For a user who has logged in before, the phone row shows the bound phone or hides
			// it. Otherwise the quick-order row shows and any running countdown is ended.
			if (loggedInBefore) {
				weatherRow.setVisibility(View.GONE);
				if (bindPhone == null || "".equals(bindPhone)) {
					weatherLayout.setVisibility(View.GONE);

				} else {
					weatherLayout.setVisibility(View.VISIBLE);
					noWeatherLayout.setVisibility(View.GONE);
					weatherText.setText(goodsInfo.getBuyMobile());
				}
			} else {
				weatherRow.setVisibility(View.VISIBLE);
				startCountdown(true);
			}

			couponButton.setOnClickListener(discountClick);
		}

		// Single-picker mode: the starting count is the goods' minimum limit, or minCount when
		// that is empty. Each pass in this mode appends one Inventory that holds the starting
		// count.
		if (buyMode.equals("0")) {
			SelectableItem item = new SelectableItem();
			int max = OrderConstants.parseLimit("999", maxCount);
			int min = OrderConstants.parsePositive(minCount);
			String selected = goodsInfo.getMinLimit();
			if (TextUtils.isEmpty(selected)) {
				selected = "" + minCount;
			}
			item.setLabel("可购买数量(" + min + "-" + max + ")");
			item.setMinQuantity(min);
			item.setMaxQuantity(max);
			item.setSelectedIndex(Integer.parseInt(selected));
			goodsItems = new ArrayList<SelectableItem>();
			goodsItems.add(item);

			Inventory inv = new Inventory();
			inv.setBuyCount(selected);
			selectedInventory.add(inv);
		} else if (buyMode.equals("1")) {
			inventoryLayout.setVisibility(View.VISIBLE);
			int invSize = selectedInventory.size();
			goodsItems = new ArrayList<SelectableItem>();
			for (int i = 0; i < invSize; i++) {
				Inventory inventory = selectedInventory.get(i);
				SelectableItem item = new SelectableItem();
				int max = OrderConstants.parseLimit(
						inventory.getStock(), maxCount);
				item.setLabel(inventory.getName());
				item.setMinQuantity(1);
				item.setMaxQuantity(max);
				item.setSelectedIndex(Integer.parseInt(inventory.getBuyCount()));
				goodsItems.add(item);
			}

		}

		showGoodsItems(goodsItems);

		manJians = goodsInfo.getManJians();
		// The child-count check adds the promo block only on the first refresh that has promos, so
		// later refreshes reuse the grid and adapter built then.
		if (manJians != null && manJians.size() > 0
				&& promoContainer.getChildCount() <= 0) {

			promoContainer.addView(lineView3);
			promoContainer.addView(tag);
			promoContainer.addView(createManJianGrid());
			promoContainer.addView(lineView);
		}

		// Listeners are bound last, after the views they act on are filled.
		submitButton.setOnClickListener(submitClick);
		deliveryTimeHint.setOnClickListener(noteClick);
		deliveryTimeText.setOnClickListener(deliveryClick);
		addressText.setOnClickListener(addressClick);
		addGoodsButton.setOnClickListener(addGoodsClick);
		cancelButton.setOnClickListener(cancelClick);
	}

	/**
	 * @param isResume
	 *            为true且倒计时已存在时结束倒计时，否则按上次开始时间重新倒计时
	 */
	private void startCountdown(boolean isResume) {
		// With isResume and an existing timer, the timer is cancelled and onFinish is called
		// directly, so the end-of-countdown state applies at once.
		if (countdownTimer != null && isResume) {
			countdownTimer.cancel();
			countdownTimer.onFinish();
		} else {
			long totalPokeTime = 59999;
			long startTime = prefs.getLong(
					"prefs_long_timer_start_time", 0);
			// Elapsed time since the saved start. Over 59000 ms or under 1999 ms, including a
			// negative gap, means no running countdown, and the full 59999 ms is used.
			long lastPokeTime = System.currentTimeMillis() - startTime;
			long pokeTime;
			if (lastPokeTime > 59000 || lastPokeTime < 1999) {
				pokeTime = totalPokeTime;
			} else {
				// The remainder is rounded down to whole seconds. Example: 20500 ms elapsed gives
				// 59999 - 20500 = 39499, then 39000.
				pokeTime = Math.abs(totalPokeTime - lastPokeTime);

				pokeTime = (pokeTime / 1000) * 1000;
			}

			countdownTimer = new ResendCodeTimer(this, pokeTime, 1000);

			// Only a partial remainder starts the timer, so the full 59999 value builds a timer
			// that is never started.
			if (pokeTime < 59999) {
				countdownTimer.start();
			}
		}
	}

	/**
	 * One row per inventory: name with commas trimmed, its count, and a checkbox with the delete
	 * icon whose changes go to InventoryCheckedListener, then a dashed divider.
	 */
	private void showSelectedInventory(List<Inventory> inventories) {
		goodsContainer.removeAllViews();
		goodsContainer.setGravity(Gravity.CENTER_VERTICAL);

		int invCount = inventories.size();
		for (int i = 0; i < invCount; i++) {
			LinearLayout invLayout = new LinearLayout(context);
			invLayout.setPadding(AppUtils.dpToPx(12), 0,
					AppUtils.dpToPx(12), 0);
			invLayout.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, AppUtils.dpToPx(46)));
			TextView tv = new TextView(context);
			invLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			tv.setTextSize(15);
			tv.setTextColor(Color.parseColor("#616365"));
			tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, 1f));
			CheckBox checkBox = new CheckBox(context);
			checkBox.setButtonDrawable(android.R.color.transparent);
			final Inventory inventory = inventories.get(i);
			tv.setText(trimCommas(inventory.getName()) + "   数量" + inventory.getBuyCount());
			invLayout.addView(tv);
			invLayout.addView(checkBox);
			checkBox.setButtonDrawable(R.drawable.del);
			checkBox.setOnCheckedChangeListener(new InventoryCheckedListener(this, checkBox, inventory));
			DashedLine dashedLine = new DashedLine(context, 5, 3,
					Color.parseColor("#e3e2e1"));
			dashedLine.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, AppUtils.dpToPx(2)));
			goodsContainer.addView(invLayout);
			goodsContainer.addView(dashedLine);
		}
	}

	/**
	 * Collects order data, checks it in order (quantity bounds, buy rules, address, bound phone)
	 * and starts OrderSubmitTask only if every check passes; each failure shows a toast and
	 * returns.
	 */
	final void submitOrder() {
		loggedInBefore = prefs.getBoolean("weather_login_before", false); // 用户是否已经登陆过气象用户
		transferInfo = new TransferGoodsInfo();
		// Values are placed by the code's own mapping rather than by setter name: title goes to
		// fromCity, goodsId to toAddress, price to fromAddress, orderId to toCity.
		transferInfo.setNote(transferOrder.getCpsUrl());
		transferInfo.setFromCity(goodsInfo.getTitle());
		transferInfo.setToAddress(goodsId);
		transferInfo.setOrderId(goodsInfo.getGoodsId());
		transferInfo.setToCity(orderId);
		transferInfo.setFromAddress(goodsInfo.getPrice());
		transferInfo.setDate(transferOrder.getDate());
		transferInfo.setNeedInvoice(transferOrder.isTransfer());
		transferInfo.setNeedInvoice(false);
		// While addGoodsButton reads "取消" (add-goods mode) the whole method does nothing.
		if (!addGoodsButton.getText().toString().equals("取消")) {
			// minCount and maxCount are parsed here, so a non-numeric value throws
			// NumberFormatException.
			if (totalCount < Integer.parseInt(minCount)) {
				Toast.makeText(context,
						"最低购买数量为" + minCount + "个", Toast.LENGTH_SHORT)
						.show();
			} else if (totalCount > Integer.parseInt(maxCount)) {
				Toast.makeText(context,
						"最高购买数量为" + maxCount + "个", Toast.LENGTH_SHORT)
						.show();
			} else {// 1. 验证购买规则
				if (buyMode != null) {
					if (buyMode.equals("0")) {
						// In single mode the total count is sent through the contactPhone slot.
						if (totalCount == 0) {
							Toast.makeText(context, "请选择数量",
									Toast.LENGTH_SHORT).show();
							return;
						}
						transferInfo.setContactPhone(totalCount + ""); // 商品数量
					} else if (buyMode.equals("1")) {
						// Every chosen inventory needs a non-"0" count no greater than its stock.
						// Stock set to "0" by collectStock makes any positive count fail here.
						for (int i = 0; i < selectedInventory.size(); i++) {
							Inventory inv = selectedInventory.get(i);
							if (inv.getBuyCount().equals("0")) {
								Toast.makeText(context, "请选择数量",
										Toast.LENGTH_SHORT).show();
								return;
							}
							if (Integer.parseInt(inv.getBuyCount()) > Integer
									.parseInt(inv.getStock())) {
								Toast.makeText(context, "抱歉!您选择的商品库存不足",
										Toast.LENGTH_SHORT).show();
								return;
							}
						}
						transferInfo.setInventories(selectedInventory); // 商品数量
					}
				}

				// 2. 验证配送和地址、配送时间
				if (orderType != null) {
					if (orderType.equals("0")) {
					} else if (orderType.equals("1")) {
						// Delivered orders need an address and an in-range flag of exactly "1";
						// address and time ids go out in the pickupTime and remark slots.
						if (TextUtils.isEmpty(addressId)) {
							Toast.makeText(context,
									"请填写配送地址", Toast.LENGTH_SHORT).show();
							return;
						}
						if (TextUtils.isEmpty(deliveryCode)
								|| !deliveryCode.equals("1")) {
							Toast.makeText(context,
									"不在配送范围,请重新选择地址",
									Toast.LENGTH_SHORT).show();
							return;
						}
						transferInfo.setPickupTime(addressId);
						transferInfo.setRemark(deliveryTimeId);
					}
				}
				// 3. 验证气象用户
				if (loggedInBefore) {
					if (TextUtils.isEmpty(bindPhone)) {
						if (NetworkUtils.getActiveNetworkInfo2(context) != null) {
							String bindMobileUrl = prefs.getString(
									"bindmobile_url", "");
							if (bindMobileUrl != null
									&& !"".equals(bindMobileUrl)) {
								Intent tIntent = new Intent(context,
										PhoneWebViewActivity.class);
								tIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								tIntent.putExtra("url",
												bindMobileUrl
														+ "/ClientPayPassword/ChangePhone.ashx?session="
														+ prefs.getString(
																"sessionid",
																""));
								tIntent.putExtra(
										"state",
										false);
								tIntent.putExtra(
										"from",
										"produceOrderActivity");
								startActivity(tIntent);
							}
						} else {
							NetworkUtils.showToast(context);
							return;
						}
						return;
					} else {
						transferInfo.setContactName(bindPhone);
					}
				}
				// Picks the first promo whose state is CHECKED, or null when none is checked.
				ManJian manJian = null;
				if (manJians != null && manJians.size() > 0) {
					for (int i = 0; i < manJians.size(); i++) {
						manJian = manJians.get(i);
						if (manJian.getColorState().equals(CheckState.CHECKED)) {
							break;
						} else {
							manJian = null;
						}
					}
				}
				new OrderSubmitTask(context, transferInfo, manJian, new PayResultHandler(context, algorithm), cpsParam, algorithm).execute((Void) null);
			}
		}
	}

	/**
	 * Besides finding views, this sets the intent, context and prefs fields that onCreate and the
	 * tasks read.
	 */
	private void bindViews() {
		noWeatherLayout = (LinearLayout) findViewById(R.id.login_weather_layout);
		discountTagContainer = (LinearLayout) findViewById(R.id.discount_tag_container);

		titleText = (TextView) findViewById(R.id.title_text);
		closeImage = (ImageView) findViewById(R.id.close_image);
		closeImage.setOnClickListener(new CloseImageClickListener(this));
		intent = this.getIntent();
		context = this;
		prefs = getBaseContext().getSharedPreferences("wowoPrefs", 0);

		backButton = (TextView) this.findViewById(R.id.back_btn);
		orderScroll = (ScrollView) findViewById(R.id.order_layout);
		specScroll = (ScrollView) findViewById(R.id.spec_layout);
		goodsTitleText = (TextView) findViewById(R.id.goods_text);
		priceText = (TextView) findViewById(R.id.order_gift_price);
		totalPriceText = (TextView) findViewById(R.id.intotal);
		goodsContainer = (LinearLayout) findViewById(R.id.goods_container);
		submitButton = (Button) findViewById(R.id.submit_button);// 提交订单按钮
		submitButton.setEnabled(true);
		feeLayout = (LinearLayout) findViewById(R.id.order_feein_layout);
		addressLayout = (LinearLayout) findViewById(R.id.order_addressin_layout);
		addressText = (TextView) findViewById(R.id.order_address_text);// 缺省的收货地址
		addressArrow = (ImageView) findViewById(R.id.order_address_arrow);
		outOfRangeText = (TextView) findViewById(R.id.order_range_outrof);
		feeText = (TextView) findViewById(R.id.intotalfee);
		deliveryTimeText = (TextView) findViewById(R.id.order_time_text);
		weatherLayout = (LinearLayout) findViewById(R.id.weather_bind_layout);
		deliveryTimeHint = (TextView) findViewById(R.id.deliver_time_hint);
		weatherText = (TextView) findViewById(R.id.weather_bind_text);

		modelTitleText = (TextView) findViewById(R.id.model_title_text);
		modelContainer = (LinearLayout) findViewById(R.id.model_container);
		stockText = (TextView) findViewById(R.id.i_stock);
		inventoryEditContainer = (LinearLayout) findViewById(R.id.inventory_edit_container);
		inventoryEmptyLayout = (LinearLayout) findViewById(R.id.inventory_empty_layout);
		confirmModelButton = (Button) findViewById(R.id.confirm_model_button);
		inventoryLayout = (LinearLayout) findViewById(R.id.inventory_address_layout);
		addGoodsButton = (Button) findViewById(R.id.add_goods_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		packageFeeText = (TextView) findViewById(R.id.package_fee);
		dividerView = findViewById(R.id.divider);
		unitPriceLayout = (LinearLayout) findViewById(R.id.unit_price_layout);
		unitPriceText = (TextView) findViewById(R.id.unit_price);
		totalPriceSummary = (TextView) findViewById(R.id.total_price);
		deliveryRow = (LinearLayout) findViewById(R.id.delivery_row);
		discountRow = (LinearLayout) findViewById(R.id.discount_tag_layout);
		addressRow = (LinearLayout) findViewById(R.id.address_row);
		modelPickerLayout = (LinearLayout) findViewById(R.id.model_picker_layout);
		weatherRow = (LinearLayout) findViewById(R.id.weather_row);

		quickNameEdit = (EditText) findViewById(R.id.quick_name_edit);
		quickMobileEdit = (EditText) findViewById(R.id.quick_mobile_edit);
		// Prefills the quick-order mobile saved in preferences, empty if none.
		quickMobileEdit.setText(prefs.getString("prefs_string_quick_mobile", ""));
		couponButton = (TextView) findViewById(R.id.coupon_button);
		promoContainer = (LinearLayout) findViewById(R.id.promo_container);

		backButton.setOnClickListener(new ProduceOrderLoginListener(this));
		weatherLayout.setOnClickListener(new ChangePhoneClickListener(this));

	}

	/**
	 * Redraws the quantity pickers for items and recomputes totalCount, shipping fee, both total
	 * texts and promo states. Clearing selectedChildIds first makes the next spec pick start from
	 * an empty array.
	 */
	final void showGoodsItems(List<SelectableItem> items) {
		// 设置默认选择商品规格为空
		selectedChildIds = null;
		goodsContainer.removeAllViews();
		goodsContainer.setGravity(Gravity.CENTER_VERTICAL);
		totalCount = 0;
		final List<EditText> goodsEdits = new ArrayList<EditText>();

		int tmpSize = items.size();
		for (int i = 0; i < tmpSize; i++) {
			final SelectableItem item = items.get(i);
			NumberPicker picker = new NumberPicker(context, item.getMinQuantity(),
					item.getMaxQuantity(), item.getSelectedIndex());
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER_VERTICAL);

			LinearLayout goodsLayout = new LinearLayout(context);
			goodsLayout.setPadding(AppUtils.dpToPx(12), 0,
					AppUtils.dpToPx(12), 0);
			goodsLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, AppUtils.dpToPx(46)));
			goodsLayout.setGravity(Gravity.CENTER_VERTICAL);

			TextView tv = new TextView(context);
			tv.setTextSize(15);
			tv.setTextColor(Color.parseColor("#616365"));
			tv.setText(trimCommas(item.getLabel()));
			tv.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
					1f));
			goodsLayout.addView(tv);
			goodsLayout.addView(picker.getRootLayout());

			DashedLine dashedLine = new DashedLine(context, 5, 3,
					Color.parseColor("#e3e2e1"));
			dashedLine.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, AppUtils.dpToPx(2)));

			layout.addView(goodsLayout);

			TextView notifyText = new TextView(context);
			notifyText.setTextColor(Color.RED);
			notifyText.setSingleLine();
			notifyText.setTextSize(13);
			// A starting count above the maximum, for example 5 against 3 in stock, shows a red
			// "only 3 left" note under the row.
			if (item.getSelectedIndex() > item.getMaxQuantity()) {
				notifyText.setPadding(AppUtils.dpToPx(24),
						AppUtils.dpToPx(3), 0, AppUtils.dpToPx(3));
				notifyText.setText("抱歉," + trimCommas(item.getLabel()) + "仅剩"
						+ item.getMaxQuantity() + "件,请重新选择数量");
				notifyText.setVisibility(View.VISIBLE);
			} else {
				notifyText.setVisibility(View.GONE);
			}

			layout.addView(dashedLine);
			layout.addView(notifyText);

			goodsContainer.addView(layout);

			final EditText valueEdit = picker.getValueEdit();
			// A 3-character limit keeps typed quantities at 999 or below.
			final int filterNum = 3;
			InputFilter[] filters = { new LengthFilter(filterNum) };
			valueEdit.setFilters(filters);
			final TextView decButton = picker.getDecreaseButton();
			final TextView incButton = picker.getIncreaseButton();

			final int min = item.getMinQuantity();
			final int max = item.getMaxQuantity();
			int selected = item.getSelectedIndex();
			// Drawables are set only at the edges: at or above max the increase icon is the plain
			// one, at min the decrease icon is. Counts in between, and a count of 0, keep the
			// picker's own drawables.
			if (selected > 0) {
				if (selected >= max) {
					setButtonDrawables(
							decButton,
							incButton,
							R.drawable.icon_sub_pressed,
							R.drawable.icon_add);
				} else if (selected == min) {
					setButtonDrawables(
							decButton,
							incButton,
							R.drawable.icon_sub,
							R.drawable.icon_add_pressed);
				}
			}

			goodsEdits.add(valueEdit);
			// The watcher gets every row's edit box plus the row index and row count, so a change
			// in one row can recompute totals across all rows.
			valueEdit.addTextChangedListener(new ProduceOrderQuantityWatcher(this, valueEdit, min, max, i, decButton,
							incButton, tmpSize, goodsEdits));
		}
		// Sums the text of each box, which holds the picker's starting value, so each must parse
		// as an integer.
		totalCount = 0;
		for (int i = 0; i < tmpSize; i++) {
			EditText edit = goodsEdits.get(i);
			totalCount = Integer.parseInt(edit.getText().toString())
					+ totalCount;
		}
		// Only a threshold above zero applies. Example: price 10, postage 6, threshold 3: a count
		// of 2 gives 10×2 + 6 = 26, and a count of 3 gives 30 with the fee set to 0.00.
		if (!TextUtils.isEmpty(minFeeThreshold)
				&& Integer.parseInt(minFeeThreshold) > 0) {
			if (totalCount >= Integer.parseInt(minFeeThreshold)) {
				feeText.setText("￥0.00");
				packageFee = "0.00";
			} else {
				packageFee = TextUtils.isEmpty(goodsInfo.getPostage()) ? "0" : goodsInfo.getPostage();
				feeText.setText("￥" + packageFee);
			}
		}
		totalPriceText
				.setText(OrderConstants.DECIMAL_FORMAT.format(
						(Float.parseFloat(goodsInfo.getPrice()) * totalCount)
								+ Float.parseFloat(packageFee)).replaceAll(",",
						""));
		totalPriceSummary
				.setText(OrderConstants.DECIMAL_FORMAT.format(
						(Float.parseFloat(goodsInfo.getPrice()) * totalCount)
								+ Float.parseFloat(packageFee)).replaceAll(
						",", ""));

		// In refreshOrderPage manJians is assigned after this call, so the first pass skips this
		// block. The adapter comes from createManJianGrid on that same pass.
		if (manJians != null && manJians.size() > 0) {
			updateManJianStates();
			manJianAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the single-quantity editor for one combination. It copies the inventory's name, id
	 * and stock, takes an existing count from selectedInventory by id, and sets editingInventory
	 * to that copy.
	 */
	private void showInventoryEditor(Inventory inventory) {
		Inventory inv = new Inventory();
		inv.setName(inventory.getName());
		inv.setId(inventory.getId());
		inv.setStock(inventory.getStock());
		int collectSize = selectedInventory.size();
		// The loop runs one past the list. An id found earlier copies its count and breaks;
		// otherwise the extra index throws and the catch starts the count at "1". Example: two
		// chosen items, neither matching, fail at index 2 and give "1".
		for (int i = 0; i < collectSize + 1; i++) {
			try {
				Inventory tmp = selectedInventory.get(i);
				if (inv.getId().equals(tmp.getId())) {
					inv.setBuyCount(tmp.getBuyCount());
					break;
				}
			} catch (Exception e) {
				inv.setBuyCount("1");
			}
		}
		editingInventory = new ArrayList<Inventory>();
		editingInventory.add(0, inv);
		int max = OrderConstants.parseLimit(inventory.getStock(), maxCount);
		int min = OrderConstants.parsePositive(minCount);
		stockText.setText("可购买数量(" + min + "-" + max + ")");
		// The picker starts at 0 and the real count is written below, after the drawables are
		// chosen.
		NumberPicker picker = new NumberPicker(context, min, max, 0);
		selectedCount = Integer.parseInt(inv.getBuyCount());
		TextView sub = picker.getDecreaseButton();
		TextView add = picker.getIncreaseButton();
		EditText value = picker.getValueEdit();
		final int filterNum = 3;
		InputFilter[] filters = { new LengthFilter(filterNum) };
		value.setFilters(filters);
		if (selectedCount == max) {
			setButtonDrawables(
					sub,
					add,
					R.drawable.icon_sub_pressed,
					R.drawable.icon_add);
		} else if (selectedCount == min) {
			setButtonDrawables(
					sub,
					add,
					R.drawable.icon_sub,
					R.drawable.icon_add_pressed);
		} else {
			setButtonDrawables(
					sub,
					add,
					R.drawable.icon_sub_pressed,
					R.drawable.icon_add_pressed);
		}
		value.setText(selectedCount + "");
		inventoryEditContainer.removeAllViews();
		inventoryEditContainer.addView(stockText);
		inventoryEditContainer.addView(picker.getRootLayout());
		// The watcher is added after setText, so the starting value does not fire it.
		value.addTextChangedListener(new ProduceOrderSelectedQuantityWatcher(this, value, max, min, sub, add, inventory));
		inventoryEditContainer.setVisibility(View.VISIBLE);
		inventoryEmptyLayout.setVisibility(View.GONE);
	}

	/**
	 * 无库存: the goods has specs but no inventory to pick, so the editor stays hidden and the
	 * empty hint shows.
	 */
	final void showEmptyState() {
		// Clearing editingInventory marks that no spec is being edited.
		editingInventory = null;
		inventoryEditContainer.setVisibility(View.GONE);
		inventoryEmptyLayout.setVisibility(View.VISIBLE);
		Toast.makeText(context, "商品暂无库存", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 验证码发送状态: true once a code has been sent and the countdown runs, false when it ends.
	 */
	final void smsSend(boolean sending) {
		// Read elsewhere to know if a code countdown is running.
		smsSending = sending;
	}

	/**
	 * 归集库存信息
	 */
	final List<Inventory> collectStock() {
		// Copies current stock onto each chosen inventory, found by id in stockList. Empty stock
		// or "-1" becomes "999"; an item not contained in stockList gets "0", which submitOrder
		// then rejects for any positive count.
		int dataSize = selectedInventory.size();
		for (int i = 0; i < dataSize; i++) {
			Inventory selected = selectedInventory.get(i);
			if (stockList.contains(selected)) {
				for (Inventory inventory : stockList) {
					if (selected.getId().equals(inventory.getId())) {
						String stock = inventory.getStock();
						if (TextUtils.isEmpty(stock) || stock.equals("-1")) {
							stock = "999";
						}
						selected.setStock(stock);
						break;
					}
				}
			} else {
				selected.setStock("0");
			}
		}
		return selectedInventory;
	}

	/**
	 * Merges counts by id. A known item takes the new count only if it is above 0; a new item is
	 * added only with a count above 0. Example: an existing A at 2 with incoming A at 0 stays 2,
	 * and an incoming B at 1 is added.
	 */
	final List<Inventory> mergeSelectedInventory(List<Inventory> collectInventories) {
		int dataSize = collectInventories.size();
		for (int i = 0; i < dataSize; i++) {
			Inventory inventory = collectInventories.get(i);
			if (selectedInventory.contains(inventory)) {
				for (Inventory selected : selectedInventory) {
					if (selected.getId().equals(inventory.getId())) {
						if (!TextUtils.isEmpty(inventory.getBuyCount())
								&& Integer.parseInt(inventory.getBuyCount()) > 0) {
							selected.setBuyCount(inventory.getBuyCount());
						}
						break;
					}
				}
			} else {
				if (!TextUtils.isEmpty(inventory.getBuyCount())
						&& Integer.parseInt(inventory.getBuyCount()) > 0) {
					selectedInventory.add(inventory);
				}
			}
		}
		return selectedInventory;
	}

	/**
	 * 设置加减按钮样式
	 */
	final void setButtonDrawables(TextView sub, TextView add, int subDrawable,
			int addDrawable) {
		// The first drawable goes to the decrease view, the second to the increase view.
		sub.setBackgroundDrawable(context.getResources().getDrawable(
				subDrawable));
		add.setBackgroundDrawable(context.getResources().getDrawable(
				addDrawable));
	}

	/**
	 * Model list from the goods info, set by either spec-picker method before any click reaches
	 * onModelChildChecked.
	 */
	private List<Model> models;
	/** 已选择子项标识 */
	private String[] selectedChildIds;

	/**
	 * Toggles the clicked child, then re-filters every other model so that only children forming
	 * an in-stock combination with the other picks stay enabled. When every model has a pick, it
	 * opens the editor for the matching combination.
	 */
	final void onModelChildChecked(int position, int currentModel,
			List<MyGridView> grids) {
		int modelSize = models.size();

		// Sized once per model count and kept across clicks; showGoodsItems sets it back to null.
		if (this.selectedChildIds == null) {
			selectedChildIds = new String[modelSize];
		}

		// Greyed children ignore clicks. A checked child is unpicked and an unchecked one becomes
		// the model's pick.
		if (position > -1 && currentModel > -1) {
			Model tmpModel = models.get(currentModel);

			final Child child = tmpModel.getChildren().get(position);
			CheckState state = child.getExtra();
			if (state.equals(CheckState.ASHED)) { // 置灰
				return;
			} else if (state.equals(CheckState.CHECKED)) { // 选中
				child.setExtra(CheckState.UNCHECKED);
				selectedChildIds[currentModel] = null;
			} else if (state.equals(CheckState.UNCHECKED)) { // 未选中
				child.setExtra(CheckState.CHECKED);
				selectedChildIds[currentModel] = child.getName();
			}
		}

		// For model m, selected holds the picks of the other models, while hasSelected is true if
		// any model, m included, has a pick.
		for (int m = 0; m < modelSize; m++) {
			Model model = models.get(m);
			final MyGridView grid = grids.get(m);
			boolean hasSelected = false;
			List<String> selected = new ArrayList<String>();
			List<Child> children = model.getChildren();

			StringBuffer checkedChild = new StringBuffer();
			for (int s = 0; s < selectedChildIds.length; s++) {
				String tmpSelected = selectedChildIds[s];
				if (!TextUtils.isEmpty(tmpSelected)) {
					hasSelected = true;
					if (s != m) {
						selected.add(tmpSelected);
						checkedChild.append(tmpSelected);
					}
				}
			}

			int childCount = children.size();
			for (int c = 0; c < childCount; c++) {
				Child child = children.get(c);
				String name = child.getName();

				// Models other than the clicked one (all of them on the (-1, -1) call) are greyed
				// and then re-enabled per child. Example: combinations [Red,S] stock 3, [Red,M]
				// stock "0", [Blue,M] stock 2; after picking Red, S stays enabled and M is greyed.
				if (m != currentModel) {
					if (!child.getExtra().equals(CheckState.CHECKED)) {
						child.setExtra(CheckState.ASHED);
					}
					for (int t = 0; t < modelCount; t++) {
						List<String> mChildren = modelChildIds.get(t);

						Inventory inventory = stockList.get(t);

						String stock = inventory.getStock();

						if (mChildren.contains(name)
								&& (!hasSelected || mChildren.containsAll(selected))
								&& child.getExtra().equals(CheckState.ASHED)
								&& !"0".equals(stock)) {
							child.setExtra(CheckState.UNCHECKED);
							break;
						}
					}
				} else {
					// In the clicked model any other checked child is cleared, keeping one pick
					// per model.
					if (child.getExtra().equals(CheckState.CHECKED)) {
						if (position != c) {
							child.setExtra(CheckState.UNCHECKED);
						}
					}
				}
			}

			grid.setAdapter(new ChildAdapter(context, children));
		}

		// 收集每组中已选中的子项
		StringBuffer realctions = new StringBuffer();
		// Gathers each grid's first checked child name into a comma-joined list.
		for (int m = 0; m < grids.size(); m++) {
			MyGridView grid = grids.get(m);
			List<Child> children = ((ChildAdapter) grid.getAdapter()).getItems();
			int childCount = children.size();
			for (int c = 0; c < childCount; c++) {
				Child child = children.get(c);
				if (child.getExtra().equals(CheckState.CHECKED)) {
					realctions.append(child.getName() + ",");
					break;
				}
			}
		}
		// 编辑框区域显示/隐藏
		int childCount = 0;
		String[] sels = null;
		if (!TextUtils.isEmpty(realctions.toString())) {
			sels = realctions.toString().split(",");
			childCount = sels.length;
		}
		// Every model has a pick. Each combination containing all picked names opens the editor,
		// so with several matches the last one stays shown.
		if (childCount == modelSize) {
			for (int m = 0; m < modelCount; m++) {
				List<String> mChildren = modelChildIds.get(m);
				for (int c = 0; c < childCount; c++) {
					if (!mChildren.contains(sels[c])) {
						break;
					} else {
						if (c == childCount - 1) {
							showInventoryEditor(stockList.get(m));
							break;
						}
					}
				}
			}
		} else {
			// An incomplete pick hides the editor, shows the empty hint and drops the count being
			// edited.
			selectedCount = 0;
			editingInventory = null;
			inventoryEditContainer.setVisibility(View.GONE);
			inventoryEmptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The back key steps back one level. It leaves add-goods mode, or moves from the spec panel to
	 * the order page (or closes when nothing is chosen), or asks before dropping the choices in
	 * per-inventory mode.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Add-goods mode is recognised by the button text. Leaving it restores the button,
			// re-enables submit and redraws goodsItems.
			if (addGoodsButton.getText().toString().equals("取消")) {
				addGoodsButton.setText("添加商品");
				submitButton.setEnabled(true);
				submitButton
						.setBackgroundResource(R.drawable.fapbao_btn_bg);
				showGoodsItems(goodsItems);
				return true;
			}
			if (specScroll.getVisibility() == View.VISIBLE) {
				if (selectedInventory != null && selectedInventory.size() > 0) {
					editingInventory = null;
					specScroll.setVisibility(View.GONE);
					refreshOrderPage();
					orderScroll.setVisibility(View.VISIBLE);
					return true;
				} else {
					finish();
				}
			} else if (orderScroll.getVisibility() == View.VISIBLE
					&& !TextUtils.isEmpty(buyMode) && buyMode.equals("1")) {
				final ConfirmDialog dialog = new ConfirmDialog(context);
				dialog.setTitleText("提示");
				dialog.setMessage("您确定要放弃所有已选择的商品吗？");
				dialog.setCancelable(false);
				dialog.setPositiveButtonRes(
						R.string.ok,
						new ProduceOrderDialogCloseFinishListener(this, dialog));
				dialog.setNegativeButtonRes(R.string.cancel,
								new ProduceOrderDialogDismissListener(this, dialog));
				dialog.show();
				return true;
			} else {
				finish();
			}
		}
		// Reached after finish(), so the default back handling also runs in those branches.
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Turns commas into spaces and drops one leading and one trailing space. Example: ",Red,L,"
	 * becomes " Red L " and then "Red L".
	 */
	private String trimCommas(String str) {
		String text = str.replaceAll(",", " ");
		if (text.startsWith(" ")) {
			text = text.substring(1, text.length());
		}
		if (text.endsWith(" ")) {
			text = text.substring(0, text.length() - 1);
		}
		return text;
	}

	/**
	 * Any RESULT_OK result stores the returned "orderid" whatever the request code; submitOrder
	 * later sends it with the order.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			orderId = data.getStringExtra("orderid");
			break;
		default:
			break;
		}
	}

	/**
	 * Becomes true when createManJianGrid auto-checks the first eligible promo; nothing shown
	 * resets it.
	 */
	boolean manJianChecked = false;

	/**
	 * Compares the current total with each promo's threshold. Eligible promos keep CHECKED or
	 * become UNCHECKED, while promos below the threshold or unparsable become ASHED, which also
	 * drops a previous check. Example: a total of 26 leaves a 20 threshold enabled and greys a 30
	 * one.
	 */
	final void updateManJianStates() {
		String man;

		for (ManJian manjian : manJians) {
			man = manjian.getMan();
			String totalPrice = OrderConstants.DECIMAL_FORMAT.format(
					(Float.parseFloat(goodsInfo.getPrice()) * totalCount)
							+ Float.parseFloat(packageFee)).replaceAll(",", "");
			try {
				if (Float.parseFloat(totalPrice) >= Float.parseFloat(man)) {
					if (!manjian.getColorState().equals(CheckState.CHECKED)) {
						manjian.setColorState(CheckState.UNCHECKED);
					}
				} else {
					manjian.setColorState(CheckState.ASHED);
				}
			} catch (Exception e) {
				manjian.setColorState(CheckState.ASHED);
			}
		}
	}

	/**
	 * Applies the same eligibility rule as updateManJianStates, but also checks the first eligible
	 * promo while manJianChecked is false. It then builds a one-column grid whose click listener
	 * gets the promo count.
	 */
	private MyGridView createManJianGrid() {
		String man;
		int promoCount = manJians.size();

		for (ManJian manjian : manJians) {
			man = manjian.getMan();
			String totalPrice = OrderConstants.DECIMAL_FORMAT.format(
					(Float.parseFloat(goodsInfo.getPrice()) * totalCount)
							+ Float.parseFloat(packageFee)).replaceAll(",", "");
			try {
				if (Float.parseFloat(totalPrice) >= Float.parseFloat(man)) {
					if (!manJianChecked) {
						manJianChecked = true;
						manjian.setColorState(CheckState.CHECKED);
					} else {
						if (!manjian.getColorState().equals(CheckState.CHECKED)) {
							manjian.setColorState(CheckState.UNCHECKED);
						}
					}
				} else {
					manjian.setColorState(CheckState.ASHED);
				}
			} catch (Exception e) {
				manjian.setColorState(CheckState.ASHED);
			}
		}
		manJianGrid = new MyGridView(context);
		manJianGrid.setNumColumns(1);
		manJianGrid.setStretchMode((GridView.STRETCH_COLUMN_WIDTH));
		manJianGrid.setSelector(R.color.abc_search_url_text_normal);
		manJianGrid.setHorizontalSpacing(AppUtils.dpToPx(8));
		manJianAdapter = new ManJianAdapter(context, manJians);
		manJianGrid.setAdapter(manJianAdapter);

		manJianGrid
				.setOnItemClickListener(new ProduceOrderManJianCheckListener(this, promoCount));
		return manJianGrid;
	}

}
