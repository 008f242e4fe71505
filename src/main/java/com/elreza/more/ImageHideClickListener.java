package com.elreza.more;

import android.view.View;

import com.elreza.R;

/**
 * 切换"隐藏图片"并保存到 imghide
 */
class ImageHideClickListener implements View.OnClickListener {
	final MoreActivity activity;

	ImageHideClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.imgHidden = !activity.imgHidden;
		activity.getSharedPreferences("wowoPrefs", 0).edit()
				.putBoolean("imghide", activity.imgHidden).commit();
		activity.imgHideCheck.setBackgroundResource(activity.imgHidden ? R.drawable.icon_yixuanze
				: R.drawable.icon_weixuanze);
	}
}
