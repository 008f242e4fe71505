package com.elreza;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elreza.view.PhotupSelectionItemLayout;

import java.util.List;

/**
 * 照片选择表格的适配器: 每格显示缩略图, 勾选状态取自已选照片
 */
public class PhotoGridAdapter extends BaseAdapter {
	private final Context context;
	private final List<PhotoItem> photos;

	public PhotoGridAdapter(Context context, List<PhotoItem> photos) {
		this.context = context;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotupSelectionItemLayout layout;
		if (convertView == null) {
			layout = new PhotupSelectionItemLayout(context, null);
		} else {
			layout = (PhotupSelectionItemLayout) convertView;
		}
		PhotoItem item = photos.get(position);
		layout.setItem(item);
		layout.getPhotoView().loadThumbnail(item);
		layout.setChecked(SelectedPhotoManager.getInstance(context).isSelected(item));
		return layout;
	}
}
