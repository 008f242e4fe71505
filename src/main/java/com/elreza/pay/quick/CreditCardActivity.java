/*
 * Runs a screen for opening a card payment service: it builds a form whose input rows depend on
 * the selected bank, checks the form on submit, then starts a background submit task or asks the
 * user to tick the agreement box. In onCreate, the "binding" extra decides which layouts are shown
 * and which payTypeCode is used; mode 1 also reads order data from the intent. Three broadcast
 * receivers are registered in onCreate and removed in onDestroy. Helper classes such as tasks,
 * receivers and listeners read and write the private state only through the static accessors at
 * the end of the class.
 */
package com.elreza.pay.quick;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.entity.Bank;
import com.elreza.response.BankInputResponse;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.response.RcodeResponse;

import java.util.List;

import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.view.BankInputRow;
import com.elreza.view.LoadingDialog;
import com.elreza.view.SetPasswordDialog;

public class CreditCardActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Raw list that LoadBanksTask or other helpers fill through setBankList; this class never
	 * reads its elements itself.
	 */
	private List bankList;
	private TextView bankNameView;
	private TableLayout bankTable;
	private TableRow phoneRow;
	private TextView phoneLabel;
	private EditText phoneInput;
	private TableRow nameRow;
	private TextView nameLabel;
	private EditText nameInput;
	private TableRow idRow;
	private TextView idLabel;
	private EditText idInput;
	private TableRow bankCardRow;
	private TextView bankCardLabel;
	private EditText bankCardInput;
	private TableRow expiryRow;
	private TextView expiryLabel;
	private EditText expiryInput;
	private TextView card1View;
	private TextView card2View;
	private ScrollView page1ScrollView;
	private LinearLayout page2Layout;
	private List cardList;
	private GoodsAdapter adapterLeft;
	private MyGridView gridLeft;
	private GoodsAdapter adapterRight;
	private MyGridView gridRight;
	private Context context;
	private Animation slideUpAnimation;
	private ScrollView page2ScrollView;
	private Animation slideDownAnimation;
	private Intent intent;
	private RcodeResponse rcodeResponse;
	/**
	 * Read from the "binding" intent extra, defaulting to 0. Only 0 and 1 are handled in onCreate;
	 * any other value leaves payTypeCode null and shows none of the page layouts.
	 */
	private int binding;
	private LinearLayout page11Layout;
	private LinearLayout page12Layout;
	private LinearLayout page21Layout;
	private LinearLayout page22Layout;
	private TransferGoodsInfo goodsInfo;
	private PlaceOrderResponse placeOrderResponse;
	private String loCode;
	/**
	 * Raw "paytype" extra, kept apart from payTypeCode, which onCreate sets from binding instead.
	 */
	private String payTypeExtra;
	private Bundle extras;
	private Button resetButton;
	private Button openButton;
	private String payTypeCode;
	private String couponId;
	private CheckBox agreeCheckBox;
	/**
	 * Loading dialog held between submit steps; it is written and read only through setOrderTask
	 * and getOrderTask.
	 */
	private LoadingDialog orderTask;
	private BankInputResponse bankInputResponse;
	private LinearLayout agreeLayout;
	/**
	 * Dialog stored by helpers through setDialog, so a later callback can reach it with getDialog.
	 */
	private Dialog dialog;
	private ImageView closeImage;

	/*
	 * 关闭的广播接收者
	 */

	private BroadcastReceiver balanceCloseReceiver = new BalanceCloseReceiver(
			this);

	/*
	 * 关闭的广播接收者
	 */
	private BroadcastReceiver alipayCloseReceiver = new AlipayCloseReceiver(
			this);

	// 接收支付结果的广播
	private BroadcastReceiver payResultReceiver = new PayResultReceiver(this);
	private Handler messageHandler = new MessageHandler2(this);

	// 初始化控件
	private void initViews() {
		closeImage = (ImageView) findViewById(R.id.closeiv);
		bankTable = (TableLayout) findViewById(R.id.tablelayout);
		page2Layout = (LinearLayout) findViewById(R.id.page2layout);
		// initViews must run before fillBankFields, because the rows built there use this context.
		context = this;
		intent = getIntent();
		// The default of 0 means a launch without this extra takes the "101" branch in onCreate.
		binding = intent.getIntExtra("binding", 0);

		card1View = (TextView) findViewById(R.id.card1);
		card2View = (TextView) findViewById(R.id.card2);
		gridLeft = (MyGridView) findViewById(R.id.gridviewleft);
		gridRight = (MyGridView) findViewById(R.id.gridviewright);
		// Fading edges are turned off on both grids, which sit inside scroll views.
		gridLeft.setVerticalFadingEdgeEnabled(false);
		gridRight.setVerticalFadingEdgeEnabled(false);
		page2ScrollView = (ScrollView) findViewById(R.id.page2sv);
		page2ScrollView.clearChildFocus(page1ScrollView);
		page1ScrollView = (ScrollView) findViewById(R.id.page1sv);
		page2ScrollView.setAddStatesFromChildren(false);
		page2ScrollView.setAnimationCacheEnabled(false);
		page2ScrollView.clearAnimation();
		page11Layout = (LinearLayout) findViewById(R.id.p11);
		page12Layout = (LinearLayout) findViewById(R.id.p12);
		page21Layout = (LinearLayout) findViewById(R.id.p21);
		page22Layout = (LinearLayout) findViewById(R.id.p22);
		agreeLayout = (LinearLayout) findViewById(R.id.agree);
		// Y runs from 1.0 to 0.0 of the view's own height, so the view slides up into place from
		// one height below over 500 ms; getSlideUpAnimation exposes it to other classes.
		slideUpAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		// 动画时间
		slideUpAnimation.setDuration(500);
		// The reverse of slideUpAnimation: Y runs from 0.0 to 1.0, so the view slides down out of
		// place.
		slideDownAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		// 动画时间
		slideDownAnimation.setDuration(500);
		bankNameView = (TextView) findViewById(R.id.choosedbank);
		openButton = (Button) findViewById(R.id.open_bt);
		agreeCheckBox = (CheckBox) findViewById(R.id.checkbox);
		resetButton = (Button) findViewById(R.id.reset_button);
	}

	/**
	 * Rebuilds the input table for the chosen bank from its comma-separated field-type string,
	 * where codes "1" to "5" stand for phone, real name, ID number, card number and expiry. For
	 * example, "2, 4" becomes name then card number, in that order, and the other three fields
	 * stay null. Unknown codes and an empty string add no rows. A repeated code adds a second row,
	 * and the field then points to the later one.
	 */
	private void fillBankFields(Bank bank1) {
		bankNameView.setText(bank1.getName());
		// Clearing the table and nulling every row and input first keeps references from a
		// previous bank out of validateInputs and the submit check, which rely on null meaning
		// "not shown".
		bankTable.removeAllViews();
		phoneInput = null;
		nameInput = null;
		idInput = null;
		bankCardInput = null;
		expiryInput = null;
		phoneRow = nameRow = idRow = bankCardRow = expiryRow = null;
		// The field-type string must not be null, because split is called on it directly.
		String bank2 = bank1.getFieldTypes();
		String[] banks = bank2.split(",");
		for (String bank : banks) {
			if (bank.trim().equals("1")) {
				BankInputRow bankInputRow = new BankInputRow(context, "1");
				phoneRow = bankInputRow.getRow();
				phoneLabel = bankInputRow.getLabel();
				phoneInput = bankInputRow.getInput();
				phoneLabel.setText("手机号码:");
				bankTable.addView(phoneRow);
			} else if (bank.trim().equals("2")) {
				BankInputRow bankInputRow = new BankInputRow(context, "2");
				nameRow = bankInputRow.getRow();
				nameLabel = bankInputRow.getLabel();
				nameInput = bankInputRow.getInput();
				nameLabel.setText("真实姓名:");
				bankTable.addView(nameRow);
			} else if (bank.trim().equals("3")) {
				BankInputRow bankInputRow = new BankInputRow(context, "3");
				idRow = bankInputRow.getRow();
				idLabel = bankInputRow.getLabel();
				idInput = bankInputRow.getInput();
				idLabel.setText("身份证号码:");
				bankTable.addView(idRow);
			} else if (bank.trim().equals("4")) {
				BankInputRow bankInputRow = new BankInputRow(context, "4");
				bankCardRow = bankInputRow.getRow();
				bankCardLabel = bankInputRow.getLabel();
				bankCardInput = bankInputRow.getInput();
				// The formatting watcher is attached here, before the InputWatcher added further
				// down, so the setText(null) below already fires it.
				addFormatWatcher(bankCardInput);
				bankCardLabel.setText("银行卡卡号:");
				bankTable.addView(bankCardRow);
			} else if (bank.trim().equals("5")) {
				BankInputRow bankInputRow = new BankInputRow(context, "5");
				expiryRow = bankInputRow.getRow();
				expiryLabel = bankInputRow.getLabel();
				expiryInput = bankInputRow.getInput();
				expiryLabel.setText("有效期:");
				bankTable.addView(expiryRow);
			}
		}
		// 这里为输入框写一个文本改变的监听事件
		if (phoneInput != null) {
			// The text is cleared before the InputWatcher is attached, so clearing does not
			// trigger that watcher. The background goes back to the normal shape.
			phoneInput.setText(null);
			phoneInput.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.editshape));
			phoneInput.addTextChangedListener(new InputWatcher(this, phoneInput));
		}
		if (nameInput != null) {
			nameInput.setText(null);
			nameInput.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.editshape));
			nameInput.addTextChangedListener(new InputWatcher(this, nameInput));
			// setFilters replaces any existing filters. Input is capped at 100 characters before
			// LengthInputFilter runs.
			nameInput.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(100), new LengthInputFilter(this) });

		}
		if (idInput != null) {
			idInput.setText(null);
			idInput.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.editshape));
			idInput.addTextChangedListener(new InputWatcher(this, idInput));
		}
		if (bankCardInput != null) {
			bankCardInput.setText(null);
			bankCardInput.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.editshape));
			bankCardInput.addTextChangedListener(new InputWatcher(this,
					bankCardInput));
		}
		if (expiryInput != null) {
			expiryInput.setText(null);
			expiryInput.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.editshape));
			expiryInput
					.addTextChangedListener(new InputWatcher(this, expiryInput));
		}
	}

	// 给银行卡号加空格
	protected void addFormatWatcher(EditText bankCardInput) {
		bankCardInput.addTextChangedListener(new FormatTextWatcher(this,
				bankCardInput));
	}

	// 对页面上所有可见的输入框进行验证，为空的输入框换成提示背景。
	private void validateInputs() {
		// Only marks empty fields. A field that is filled keeps whatever background it already
		// has, since this method never resets it.
		if (phoneInput != null && phoneInput.getVisibility() == View.VISIBLE
				&& phoneInput.getText().toString().trim().equals("")) {
			phoneInput.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.editshape_null));
		}
		if (nameInput != null && nameInput.getVisibility() == View.VISIBLE
				&& nameInput.getText().toString().trim().equals("")) {
			nameInput.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.editshape_null));
		}
		if (idInput != null && idInput.getVisibility() == View.VISIBLE
				&& idInput.getText().toString().trim().equals("")) {
			idInput.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.editshape_null));
		}
		// Spaces are removed before the check, so a card field holding only spaces counts as
		// empty.
		if (bankCardInput != null
				&& bankCardInput.getVisibility() == View.VISIBLE
				&& bankCardInput.getText().toString().trim().replaceAll(" ", "")
						.equals("")) {
			bankCardInput.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.editshape_null));
		}
		if (expiryInput != null && expiryInput.getVisibility() == View.VISIBLE
				&& expiryInput.getText().toString().trim().equals("")) {
			expiryInput.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.editshape_null));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The two card tabs switch between the left and right grids: the selected tab gets the
		// creditshape background and the other tab's background is cleared.
		case R.id.card1:
			card2View.setBackgroundDrawable(null);
			card1View.setBackgroundResource(R.drawable.creditshape);
			gridRight.setVisibility(View.GONE);
			gridLeft.setVisibility(View.VISIBLE);
			break;
		case R.id.card2:
			card2View.setBackgroundResource(R.drawable.creditshape);
			card1View.setBackgroundDrawable(null);
			gridRight.setVisibility(View.VISIBLE);
			gridLeft.setVisibility(View.GONE);
			break;
		case R.id.page2layout:
			page1ScrollView.setVisibility(View.GONE);
			break;
		// Shows page 1 again and animates page 2 downward before hiding it.
		case R.id.reset_button:
			page1ScrollView.setVisibility(View.VISIBLE);
			page2ScrollView.startAnimation(slideDownAnimation);
			page2ScrollView.setVisibility(View.GONE);
			break;
		case R.id.open_bt:
			// 当提交时输入框中有空的，相应的输入框换成提示背景。
			validateInputs();
			// Repeats the emptiness check using row visibility and returns early, so a submit with
			// any empty visible field only leaves the highlighting from validateInputs.
			if ((phoneRow != null && phoneRow.getVisibility() == View.VISIBLE&&phoneInput.getText().toString().trim().equals("")) ||
					(nameRow != null && nameRow.getVisibility() == View.VISIBLE&& nameInput.getText().toString().trim().equals("")) ||
					(idRow != null && idRow.getVisibility() == View.VISIBLE&&idInput.getText().toString().trim().equals("")) ||
					(bankCardRow != null && bankCardRow.getVisibility() == View.VISIBLE&&bankCardInput.getText().toString().trim().replaceAll(" ", "").equals("")) ||
					(expiryRow != null && expiryRow.getVisibility() == View.VISIBLE&& expiryInput != null && expiryInput.getText().toString().trim().equals("")) ){
						
				return;
			}
			// SubmitPayTask starts only after every present field is filled and the agreement box
			// is ticked. Otherwise a non-cancelable dialog asks the user to tick it.
			if (agreeCheckBox.isChecked()) {
				new SubmitPayTask(this).execute((Void) null);
			} else {
				SetPasswordDialog dialog = new SetPasswordDialog(this);
				dialog.setMessage("请勾选\"同意《一键支付服务协议》\"方可开通");
				dialog.setCancelable(false);
				dialog.setConfirmButton(R.string.bt_confirm,
						new ConfirmDialogListener(this, dialog));
				dialog.show();
			}
			break;
		// Swaps the checkbox icon to match its checked state, then falls through to default, which
		// only breaks.
		case R.id.checkbox:
			if (agreeCheckBox.isChecked()) {
				agreeCheckBox.setBackgroundResource(R.drawable.icon_yixuanze);
			} else {
				agreeCheckBox.setBackgroundResource(R.drawable.icon_weixuanze);
			}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creditcard_tab);
		// Every view field is null until initViews runs, so all the listener and receiver setup
		// below must come after it.
		initViews();
		closeImage.setOnClickListener(new CloseClickListener3(this));
		// Each receiver registered here is paired with an unregisterReceiver call in onDestroy.
		IntentFilter intentFilter_close = new IntentFilter("closeBalanceAndOneKey");
		registerReceiver(balanceCloseReceiver, intentFilter_close);
		IntentFilter intentFilter_alipay = new IntentFilter("com.elreza.alipayclose");
		registerReceiver(alipayCloseReceiver, intentFilter_alipay);
		IntentFilter filter = new IntentFilter("pay_broadcast");
		registerReceiver(payResultReceiver, filter);
		agreeCheckBox.setOnClickListener(this);
		// Mode 0 shows page layouts 12 and 22 and uses "101". Mode 1 shows 11 and 21, uses "110"
		// and reads the order data, so it needs an extras bundle to be present.
		switch (binding) {
		case 0:
			page12Layout.setVisibility(View.VISIBLE);
			page22Layout.setVisibility(View.VISIBLE);
			payTypeCode = "101";
			break;
		case 1:
			page11Layout.setVisibility(View.VISIBLE);
			page21Layout.setVisibility(View.VISIBLE);
			extras = intent.getExtras();
			goodsInfo = (TransferGoodsInfo) extras.getParcelable("GOODSINFO");
			placeOrderResponse = (PlaceOrderResponse) extras.getParcelable("PLACEORDERINFO");
			loCode = intent.getStringExtra("lo");
			payTypeExtra = intent.getStringExtra("paytype");
			couponId = intent.getStringExtra("couponid");
			payTypeCode = "110";
			break;
		default:
			break;
		}
		// The bank list loads in the background. Listeners are attached right after it starts, so
		// a click can arrive before any bank rows exist.
		new LoadBanksTask(this).execute((Void) null);
		card1View.setOnClickListener(this);
		card2View.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		openButton.setOnClickListener(this);
		page2Layout.setOnClickListener(this);
		// The checkbox has both this click listener and a separate checked-change listener, while
		// the surrounding layout has its own click listener.
		agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckListener(this));
		agreeLayout.setOnClickListener(new AgreeClickListener(this));
		
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Each of the three receivers is removed exactly once, matching the registrations in
		// onCreate. Removing one that was never registered would throw IllegalArgumentException.
		unregisterReceiver(payResultReceiver);
		unregisterReceiver(alipayCloseReceiver);
		unregisterReceiver(balanceCloseReceiver);
	}

	// 供监听器、任务和广播接收者访问页面状态
	public static String getCouponId(CreditCardActivity activity) {
		return activity.couponId;
	}

	/**
	 * Each setter stores its argument on the given activity and returns the same argument, so a
	 * caller can assign and use the value in one expression.
	 */
	public static Dialog setDialog(CreditCardActivity activity, Dialog dialog) {
		activity.dialog = dialog;
		return dialog;
	}

	public static CheckBox getAgreeCheckBox(CreditCardActivity activity) {
		return activity.agreeCheckBox;
	}

	public static LoadingDialog setOrderTask(CreditCardActivity activity,
			LoadingDialog orderTask) {
		activity.orderTask = orderTask;
		return orderTask;
	}

	public static BankInputResponse setBankInputResponse(
			CreditCardActivity activity, BankInputResponse bankInputResponse) {
		activity.bankInputResponse = bankInputResponse;
		return bankInputResponse;
	}

	public static RcodeResponse setRcodeResponse(CreditCardActivity activity,
			RcodeResponse rcodeResponse) {
		activity.rcodeResponse = rcodeResponse;
		return rcodeResponse;
	}

	public static List setBankList(CreditCardActivity activity, List list) {
		activity.bankList = list;
		return list;
	}

	public static GoodsAdapter setAdapterLeft(CreditCardActivity activity,
			GoodsAdapter adapter) {
		activity.adapterLeft = adapter;
		return adapter;
	}

	/**
	 * Lets helpers rebuild the form for a chosen bank through the private fillBankFields.
	 */
	public static void applyBank(CreditCardActivity activity, Bank bank) {
		activity.fillBankFields(bank);
	}

	public static String getPayTypeCode(CreditCardActivity activity) {
		return activity.payTypeCode;
	}

	public static List setCardList(CreditCardActivity activity, List list) {
		activity.cardList = list;
		return list;
	}

	public static GoodsAdapter setAdapterRight(CreditCardActivity activity,
			GoodsAdapter adapter) {
		activity.adapterRight = adapter;
		return adapter;
	}

	public static BankInputResponse getBankInputResponse(
			CreditCardActivity activity) {
		return activity.bankInputResponse;
	}

	/**
	 * Returns the handler built at field initialization; it is never replaced.
	 */
	public static Handler getMessageHandler(CreditCardActivity activity) {
		return activity.messageHandler;
	}

	public static LoadingDialog getOrderTask(CreditCardActivity activity) {
		return activity.orderTask;
	}

	public static Dialog getDialog(CreditCardActivity activity) {
		return activity.dialog;
	}

	public static Context getActivityContext(CreditCardActivity activity) {
		return activity.context;
	}

	public static List getBankList(CreditCardActivity activity) {
		return activity.bankList;
	}

	public static List getCardList(CreditCardActivity activity) {
		return activity.cardList;
	}

	public static GoodsAdapter getAdapterLeft(CreditCardActivity activity) {
		return activity.adapterLeft;
	}

	public static MyGridView getGridLeft(CreditCardActivity activity) {
		return activity.gridLeft;
	}

	public static GoodsAdapter getAdapterRight(CreditCardActivity activity) {
		return activity.adapterRight;
	}

	public static MyGridView getGridRight(CreditCardActivity activity) {
		return activity.gridRight;
	}

	public static Animation getSlideUpAnimation(CreditCardActivity activity) {
		return activity.slideUpAnimation;
	}

	public static ScrollView getPage2ScrollView(CreditCardActivity activity) {
		return activity.page2ScrollView;
	}

	public static RcodeResponse getRcodeResponse(CreditCardActivity activity) {
		return activity.rcodeResponse;
	}

	/**
	 * Returns the value read in initViews, so helpers can choose the same mode branch that
	 * onCreate used.
	 */
	public static int getBinding(CreditCardActivity activity) {
		return activity.binding;
	}

	/**
	 * Each input getter returns null when the current bank's field types did not include that
	 * field, so callers must null-check.
	 */
	public static EditText getPhoneInput(CreditCardActivity activity) {
		return activity.phoneInput;
	}

	public static EditText getNameInput(CreditCardActivity activity) {
		return activity.nameInput;
	}

	public static EditText getIdInput(CreditCardActivity activity) {
		return activity.idInput;
	}

	/**
	 * The text may contain spaces inserted by FormatTextWatcher, so callers must strip them before
	 * using the number.
	 */
	public static EditText getBankCardInput(CreditCardActivity activity) {
		return activity.bankCardInput;
	}

	public static EditText getExpiryInput(CreditCardActivity activity) {
		return activity.expiryInput;
	}

	/**
	 * goodsInfo, placeOrderResponse, loCode, payTypeExtra and couponId are set only in binding
	 * mode 1. In other modes they stay null.
	 */
	public static TransferGoodsInfo getGoodsInfo(CreditCardActivity activity) {
		return activity.goodsInfo;
	}

	public static PlaceOrderResponse getPlaceOrderResponse(
			CreditCardActivity activity) {
		return activity.placeOrderResponse;
	}

	public static String getLoCode(CreditCardActivity activity) {
		return activity.loCode;
	}

	public static String getPayTypeExtra(CreditCardActivity activity) {
		return activity.payTypeExtra;
	}
}
