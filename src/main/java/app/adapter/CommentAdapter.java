/*
 * Fills a list with rows for Comment objects and forwards taps to a CommentActionListener set
 * through setListener. Each getView reuses or inflates a comment_item row and shows one of two
 * layouts. Comments that cannot be commented on get the rated block with score, text or a
 * no-content placeholder, and date; other comments get a horizontal reply bar. Both layouts carry
 * the Comment as their view tag, and the shared click listener reads it back from there. The
 * constructor casts the context to Activity to read the screen width, which the thumbnail grid
 * adapter uses to size its cells.
 */
package app.adapter;

import com.elreza.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.entity.Comment;
import com.elreza.entity.Reply;
import com.elreza.entity.Thumimg;
import com.elreza.utils.AppUtils;
import com.elreza.view.AsyncImageView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	/**
	 * Display width in pixels, read once in the constructor and used to size thumbnail cells.
	 */
	private int screenWidth;

	private Context context;

	private LayoutInflater inflater;

	private List<Comment> comments;

	/**
	 * Receives comment and reply taps; while it is null, clicks are ignored.
	 */
	private CommentActionListener listener;

	/**
	 * One instance serves every row, because the tapped Comment travels in the view's tag rather
	 * than in the listener.
	 */
	private CommentClickListener commentClickListener;

	private ReplyClickListener replyClickListener;

	public CommentAdapter(Context context, List<Comment> comments) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.comments = comments;
		commentClickListener = new CommentClickListener();
		replyClickListener = new ReplyClickListener();
		// The context must be an Activity, or this cast throws ClassCastException.
		WindowManager wm = ((Activity) context).getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
	}

	public void setListener(CommentActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// The comments list given to the constructor must be non-null.
		return comments.size();
	}

	@Override
	public Object getItem(int arg0) {
		return comments.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position serves as the id, so ids follow list order rather than the comment itself.
		return arg0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.comment_item, null);
			// A freshly inflated row starts with its comment body hidden; a recycled row keeps the
			// visibility its previous binding left.
			convertView.findViewById(R.id.comment_body_layout).setVisibility(View.GONE);
		}
		Comment comment = comments.get(pos);
		// 判断是否需要显示商户信息
		String vendorName = comment.getVendorName();
		TextView vendorNameView = (TextView) convertView
				.findViewById(R.id.shop_name);
		if (!TextUtils.isEmpty(vendorName)) {
			vendorNameView.setVisibility(View.VISIBLE);
			vendorNameView.setText(vendorName);
		} else {
			// INVISIBLE rather than GONE keeps the space of the shop name, so the rest of the row
			// does not shift.
			vendorNameView.setVisibility(View.INVISIBLE);
		}
		LinearLayout commentLayout = (LinearLayout) convertView
				.findViewById(R.id.comment_layout);
		// 横向回复按钮容器
		RelativeLayout replyLayout = (RelativeLayout) convertView
				.findViewById(R.id.reply_layout);
		// 判断当前是不是回复
		if (!comment.isCanComment()) {
			// The tag set here is what CommentClickListener casts back to Comment when the block
			// is tapped.
			commentLayout.setVisibility(View.VISIBLE);
			commentLayout.setTag(comment);
			commentLayout.setOnClickListener(commentClickListener);
			replyLayout.setVisibility(View.GONE);

			// 设置各种label
			RatingBar ratingBar = (RatingBar) convertView
					.findViewById(R.id.rating_bar);
			// The score arrives as text: "4.5" gives 4.5 stars, while null or "abc" throws inside
			// the try and leaves the bar at 0.
			float starNum = 0.0f;
			try {
				starNum = Float.parseFloat(comment.getScore());
			} catch (Exception e) {
			}
			ratingBar.setRating(starNum);

			TextView contentView = (TextView) convertView
					.findViewById(R.id.content);
			TextView noContentView = (TextView) convertView
					.findViewById(R.id.no_content);
			String content = comment.getContent();
			// Null or empty content shows the placeholder view instead of the text.
			if (TextUtils.isEmpty(content)) {
				noContentView.setVisibility(View.VISIBLE);
				contentView.setVisibility(View.GONE);
			} else {
				noContentView.setVisibility(View.INVISIBLE);
				contentView.setVisibility(View.VISIBLE);
				contentView.setText(content);
			}

			GridView thumbView = (GridView) convertView
					.findViewById(R.id.thumb_grid);
			// The thumbnail grid stays hidden in this layout.
			thumbView.setVisibility(View.GONE);

			TextView timeView = (TextView) convertView.findViewById(R.id.date);
			timeView.setText(comment.getDate());

			TextView noReplyView = (TextView) convertView
					.findViewById(R.id.no_reply);
			noReplyView.setVisibility(View.INVISIBLE);

			ImageView replyFlag = (ImageView) convertView
					.findViewById(R.id.reply_flag);
			LinearLayout itemReplyLayout = (LinearLayout) convertView
					.findViewById(R.id.reply_container);
			// 设置回复条目
			comment.getReplies();
			// Clears reply views a recycled row may still hold before the container is hidden.
			itemReplyLayout.removeAllViews();

			replyFlag.setVisibility(View.INVISIBLE);
			itemReplyLayout.setVisibility(View.GONE);
		} else {
			// The reply bar carries the same tag and listener as the comment block, so taps on
			// either reach onCommentAction.
			replyLayout.setVisibility(View.VISIBLE);
			replyLayout.setTag(comment);
			replyLayout.setOnClickListener(commentClickListener);
			commentLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Fills a reply row. Content is prefixed by reply type ("0", "1" or "2"), and type "1" is
	 * drawn orange, every other type gray. The status view shows the default status string, or the
	 * status text for status "1" or "2"; otherwise it is hidden. noMarkFlag true hides the flag
	 * icon.
	 */
	private void bindReply(View replyLayout, Reply reply, boolean noMarkFlag) {
		TextView contentView = (TextView) replyLayout.findViewById(R.id.content);
		String replyContent = reply.getContent();
		// 根据回复类型分类数据
		if (TextUtils.isEmpty(replyContent)) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.VISIBLE);
			// e.g. type "1" with "Thanks" becomes "商家回复:Thanks"; any type other than "0", "1" or
			// "2" keeps the text without a prefix.
			if ("0".equals(reply.getReplyType())) {
				replyContent = "追加评价:" + replyContent;
			} else if ("1".equals(reply.getReplyType())) {
				replyContent = "商家回复:" + replyContent;
			} else if ("2".equals(reply.getReplyType())) {
				replyContent = "回复商家:" + replyContent;
			}
			contentView.setText(replyContent);
			if ("1".equals(reply.getReplyType())) {
				// 如果是商家回复用户，则使用橘黄色
				contentView.setTextColor(Color.parseColor("#ff8d12"));
			} else {
				contentView.setTextColor(Color.parseColor("#616365"));
			}
		}

		TextView timeView = (TextView) replyLayout.findViewById(R.id.date);
		timeView.setText(reply.getDate());

		TextView contentTmp = (TextView) replyLayout.findViewById(R.id.reply_status);
		if (reply.isDefaultStatus()) {
			contentTmp.setText(context.getString(R.string.reply_default_status));
		} else {
			String replyType = reply.getStatus();
			if ("1".equals(replyType) || "2".equals(replyType)) {
				contentTmp.setText(reply.getStatusText());
			} else {
				contentTmp.setVisibility(View.INVISIBLE);
			}
		}

		ImageView markFlag = (ImageView) replyLayout.findViewById(R.id.reply_flag);
		if (!noMarkFlag) {
			markFlag.setVisibility(View.VISIBLE);
		} else {
			markFlag.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Grid adapter for a comment's thumbnails; each cell is an AsyncImageView that loads its
	 * Thumimg URL.
	 */
	public class CommentImageAdapter extends BaseAdapter {

		private List<Thumimg> thumbs;

		public CommentImageAdapter(GridView gridView, List<Thumimg> thumbs) {
			this.thumbs = thumbs;
		}

		@Override
		public int getCount() {
			return this.thumbs.size();
		}

		@Override
		public Object getItem(int arg0) {
			return thumbs.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AsyncImageView imageView = null;
			if (null == convertView) {
				imageView = new AsyncImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Subtracts five times dpToPx(20.0f) from the screen width and splits the rest
				// into four square cells; e.g. width 1080 and a gap of 60 give (1080 - 300) / 4 =
				// 195.
				int imgWidth = (screenWidth - AppUtils.dpToPx(20.0f) * 5) / 4;
				imageView.setLayoutParams(new AbsListView.LayoutParams(imgWidth, imgWidth));
			} else {
				imageView = (AsyncImageView) convertView;
			}
			Thumimg img = thumbs.get(position);
			imageView.loadImage(img.getUrl());
			return imageView;
		}

	}

	/**
	 * Reads the Comment from the clicked view's tag and passes it to the listener, but only once a
	 * listener is set.
	 */
	class CommentClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			if (null != listener) {
				Comment comment = (Comment) arg0.getTag();
				listener.onCommentAction(arg0, comment);
			}
		}

	}

	/**
	 * Works like CommentClickListener but expects a Reply in the view's tag.
	 */
	class ReplyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			if (null != listener) {
				Reply item = (Reply) arg0.getTag();
				listener.onReplyAction(arg0, item);
			}
		}

	}

	/**
	 * Callback for taps; actionView is the layout that was tapped.
	 */
	public interface CommentActionListener {
		public void onCommentAction(View actionView, Comment comment);

		public void onReplyAction(View actionView, Reply reply);
	}

}
