/*
 * Lets the user pick a payment method for an order whose account balance has already been
 * deducted, then starts payment for the remaining amount. onCreate reads the order, goods and
 * pay-order objects from the launching intent. It registers two broadcast receivers, which
 * onDestroy unregisters, and builds one radio button for each supported pay type in the server's
 * list. checkSessionTimeout checks the stored or default method and records that button's view id
 * in selectedPayViewId. When the pay button is pressed, resolvePayTypeCode maps that id to the
 * code that PayOrderTask sends. The stored choice lives under the "paymethod" key of the
 * "wowoPrefs" preferences.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.couponorder.list.OrderListUtils;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.entity.PayType;
import com.elreza.response.PayOrderResponse;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/*返回的支付结果用广播的方式回来*/
public class CommonPayModifyActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Server pay code sent with the order. resolvePayTypeCode sets it just before paying, and
	 * savePayMethod sets it when the type-7 button is selected.
	 */
	private String payTypeCode;

	private TransferGoodsInfo transferGoodsInfo;
	private PlaceOrderResponse placeOrderResponse;
	private PayOrderResponse payOrderResponse;
	private String algorithm;
	private RadioGroup payMethodGroup;
	private ImageView closeButton;
	private TextView amountText;
	private TextView hintText;
	private Button payButton;
	private RadioButton type1Button, type2Button, type4Button, type6Button,
			type7Button;
	/**
	 * View id of the checked pay button, compared with each typeNButton's id to find the selected
	 * method. It starts at 0 and is set by checkSessionTimeout when a visible button matches.
	 */
	int selectedPayViewId;
	private Context context;
	private Intent intent;
	private SharedPreferences prefs10;
	/**
	 * Id of the first entry in the server's pay type list, used as the fallback when no stored
	 * method applies.
	 */
	private String defaultPayMethod;

	/**
	 * Both receivers are created with this activity, registered in onCreate and unregistered in
	 * onDestroy, so those two calls must stay paired.
	 */
	private BroadcastReceiver alipayCloseReceiver = new CommonPayModifyCloseReceiver(
			this);
	private BroadcastReceiver payResultReceiver = new CommonPayModifyStateReceiver(
			this);

	@Override	
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(payResultReceiver);
		unregisterReceiver(alipayCloseReceiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_pay_modify);
		// Must run first, because it assigns intent, context and the views that every later line
		// of onCreate uses.
		initViews();
	    algorithm = intent.getStringExtra("algorithm");
		transferGoodsInfo = intent.getParcelableExtra("modify_transfergoodsinfo");
		placeOrderResponse=intent.getParcelableExtra("modify_placeorderinfo");
		payOrderResponse=intent.getParcelableExtra("modify_payorderinfo");

	    IntentFilter filter = new IntentFilter("com.elreza.alipayclose");
		registerReceiver(alipayCloseReceiver, filter);

		IntentFilter filter2 = new IntentFilter("com.elreza.wowo10002");
		registerReceiver(payResultReceiver, filter2);

		// payOrderResponse comes from the "modify_payorderinfo" extra and is dereferenced
		// unconditionally, so the launching intent must carry it.
		amountText.setText("扣除账户余额您还需支付："+payOrderResponse.getNeedAmount());
		// Buttons, the initial selection and the change listener are set up only when the server
		// returned at least one pay type. Otherwise the group stays empty and no method is ever
		// selected.
		if (placeOrderResponse.getPayTypes() != null && placeOrderResponse.getPayTypes().size() > 0) {
			addPayTypes();
			checkSessionTimeout();
			payMethodGroup.setOnCheckedChangeListener(new CommonPayModifyCheckListener(this));
		}
	}
	
	/**
	 * 初始化界面样式
	 */
	private void initViews() {
		amountText = (TextView)findViewById(R.id.amount_text);
		hintText = (TextView)findViewById(R.id.hint_text);
		hintText.setVisibility(View.GONE);
		payButton=(Button)findViewById(R.id.pay_button);
		closeButton = (ImageView)findViewById(R.id.back_button);
		payMethodGroup=(RadioGroup)findViewById(R.id.pay_method_group);
		prefs10 = getBaseContext().getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		closeButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		intent=getIntent();
		context=this;
	}

	/**
	 * 设置点击事件
	 */
	@Override
	public void onClick(View v) {
		if (R.id.pay_button == v.getId()) {
			// The code is derived from selectedPayViewId at click time; for example, a checked
			// type-4 button gives payTypeCode "7". If no button id matches, payTypeCode keeps its
			// previous value.
			resolvePayTypeCode();
			app.payment.PayOrderTask payOrderTask = null;
	        payOrderTask=new app.payment.PayOrderTask(context, placeOrderResponse,
			transferGoodsInfo, payTypeCode,  null, new app.payment.PayResultHandler2(context,algorithm),null,"",algorithm);
			payOrderTask.execute((Void) null);
		}else if (R.id.back_button==v.getId()) {
			finish();
		}
	}

	private void addPayTypes() {
		List<PayType> payTypeList = placeOrderResponse.getPayTypes();
		if ("99999".equals("8080")) {
			payTypeList=new ArrayList<PayType>();
			PayType payType=new PayType();
			payType.setName("支付宝客户端支付");
			payType.setId("2");
			payType.setDesc("推荐安装支付宝客户端的用户使用");
			payType.setTextColor("#393939");
			payType.setDescColor("#969696");
			payTypeList.add(payType);
		}
		// Only ids "1", "2", "4", "6" and "7" produce a button. Other ids are skipped, but one can
		// still become the default if it comes first.
		int count = payTypeList.size();
		if ( count > 0 ) {
			for ( int i = 0; i < count; i++ ) {
				PayType payType = payTypeList.get(i);
				String typeIdString = payType.getId();
				String typeTitle = payType.getName();
				String subTitle = payType.getDesc();
				String typeLogoUrl = payType.getIcon();
				String textColor1 = payType.getTextColor();
				String textColor2= payType.getDescColor();
				if (typeIdString.equals("1")) {
					type1Button = OrderListUtils.createRadioButton(context, OrderListUtils.loadIconDrawable(context, 1, typeLogoUrl));
					OrderListUtils.setRadioButtonText(type1Button, typeTitle, textColor1, subTitle, textColor2);
					addPayTypeView(type1Button);
				}else if (typeIdString.equals("2")) {
					type2Button = OrderListUtils.createRadioButton(context,OrderListUtils.loadIconDrawable(context, 2, typeLogoUrl));
					OrderListUtils.setRadioButtonText(type2Button, typeTitle, textColor1, subTitle, textColor2);
					addPayTypeView(type2Button);
					
				}else if (typeIdString.equals("4")) {
					type4Button = OrderListUtils.createRadioButton(context,OrderListUtils.loadIconDrawable(context, 4, typeLogoUrl));
					OrderListUtils.setRadioButtonText(type4Button, typeTitle, textColor1, subTitle, textColor2);
					addPayTypeView(type4Button);
				}else if (typeIdString.equals("6")) {
					type6Button = OrderListUtils.createRadioButton(context,OrderListUtils.loadIconDrawable(context, 6, typeLogoUrl));
					OrderListUtils.setRadioButtonText(type6Button, typeTitle, textColor1, subTitle, textColor2);
					addPayTypeView(type6Button);
					
				} else if (typeIdString.equals("7")) {
					type7Button = OrderListUtils.createRadioButton(context,OrderListUtils.loadIconDrawable(context, 7, typeLogoUrl));
					// Type 7 alone gets extra horizontal padding of AppUtils.dpToPx(24.0F) on both
					// sides.
					type7Button.setPadding(AppUtils.dpToPx(24.0F), 0, AppUtils.dpToPx(24.0F), 0);
					OrderListUtils.setRadioButtonText(type7Button, typeTitle, textColor1, subTitle, textColor2);
					addPayTypeView(type7Button);
				} 
				//0索引的就是默认的支付方式
				if ( i == 0 ) {
					defaultPayMethod = typeIdString;
				}
			}
		}
	}

	/**
	 * 加入支付方式按钮及分割线
	 */
	private void addPayTypeView(RadioButton radioButton) {
		// Appends the button and then a divider, so the group's children alternate button and
		// divider in server order.
		payMethodGroup.addView(radioButton);
		View dividerLine = OrderListUtils.createDividerLine(context);
		payMethodGroup.addView(dividerLine);
	}
	
	/**
	 * 选中上次使用的支付方式
	 */
	public void checkSessionTimeout() {
		// The stored method wins over the server default; the default is parsed as an int, so a
		// non-numeric first type id would throw here. If the stored id has no visible button,
		// the server default is used instead.
		int id = prefs10.getInt("paymethod",Integer.parseInt(defaultPayMethod));
		if (!isPayTypeVisible(id)) {
			id = Integer.parseInt(defaultPayMethod);
		}
		// Each branch repeats the visibility check. Example: a stored 6 with a visible type-6
		// button checks that button and records its view id, and savePayMethod then writes 6 back.
		if ( id == 1  && type1Button !=null && type1Button.getVisibility() == View.VISIBLE) {
			type1Button.setChecked(true);
			selectedPayViewId = type1Button.getId();
		} else if ( id == 2 && type2Button != null && type2Button.getVisibility() == View.VISIBLE) {
			type2Button.setChecked(true);
			selectedPayViewId = type2Button.getId();
		} else if ( id == 4 && type4Button != null && type4Button.getVisibility() == View.VISIBLE) {
			type4Button.setChecked(true);
			selectedPayViewId = type4Button.getId();
		} else if ( id == 6 && type6Button !=null && type6Button.getVisibility() == View.VISIBLE) {
			type6Button.setChecked(true);
			selectedPayViewId = type6Button.getId();
		} else if ( id == 7 && type7Button != null && type7Button.getVisibility() ==View.VISIBLE) {
			type7Button.setChecked(true);
			selectedPayViewId = type7Button.getId();
		} 
		// Writes the resolved choice back under "paymethod" so the next visit starts with it.
		savePayMethod();
	}
	
	/**
	 * Maps a stored method id to its button. Any id outside 1, 2, 4, 6 and 7, or a type the server
	 * did not offer, yields false.
	 */
	private boolean isPayTypeVisible(int id) {
		RadioButton button = id == 1 ? type1Button : id == 2 ? type2Button : id == 4 ? type4Button
				: id == 6 ? type6Button : id == 7 ? type7Button : null;
		return button != null && button.getVisibility() == View.VISIBLE;
	}

	/**
	 * Stores the method id (1, 2, 4 or 6), not the pay code, and uses commit so the write is done
	 * before returning. For the type-7 button it stores nothing and sets payTypeCode to "13"
	 * instead.
	 */
	public void savePayMethod() {
		if (type1Button != null && selectedPayViewId == type1Button.getId()) {
			prefs10.edit().putInt("paymethod", 1).commit();
		} else if ( type2Button != null && selectedPayViewId == type2Button.getId() ) {
			prefs10.edit().putInt("paymethod", 2).commit();
		} else if ( type4Button != null && selectedPayViewId == type4Button.getId() ) {
			prefs10.edit().putInt("paymethod", 4).commit();
		} else if ( type6Button != null && selectedPayViewId == type6Button.getId() ) {
			prefs10.edit().putInt("paymethod", 6).commit();
		} else if ( type7Button != null && selectedPayViewId == type7Button.getId() ) {
			payTypeCode = "13";
		}
	}
	
	/**
	 * 取PayCode
	 */
	private void resolvePayTypeCode() {
		if (type1Button != null && selectedPayViewId == type1Button.getId()) {
			payTypeCode = "1";
		} else if (type2Button != null && selectedPayViewId == type2Button.getId()) {
			payTypeCode = "2";
		} else if (type4Button != null && selectedPayViewId == type4Button.getId()) {
			payTypeCode = "7";
		} else if (type6Button != null && selectedPayViewId == type6Button.getId()) {
			payTypeCode = "11";
		} else if (type7Button != null && selectedPayViewId == type7Button.getId()) {
			payTypeCode = "13";
		}
	}

}
