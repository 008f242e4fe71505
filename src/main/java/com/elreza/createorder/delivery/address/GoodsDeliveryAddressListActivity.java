/*
 * Lists the user's delivery addresses under a header holding a new-address button and a hint,
 * loading them through LoadAddressListTask started in onCreate. The modify button toggles edit
 * mode and redraws the list, while an entry from account management starts in edit mode with that
 * button hidden. Leaving via back or dispatchSelectedAddress finishes the screen and broadcasts
 * "selectAddress" with the address whose id matches the initial "addressid" extra, or null. Static
 * getters and setters let classes holding the activity read its fields and store the loaded
 * response, address list and adapter.
 */
package com.elreza.createorder.delivery.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.entity.UserAddress;
import com.elreza.response.BaseResponse;

import java.util.List;

import unnamed.AddressItemClickListener;
import unnamed.AddressListAdapter;
import unnamed.CloseAddressListListener;
import unnamed.LoadAddressListTask;
import unnamed.NewAddressClickListener;

public class GoodsDeliveryAddressListActivity extends BaseActivity implements View.OnClickListener {

	private Context context;

	private AddressListAdapter addressAdapter;

	private Button newAddressButton;

	private ListView listView;

	private LinearLayout headerLayout;

	private Intent intent;
	
	private BaseResponse response;

	private String addressId;// 修改时初始选中addressid

	private String transferAddressId;

	private List<UserAddress> addresses;

	private TextView hintText;

	private Button modifyButton;

	/**
	 * True while rows are shown for editing; other classes read it through isEditMode.
	 */
	private boolean editMode;

	private String deliveryAccess;
	
	private ImageView closeImage;

	private void initViews() {
		closeImage = (ImageView) findViewById(R.id.closeiv);
		context = this;
		intent = getIntent();
		listView = (ListView) findViewById(R.id.listview);
		listView.setVerticalFadingEdgeEnabled(false);
		modifyButton= (Button) findViewById(R.id.modifybutton);
		// Read under the extra key exactly as written and exposed only through
		// getTransferAddressId.
		transferAddressId = intent.getStringExtra("transfer_goodis_address_zx");
	}

	private LinearLayout createHeaderLayout() {
		// The header is built in code: a full-width button with pixel margins and padding, then a
		// hint line, stacked vertically.
		LinearLayout headerLayout = new LinearLayout(context);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		// newAddressButton and hintText are kept in fields so onCreate can attach the click
		// listener and getHintText can hand the hint out.
		newAddressButton = new Button(context);
		newAddressButton.setText("新建地址");
		newAddressButton.setTextSize(16);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(15, 10, 15, 0);
		newAddressButton.setLayoutParams(params);
		newAddressButton.setGravity(Gravity.CENTER);
		newAddressButton.setPadding(20, 10, 20, 10);
		newAddressButton.setTextColor(Color.parseColor("#393939"));
		newAddressButton.setBackgroundResource(R.drawable.account_button_shadow);

		hintText = new TextView(context);
		hintText.setText("请选择要编辑的地址");
		hintText.setPadding(3, 10, 0, 0);
		hintText.setTextSize(16);
		hintText.setTextColor(Color.parseColor("#969696"));
		headerLayout.addView(newAddressButton);
		headerLayout.addView(hintText);
		return headerLayout;
	}

