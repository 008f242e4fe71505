package com.elreza;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import api.WowoApi;
import api.BaseDao.UnionLoginDao;
import app.adapter.SplitTextAdapter;
import app.adapter.UnionLoginAdapter;
import com.elreza.entity.UnionLogin;
import com.elreza.response.BaseResponse;
import com.elreza.utils.Utils;
import com.elreza.view.AsyncImageView;
import com.elreza.view.ConfirmDialog;
import com.elreza.wxapi.WXApiHolder;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.sso.SsoHandler;

import java.net.URLDecoder;
import java.util.List;

/**
 * 登录注册界面：账号密码登录、手机号登录（密码或短信验证码）、手机号注册并设置密码、QQ/新浪微博/微信/合作网站联合登录。
 * 启动方的"enter"参数（fromPage）决定登录成功后发出的广播（见LoginHandler）。
 * uiHandler的消息：0-在网页中打开url，1-请求已发出，2-联合登录失败，3-快捷登录验证码已发送，4-登录成功，
 * 5-请求失败，6-注册验证码已发送
 */
public class LoginRegActivity extends BaseActivity {

	/** 常用邮箱后缀，账号输入框的自动补全用 */
	static final String[] EMAIL_SUFFIXES = new String[] { "@163.com", "@qq.com", "@126.com",
			"@gmail.com", "@sina.com", "@sohu.com", "@hotmail.com", "@yahoo.com" };

	private static final String QQ_APP_ID = "YOUR_TENCENT_APP_ID";

	Context context;
	String fromPage;
	BaseResponse response;
	Handler uiHandler = new LoginHandler(this);
	Handler webHandler = new LoginHandler2(this);
	Dialog progressDialog;
	InputMethodManager inputMethodManager;
	View focusView;

	// 各个面板
	LinearLayout contentLayout;
	LinearLayout loginLayout;
	LinearLayout registerLayout;
	LinearLayout passwordSetLayout;
	LinearLayout codeLayout;
	private TextView titleView;

	// 账号登录
	AutoCompleteTextView usernameEdit;
	EditText passwordEdit;
	ImageView usernameClearButton;
	ImageView passwordClearButton;
	EditText firstField;
	EditText secondField;
	ImageView clearFirstButton;
	ImageView clearSecondButton;
	LinearLayout captchaLayout;
	EditText verifyCodeEdit;
	AsyncImageView captchaView;
	String captchaUrl;
	SplitTextAdapter emailAdapter;
	List<String> emailSuggestions;
	boolean isDeleting;
	String username;
	String password;
	boolean useAltLogin;

	// 手机号登录（密码或短信验证码）
	EditText phoneInput;
	EditText phoneEdit;
	EditText passwordInput;
	String phone;
	Button sendCodeButton;
	private Button loginCodeButton;
	private boolean codeRequesting;
	CountDownTimer loginCodeTimer;

	// 注册
	EditText regPhoneInput;
	EditText regCodeInput;
	private Button regCodeButton;
	LinearLayout verifyCodeLayout;
	EditText verifyCodeInput;
	EditText inviteCodeInput;
	CheckBox agreementCheckBox;
	CountDownTimer regCodeTimer;
	String regCode;
	String regVerifyCode;
	String regInviteCode;

	// 设置密码
	EditText passwordSetInput;
	ImageView passwordToggle;
	boolean passwordVisible = true;
	private Button passwordSetButton;

