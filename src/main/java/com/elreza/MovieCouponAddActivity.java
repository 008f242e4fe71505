package com.elreza;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import api.WowoApi;
import com.elreza.response.BaseResponse;

/**
 * 添加电影券码: 输入券码和密码激活, 成功后以结果码 1000 返回, 列表重新加载
 */
public class MovieCouponAddActivity extends BaseActivity {
	EditText codeInput;
	EditText passwordInput;
	Button submitButton;
	boolean submitting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moviecouponadd_view);
		codeInput = (EditText) findViewById(R.id.code_input);
		passwordInput = (EditText) findViewById(R.id.password_input);
		submitButton = (Button) findViewById(R.id.submit);
		ImageButton backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	final void submit() {
		final String code = codeInput.getText().toString().trim();
		final String password = passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(this, R.string.lists_b_code_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (submitting)
			return;
		submitting = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				BaseResponse response = null;
				try {
					response = WowoApi.getInstance().activateExCode(MovieCouponAddActivity.this,
							code, "", "", password, "", "", "", "", "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				final BaseResponse result = response;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						submitting = false;
						if (result != null && "0".equals(result.getRet())) {
							setResult(1000);
							finish();
						} else {
							String txt = result == null ? null : result.getTxt();
							Toast.makeText(MovieCouponAddActivity.this,
									TextUtils.isEmpty(txt) ? getString(R.string.lists_b_code_failed) : txt,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}
}
