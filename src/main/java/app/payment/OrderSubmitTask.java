/*
 * Submits an order on a background thread and turns the server reply into messages for the UI.
 * onPreExecute shows a loading dialog that DismissKeyListener lets Back close. doInBackground
 * reads delivery and contact fields from TransferGoodsInfo and calls WowoApi.placeOrder.
 * onPostExecute closes the dialog, then sends message 1000 or 1001 to the caller's Handler,
 * broadcasts new inventory, or shows a toast, depending on the reply codes. The result is also
 * kept in placeOrderResponse, orderId and orderStatus.
 */
package app.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import api.WowoApi;

import com.elreza.creatorder.util.NetworkUtils;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.entity.Inventory;
import com.elreza.entity.ManJian;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.utils.LoadingDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class OrderSubmitTask extends AsyncTask<Void, Void, PlaceOrderResponse> {
	private TransferGoodsInfo transferGoodsInfo;
	private Handler resultHandler;
	private ManJian manJian;
	private Context context;
	private WowoApi statsHelper;
	private PlaceOrderResponse placeOrderResponse;
	private String orderId;
	private String orderStatus;
	private String errorMessage;
	/**
	 * Package-visible so that DismissKeyListener can dismiss it.
	 */
	Dialog progressDialog;
	private SharedPreferences prefs;
	private String goodsId, algorithm;
	public OrderSubmitTask(Context context,
			TransferGoodsInfo transferGoodsInfo, ManJian manJian,
			Handler resultHandler, String goodsId, String algorithm) {
		this.transferGoodsInfo = transferGoodsInfo;
		this.resultHandler = resultHandler;
		this.manJian = manJian;
		this.context = context;
		this.goodsId = goodsId;
		this.algorithm = algorithm;
		// Opened here so that handlePlaceOrderResult can store the "quickstate" flag without
		// needing the context again.
		prefs = context.getSharedPreferences("wowoPrefs",
				Context.MODE_PRIVATE);
		statsHelper = WowoApi.getInstance();

	}

	@Override
	protected PlaceOrderResponse doInBackground(Void... params) {
		return placeOrder(params);
	}

	@Override
	protected void onPostExecute(PlaceOrderResponse result) {
		handlePlaceOrderResult(result);
	}

	/**
	 * Any exception from reading the inputs or from the API call is printed and turns into a null
	 * result, which handlePlaceOrderResult reports as a network toast.
	 */
	protected PlaceOrderResponse placeOrder(Void... params) {
		PlaceOrderResponse result = null;

		try {
			String toAddress = this.transferGoodsInfo.getToAddress();
			String fromAddress = this.transferGoodsInfo.getFromAddress();

			String contactName = this.transferGoodsInfo.getContactName();
			String toCity = this.transferGoodsInfo.getToCity();

			String telephoneNumber = this.transferGoodsInfo.getContactPhone();
			String notes = this.transferGoodsInfo.getNote();

			boolean needInvoice = this.transferGoodsInfo.isNeedInvoice();
			// The API takes the invoice flag as the string "1" or "0".
			String needInvoiceStr = "0";
			if (needInvoice) {
				needInvoiceStr = "1";
			}

			// Without a ManJian, empty strings are sent for both its id and supportDjq.
			String manJianId = "";
			String supportDjq = "";
			if (this.manJian != null) {
				manJianId = this.manJian.getId();
				supportDjq = this.manJian.getSupportDjq();
			}

			String date = this.transferGoodsInfo.getDate();
			String time = this.transferGoodsInfo.getPickupTime();
			// getRemark supplies the value passed in the peopleNum position.
			String peopleNum = this.transferGoodsInfo.getRemark();
			List<Inventory> inventories = this.transferGoodsInfo
					.getInventories();

			placeOrderResponse = statsHelper.placeOrder(context, toCity,
					toAddress, contactName, telephoneNumber, fromAddress,
					needInvoiceStr, notes, false, date, time, peopleNum,
					supportDjq, manJianId, "", inventories, goodsId,
					algorithm);
			result = placeOrderResponse;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	protected void handlePlaceOrderResult(PlaceOrderResponse result) {

		if(progressDialog != null)
			progressDialog.dismiss();
		
		// Success needs two codes: ret must be "0" and rcode then chooses the outcome. For
		// example, ret "0" with rcode "-1" triggers the inventory broadcast. ret "0" with an empty
		// or unrecognised rcode does nothing.
		if (result != null) {

			this.orderId = result.getRet();
			this.orderStatus = result.getRcode();
			if (!TextUtils.isEmpty(orderId) && orderId.equals("0")) {
				if (!TextUtils.isEmpty(this.orderStatus)) {
					if (this.orderStatus.equals("0")) {

						// The flag is committed before the Handler is told, so code reacting to
						// message 1000 sees the new value.
						prefs.edit()
								.putBoolean("quickstate",
										result.isCsEnabled()).commit();		
						Message msg = new Message();
						// Message 1000 carries both the goods info and the full PlaceOrderResponse
						// for the next step.
						msg.what = 1000;
						Bundle bundle = new Bundle();
						bundle.putParcelable(
								"TRANSFERGOODSINFO_ZX",
								transferGoodsInfo);
						bundle.putParcelable("PLACEORDERINFO",
								result);
						msg.setData(bundle);
						resultHandler.sendMessage(msg);
					} else if (this.orderStatus.equals("-1")) {
						// 库存不足,更新库存
						Intent intent = new Intent(
								"com.elreza.inventory_change");
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("inventories",
								(ArrayList) result.getInventories());
						intent.putExtras(bundle);
						context.sendBroadcast(intent);
					} else if (this.orderStatus.equals("-2")) {

						Message msg = new Message();
						// Message 1001 carries only the PlaceOrderResponse.
						msg.what = 1001;
						Bundle bundle = new Bundle();
						bundle.putParcelable("PLACEORDERINFO",
								result);
						msg.setData(bundle);
						resultHandler.sendMessage(msg);
					}
				}
			} else {
				// Any ret other than "0" is treated as an error, and its getTxt text is shown if
				// present.
				this.errorMessage = result.getTxt();
				// "".trim() is just the empty string, so this checks that the message is non-null
				// and non-empty.
				if (errorMessage != null && !"".trim().equals(errorMessage)) {
					Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT)
							.show();
				}
			}
		} else {
			NetworkUtils.showToast(context);
		}
	}

	@Override
	protected void onPreExecute() {
		// The context must be an Activity or this cast fails. onPreExecute runs on the UI thread
		// before doInBackground, so the dialog exists before the request starts.
		progressDialog = new LoadingDialogBuilder((Activity)context, "正在载入").show();
		progressDialog.setOnKeyListener(new DismissKeyListener(this));

	}

}
