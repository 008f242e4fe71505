package com.elreza;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.SplitTextAdapter;
import com.elreza.response.ChangePWDResponse;
import com.elreza.view.AsyncImageView;

import java.util.List;

/**
 * 找回密码：第一步输入账号和图片验证码；手机账号第二步输入短信验证码，第三步设置新密码；
 * 邮箱账号直接显示结果（重置邮件已发送）。FindPwdHandler处理各步的结果。
 */
public class FindPWDActivity extends BaseActivity {

	/** 常用邮箱后缀，账号输入框的自动补全用 */
	static final String[] emailDomains = new String[] { "@163.com", "@qq.com", "@126.com",
			"@gmail.com", "@sina.com", "@sohu.com", "@hotmail.com", "@yahoo.com" };

	Handler handler = new FindPwdHandler(this);
	SharedPreferences.Editor editor;
	Dialog progressDialog;
	ChangePWDResponse response;

	String account;
	String captcha;
	String mobile;
	String email;
	boolean isDeleting;
	SplitTextAdapter emailAdapter;
	List<String> emailSuggestions;

	private LinearLayout accountView;
	private LinearLayout codeView;
	private LinearLayout resetView;
	private LinearLayout resultView;
	private TextView mobileText;
	private TextView resultText;
	LinearLayout captchaLayout;
	EditText captchaInput;
	AsyncImageView captchaImage;
	CountDownTimer timer;
	private boolean countingDown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pwd);
		editor = prefs.edit();

		findViewById(R.id.find_pwd_back).setOnClickListener(new FindPwdBackClickListener(this));
		accountView = (LinearLayout) findViewById(R.id.find_pwd_account_view);
		codeView = (LinearLayout) findViewById(R.id.find_pwd_code_view);
		resetView = (LinearLayout) findViewById(R.id.find_pwd_reset_view);
		resultView = (LinearLayout) findViewById(R.id.find_pwd_result_view);

		// 第一步：账号和图片验证码
		AutoCompleteTextView accountInput = (AutoCompleteTextView) findViewById(R.id.find_pwd_account);
		ImageView accountClear = (ImageView) findViewById(R.id.find_pwd_account_clear);
		accountInput.addTextChangedListener(new FindPwdEmailTextWatcher(this, accountClear, accountInput));
		accountInput.setOnFocusChangeListener(new FindPwdFocusListener(this, accountClear, accountInput));
		accountInput.setOnItemClickListener(new FindPwdItemClickListener(this));
		accountClear.setOnClickListener(new FindPwdClearClickListener(this, accountInput, accountClear));
		captchaLayout = (LinearLayout) findViewById(R.id.find_pwd_captcha_layout);
		captchaInput = (EditText) findViewById(R.id.find_pwd_captcha_input);
		captchaImage = (AsyncImageView) findViewById(R.id.find_pwd_captcha_image);
		captchaImage.setImageLoadListener(new FindPwdAdListener(this,
				(LinearLayout) findViewById(R.id.find_pwd_captcha_loading)));
		FindPwdCaptchaRefreshListener refreshListener = new FindPwdCaptchaRefreshListener(this);
		captchaImage.setOnClickListener(refreshListener);
		refreshListener.onClick(captchaImage);
		findViewById(R.id.find_pwd_next).setOnClickListener(new FindPwdNextClickListener(this, accountInput));

		// 第二步：短信验证码
		mobileText = (TextView) findViewById(R.id.find_pwd_mobile);
		EditText codeInput = (EditText) findViewById(R.id.find_pwd_code_input);
		Button timerButton = (Button) findViewById(R.id.find_pwd_timer);
		timerButton.setOnClickListener(new FindPwdTimerClickListener(this));
		timer = new FindPwdCountDownTimer(this, 60000, 1000, timerButton);
		findViewById(R.id.find_pwd_code_submit).setOnClickListener(
				new FindPwdSendCodeClickListener(this, codeInput));

		// 第三步：新密码
		EditText passwordInput = (EditText) findViewById(R.id.find_pwd_new_password);
		passwordInput.setFilters(new InputFilter[] { new FindPwdInputFilter(this, passwordInput) });
		findViewById(R.id.find_pwd_reset).setOnClickListener(
				new FindPwdResetClickListener(this, passwordInput));

		// 结果
		resultText = (TextView) findViewById(R.id.find_pwd_result_text);
		findViewById(R.id.find_pwd_close).setOnClickListener(new FindPwdCloseListener(this));

		showView(accountView);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	private void showView(View view) {
		accountView.setVisibility(view == accountView ? View.VISIBLE : View.GONE);
		codeView.setVisibility(view == codeView ? View.VISIBLE : View.GONE);
		resetView.setVisibility(view == resetView ? View.VISIBLE : View.GONE);
		resultView.setVisibility(view == resultView ? View.VISIBLE : View.GONE);
	}

	final void showProgress() {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.loadingMessage));
		dialog.setOnKeyListener(new FindPwdKeyListener(this));
		progressDialog = dialog;
		progressDialog.show();
	}

	/**
	 * 显示输入短信验证码的一步，startTimer为true时开始重发倒计时
	 */
	final void showCodeView(boolean startTimer) {
		mobileText.setText(mobile);
		showView(codeView);
		if (startTimer && !countingDown) {
			setCountingDown(true);
			timer.start();
		}
	}

	final void showResetView() {
		showView(resetView);
	}

	final void showResultView() {
		if (mobile != null) {
			resultText.setText(R.string.find_pwd_reset_done);
		} else {
			resultText.setText(getString(R.string.find_pwd_email_sent) + email);
		}
		showView(resultView);
	}

	final void setCountingDown(boolean countingDown) {
		this.countingDown = countingDown;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回上一步，第一步和结果页时关闭
			if (codeView.getVisibility() == View.VISIBLE) {
				showView(accountView);
			} else if (resetView.getVisibility() == View.VISIBLE) {
				showView(codeView);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