	// 联合登录
	WebView webView;
	View loadingView;
	TextView tipTextView;
	String tipText;
	String webLoginUrl;
	Tencent tencent;
	private SsoHandler ssoHandler;
	private ResponseReceiver responseReceiver = new ResponseReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_reg);
		context = this;
		fromPage = getIntent().getStringExtra("enter");
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		findViewById(R.id.login_back).setOnClickListener(new LoginRegBackListener(this));
		titleView = (TextView) findViewById(R.id.login_title);
		findViewById(R.id.login_register_tab).setOnClickListener(new ShowPanelClickListener(this));
		contentLayout = (LinearLayout) findViewById(R.id.login_content_layout);
		loginLayout = (LinearLayout) findViewById(R.id.login_layout);
		registerLayout = (LinearLayout) findViewById(R.id.register_layout);
		passwordSetLayout = (LinearLayout) findViewById(R.id.password_set_layout);
		codeLayout = (LinearLayout) findViewById(R.id.code_layout);

		initLoginViews();
		initPhoneViews();
		initRegisterViews();
		initPasswordSetViews();
		initUnionViews();

		loginCodeTimer = new CodeCountdownTimer(this, 60000, 1000);
		regCodeTimer = new SendCodeTimer(this, 60000, 1000);
		focusView = usernameEdit;
		updateLoginMode();

		registerReceiver(responseReceiver, new IntentFilter("com.elreza.loginwowo_success"));
	}

	private void initLoginViews() {
		usernameEdit = (AutoCompleteTextView) findViewById(R.id.login_username);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		usernameClearButton = (ImageView) findViewById(R.id.login_username_clear);
		passwordClearButton = (ImageView) findViewById(R.id.login_password_clear);
		firstField = usernameEdit;
		secondField = passwordEdit;
		clearFirstButton = usernameClearButton;
		clearSecondButton = passwordClearButton;
		usernameEdit.setText(prefs.getString("username", ""));
		usernameEdit.addTextChangedListener(new EmailSuggestTextWatcher(this));
		usernameEdit.setOnFocusChangeListener(new UsernameFocusListener(this));
		usernameEdit.setOnItemClickListener(new FocusOnItemClickListener(this));
		usernameClearButton.setOnClickListener(new ClearFirstFieldClickListener(this));
		passwordEdit.addTextChangedListener(new ClearButtonTextWatcher(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
		passwordClearButton.setOnClickListener(new ClearSecondFieldClickListener(this));
		findViewById(R.id.login_password_label).setOnClickListener(new ShowKeyboardClickListener(this));

		captchaLayout = (LinearLayout) findViewById(R.id.login_captcha_layout);
		verifyCodeEdit = (EditText) findViewById(R.id.login_captcha_input);
		captchaView = (AsyncImageView) findViewById(R.id.login_captcha_image);
		captchaView.setLoadListener(new ImageLoadListener(this,
				(LinearLayout) findViewById(R.id.login_captcha_loading)));
		captchaView.setOnClickListener(new CaptchaRefreshClickListener(this));
		if (prefs.getBoolean("useverify_loginwowo", false)) {
			captchaLayout.setVisibility(View.VISIBLE);
			captchaUrl = prefs.getString("verifycodeurl", "") + "?wwsid="
					+ prefs.getString("sessionid", "");
			captchaView.loadImage(captchaUrl);
		} else {
			captchaLayout.setVisibility(View.GONE);
		}

		findViewById(R.id.login_button).setOnClickListener(new LoginClickListener2(this));
		findViewById(R.id.login_forgot).setOnClickListener(new ForgotPasswordClickListener(this));
		findViewById(R.id.login_toggle).setOnClickListener(new ToggleClickListener(this));
	}

	private void initPhoneViews() {
		phoneInput = (EditText) findViewById(R.id.phone_login_phone);
		phoneEdit = phoneInput;
		passwordInput = (EditText) findViewById(R.id.phone_login_password);
		ImageView phoneClear = (ImageView) findViewById(R.id.phone_login_phone_clear);
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this, phoneClear));
		phoneClear.setOnClickListener(new ClearPhoneClickListener(this, phoneClear));
		phoneInput.setText(prefs.getString("prefs_string_quick_mobile", ""));
		loginCodeButton = (Button) findViewById(R.id.phone_login_send_code);
		loginCodeButton.setOnClickListener(new PhoneValidateClickListener(this));
		findViewById(R.id.phone_login_button).setOnClickListener(new LoginClickListener(this));
		findViewById(R.id.phone_login_toggle).setOnClickListener(new ToggleClickListener(this));
	}

	private void initRegisterViews() {
		regPhoneInput = (EditText) findViewById(R.id.register_phone);
		regCodeInput = (EditText) findViewById(R.id.register_code);
		regCodeButton = (Button) findViewById(R.id.register_send_code);
		regCodeButton.setOnClickListener(new SendCodeClickListener(this));
		verifyCodeLayout = (LinearLayout) findViewById(R.id.register_verify_layout);
		verifyCodeInput = (EditText) findViewById(R.id.register_verify_input);
		verifyCodeLayout.setVisibility(prefs.getBoolean("useverify_regwowo", false) ? View.VISIBLE
				: View.GONE);
		inviteCodeInput = (EditText) findViewById(R.id.register_invite_code);
		findViewById(R.id.register_invite_scan).setOnClickListener(new InviteScanClickListener(this));
		agreementCheckBox = (CheckBox) findViewById(R.id.register_agreement);
		agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
		findViewById(R.id.register_protocol).setOnClickListener(new ProtocolClickListener(this));
		findViewById(R.id.register_button).setOnClickListener(new RegisterClickListener(this));
		findViewById(R.id.register_reset).setOnClickListener(new ResetFormClickListener(this));
	}

	private void initPasswordSetViews() {
		passwordSetInput = (EditText) findViewById(R.id.password_set_input);
		passwordSetInput.setFilters(new InputFilter[] { new PasswordInputFilter(this) });
		passwordToggle = (ImageView) findViewById(R.id.password_set_toggle);
		passwordToggle.setOnClickListener(new PasswordVisibilityClickListener(this));
		passwordSetButton = (Button) findViewById(R.id.password_set_button);
	}

	private void initUnionViews() {
		webView = (WebView) findViewById(R.id.login_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new LoginWebViewClient(this));
		loadingView = findViewById(R.id.login_loading);
		tipTextView = (TextView) findViewById(R.id.login_tip);
		findViewById(R.id.login_qq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginWithQQ();
			}
		});
		findViewById(R.id.login_sina).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginWithSina();
			}
		});
		findViewById(R.id.login_weixin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (WXApiHolder.ensureInstalled(LoginRegActivity.this)) {
					WXApiHolder.sendLoginRequest(LoginRegActivity.this);
				}
			}
		});
		// 合作网站登录（bgLogin下发的联合登录列表）
		List<UnionLogin> list = null;
		try {
			list = UnionLoginDao.getInstance().find(null, null, null);
		} catch (Exception e) {
		}
		final List<UnionLogin> unionLogins = list;
		ListView unionList = (ListView) findViewById(R.id.login_union_list);
		unionList.setAdapter(new UnionLoginAdapter(this, unionLogins));
		unionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UnionLogin unionLogin = unionLogins.get(position);
				loginWithWeb(unionLogin.getName(), unionLogin.getUrl());
			}
		});
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(responseReceiver);
		loginCodeTimer.cancel();
		regCodeTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// 扫描邀请人的二维码
		if (requestCode == 1001 && data != null) {
			String code = data.getStringExtra("result");
			if (!TextUtils.isEmpty(code)) {
				inviteCodeInput.setText(code);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (contentLayout.getVisibility() == View.GONE) {
				handleDialogBack();
				return true;
			}
			if (registerLayout.getVisibility() == View.VISIBLE
					|| passwordSetLayout.getVisibility() == View.VISIBLE) {
				showPanel(false);
				updateLoginMode();
				return true;
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示各面板：账号登录、注册、设置密码、手机号登录。发送验证码的按钮跟随当前面板。
	 */
	final void setPanelVisibility(int login, int register, int passwordSet, int code) {
		loginLayout.setVisibility(login);
		registerLayout.setVisibility(register);
		passwordSetLayout.setVisibility(passwordSet);
		codeLayout.setVisibility(code);
		if (register == View.VISIBLE) {
			sendCodeButton = regCodeButton;
		} else {
			sendCodeButton = loginCodeButton;
		}
	}

	/**
	 * 切换标题，register为true时显示注册面板
	 */
	final void showPanel(boolean register) {
		if (register) {
			titleView.setText(R.string.register_title);
			setPanelVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
			focusView = regPhoneInput;
		} else {
			titleView.setText(R.string.login_title);
		}
	}

	/**
	 * 账号登录与手机号登录之间切换
	 */
	final void updateLoginMode() {
		if (useAltLogin) {
			setPanelVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);
			focusView = phoneInput;
		} else {
			setPanelVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE);
			focusView = usernameEdit;
		}
	}

	final void showProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			return;
		}
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.loadingMessage));
		dialog.setOnKeyListener(new BackKeyListener(this));
		progressDialog = dialog;
		progressDialog.show();
	}

	/**
	 * 请求已发出（联合登录取得授权后向服务器登录），等待结果
	 */
	final void onCodeSent() {
		showProgress();
	}

	/**
	 * 登录失败：关闭网页登录，回到登录面板
	 */
	final void onLoginFailed() {
		loadingView.setVisibility(View.GONE);
		handleDialogBack();
	}

	/**
	 * 从网页登录返回到输入面板
	 */
	final void handleDialogBack() {
		webView.stopLoading();
		webView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		tipTextView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 账号登录失败后清空密码，验证码开启时刷新验证码
	 */
	final void resetPasswordView() {
		passwordEdit.setText("");
		passwordEdit.requestFocus();
		if (captchaLayout.getVisibility() == View.VISIBLE) {
			verifyCodeEdit.setText("");
			captchaView.setImageBitmap(null);
			captchaView.loadImage(captchaUrl);
		}
	}

	/**
	 * 手机号登录失败后清空密码或验证码
	 */
	final void resetCodeView() {
		passwordInput.setText("");
		setCodeRequesting(this, false);
	}

	final void updateSendCodeButton(boolean counting) {
		if (!counting) {
			sendCodeButton.setText(getString(R.string.get_code));
			sendCodeButton.setBackgroundColor(Color.parseColor("#98c930"));
			sendCodeButton.setClickable(true);
		}
	}

	final void resetForm() {
		regPhoneInput.setText("");
		regCodeInput.setText("");
		verifyCodeInput.setText("");
		inviteCodeInput.setText("");
		regPhoneInput.setError(null);
		regCodeInput.setError(null);
	}

	/**
	 * 账号密码登录，code为图片验证码（未开启时为null）
	 */
	final void login(String code) {
		showProgress();
		new Thread(new com.elreza.RegisterTask(this, code)).start();
	}

	/**
	 * 获取手机号登录的短信验证码
	 */
	final void sendPhoneCode(String mobile) {
		if (codeRequesting) {
			return;
		}
		setCodeRequesting(this, true);
		showProgress();
		requestSmsCode(mobile);
	}

	final void requestSmsCode(String mobile) {
		new Thread(new SmsSendTask(this, mobile)).start();
	}

	final void loadUrl(String url) {
		contentLayout.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		webView.loadUrl(url);
	}

	final void loginWithWeb(String name, String url) {
		tipText = name;
		webLoginUrl = url;
		tipTextView.setVisibility(View.VISIBLE);
		webHandler.sendEmptyMessage(0);
	}

	final void loginWithQQ() {
		if (tencent == null) {
			tencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
		}
		tencent.login(this, "all", new QQLoginCallback(this, this));
	}

	final void loginWithSina() {
		Weibo weibo = Weibo.getInstance(getString(R.string.SINA_APP_KEY),
				getString(R.string.SINA_APP_SECRET));
		ssoHandler = new SsoHandler(this, weibo);
		ssoHandler.authorize(new SinaAuthCallback(this));
	}

	/**
	 * 在网页中打开登录后要求的页面（如绑定手机）
	 */
	static void loadPageUrl(LoginRegActivity activity, String url) {
		activity.contentLayout.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
		new UrlOpenRunnable(activity, url).run();
	}

	/**
	 * 合作网站登录的回调地址带有userid和token时，向服务器完成联合登录
	 * 
	 * @return 已处理时为true
	 */
	static boolean handleUrl(LoginRegActivity activity, String url) {
		if (url == null || url.indexOf('?') < 0 || !url.contains("userid=") || !url.contains("token=")) {
			return false;
		}
		Bundle data = new Bundle();
		String query = url.substring(url.indexOf('?') + 1);
		for (String pair : query.split("&")) {
			int index = pair.indexOf('=');
			if (index > 0) {
				String name = pair.substring(0, index);
				String value = pair.substring(index + 1);
				try {
					value = URLDecoder.decode(value, "UTF-8");
				} catch (Exception e) {
				}
				if ("userid".equals(name) || "token".equals(name)) {
					data.putString(name, value);
				}
			}
		}
		activity.webView.stopLoading();
		Message message = activity.webHandler.obtainMessage(1);
		message.setData(data);
		activity.webHandler.sendMessage(message);
		return true;
	}

	static void setCodeRequesting(LoginRegActivity activity, boolean requesting) {
		activity.codeRequesting = requesting;
	}

	static void setLoading(LoginRegActivity activity, boolean loading) {
		activity.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	/**
	 * 获取注册验证码；手机号已注册时提示改用短信验证码快捷登录
	 */
	class SendCodeTask extends AsyncTask<Void, Void, BaseResponse> {

		final LoginRegActivity activity = LoginRegActivity.this;
		final String mobile;

		SendCodeTask(String mobile) {
			this.mobile = mobile;
		}

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected BaseResponse doInBackground(Void... params) {
			try {
				return WowoApi.getInstance().getVerifyCode(activity,
						Utils.getInstance().escapeXml(mobile), String.valueOf(352));
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(BaseResponse result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			response = result;
			if (result != null && "0".equals(result.getRet())) {
				uiHandler.sendEmptyMessage(6);
			} else if (result != null && "1".equals(result.getRcode())) {
				ConfirmDialog dialog = new ConfirmDialog(activity);
				dialog.setMessage(TextUtils.isEmpty(result.getTxt()) ? getString(R.string.quick_login_prompt)
						: result.getTxt());
				dialog.setPositiveButtonRes(R.string.dialog_confirm, new QuickLoginConfirmListener(this, dialog));
				dialog.setNegativeButtonRes(R.string.dialogCancel, new DismissListener(dialog));
				dialog.show();
			} else {
				Message message = new Message();
				message.what = 5;
				message.obj = result == null ? null : result.getTxt();
				uiHandler.sendMessage(message);
			}
		}
	}

	/**
	 * 注册第一步：记下手机号和短信验证码，显示设置密码面板；设置密码时一并提交（SetPasswordTask）
	 */
	class RegisterTask extends AsyncTask<Void, Void, Void> {

		final String mobile;
		final String code;
		final String verifyCode;
		final String inviteCode;
		final AsyncImageView captcha;

		RegisterTask(String mobile, String code, String verifyCode, String inviteCode,
				AsyncImageView captcha) {
			this.mobile = mobile;
			this.code = code;
			this.verifyCode = verifyCode;
			this.inviteCode = inviteCode;
			this.captcha = captcha;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			regCode = code;
			regVerifyCode = verifyCode;
			regInviteCode = inviteCode;
			titleView.setText(R.string.password_set_title);
			setPanelVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
			passwordSetButton.setOnClickListener(new PasswordSetClickListener(LoginRegActivity.this,
					mobile));
			focusView = passwordSetInput;
		}
	}

	/**
	 * 注册第二步：用手机号、新密码、短信验证码、图片验证码和邀请码注册并登录，成功后按登录成功处理（LoginHandler消息4）
	 */
	class SetPasswordTask extends AsyncTask<Void, Void, BaseResponse> {

		final String mobile;
		final String newPassword;

		SetPasswordTask(String mobile, String newPassword) {
			this.mobile = mobile;
			this.newPassword = newPassword;
		}

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected BaseResponse doInBackground(Void... params) {
			try {
				return WowoApi.getInstance().regWowoUser(LoginRegActivity.this,
						Utils.getInstance().escapeXml(mobile), Utils.getInstance().escapeXml(newPassword),
						Utils.getInstance().escapeXml(regCode), Utils.getInstance().escapeXml(regVerifyCode),
						Utils.getInstance().escapeXml(regInviteCode));
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(BaseResponse result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			response = result;
			if (result != null && "0".equals(result.getRet())) {
				uiHandler.sendEmptyMessage(4);
			} else {
				Message message = new Message();
				message.what = 5;
				message.obj = result == null ? null : result.getTxt();
				uiHandler.sendMessage(message);
			}
		}
	}

	/**
	 * 新浪微博授权回调，取得用户信息后向服务器联合登录（SinaLoginListener）
	 */
	class SinaAuthCallback implements WeiboAuthListener {

		final LoginRegActivity activity;

		SinaAuthCallback(LoginRegActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expiresIn = values.getString("expires_in");
			String uid = values.getString("uid");
			prefsEditor.putString("uid", uid).commit();
			Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expiresIn);
			uiHandler.sendEmptyMessage(1);
			try {
				new UsersAPI(accessToken).show(Long.parseLong(uid), new SinaLoginListener(this, uid, token));
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(2);
			}
		}

		@Override
		public void onError(WeiboDialogError e) {
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onWeiboException(WeiboException e) {
		}
	}

	/**
	 * 关闭对话框
	 */
	static class DismissListener implements View.OnClickListener {

		final Dialog dialog;

		DismissListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
}
