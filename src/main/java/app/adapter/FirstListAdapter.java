package app.adapter;

import android.app.Activity;

import java.util.List;

/**
 * 其他位置页的一级列表(频道或区域名), 行与 TextListAdapter 相同: 名字以换行结尾的行没有箭头.
 */
public class FirstListAdapter extends TextListAdapter {

	public FirstListAdapter(Activity activity, List<String> items) {
		super(activity, items);
	}

	public void setSelectedIndex(int index) {
		setSelectedPosition(index);
	}
}
