/*
 * Binds a list of Comment entities to rows that show name, an optional note, rating, date, content
 * and nested replies. Long content plus replies is collapsed to about MAX_LINES estimated lines,
 * with an expand icon. getView measures the screen on its first call and stores screenWidth and
 * textWidth, which later rows and the inner CommentThumbnailAdapter read, so both widths are zero
 * until one row has been bound. Each row reuses a CommentViewHolder kept as the view tag, which
 * finds child views lazily. A comment's isSelected flag chooses between the expanded and the
 * collapsed layout.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Comment;
import com.elreza.entity.Reply;
import com.elreza.entity.Thumimg;
import com.elreza.utils.AppUtils;
import com.elreza.view.AsyncImageView;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	/**
	 * Number of estimated lines shown for a collapsed comment; the content text and its replies
	 * share this budget.
	 */
	private static final int MAX_LINES = 5;
	private Context context;
	private List<Comment> comments;
	/**
	 * When true, the note line shows getEncryptStr() instead of getVendorName().
	 */
	private boolean showOwnerName;

	public CommentListAdapter(Context context, List<Comment> comments, boolean showOwnerName) {
		this.context = context;
		this.comments = comments;
		this.showOwnerName = showOwnerName;
	}
	
	/**
	 * Sizes a thumbnail grid to one or two rows of square cells from the outer screenWidth, so it
	 * expects the outer getView to have run at least once.
	 */
	public class CommentThumbnailAdapter extends BaseAdapter {	
		private List<Thumimg> thumbs;
		public CommentThumbnailAdapter(GridView grid, List<Thumimg> thumbs) {
			int colnum = 5;
			int dp = AppUtils.dpToPx(20.0F);
			// Cell side is the screen width minus colnum gaps of 20dp, split over colnum - 1
			// cells; with screenWidth 1080 and dp 40 that is (1080 - 200) / 4 = 220.
			int itemWidth = (screenWidth - dp * colnum) / (colnum - 1);
			this.thumbs = thumbs;
			// More than four thumbnails wrap to a second row, so the height is two cells plus one
			// gap (2 * 220 + 40 = 480 in the example above); otherwise it is one cell.
			if (thumbs.size() > 4) {
				grid.getLayoutParams().height = 2 * itemWidth + dp;
			} else {
				grid.getLayoutParams().height = itemWidth;
			}
		}
		
		@Override
		public int getCount() {
			return thumbs.size();
		}

		@Override
		public Object getItem(int position) {
			return thumbs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AsyncImageView imageView;
			// New cells get the same square size the constructor computed; recycled cells keep
			// their size and only load the new URL.
			if (convertView == null) {
				imageView = new AsyncImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				int colnum = 5;
				int dp = AppUtils.dpToPx(20.0F);
				int itemWidth = (screenWidth - dp * colnum) / (colnum - 1);
				imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
			} else {
				imageView = (AsyncImageView) convertView;
			}
			imageView.loadImage(thumbs.get(position).getUrl());
			return imageView;
		}
	}
	
	/**
	 * Caches each child view of a comment row on its first getter call through findViewById, so
	 * binding a recycled row again skips the lookup.
	 */
	public class CommentViewHolder {
		private View itemView;
		private TextView nameText;
		private TextView contentText;
		private TextView noteText;
		private TextView dateText;
		private RatingBar ratingBar;
		private ImageView expandIcon;
		private GridView imageGrid;
		private RelativeLayout replyLayout;
		
		private TextView replyHintText;
		private TextView replyText;
		private LinearLayout repliesLayout;
		
		public RelativeLayout getReplyLayout() {
			if (replyLayout == null) {
				replyLayout = (RelativeLayout) itemView.findViewById(com.elreza.R.id.replyLayout);
			}
			return replyLayout;
		}
		
		public TextView getReplyHintText() {
			if (replyHintText == null) {
				replyHintText = (TextView) itemView.findViewById(com.elreza.R.id.replyHintText);
			}
			return replyHintText;
		}
		
		
		public TextView getReplyText() {
			if (replyText == null) {
				replyText = (TextView) itemView.findViewById(com.elreza.R.id.replyText);
			}
			return replyText;
		}
		
		public GridView getImageGrid() {
			if (imageGrid == null) {
				imageGrid = (GridView) itemView.findViewById(com.elreza.R.id.imageGrid);
			}
			return imageGrid;
		}
		
		public ImageView getExpandIcon() {
			if (expandIcon == null) {
				expandIcon = (ImageView) itemView.findViewById(com.elreza.R.id.expandIcon);
			}
			return expandIcon;
		}
		
		public LinearLayout getRepliesLayout() {
			if (repliesLayout == null) {
				repliesLayout = (LinearLayout) itemView.findViewById(com.elreza.R.id.repliesLayout);
			}
			return repliesLayout;
		}
		
		public TextView getNameText() {
			if (nameText == null) {
				nameText = (TextView) itemView.findViewById(com.elreza.R.id.nameText);
			}
			return nameText;
		}
		
		public TextView getContentText() {
			if (contentText == null) {
				contentText = (TextView) itemView.findViewById(com.elreza.R.id.contentText);
			}
			return contentText;
		}
		
		public TextView getNoteText() {
			if (noteText == null) {
				noteText = (TextView) itemView.findViewById(com.elreza.R.id.noteText);
			}
			return noteText;
		}
		
		public TextView getDateText() {
			if (dateText == null) {
				dateText = (TextView) itemView.findViewById(com.elreza.R.id.dateText);
			}
			return dateText;
		}
		
		public RatingBar getRatingBar() {
			if (ratingBar == null) {
				ratingBar = (RatingBar) itemView.findViewById(com.elreza.R.id.ratingBar);
			}
			return ratingBar;
		}
		
		public CommentViewHolder(View itemView) {
			super();
			this.itemView = itemView;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		// A textWidth of zero marks that the screen has not been measured yet. The cast requires
		// the context to be an Activity, and the text width leaves 20dp of margin.
		if (textWidth == 0) {
			screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
			textWidth = screenWidth - AppUtils.dpToPx(20.0F);
		}
		
		// The holder rides on the view tag, so a recycled convertView brings its cached children
		// with it.
		if (convertView == null) {
			LinearLayout view = (LinearLayout) LayoutInflater.from(context).
					inflate(R.layout.commentItemLayout, null);
			holder = new CommentViewHolder(view);
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		Comment comment = comments.get(position);
		holder.getNameText().setText(comment.getUsername());
		TextView noteText = holder.getNoteText();
		String vendorName = this.showOwnerName ? comment.getEncryptStr() : comment.getVendorName();
		// The note appears only for type "1" comments whose chosen name is non-empty; every other
		// case hides it, so a recycled row does not keep an old note.
		if (!TextUtils.isEmpty(vendorName) && "1".equals(comment.getType())) {
			noteText.setText(vendorName);
			noteText.setVisibility(View.VISIBLE);
		} else {
			noteText.setVisibility(View.GONE);
		}
		
		RelativeLayout replyLayout = holder.getReplyLayout();
		// Type "2" comments show the reply box with getMoney() as its text and the hint set
		// invisible, which still holds its space.
		if ("2".equals(comment.getType())) {
			replyLayout.setVisibility(View.VISIBLE);
			holder.getReplyHintText().setVisibility(View.INVISIBLE);
			holder.getReplyText().setText(comment.getMoney());
		} else {
			replyLayout.setVisibility(View.GONE);
		}
		
		holder.getDateText().setText(comment.getDate());
		RatingBar ratingBar = holder.getRatingBar();
		try {
			ratingBar.setRating(comment.getScoreLevel());
		} catch(Exception e) {

		}
		ImageView expandIcon = holder.getExpandIcon();
		
		TextView contentText = holder.getContentText();
		String contents = comment.getContent();
		contentText.setText(contents);
		Rect bounds = new Rect();
		// Measures the whole content as a single line of text, so the wrap count can be estimated
		// below.
		contentText.getPaint().getTextBounds(contents, 0, contents.length(), bounds);

		// Estimated number of lines the content takes at the current width
		int lines = bounds.width() / textWidth;
		// Rounds up. A width of 2500 with textWidth 1040 gives 2 plus a remainder of 420, so 3
		// lines; empty content measures 0 and is counted as 1 line.
		if (bounds.width() % textWidth > 0)
			lines++;
		if (lines <= 0)
			lines = 1;
		
		// Only content longer than MAX_LINES is capped: selected comments open up to 100 lines,
		// the others stop at MAX_LINES, and the expand icon shows in both cases.
		if (lines > MAX_LINES) {
			if (comment.isSelected())
				contentText.setMaxLines(100);
			else
				contentText.setMaxLines(MAX_LINES);
			expandIcon.setVisibility(View.VISIBLE);
		} else {
			expandIcon.setVisibility(View.GONE);
		}

		LinearLayout repliesLayout = holder.getRepliesLayout();
		// Clears the replies left by the previous comment bound to this recycled row.
		repliesLayout.removeAllViews();
		List<Reply> replies = comment.getReplies();
		if (replies != null && replies.size() > 0) {
			// Collapsed content that already fills MAX_LINES leaves no room, so no reply is added
			// and only the expand icon shows. An unselected comment reaching the else branch
			// therefore has fewer than MAX_LINES content lines.
			if (lines >= MAX_LINES && !comment.isSelected()) {
				expandIcon.setVisibility(View.VISIBLE);
			} else {
				int replyCount = replies.size();
				int[] replyLines = new int[replyCount];
				int totalLines = 0;
				for (int i = 0; i < replyCount; i++) {
					replyLines[i] = 0;
					LinearLayout replyLayout2 = (LinearLayout)LayoutInflater.from(context).
						inflate(R.layout.commentReplyItemLayout, null);
					TextView replyText = (TextView) replyLayout2.findViewById(com.elreza.R.id.replyItemText);
					String content = replies.get(i).getContent();
					replyText.setText(content);
					// Replies of type "1" are drawn orange; all other replies are grey.
					if ("1".equals(replies.get(i).getType()))
						replyText.setTextColor(0xFFFF8D12);
					else
						replyText.setTextColor(0xFF616365);
					// Expanded comments list every reply without measuring it.
					if (comment.isSelected()) {
						repliesLayout.addView(replyLayout2);
						expandIcon.setVisibility(View.VISIBLE);
					} else {
						Rect bounds2 = new Rect();
						replyText.getPaint().getTextBounds(content, 0, content.length(), bounds2);
						
						// Uses the same rounding up as the content estimate, but an empty reply
						// counts as 0 lines.
						replyLines[i] += bounds2.width() / textWidth;
						if (bounds2.width() % textWidth > 0)
							replyLines[i]++;
						totalLines += replyLines[i];
						
						// Truncate this reply to the lines left over and stop adding more
						if (lines + totalLines > MAX_LINES) {
							// Lines left for this reply are MAX_LINES minus the content lines
							// minus the earlier replies. Example: content of 2 lines, a first
							// reply of 1 and a second of 4 gives 2 + 5 = 7 > 5, so the second
							// reply is capped at 5 - 2 - 1 = 2 lines and later replies are
							// dropped.
							int replyLine = MAX_LINES - lines;
							for (int j = i - 1; j >= 0; j--) {
								replyLine -= replyLines[j];
							}
							replyText.setMaxLines(replyLine);
							expandIcon.setVisibility(View.VISIBLE);
							repliesLayout.addView(replyLayout2);
							break;
						} else {
							repliesLayout.addView(replyLayout2);
							// Everything so far fits, so the icon stays hidden unless a later
							// reply overflows.
							expandIcon.setVisibility(View.GONE);
						}
					}
				}
			}
		}

		// The icon's background tells whether the row is expanded or collapsed.
		if (expandIcon.getVisibility() == View.VISIBLE) {
			if (comment.isSelected())
				expandIcon.setBackgroundResource(R.drawable.expandedIconBackground);
			else
				expandIcon.setBackgroundResource(R.drawable.collapsedIconBackground);
		}
		GridView thumbs = holder.getImageGrid();
		
		// Rows built here always hide the image grid.
		thumbs.setVisibility(View.GONE);

		return convertView;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Set on the first getView call and read by CommentThumbnailAdapter.
	 */
	private int screenWidth;
	/**
	 * Zero until the first getView call measures the screen.
	 */
	private int textWidth = 0;
}
