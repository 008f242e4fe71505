package com.elreza;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.elreza.view.MultiTouchImageView;

import java.util.List;

/**
 * 照片大图浏览的页面适配器: 每页一个可缩放的图片视图, 先显示缓存的缩略图再载入原图;
 * 点击图片时交给监听(显示或隐藏菜单栏).
 */
public class PhotoPagerAdapter extends PagerAdapter {

	public interface PhotoActionListener {
		boolean toggleMenuBar();
	}

	private final Context context;
	private final List<PhotoItem> photos;
	private final PhotoActionListener listener;

	public PhotoPagerAdapter(Context context, List<PhotoItem> photos, PhotoActionListener listener) {
		this.context = context;
		this.photos = photos;
		this.listener = listener;
	}

	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		MultiTouchImageView view = new MultiTouchImageView(context);
		view.setTapListener(listener);
		view.loadOriginal(photos.get(position), null);
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		MultiTouchImageView view = (MultiTouchImageView) object;
		view.cancelLoad();
		container.removeView(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
