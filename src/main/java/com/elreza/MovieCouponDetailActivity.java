package com.elreza;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elreza.entity.ExCodeEntity;
import com.elreza.entity.Moviecode;

/**
 * 电影券码详情: 显示券的标题、说明和所点的那一张券码
 */
public class MovieCouponDetailActivity extends BaseActivity {
	ExCodeEntity exCodeEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moviecoupondetail_view);
		exCodeEntity = (ExCodeEntity) getIntent().getParcelableExtra("excodeentity");
		ImageButton backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (exCodeEntity != null) {
			((TextView) findViewById(R.id.code_header)).setText(exCodeEntity.getCodeHeader());
			((TextView) findViewById(R.id.code_subtitle)).setText(exCodeEntity.getCodeSubtitle());
			((TextView) findViewById(R.id.code_description)).setText(exCodeEntity
					.getCodeDescription());
		}
		Moviecode moviecode = (Moviecode) getIntent().getParcelableExtra("moviecode");
		if (moviecode != null)
			((TextView) findViewById(R.id.code_text)).setText(moviecode.getMovieCode());
	}
}
