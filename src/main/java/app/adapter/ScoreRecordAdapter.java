package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.ScoreDetail;

import java.util.List;

/**
 * @brief: 积分明细列表.
 */
public class ScoreRecordAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ScoreDetail> scores;
	private ScoreDetail score;

	public ScoreRecordAdapter(Context context, List<ScoreDetail> list) {
		this.context = context;
		scores = list;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {

		return scores.size();
	}

	@Override
	public Object getItem(int position) {

		return scores.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled with the holder kept in the view's tag.
		ScoreViewHolder holder;
		if (convertView == null) {
			int id = R.layout.score_list_item;
			convertView = inflater.inflate(id, null);
			holder = new ScoreViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ScoreViewHolder) convertView.getTag();
		}
		score = scores.get(position);
		holder.getTitleView().setText(score.getTitle());
		holder.getTimeView().setText(score.getTime());
		TextView scoreView = holder.getScoreView();
		// The sign decides format and colour: -20 shows "-20" in the negative colour, 15 shows
		// "+15", and 0 shows "+0" in the positive colour.
		String pointStr = score.getPoint().toString();
		if(!TextUtils.isEmpty(pointStr)){
			if (Integer.valueOf(pointStr) < 0) {
				scoreView.setText(pointStr);
				scoreView.setTextColor(context.getResources().getColor(R.color.score_negative));
			} else {
				scoreView.setText("+" + pointStr);
				scoreView.setTextColor(context.getResources().getColor(R.color.score_positive));
			}
		}
		return convertView;
	}

	/**
	 * Caches each child view after its first lookup so recycled rows skip findViewById.
	 */
	public class ScoreViewHolder {

		private View rootView;
		private TextView titleView;
		private TextView timeView;
		private TextView scoreView;

		public ScoreViewHolder(View view) {
			rootView = view;
		}

		public TextView getTitleView() {
			if (titleView == null) {
				titleView = (TextView) rootView
						.findViewById(R.id.score_title);
			}
			return titleView;
		}

		public TextView getTimeView() {
			if (timeView == null) {
				timeView = (TextView) rootView
						.findViewById(R.id.score_time);
			}
			return timeView;
		}

		public TextView getScoreView() {
			if (scoreView == null) {
				scoreView = (TextView) rootView
						.findViewById(R.id.score_value);
			}
			return scoreView;
		}

	}
}
