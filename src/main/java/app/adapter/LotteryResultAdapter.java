/*
 * Binds a list of Lycj records to rows that show an image, title, number, draw time and a drawn or
 * not-drawn status. Rows are recycled through a holder kept in the view tag, and backgrounds
 * alternate by position parity. Whether the image shows depends on the network type, a stored
 * preference and the hideImages flag, which carries over from the row bound before.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Lycj;
import com.elreza.utils.AppUtils;
import com.elreza.view.AsyncImageView;

import java.util.List;

/**
 * 我的抽奖-抽奖结果界面适配器
 */
public class LotteryResultAdapter extends BaseAdapter {

	private Context context;
	private List<Lycj> lotteries;
	/**
	 * Written on every getView call and read by the next one, so once images are hidden they stay
	 * hidden while wifi is off.
	 */
	private boolean hideImages;

	public LotteryResultAdapter(Context context, List<Lycj> lotteries) {
		this.context = context;
		this.lotteries = lotteries;
	}

	@Override
	public int getCount() {
		return lotteries.size();
	}

	@Override
	public Object getItem(int position) {
		return lotteries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LotteryHolder holder = null;

		if (convertView == null) {
			// The context must be an Activity, because the cast is needed to reach its layout
			// inflater.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.lotteryResultItem, null);
			holder = new LotteryHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (LotteryHolder) convertView.getTag();
		}
		// Even positions get the first background and odd positions the second, so position 3 gets
		// listItemAltBackground.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.listItemBackground);
		} else {
			convertView.setBackgroundResource(R.drawable.listItemAltBackground);
		}

		Lycj lycj = lotteries.get(position);
		AsyncImageView ima = holder.getImage();

		// 无图模式
		if ((AppUtils.isMobileConnected(context) && context.getSharedPreferences("wowoPrefs", 0).getBoolean("imghide", false))
				|| (hideImages && !AppUtils.isWifiConnected(context))) {
			// Hidden on mobile data when imghide is set, or when the previous row hid images and
			// wifi is off. For example, if the preference is later cleared but wifi stays off,
			// rows keep hiding images.
			ima.setVisibility(View.GONE);
			hideImages = true;
		} else {
			ima.setVisibility(View.VISIBLE);
			ima.setImageMode(1);
			ima.loadImage(lycj.getImgUrl());
			hideImages = false;
		}
		holder.getTitle().setText(lycj.getGroupBuyDetail().getTitle());
		holder.getNumber().setText(
				context.getResources().getString(R.string.lotteryNumberLabel)
						+ "：" + lycj.getOrderId());
		holder.getTime().setText("本期开奖时间：" + lycj.getBeginTime());

		TextView status = holder.getStatus();
		// Only the exact string "1" counts as drawn; null or any other value shows the not-drawn
		// text in orange.
		if ("1".equals(lycj.getStatus())) {
			status.setTextColor(0xFF393939);
			status.setText("已开奖");
		} else {
			status.setTextColor(0xFFFF7800);
			status.setText("未开奖");
		}
		return convertView;
	}

	/**
	 * Looks up each child view on first use and caches it, so a recycled row runs findViewById at
	 * most once per child.
	 */
	public class LotteryHolder {
		private View root;

		private AsyncImageView image;
		private TextView title;
		private TextView number;
		private TextView time;
		private TextView status;

		public LotteryHolder(View root) {
			this.root = root;
		}

		public AsyncImageView getImage() {
			if (image == null) {
				image = (AsyncImageView) root
						.findViewById(R.id.itemImage);
			}
			return image;
		}

		public TextView getTitle() {
			if (title == null) {
				title = (TextView) root.findViewById(R.id.lotteryTitle);
			}
			return title;
		}

		public TextView getNumber() {
			if (number == null) {
				number = (TextView) root.findViewById(R.id.lotteryNumber);
			}
			return number;
		}

		public TextView getTime() {
			if (time == null) {
				time = (TextView) root.findViewById(R.id.lotteryTime);
			}
			return time;
		}

		public TextView getStatus() {
			if (status == null) {
				status = (TextView) root.findViewById(R.id.lotteryStatus);
			}
			return status;
		}

	}
}
