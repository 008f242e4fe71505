package com.elreza;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import app.adapter.GuidePagerAdapter;

/**
 * 使用帮助：左右滑动的帮助页，底部的指示图跟随当前页
 */
public class HelpActivity extends BaseActivity {

	final int[] pageResIds = { R.drawable.help_page1, R.drawable.help_page2, R.drawable.help_page3 };
	final int[] pageIndicatorResIds = { R.drawable.help_indicator1, R.drawable.help_indicator2,
			R.drawable.help_indicator3 };
	ImageView pageIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		findViewById(R.id.help_close).setOnClickListener(new HelpCloseClickListener(this));
		pageIndicator = (ImageView) findViewById(R.id.help_indicator);
		pageIndicator.setImageResource(pageIndicatorResIds[0]);
		ViewPager pager = (ViewPager) findViewById(R.id.help_pager);
		pager.setAdapter(new GuidePagerAdapter(this, pageResIds));
		pager.setOnPageChangeListener(new HelpPageChangeListener(this));
	}
}
