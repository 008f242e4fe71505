/*
 * Lets the user edit a stored username and submit it to the server. On creation it binds the
 * views, fills the field with the name from shared preferences, and installs a 16-character length
 * filter plus a custom filter. On submit the name must have a display width of 6 to 16, where CJK
 * characters count as two, and must not be all digits. UsernameCheckTask then sends it in the
 * background; a ret of "0" shows the server text and closes the screen.
 */
package com.elreza.myaccount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import api.WowoApi;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.creatorder.util.NetworkUtils;
import com.elreza.response.BaseResponse;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.utils.Utils;

public class ModifyUserNameActivity extends BaseActivity implements
		View.OnClickListener {

	private Context context;
	private ImageView backButton;
	private TextView titleView;
	EditText usernameInput;
	ImageView clearInputButton;
	private String currentUsername;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_user_name);
		// Binds usernameInput and the other views; the lines below use usernameInput, so this must
		// run first.
		checkSessionTimeout();
		SharedPreferences prefs = getSharedPreferences("wowoPrefs",
				Activity.MODE_PRIVATE);
		currentUsername = prefs.getString("username", "");
		
		InputFilter [] fArray = new InputFilter[2];
		// This caps raw characters at 16, while submit separately measures display width, so 10
		// CJK characters pass here but measure 20 and are rejected.
		fArray[0]=new InputFilter.LengthFilter(16);
		fArray[1]=new UsernameLengthFilter(this);
		usernameInput.setFilters(fArray);
		usernameInput.setOnFocusChangeListener(new UsernameFocusListener(this));
		usernameInput.addTextChangedListener(new UsernameTextWatcher(this));
		
		usernameInput.setText(currentUsername);
		// Moves the cursor to the end of the prefilled name.
		usernameInput.setSelection(usernameInput.getText().toString().length());
	}

	private void checkSessionTimeout() {
		context = this;
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.submit);
		titleView.setOnClickListener(this);
		usernameInput = (EditText)findViewById(R.id.username_input);
		clearInputButton = (ImageView)findViewById(R.id.clear_input);
		clearInputButton.setOnClickListener(new UsernameClearListener(this));
	}

	@Override
	public void onClick(View view) {

		if (R.id.back == view.getId()) {
			finish();
		}else if (R.id.clear_input == view.getId()) {
			usernameInput.setText("");
			clearInputButton.setVisibility(View.INVISIBLE);
		} else if (R.id.submit == view.getId()) {
			String username = usernameInput.getText().toString();
			// Example: "abc" measures 3 and gets the length error; "用户ab" measures 2+2+1+1 = 6 and
			// passes.
			if(!TextUtils.isEmpty(username) && displayWidth(username) >= 6 && displayWidth(username) <= 16){
				// Names made only of digits, such as "123456", are rejected before any request is
				// sent.
				if (Utils.getInstance().isDigits(username)) {
					usernameInput.setError(Html.fromHtml("<font" + " color=\"#ff7800\">" + context.getString(R.string.username_error_prefix)
					+ "用户名不能全部为数字" + "</font>"));
					return;
				}				
				new UsernameCheckTask().execute(new String[]{username});
			}else{
				usernameInput.setError(Html.fromHtml("<font" + " color=\"#ff7800\">" + context.getString(R.string.username_error_prefix)
						+ "用户名长度为6-16个字符" + "</font>"));
			}
		}
	}
	
	// CJK characters count as two
	private int displayWidth(String str){
		// Checks each UTF-16 char on its own and adds 2 or 1 to a running total; for example,
		// "ab用" gives 1+1+2 = 4.
		int length=str.length();
		String oneChar=null;
		int number=0;
		for(int i=0;i<length;i++){
			oneChar=str.substring(i, i+1);
			Utils.getInstance();
			if(Utils.isCjkString(oneChar)){
				number=number+2;
			}else{
				number=number+1;
			}
		}
		return number;
	}
	
	/**
	 * onPreExecute builds a non-cancelable loading dialog, the background step sends the new name,
	 * and deliverResult dismisses the dialog if it is showing and then reacts to the ret code.
	 */
	class UsernameCheckTask extends AsyncTask {
		private BaseResponse response;
		private String code;
		private String message;
		private Dialog loadingDialog;
		@Override
		protected Object doInBackground(Object[] params) {
			return requestModify((String[]) params);
		}

		@Override
		protected void onPostExecute(Object results) {
			deliverResult((BaseResponse) results);
		}

		protected BaseResponse requestModify(String... params) {
			BaseResponse resp = null;
			try {
				WowoApi api = WowoApi.getInstance();
				// Any exception is swallowed and leaves resp null, which deliverResult reports
				// with the network toast.
				response = api.modifyUsername(context,params[0],"");
				resp = response;
			} catch (Exception ex) {
			}
			return resp;
		}

		protected void deliverResult(BaseResponse response) {
			if(loadingDialog != null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}

			if (response != null) {
				code = response.getRet();
				message = response.getTxt();
				// ret "0" shows the text and finishes the screen, "-1" shows the text and stays,
				// an empty ret shows the text, and any other code shows nothing.
				if(!TextUtils.isEmpty(code)){
					if("0".equals(code)){
						AppUtils.showMessage(context, message);
						finish();
					}else if("-1".equals(code)){
						AppUtils.showMessage(context, message);
					}
				}else{
					AppUtils.showMessage(context, message);
				}
			} else {
				NetworkUtils.showToast(context);
			}
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialogBuilder(ModifyUserNameActivity.this,"正在载入").create();
			loadingDialog.setCancelable(false);
		}

	}
}
