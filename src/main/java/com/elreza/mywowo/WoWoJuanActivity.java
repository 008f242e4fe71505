/*
 * Shows a group-buy voucher order: deal image, title, prices, refund rule, reminders, price table,
 * merchant and contact sections, expiry date and the voucher certificate list. onCreate registers
 * an AlipayCloseReceiver and reads "orderid", "pos", "ordertype" and an optional "lo" extra. It
 * then binds views and listeners in checkSessionTimeout and has loadOrder run JuanLoader on a
 * background thread. showOrder reads the order field and its GroupBuyDetail and shows each section
 * only when it has data; showEmptyState swaps in the empty layout. onDestroy unregisters the
 * receiver.
 */
package com.elreza.mywowo;

import com.elreza.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elreza.BaseActivity;
import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.entity.Certificate;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Order;
import com.elreza.entity.PriceTable;
import com.elreza.entity.Reminder;
import com.elreza.response.CertificateDetailResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.view.AsyncImageView;
import com.elreza.view.DetailDashedLine;
import com.elreza.view.LinearLayoutForListView;
import com.elreza.view.MyScroll;

import java.util.List;

public class WoWoJuanActivity extends BaseActivity {

	Handler handler = new JuanHandler(this);

	FrameLayout headerLayout; // 表头
	LinearLayout loadingLayout; // 内容主体
	ProgressBar progressBar; // 进度条
	LinearLayout emptyLayout; // 空界面

	AsyncImageView coverImage; // 封面图
	TextView titleView; // 标题
	TextView descriptionView; // 副标题
	TextView ruleView;
	TextView priceLabelView; // 价格标签
	TextView priceView; // 窝窝价
	TextView priceHtmlView; // 窝窝价 HTML
	TextView originalPriceView; // 价值
	TextView expiryView; // 窝窝券有效期
	TextView merchantTitleView; // 商家信息标题
	TextView addressView;
	TextView countView; // 窝窝券数量的文本

	LinearLayout priceLayout;
	LinearLayout tableLayout;
	LinearLayout reminderLayout;
	LinearLayout detailButton;
	LinearLayout merchantLayout;
	LinearLayout contactLayout;
	LinearLayout descriptionLayout;

	LinearLayout reminderContainer;

	DetailDashedLine dashedLine; // 虚线
	LinearLayoutForListView certificateList; // 窝窝券列表
	RelativeLayout imageContainer; // 图片

	Button sendButton;

	ImageView backImage; // 返回按钮

	/**
	 * orderId, position and orderType are read from the "orderid", "pos" and "ordertype" string
	 * extras in onCreate.
	 */
	String orderId; // 订单号
	String position;
	String orderType; // 订单类型
	Order order;
	List<PriceTable> priceTables;
	List<Certificate> certificates; // 窝窝券列表
	CertificateAdapter adapter;

	GroupBuyDetail groupBuyDetail;

	CertificateDetailResponse certificateResponse;
	int loValue;

	MyScroll scrollView; // 滚动

	private Context context;
	private final static int REQUEST_CODE_1 = 100001;
	private final static int REQUEST_CODE_2 = 100002;
	private final static int REQUEST_CODE_3 = 100003;
	private final static int REQUEST_CODE_4 = 200002;
	private final static int REQUEST_CODE_5 = 200003;
	private AlipayCloseReceiver alipayCloseReceiver;

