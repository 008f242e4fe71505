/*
 * Shows the user's delivery addresses, lets them be deleted, and reports the chosen address by
 * broadcast when the screen is left with the back key. onCreate binds views, adds a header holding
 * a new-address button and a hint, and starts LoadAddressTask. That task fills addresses and sets
 * an AddressAdapter when the list is non-empty, or closes the screen on failure. Edit mode is
 * toggled by the edit button, or forced on when the "delivery_access" extra is "account"; in it,
 * each row shows a delete icon wired to DeleteAddressClickListener. DeleteAddressTask reloads the
 * list after a successful delete, and addressId from the "addressid" extra marks the selected row.
 */
package com.elreza.createorder;

import api.WowoApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.creatorder.util.NetworkUtils;
import com.elreza.entity.UserAddress;
import com.elreza.response.BaseResponse;
import com.elreza.response.UserAddressResponse;
import com.elreza.utils.LoadingDialogBuilder;

import java.util.List;

public class DeliveryAddressListActivity extends BaseActivity implements View.OnClickListener{
	private ListView listView;
	/**
	 * Set only by LoadAddressTask on a successful load, so it is null before then. The adapter,
	 * onClick and finishWithSelection all read it.
	 */
	List<UserAddress> addresses;
	private BaseResponse response;
	String deliveryAccess;
	AddressAdapter adapter;
	private Button editButton;
	private Intent intent;
	private ImageView closeButton;
	private LinearLayout headerLayout;
	private Button addButton;
	private TextView hintText;
	/**
	 * When true, rows show the delete icon and the edit image. The adapter reads it on every
	 * getView.
	 */
	boolean editMode;
	Context context;
	/**
	 * Value of the "transfer_goodis_address_zx" extra, passed unchanged to getUserAddress on each
	 * load.
	 */
	String transferAddress;
	String addressId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delivery_address_list);
		// Binds the views and context first, because createHeaderView below needs context.
		// addButton only exists after createHeaderView, so its listener is set later.
		checkSessionTimeout();
		closeButton.setOnClickListener(new DeliveryAddressCloseListener(this));
		headerLayout=createHeaderView();
		// The header is added before any adapter is set, which older ListView versions require. It
		// also takes position 0 among item-click positions.
		listView.addHeaderView(headerLayout);
		deliveryAccess = getIntent().getStringExtra("delivery_access");
		addressId=getIntent().getStringExtra("addressid");
		// An "account" access starts directly in edit mode with the edit button hidden, so edit
		// mode cannot be switched off.
		if (!TextUtils.isEmpty(deliveryAccess)&&deliveryAccess.equals("account")) {
			editMode=true;
			editButton.setVisibility(View.GONE);
		}else {
			editButton.setVisibility(View.VISIBLE);
		}
		new LoadAddressTask().execute((Void) null);
		listView.setOnItemClickListener(new DeliveryAddressItemClickListener(this));
		editButton.setOnClickListener(this);
		addButton.setOnClickListener(new AddDeliveryAddressClickListener(this));
	}
	
	private void checkSessionTimeout() {
		closeButton = (ImageView)findViewById(R.id.back_button);
		context=this;
		intent=getIntent();
		listView=(ListView)findViewById(R.id.address_list);
		listView.setVerticalFadingEdgeEnabled(false);
		editButton=(Button)findViewById(R.id.edit_button);
		transferAddress=intent.getStringExtra("transfer_goodis_address_zx");
	}
	
	@Override
	public void onClick(View v) {
		if (R.id.edit_button==v.getId()) {
			if (editMode) {
				editMode=false;
				editButton.setText("编辑");
			}else {
				editMode=true;
				editButton.setText("完成");
			}
			// The adapter only exists once a non-empty list has loaded, so otherwise the refresh
			// is skipped.
			if (addresses!=null&&addresses.size()>0) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	
	
	private LinearLayout createHeaderView(){
		LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		addButton=new Button(context);
		addButton.setText("新建地址");
		addButton.setTextSize(16);
	    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
	      LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams.setMargins(15, 10, 15, 0);
	    addButton.setLayoutParams(layoutParams);
	    addButton.setGravity(Gravity.CENTER);
	    addButton.setPadding(20, 10, 20, 10);
	    addButton.setTextColor(Color.parseColor("#393939"));
	    addButton.setBackgroundResource(R.drawable.button_background);
	    hintText=new TextView(context);
	    hintText.setText("请选择要编辑的地址");
	    hintText.setPadding(3, 10, 0, 0);
	    hintText.setTextSize(16);
	    hintText.setTextColor(Color.parseColor("#969696"));
	    layout.addView(addButton);
	    layout.addView(hintText);
		return layout;
	}
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The selection broadcast is sent before the default back handling, and both paths finish
		// the activity.
		if(keyCode==KeyEvent.KEYCODE_BACK ){
			finishWithSelection();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Always sends exactly one "com.elreza.selectaddress" broadcast: the address whose id equals
	 * addressId, or null when the list is empty or has no match (the last-index branch). A null id
	 * in the list would throw when compared.
	 */
	final void finishWithSelection(){
		if ( addresses==null || addresses.size()==0 ){
			// finish only schedules closing, so the broadcast below is still sent from this
			// activity.
			finish();
			Intent intent=new Intent("com.elreza.selectaddress");
			Bundle mBundle=new Bundle();
			mBundle.putParcelable("address", null);
			intent.putExtras(mBundle);
			sendBroadcast(intent); 
		}else {
			int i=0;
			for (int sum  = addresses.size(); i < sum; i++) {
				UserAddress address = addresses.get(i);
				if( address.getId().equals(addressId) ){
					finish();
					Intent intent=new Intent("com.elreza.selectaddress");
					Bundle mBundle=new Bundle();
					mBundle.putParcelable("address", address);
					intent.putExtras(mBundle);
					sendBroadcast(intent); 
					break;
				}else if (i==sum-1) {
					finish();
					Intent intent=new Intent("com.elreza.selectaddress");
					Bundle mBundle=new Bundle();
					mBundle.putParcelable("address", null);
					intent.putExtras(mBundle);
					sendBroadcast(intent); 
				}
			}
		}
	}
	
	/**
	 * Deletes one address by the id in params[0]. On success it starts a fresh LoadAddressTask
	 * rather than editing the local list.
	 */
	class DeleteAddressTask extends  AsyncTask<String, Integer, BaseResponse>{
		private Dialog loadingDialog; 
		private WowoApi api;
		private String resultMessage;
		private String resultCode;
		public DeleteAddressTask() {
			super();
			api = WowoApi.getInstance();
				
		}
		  protected void onPreExecute() {  
			  loadingDialog = new LoadingDialogBuilder((Activity)context, "删除用户地址").create();
			  loadingDialog.setCancelable(true);
	    } 
		
		@Override
		protected BaseResponse doInBackground(String... params) {
			BaseResponse result = null; 
			// With no active network, or if the API call throws, null is returned and
			// onDeleteFinished shows the generic network toast.
			if ( NetworkUtils.getActiveNetworkInfo2(context) != null ) {
				try {
					// The result is also stored in the activity's response field.
					response=api.deleteUserAddress(context, params[0]);
					result = response; 
				} catch ( Exception e ) {
				}
			}
			return result; 
		}
		
		@Override  
		protected void onPostExecute( BaseResponse response ) {
			onDeleteFinished(response);
		}
		
		protected void onDeleteFinished( BaseResponse response ) {
			if ( loadingDialog != null && loadingDialog.isShowing() ) {
				loadingDialog.dismiss();
			}
			if ( response != null ) {
				resultCode  = response.getRet();
				// ret "0" means success and triggers a reload. "-1" shows the server text if it
				// has any, and any other code ends without feedback.
				if ( resultCode != null && resultCode.equals("0") ) {
					new LoadAddressTask().execute((Void) null);
				} else if ( resultCode != null && resultCode.equals("-1") ) {
					resultMessage = response.getTxt();
					if ( resultMessage != null && !resultMessage.equals("") ) {
						Toast.makeText(context, resultMessage, Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				NetworkUtils.showToast(context);
			}
		}
	}
	
	class AddressAdapter extends  BaseAdapter{
		final DeliveryAddressListActivity outer = DeliveryAddressListActivity.this;
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// addresses is non-null here because the adapter is only created after a non-empty
			// load. A later reload replaces both the list and the adapter.
			return addresses.size();
		}
		@Override
		public Object getItem(int position) {
			return addresses.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AddressViewHolder viewHolder;
			View view;
			// Rows are recycled: a new row gets an AddressViewHolder stored as its tag, and a
			// reused row gets the holder back from that tag.
			if ( convertView == null ) {
				view = (LinearLayout) (View.inflate(context,R.layout.delivery_address_item, null));
				viewHolder=new AddressViewHolder(view);
				view.setTag(viewHolder);
			}else {
				view=convertView;
				viewHolder=(AddressViewHolder)view.getTag();
			}
			UserAddress address=addresses.get(position);
			ImageView iconView = viewHolder.getIconView();
			TextView  nameView = viewHolder.getNameView();
			nameView.setText(address.getConsignee());
			TextView addressView = viewHolder.getAddressView();
			// The detail line is the mobile number, two spaces, then province, city, district and
			// street joined with no separators.
			addressView.setText(address.getMobile()+"  "+address.getProvince()+address.getCity()+address.getDistrict()+address.getAddress());
			TextView statusView = viewHolder.getStatusView();
			
			/**
			 * 可配送状态 0：区域不能配送 1：可以配送
			 */
			String deliviryStatus=address.getInRange();
			// null, empty and "1" all count as deliverable. "0" greys the row and shows the
			// out-of-range label, and any other value changes neither.
			if ( deliviryStatus==null||deliviryStatus.equals("1")||deliviryStatus.equals("") ) {
				iconView.setVisibility(View.VISIBLE);
				statusView.setVisibility(View.GONE);
				nameView.setTextColor(Color.parseColor("#393939"));
				addressView.setTextColor(Color.parseColor("#393939"));
			}else if ( deliviryStatus.equals("0") ) {
				iconView.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				statusView.setText("不在配送范围");
				nameView.setTextColor(Color.parseColor("#969696"));
				addressView.setTextColor(Color.parseColor("#969696"));
			}
			// Selection is by id match with the "addressid" extra, so with no extra every row
			// shows as unselected.
			if ( !TextUtils.isEmpty(addressId) && addressId.equals(address.getId())) {
				iconView.setImageResource(R.drawable.address_selected);
			}else {
				iconView.setImageResource(R.drawable.address_unselected);
			}
			ImageView checkIcon = viewHolder.getCheckIcon();
			// Edit mode replaces the icon with the edit image and shows it even for out-of-range
			// rows. The delete listener is rebound to this row's address on every call because
			// views are recycled.
			if (editMode) {
				checkIcon.setVisibility(View.VISIBLE);
				iconView.setVisibility(View.VISIBLE);
				iconView.setImageResource(R.drawable.address_edit);
				checkIcon.setOnClickListener(new DeleteAddressClickListener(this,address));
			}else {
				checkIcon.setVisibility(View.GONE);
			}
			return view;
		}
		
		/**
		 * Caches each child view on its first lookup, so recycled rows avoid repeated findViewById
		 * calls.
		 */
		public class AddressViewHolder{
			 private View rootView;
			 private ImageView iconView;
			 private ImageView checkIcon;
			 private TextView nameView;
			 private TextView addressView;
			 private TextView statusView;
			 
			 public ImageView getCheckIcon() {
				if (checkIcon==null) {
					checkIcon=(ImageView)rootView.findViewById(R.id.delete_icon);
				}
				return checkIcon;
			}
			 
			 public TextView getNameView() {
				if (nameView==null) {
					nameView=(TextView)rootView.findViewById(R.id.address_name);
				}
				return nameView;
			 }
			 
			 public TextView getStatusView() {
				 if ( statusView == null ) {
					 statusView = (TextView)rootView.findViewById(R.id.delivery_status);
				 }
				 return statusView;
			}
        			 
			 public TextView getAddressView() {
				 if ( addressView == null ) {
					 addressView=(TextView)rootView.findViewById(R.id.address_detail);
				 }
				 return addressView;
			}
			 
			 public ImageView getIconView() {
				if ( iconView == null ) {
					 iconView = (ImageView)rootView.findViewById(R.id.address_icon);
				}
				return iconView;
			}
			 
			 public AddressViewHolder(View rootView) {
				super();
				this.rootView = rootView;
			}
			 
			
		}
		
	}
	
	/**
	 * Loads the address list for transferAddress. It runs on start and after each successful
	 * delete.
	 */
	class LoadAddressTask extends  AsyncTask<Void, Integer, UserAddressResponse>{
		private Dialog loadingDialog; 
		private WowoApi api;
		private UserAddressResponse addressResponse;
		public LoadAddressTask() {
			super();
			api = WowoApi.getInstance();
				
		}
		  protected void onPreExecute() {  
			  loadingDialog = new LoadingDialogBuilder((Activity)context, "正在载入").create();
			  loadingDialog.setCancelable(true);
	    } 
		
		@Override
		protected UserAddressResponse doInBackground(Void... params) {
			UserAddressResponse result = null; 
			// No network and an exception both yield null, which showAddresses treats as failure.
			if ( NetworkUtils.getActiveNetworkInfo2(context) != null ) {
				try {
					addressResponse=api.getUserAddress(context, transferAddress);
					result = addressResponse;
				} catch ( Exception e ) {
				}
			}
			return result; 
		}
		
		@Override  
		protected void onPostExecute( UserAddressResponse result ) {
			showAddresses(result);
		}
		
		protected void showAddresses( UserAddressResponse result ) {
			if ( loadingDialog != null && loadingDialog.isShowing() ) {
				loadingDialog.dismiss();
			}
			// Anything other than ret "0" shows the network toast and closes the screen.
			if (result!=null&&result.getRet().equals("0")) {
				addresses=result.getAddresses();
				// A non-empty list gets a new adapter and the hint. An empty one clears the
				// adapter and hides the hint, leaving only the header.
				if (addresses!=null&&addresses.size()>0) {
					hintText.setVisibility(View.VISIBLE);
					adapter=new AddressAdapter();
					listView.setAdapter(adapter);
				}else {
					hintText.setVisibility(View.GONE);
					listView.setAdapter(null);
				}
			}else {
				NetworkUtils.showToast(context); 
				finish();
			}
		}
		
	}
	
	
}
