/*
 * Lets the user type an exchange code and activates it through WowoApi. onCreate builds an
 * ExCodeEntity whose secret is the stored city name, then binds the views and click listeners.
 * ActivateTask creates the loading dialog on the UI thread, sends the code and entity fields in
 * the background, and then either finishes with result code 1000 or shows a failure toast.
 */
package com.elreza.createorder;

import api.WowoApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.entity.ExCodeEntity;
import com.elreza.response.BaseResponse;
import com.elreza.utils.LoadingDialogBuilder;

public class CinemaExCodeActivateActivity extends BaseActivity {

	/**
	 * Fallback toast text, used when the request fails or the server sends no message.
	 */
	public static final String ACTIVATE_FAIL_MSG = "激活失败";

	// View
	EditText codeInput;
	private TextView helpView;
	private ImageView backButton;
	private Button submitButton;

	private Context context;
	private ExCodeEntity exCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinema_excode_activate);
		context = this;
		// The secret field carries the city name saved under "cityname", or "" if none is saved.
		if (exCode == null) {
			exCode = new ExCodeEntity();
			SharedPreferences sharedPreferences1 = getBaseContext()
					.getSharedPreferences("wowoPrefs", 0);
			String cityName = sharedPreferences1.getString("cityname", "");
			exCode.setSecret(cityName);
		}
		codeInput = (EditText) findViewById(R.id.excode_input);
		helpView = (TextView) findViewById(R.id.excode_help);
		backButton = (ImageView) findViewById(R.id.back);
		submitButton = (Button) findViewById(R.id.activate_button);

		helpView.setOnClickListener(new CinemaExCodeHelpClickListener(this));
		backButton.setOnClickListener(new ActivateCloseClickListener(this));
		submitButton.setOnClickListener(new ActivateSubmitClickListener(this));
	}

	/**
	 * AsyncTask order matters: onPreExecute sets request and progressDialog before doInBackground
	 * uses request, and onPostExecute runs on the UI thread where toasts and finish are allowed.
	 */
	class ActivateTask extends AsyncTask<Void, Void, BaseResponse> {
		WowoApi request;
		private Dialog progressDialog;
		BaseResponse response;

		@Override
		protected BaseResponse doInBackground(Void... arg0) {
			return requestActivation(arg0);
		}

		@Override
		protected void onPostExecute(BaseResponse response) {
			handleResult(response);
		}

		/**
		 * Any exception from the call is swallowed and null is returned, which handleResult
		 * reports with the fallback text.
		 */
		protected BaseResponse requestActivation(Void... params) {
			BaseResponse baseResponse = null;
			try {
				response = request.activateExCode(context,
						codeInput.getText().toString(), exCode.getSecret(), exCode.getCardNo(), exCode.getPassword(),
						exCode.getValidDate(), exCode.getNote(),
						exCode.getStatus(), exCode.getOrigin(),
						exCode.getAmount());
				baseResponse = response;
			} catch (Exception e) {

			}
			return baseResponse;
		}

		/**
		 * Dismisses the dialog if it is showing, then branches on ret. For example, ret "0" gives
		 * setResult(1000) and finish; ret "3" with txt "" toasts the fallback text; ret "3" with a
		 * server message toasts that message.
		 */
		protected void handleResult(BaseResponse response) {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			if (response != null) {
				String responseMessage = response.getTxt();
				String resultCode = response.getRet();
				if (!TextUtils.isEmpty(resultCode) && "0".equals(resultCode)) {
					setResult(1000);
					finish();
				} else {
					if (TextUtils.isEmpty(responseMessage)) {
						Toast.makeText(context, ACTIVATE_FAIL_MSG,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, responseMessage,
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(context, ACTIVATE_FAIL_MSG, Toast.LENGTH_SHORT)
						.show();
			}

		}

		@Override
		protected void onPreExecute() {
			request = WowoApi.getInstance();
			// The cast holds because context is set to this activity in onCreate. A cancelable
			// dialog can be closed with the back key.
			progressDialog = new LoadingDialogBuilder((Activity) context, "正在载入")
					.create();
			progressDialog.setCancelable(true);
		}
	}
}
