/*
 * Shows the refund progress of one order, named by the "orderid" extra. onCreate binds the views
 * and starts an AsyncTask that fetches refund nodes on a background thread. A result with ret "0"
 * is handed to messageHandler as MSG_SHOW_NODES to render; any other ret shows the server's text
 * in the error layout, and a failed call shows a load-failed message. The contact link opens a
 * help web page only when helpUrl is non-empty.
 */
package com.elreza.mywowo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import api.WowoApi;
import android.annotation.SuppressLint;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.LotteryWebActivity;
import com.elreza.entity.RefundNode;
import com.elreza.response.RefundNodesResponse;
import com.elreza.utils.LoadingDialogBuilder;

import java.util.List;

public class RefundProcessActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The message code sent to messageHandler when the node response has ret "0".
	 */
	public static final int MSG_SHOW_NODES = 1000;

	private TextView errorText;

	private LinearLayout errorLayout;

	private TextView contactText;

	TextView refundStatusText;

	TextView refundAmountText;

	TextView refundTimeText;

	TextView refundReasonText;

	String pageTitle;

	LinearLayout nodeLayout;

	String helpUrl;

	private String orderId;

	private ImageView backButton;

	private Intent intent;
	Context context;
	List<RefundNode> refundNodes;
	RefundNodesResponse nodesResponse;

	ScrollView scrollView;

	/**
	 * Not read or written here.
	 */
	int retryCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refund_process);
		this.checkSessionTimeout();

		// Started after checkSessionTimeout, because the task reads context and orderId and writes
		// to the error views it binds.
		new RefundNodesLoader().execute((Void)null);
	}

	private void checkSessionTimeout() {
		intent = getIntent();
		context = this;

		orderId = intent.getStringExtra("orderid");

		backButton = (ImageView) findViewById(R.id.back_image);
		backButton.setOnClickListener(this);

		refundStatusText = (TextView) findViewById(R.id.refund_status_text);
		pageTitle = intent.getStringExtra("title");

		refundAmountText = (TextView) findViewById(R.id.refund_amount_text);
		refundTimeText = (TextView) findViewById(R.id.refund_time_text);
		refundReasonText = (TextView) findViewById(R.id.refund_reason_text);
		contactText = (TextView) findViewById(R.id.contact_text);
		contactText.setOnClickListener(this);

		nodeLayout = (LinearLayout) findViewById(R.id.node_layout);

		scrollView = (ScrollView) findViewById(R.id.refund_scroll);
		errorLayout = (LinearLayout) findViewById(R.id.error_layout);
		errorText = (TextView) findViewById(R.id.error_text);
	}

	public void onClick(View v) {
		int id = v.getId();
		
		if (R.id.back_image == id) {
			this.finish();
		} else if (R.id.contact_text == id) {
			// A tap does nothing while helpUrl is null or empty.
			if (!TextUtils.isEmpty(helpUrl)) {
				Intent newIntent = new Intent(this, LotteryWebActivity.class);
				newIntent.putExtra("title", getString(R.string.refund_help_title));
				newIntent.putExtra("url", helpUrl);
				startActivity(newIntent);
			}
		}
	}

	class RefundNodesLoader extends AsyncTask<Void, Void, RefundNodesResponse> {

		private WowoApi client = WowoApi.getInstance();

		private Dialog progressDialog;

		private String statusCode;

		/**
		 * Runs on the worker thread; the response is also stored in the activity field for the
		 * handler, and any exception is printed and turns into a null result.
		 */
		protected RefundNodesResponse fetchNodes(Void... params) {
			RefundNodesResponse nodesResponse = null;

			try {
				// The empty string is passed as the API's third argument.
				nodesResponse = client.getOrderRefundNode(context, orderId, "");
				RefundProcessActivity.this.nodesResponse = nodesResponse;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return nodesResponse;
		}

		@Override
		protected void onPreExecute() {

			// Only builds the dialog; showResult dismisses it only when it is showing.
			progressDialog = new LoadingDialogBuilder((Activity) context,
					getString(R.string.loading)).create();
		}

		protected void showResult(RefundNodesResponse result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				statusCode = result.getRet();
				// Only the exact string "0" counts as success; null, empty or any other code goes
				// to the error branch.
				if (!TextUtils.isEmpty(statusCode)
						&& statusCode.equals("0")) {
					messageHandler.sendEmptyMessage(MSG_SHOW_NODES);
				} else {
					errorLayout.setVisibility(View.VISIBLE);
					// Shows the server's text, or an empty string when it has none.
					errorText.setText(TextUtils
							.isEmpty(result.getTxt()) ? ""
							: result.getTxt());
				}
			} else {
				// A null result comes from an exception in fetchNodes or a null response from the
				// API.
				errorLayout.setVisibility(View.VISIBLE);
				errorText.setText(context.getResources().getString(
						R.string.load_failed));
			}
		}

		@Override
		protected void onPostExecute(RefundNodesResponse result) {
			showResult(result);
		}

		@Override
		protected RefundNodesResponse doInBackground(Void... params) {
			return fetchNodes(params);
		}
	}

	/**
	 * Set when the activity is built, so it exists before the loader can send MSG_SHOW_NODES.
	 */
	@SuppressLint(value = "HandlerLeak")
	Handler messageHandler = new RefundProcessHandler(this);
}