	/**
	 * 关闭界面并发出广播，带上选中的地址
	 */
	private void sendSelectedAddress() {
		// 查找与初始addressId相同的地址，找不到则发送空地址
		if (null != addresses && addresses.size() != 0) {
			// Example: with ids a, b, c and addressId b, b is sent at i=1 and the loop stops; with
			// addressId x nothing matches and a null address is sent at i=2. A null addressId
			// never matches, so it also sends null.
			for (int i = 0, size = addresses.size(); i < size; i++) {
				UserAddress temp = addresses.get(i);
				if (temp.getId().equals(addressId)) {
					// finish() only schedules the close, so the broadcast below is still sent.
					this.finish();
					Intent intent = new Intent("selectAddress");
					Bundle bundle = new Bundle();
					bundle.putParcelable("address", temp);
					intent.putExtras(bundle);
					sendBroadcast(intent);
					break;
				} else if (i == size - 1) {
					this.finish();
					Intent intent = new Intent("selectAddress");
					Bundle bundle = new Bundle();
					bundle.putParcelable("address", null);
					intent.putExtras(bundle);
					sendBroadcast(intent);
				}
			}
		} else {
			// With no loaded addresses the receiver always gets a null address.
			this.finish();
			Intent intent = new Intent("selectAddress");
			Bundle bundle = new Bundle();
			bundle.putParcelable("address", null);
			intent.putExtras(bundle);
			sendBroadcast(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back broadcasts the selection before the superclass handles the key.
			sendSelectedAddress();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_delivery_address_list);
		initViews();
		closeImage.setOnClickListener(new CloseAddressListListener(GoodsDeliveryAddressListActivity.this));
		headerLayout = createHeaderLayout();
		// The header is added right after the views are found and before the loading task starts.
		listView.addHeaderView(headerLayout);
		// 送货上门还是账户管理进来的
		deliveryAccess = getIntent().getStringExtra("delivery_access");
		// 修改时初始选中的地址id
		addressId = getIntent().getStringExtra("addressid");
		// 账户管理进来时默认为编辑状态
		if (!TextUtils.isEmpty(deliveryAccess) && deliveryAccess.equals("account")) {
			editMode = true;
			modifyButton.setVisibility(View.GONE);
		}else{
			modifyButton.setVisibility(View.VISIBLE);
		}
		// 开启线程查询所有地址
		new LoadAddressListTask(this).execute((Void) null);
		// 点击地址修改
		listView.setOnItemClickListener(new AddressItemClickListener(this));
		// 编辑，完成按钮点击
		modifyButton.setOnClickListener(this);
		// 新建地址
		newAddressButton.setOnClickListener( new NewAddressClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.modifybutton:
				// Flips the mode and sets the label to "完成" while editing and "编辑" otherwise.
				if(editMode){
					editMode = false;
					modifyButton.setText("编辑");
				}else{
					editMode = true;
					modifyButton.setText("完成");
				}
				// 如果原来的列表不为空 则进行刷新 否则不操作
				if (addresses != null && addresses.size() > 0) {
					addressAdapter.notifyDataSetChanged();
				}
				break;
		}
	}

	public static void dispatchSelectedAddress(GoodsDeliveryAddressListActivity context){
		context.sendSelectedAddress();
	}
	
	public static Context getContext(GoodsDeliveryAddressListActivity context) {
		return context.context;
	}
	
	public static BaseResponse getResponse(GoodsDeliveryAddressListActivity context){
		return context.response;
	}
	
	/**
	 * Each setter returns the value it just stored.
	 */
	public static BaseResponse setResponse(GoodsDeliveryAddressListActivity context,BaseResponse temp){
		context.response = temp;
		return context.response;
	}
	
	public static List<UserAddress> getAddresses(GoodsDeliveryAddressListActivity context){
		return context.addresses;
	}
	
	public static List<UserAddress> setAddresses(GoodsDeliveryAddressListActivity context,List<UserAddress> temp){
		context.addresses = temp;
		return context.addresses;
	}
	
	public static String getAddressId(GoodsDeliveryAddressListActivity context) {
		return context.addressId;
	}
	
	public static String getTransferAddressId(GoodsDeliveryAddressListActivity context) {
		return context.transferAddressId;
	}
	
	public static ListView getListView(GoodsDeliveryAddressListActivity context){
		return context.listView;
	}
	
	public static AddressListAdapter getAddressAdapter(GoodsDeliveryAddressListActivity context){
		return context.addressAdapter;
	}
	
	public static AddressListAdapter setAddressAdapter(GoodsDeliveryAddressListActivity context,AddressListAdapter addressAdapter){
		context.addressAdapter = addressAdapter;
		return context.addressAdapter;
	}
	
	public static TextView getHintText(GoodsDeliveryAddressListActivity context){
		return context.hintText;
	}
	
	public static boolean isEditMode(GoodsDeliveryAddressListActivity context){
		return context.editMode;
	}
	
	public static String getDeliveryAccess(GoodsDeliveryAddressListActivity context){
		return context.deliveryAccess;
	}

}
