package app.adapter;

import com.elreza.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * Fixed list of feedback categories; the position doubles as the item id.
 */
public class TypeGridAdapter extends BaseAdapter {
	String categories[] = {"购买相关", "退款相关", "物流相关",
			"商品质量", "商户合作", "功能建议", "反馈BUG", "其他"};
	private Context context;

	public TypeGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return categories.length;
	}

	@Override
	public Object getItem(int position) {
		return categories[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			view = (LinearLayout) factory.inflate(R.layout.feedbackCategoryItemLayout, null);
		}
		TextView text = (TextView) view.findViewById(R.id.feedbackCategoryText);
		text.setText(categories[position]);
		// Colour and background are reapplied on every bind so recycled rows look the same.
		text.setTextColor(0xFF616365);
		text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.categoryBackground));
		return view;
	}
}