	/**
	 * Kept across calls so that showToast reuses a single Toast instance.
	 */
	private Toast toast;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.wowo_juan);

		context = this;
		alipayCloseReceiver = new AlipayCloseReceiver(
				(Activity) context);
		IntentFilter filter = new IntentFilter("com.elreza.alipayclose");

		registerReceiver(alipayCloseReceiver, filter);

		// 取出orderId等参数
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderid");
		position = intent.getStringExtra("pos");
		orderType = intent.getStringExtra("ordertype");
		// The default 332 is kept unless the "lo" extra is 0 or more. An absent extra reads as -1,
		// so no extra keeps 332, while an extra of 0 sets 0.
		loValue = 332;

		int loVlaue = intent.getIntExtra("lo", -1);
		if (loVlaue > -1) {
			loValue = loVlaue;
		}

		// Views are bound before loadOrder starts, since showOrder writes into them.
		checkSessionTimeout();

		// 请求详情
		loadOrder(false);

	}

	/**
	 * 初始化控件
	 */
	private void checkSessionTimeout() {

		scrollView = (MyScroll) findViewById(R.id.juan_scroll);
		scrollView.setScrollListener(new JuanScrollListener(
				this));
		backImage = (ImageView) findViewById(R.id.back);
		progressBar = (ProgressBar) findViewById(R.id.juan_progress);

		headerLayout = (FrameLayout) LayoutInflater.from(this).inflate(
				R.layout.wowo_juan_header, null);
		scrollView.addHeader(headerLayout);

		titleView = (TextView) findViewById(R.id.juan_title);
		descriptionView = (TextView) findViewById(R.id.juan_description);
		priceLabelView = (TextView) findViewById(R.id.price_label);
		priceView = (TextView) findViewById(R.id.juan_price);
		expiryView = (TextView) findViewById(R.id.expiry_date);
		countView = (TextView) findViewById(R.id.certificate_count);
		originalPriceView = (TextView) findViewById(R.id.original_price);
		priceHtmlView = (TextView) findViewById(R.id.price_html);
		ruleView = (TextView) findViewById(R.id.rule_text);
		reminderContainer = (LinearLayout) findViewById(R.id.reminder_container);
		merchantTitleView = (TextView) findViewById(R.id.merchant_title);

		priceLayout = (LinearLayout) findViewById(R.id.price_layout);
		tableLayout = (LinearLayout) findViewById(R.id.table_layout);
		contactLayout = (LinearLayout) findViewById(R.id.contact_layout);
		reminderLayout = (LinearLayout) findViewById(R.id.reminder_layout);
		merchantLayout = (LinearLayout) findViewById(R.id.merchant_layout);
		descriptionLayout = (LinearLayout) findViewById(R.id.description_layout);
		addressView = (TextView) findViewById(R.id.address_text);
		detailButton = (LinearLayout) findViewById(R.id.juan_detail_layout);
		certificateList = (LinearLayoutForListView) findViewById(R.id.certificate_list);
		loadingLayout = (LinearLayout) findViewById(R.id.juan_loading);
		emptyLayout = (LinearLayout) findViewById(R.id.juan_empty);
		dashedLine = (DetailDashedLine) findViewById(R.id.dashed_line);
		sendButton = (Button) findViewById(R.id.send_button);
		coverImage = (AsyncImageView) findViewById(R.id.cover_image);
		imageContainer = (RelativeLayout) findViewById(R.id.image_container);

		sendButton.setOnClickListener(new JuanSendClickListener(this));

		backImage.setOnClickListener(new JuanBackClickListener(this));

		orderButtonLayout = (LinearLayout) findViewById(R.id.order_button_layout);
		orderButtonLayout.setOnClickListener(new JuanDetailClickListener(this));
	}

	/**
	 * The large first block needs a non-null GroupBuyDetail. The expiry and certificate parts
	 * after it run either way, reading order directly, so order must be set before this is called.
	 */
	final void showOrder() {
		groupBuyDetail = order.getGroupBuyDetail();
		if (groupBuyDetail != null) {
			String imgUrl = groupBuyDetail.getLargeImg();

			// "".endsWith(x) is true only when x is itself empty, so this is an empty-string test;
			// e.g. "".endsWith("a") is false.
			if (imgUrl == null || "".endsWith(imgUrl)) {
				imageContainer.setVisibility(View.GONE);
			} else {
				// With a non-empty URL, the image is still hidden when imageHidden is set and
				// AppUtils.isMobileConnected reports true; otherwise the URL is handed to
				// coverImage.
				if (imageHidden && AppUtils.isMobileConnected(this)) {
					imageContainer.setVisibility(View.GONE);
				} else {
					imageContainer.setVisibility(View.VISIBLE);
					coverImage.setImageUrl(imgUrl);
				}
			}

			String title = groupBuyDetail.getTitle();
			if (title == null || "".endsWith(title)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
			}

			String description = groupBuyDetail.getLongTitle();
			if (description == null || "".endsWith(description)) {
				descriptionView.setVisibility(View.GONE);
			} else {
				descriptionView.setText(description);
				descriptionView.setVisibility(View.VISIBLE);
			}

			String price = groupBuyDetail.getPrice();
			if (price == null || "".equals(price)) {
				priceLabelView.setVisibility(View.GONE);
				priceView.setVisibility(View.GONE);
				priceHtmlView.setVisibility(View.GONE);
			} else {
				priceLabelView.setVisibility(View.VISIBLE);
				priceView.setVisibility(View.VISIBLE);

				priceView.setText(price);
				// Html.fromHtml renders the price in #ff7800 after the label, e.g. price "9.9"
				// shows 窝窝价：9.9元 with the number part colored.
				priceHtmlView.setText(Html
						.fromHtml("窝窝价：<font color=\"#ff7800\">" + price
								+ "元</font>"));
				priceHtmlView.setVisibility(View.VISIBLE);
			}

			String firstPrice = groupBuyDetail.getFirstPrice();
			if (firstPrice == null || "".equals(firstPrice)) {
				originalPriceView.setVisibility(View.GONE);
			} else {

				originalPriceView.setText("价值：" + firstPrice + "元");
				originalPriceView.setVisibility(View.VISIBLE);
			}

			String rule = groupBuyDetail.getRefundRule();
			if (rule == null || "".equals(rule)) {
				ruleView.setVisibility(View.GONE);
				dashedLine.setVisibility(View.GONE);
			} else {
				ruleView.setText(rule);
				ruleView.setVisibility(View.VISIBLE);
				dashedLine.setVisibility(View.VISIBLE);
			}

			// trimOrEmpty maps a null address to "", so the single empty test below covers null,
			// blank and whitespace-only values alike.
			String address = trimOrEmpty(groupBuyDetail.getVendor().getAddress());
			if (address == null || "".equals(address)) {
				descriptionLayout.setVisibility(View.GONE);
			} else {
				descriptionLayout.setVisibility(View.VISIBLE);
				addressView.setText(address);
			}

			// 温馨提醒
			List<Reminder> reminders = groupBuyDetail.getReminders();
			if ((reminders != null) && (reminders.size() > 0)) {
				// Cleared before refilling, so a second call to showOrder does not stack duplicate
				// reminder rows.
				reminderContainer.removeAllViews();
				reminderLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < reminders.size(); i++) {
					Reminder reminder = reminders.get(i);
					String reminderContent = trimOrEmpty(reminder.getContent());
					String reminderColor = trimOrEmpty(reminder.getColor());
					// Entries whose trimmed content is empty are skipped and add no view.
					if ((reminderContent == null)
							|| ("".equals(reminderContent))) {
						continue;
					}

					TextView reminderView = (TextView) getLayoutInflater()
							.inflate(R.layout.reminder_text,
									null);
					if ((reminderColor != null)
							&& (!"".equals(reminderColor))) {
						// Color.parseColor throws IllegalArgumentException for a string it cannot
						// read; the catch falls back to the same grey used when no color is given.
						try {
							reminderView.setTextColor(Color
									.parseColor(reminderColor));
						} catch (Exception e) {
							e.printStackTrace();
							reminderView.setTextColor(0xff646464);
						}
					} else {
						reminderView.setTextColor(0xff646464);
					}
					reminderView.setText(reminderContent);
					reminderContainer.addView(reminderView);
				}
			} else {
				reminderLayout.setVisibility(View.GONE);
			}

			// 价格表类型
			tableLayout.removeAllViews();
			priceTables = groupBuyDetail.getPriceTables();
			if ((priceTables != null) && (priceTables.size() > 0)) {
				AppConfig.logInfo("lkf1", "----");
				for (int i = 0; i < priceTables.size(); i++) {
					String tag = priceTables.get(i).getKey();
					String valueText = priceTables.get(i).getValue();
					AppConfig.logInfo("lkf1", "----" + valueText);
					// A "<td>" row holds a "<td>"-separated record: segment 0 is the title,
					// segment 2 an optional note in parentheses and segment 3 the price. E.g.
					// "A<td>x<td>B<td>20" gives title "A(B)" and price "20元", while
					// "A<td>x<td><td>20" gives title "A". Keys other than "<td>" and "<tl>" add
					// nothing.
					if ("<td>".equals(tag)) {
						LinearLayout tableItemLayout = (LinearLayout) getLayoutInflater()
								.inflate(
										R.layout.price_table_item, null);
						// These locals shadow the titleView and priceView fields, so the header
						// title and price stay untouched here.
						TextView titleView = (TextView) tableItemLayout
								.findViewById(R.id.table_item_title);
						TextView priceView = (TextView) tableItemLayout
								.findViewById(R.id.table_item_price);
						// String.split drops trailing empty strings, so "A<td>x<td>B<td>" yields
						// three parts: the title becomes "A(B)" and no price text is set.
						String[] values = valueText.split("<td>");
						if (values != null) {
							if (values.length > 2) {
								if (values[2] == null
										|| "".endsWith(values[2])) {
									titleView.setText(values[0]);
								} else {
									titleView.setText(values[0] + "("
											+ values[2] + ")");
								}
							} else {
								titleView.setText(values[0]);
							}
							if (values.length > 3) {
								priceView.setText(values[3] + "元");
							}
						}
						tableLayout.addView(tableItemLayout);
					} else if ("<tl>".equals(tag)) {
						TextView tableItemColView = (TextView) getLayoutInflater()
								.inflate(R.layout.price_table_column, null);
						String[] values = valueText.split("<tl>");
						if (values != null && values.length > 0) {
							tableItemColView.setText(values[0]);
						}
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.setMargins(0, AppUtils.dpToPx(2.0F), 0, 0);
						tableLayout.addView(tableItemColView, layoutParams);
					}
				}
				tableLayout.setVisibility(View.VISIBLE);
			} else {
				tableLayout.setVisibility(View.GONE);
			}
			// The price section stays visible if any of price, first price or rule is non-empty,
			// or whenever a price table list exists, even an empty one.
			if (!TextUtils.isEmpty(price) || !TextUtils.isEmpty(firstPrice)
					|| !TextUtils.isEmpty(rule) || priceTables != null) {
				priceLayout.setVisibility(View.VISIBLE);
			} else {
				priceLayout.setVisibility(View.GONE);
			}

			// 商家信息
			String itemsCount = trimOrEmpty(groupBuyDetail.getVendorCount());
			// A count of "0" resets the title and hides the section. Any other non-empty count,
			// e.g. "3", shows 商家信息（共3家）. The click listener is attached whenever the count is
			// non-empty, including "0".
			if (itemsCount == null || "".equals(itemsCount)) {
				merchantLayout.setVisibility(View.GONE);
			} else {
				if (!"0".equals(itemsCount)) {
					merchantTitleView
							.setText("商家信息（共" + itemsCount + "家）");
					merchantLayout.setVisibility(View.VISIBLE);
				} else {
					merchantTitleView.setText("商家信息");
					merchantLayout.setVisibility(View.GONE);
				}
				merchantLayout
						.setOnClickListener(new JuanVendorListClickListener(
								this));
			}

			// 更多信息
			String detailUrl = trimOrEmpty(groupBuyDetail.getGoodsUrl());
			String phone = trimOrEmpty(groupBuyDetail.getVendor().getTel());
			// The section is hidden only when both the detail URL and the phone are empty after
			// trimming. The listener gets the URL and the deal id either way.
			if ((detailUrl == "" || "".equals(detailUrl))
					&& (phone == "" || "".equals(phone))) {
				contactLayout.setVisibility(View.GONE);
			} else {
				contactLayout.setVisibility(View.VISIBLE);
			}
			contactLayout.setOnClickListener(new JuanMoreClickListener(this,
					detailUrl, groupBuyDetail.getGroupId()));

		}

		// 有效期
		String expireDate = order.getDeadline();
		if (expireDate == null || "".equals(expireDate)) {
			expiryView.setVisibility(View.GONE);
		} else {
			expiryView.setText("窝窝券有效期至：" + expireDate);
			expiryView.setVisibility(View.VISIBLE);
		}

		certificates = order.getCertificates();
		// Falls back to "" when there is no group-buy detail; it is passed to the adapter with the
		// certificates.
		String vendorName = groupBuyDetail == null ? "" : trimOrEmpty(groupBuyDetail.getVendorName());
		// A null or empty list hides the count, and in those cases no adapter is set here.
		if (certificates == null) {
			countView.setVisibility(View.GONE);
		} else {
			int size = certificates.size();
			if (size > 0) {
				countView.setText("共有" + size + "张窝窝券");
				countView.setVisibility(View.VISIBLE);
				adapter = new CertificateAdapter(this, certificates, vendorName);
				certificateList.setAdapter(adapter);
			} else {
				countView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sizes the empty layout to the scroll view's current width and height so it fills the visible
	 * area; before the first layout pass both values are 0.
	 */
	final void showEmptyState() {
		loadingLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(scrollView.getWidth(),
				scrollView.getHeight());
		emptyLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Maps null to "" and trims everything else, e.g. "  x " becomes "x", so callers need only an
	 * empty test.
	 */
	private static String trimOrEmpty(String text) {
		return text == null ? "" : text.trim();
	}

	/**
	 * Runs JuanLoader on a new thread with a fresh Message, keeping the load off the UI thread;
	 * showCancelButton is only passed through to the loader.
	 */
	void loadOrder(boolean showCancelButton) {
		Message message = new Message();
		new Thread(new JuanLoader(this, message, showCancelButton)).start();
	}

	/**
	 * Reuses the one Toast, replacing its text and duration, so quick repeated calls update the
	 * shown message instead of creating a new toast each time.
	 */
	public void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	/**
	 * Assigned and given its JuanDetailClickListener in checkSessionTimeout.
	 */
	LinearLayout orderButtonLayout;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() runs first, and the event still reaches super for the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
			finish(); // 结束当前Activity
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(alipayCloseReceiver);
	}
}
