package com.elreza;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/**
 * 手机团购详情: 由列表以 mbid 打开
 */
public class MobileBuyDetailActivity extends BaseActivity {
	String mobileBuyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobilebuydetail_view);
		mobileBuyId = getIntent().getStringExtra("mbid");
		ImageButton backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
