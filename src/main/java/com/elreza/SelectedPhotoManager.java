package com.elreza;

import android.content.Context;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选照片(最多6张), 选择页、大图页和表格单元共用一个实例.
 * 选择变化时通知当前界面的监听, 并在事件总线上发出 PhotoSelectionEvent(选择页据此重新装载);
 * 已满时不再添加, 而是让监听显示提示.
 */
public class SelectedPhotoManager {
	/** 最多可选的照片数 */
	public static final int MAX_SELECTED = 6;

	public interface SelectionListener {
		void refreshSelection(int count);

		void showMaxSelectDialog();
	}

	private static SelectedPhotoManager instance;

	private final ArrayList<PhotoItem> selected = new ArrayList<PhotoItem>();
	private SelectionListener listener;

	public static synchronized SelectedPhotoManager getInstance(Context context) {
		if (instance == null) {
			instance = new SelectedPhotoManager();
		}
		return instance;
	}

	public void setSelectionListener(SelectionListener listener) {
		this.listener = listener;
	}

	public boolean isSelected(PhotoItem item) {
		return selected.contains(item);
	}

	/** 返回副本, 调用方可以在删除后再取一次 */
	public List<PhotoItem> getSelected() {
		return new ArrayList<PhotoItem>(selected);
	}

	public void addSelection(PhotoItem item) {
		if (selected.contains(item)) {
			return;
		}
		if (selected.size() >= MAX_SELECTED) {
			if (listener != null) {
				listener.showMaxSelectDialog();
			}
			return;
		}
		selected.add(item);
		changed();
	}

	public void removeSelection(PhotoItem item) {
		if (selected.remove(item)) {
			changed();
		}
	}

	private void changed() {
		if (listener != null) {
			listener.refreshSelection(selected.size());
		}
		EventBus.getDefault().post(new PhotoSelectionEvent());
	}
}
