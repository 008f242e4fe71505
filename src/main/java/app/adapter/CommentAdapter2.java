/*
 * Binds a list of Comment objects to rows built from the comment_item layout, and keeps a
 * CommentViewHolder as each row's tag so recycled rows skip view lookups. getView fills in the
 * nickname, optional content, optional footer, date and rating. It then estimates how many wrapped
 * lines the handle text and the replies would need, and caps the collapsed total at MAX_LINES
 * unless the comment is selected. An expand or collapse icon appears when text is cut or expanded.
 * The display width is measured on the first getView call and shared with the inner
 * ThumbnailAdapter, which sizes square image cells from it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Config;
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

import com.elreza.entity.Comment;
import com.elreza.entity.Reply;
import com.elreza.entity.Thumimg;
import com.elreza.R;
import com.elreza.utils.AppUtils;
import com.elreza.view.AsyncImageView;
import com.elreza.pay.quick.MyGridView;

import java.util.List;

public class CommentAdapter2 extends BaseAdapter {
    /**
     * Limit on the combined estimated lines of handle text and replies shown while a comment is
     * not selected.
     */
    private final static int MAX_LINES = 5;

    /**
     * Must be an Activity, because getView casts it to read the display width.
     */
    private Context context;

    private List<Comment> comments;

    /**
     * Width of the default display in pixels; it stays 0 until the first getView call, and
     * ThumbnailAdapter also reads it.
     */
    private int displayWidth;

    /**
     * Chooses the body text: getDesc when true, getContent when false.
     */
    private boolean useAltText;

    /**
     * Pixel width used to estimate wrapped line counts; 0 means not yet measured, which makes the
     * first getView compute it.
     */
    private int textWidth = 0;

    public CommentAdapter2(Context context, List<Comment> comments,
            boolean useAltText) {
        this.context = context;
        this.comments = comments;
        this.useAltText = useAltText;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Example: on a 1080 px wide display where dpToPx(20) returns 60, textWidth becomes 1020.
        if (textWidth == 0) {
            Activity activity = (Activity) context;
            displayWidth = activity.getWindowManager().getDefaultDisplay()
                    .getWidth();
            textWidth = displayWidth - AppUtils.dpToPx(20.0F);
        }

        CommentViewHolder holder = null;
        // A recycled row brings its old holder and old content, so every view touched below is set
        // or hidden again for this position.
        if (convertView == null) {
            convertView = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.comment_item, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        Comment comment = comments.get(position);

        holder.getNickname().setText(comment.getUsername());

        TextView content = holder.getContent();

        String mContentText;
        if (useAltText) {
            mContentText = comment.getDesc();
        } else {
            mContentText = comment.getContent();
        }

        // Content is shown only when it is non-empty and the type is "1"; otherwise it is hidden
        // so a recycled row does not show an earlier comment's text.
        if (!TextUtils.isEmpty(mContentText)
                && "1".equals(comment.getType())) {
            content.setText(mContentText);
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

        RelativeLayout footer = holder.getFooter();
        // For type "2" the footer shows the cash description, and the count view stays INVISIBLE
        // so it still takes its space.
        if ("2".equals(comment.getType())) {
            footer.setVisibility(View.VISIBLE);
            holder.getReplyCount().setVisibility(View.INVISIBLE);
            holder.getReplyText().setText(comment.getCashDesc());
        } else {
            footer.setVisibility(View.GONE);
        }

        holder.getTime().setText(comment.getDate());
        RatingBar rating = holder.getRating();
        // Any exception while reading the score or setting the rating is swallowed, with a stack
        // trace only in debug builds, and the rating keeps whatever value it had.
        try {
            rating.setRating(comment.getScoreLevel());
        } catch (Exception e) {
            if (Config.DEBUG) {
                e.printStackTrace();
            }
        }

        ImageView image = holder.getImage();

        TextView ansView = holder.getAnswer();
        String answerStr = comment.getHandle();
        ansView.setText(answerStr);
        Rect bounds = new Rect();
        // getTextBounds measures the text as one unbroken line, so its width divided by textWidth
        // estimates the wrapped line count.
        ansView.getPaint().getTextBounds(answerStr, 0, answerStr.length(),
                bounds);

        // Rounds up: a width of 2500 px with textWidth 1020 gives 2 lines plus a remainder of 460,
        // so 3 lines. An empty handle measures 0 and is raised to 1 below.
        int answerLines = bounds.width() / textWidth;
        if (bounds.width() % textWidth > 0) {
            answerLines++;
        }
        if (answerLines <= 0) {
            answerLines = 1;
        }

        // Example: a 7-line handle shows 5 lines while collapsed and up to 100 lines once
        // selected; the icon appears either way.
        if (answerLines > MAX_LINES) { // 超过最大显示行数
            if (comment.isSelected()) { // 已展开
                ansView.setMaxLines(100);
            } else {
                ansView.setMaxLines(MAX_LINES);
            }
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }

        LinearLayout replyContainer = holder.getRepliesContainer();
        // Reply rows are rebuilt on every bind because a recycled container may still hold another
        // comment's replies.
        replyContainer.removeAllViews();
        List<Reply> replies = comment.getReplies(); // 回复
        if (replies != null && replies.size() > 0) {
            // A collapsed comment whose handle already uses MAX_LINES or more lines gets no reply
            // rows, only the expand icon.
            if (answerLines >= MAX_LINES && !comment.isSelected()) { // 点评回复已占满
                image.setVisibility(View.VISIBLE);
            } else {
                // 开始显示回复
                int maxReplyLines = replies.size();
                int replyLines = 0;
                // Estimated lines of each reply, kept so that the reply which overflows can be
                // given the lines that are left.
                int[] lines = new int[maxReplyLines];
                for (int i = 0; i < maxReplyLines; i++) {
                    LinearLayout replyItem = (LinearLayout) LayoutInflater.from(
                            context).inflate(
                            R.layout.comment_reply_item, null);
                    TextView replyText = (TextView) replyItem
                            .findViewById(R.id.reply_text);

                    String replyStr = replies.get(i).getText();
                    replyText.setText(replyStr);
                    
                    // Replies with role "1" get one text color and all others another.
                    if ("1".equals(replies.get(i).getRole())) {
                        replyText.setTextColor(0xffff8d12);
                    } else {
                        replyText.setTextColor(0xff616365);
                    }

                    // When expanded, every reply is added in full with no measuring, and the icon
                    // stays visible.
                    if (comment.isSelected()) { // 已展开
                        replyContainer.addView(replyItem);
                        image.setVisibility(View.VISIBLE);
                        continue;
                    }

                    bounds = new Rect();
                    replyText.getPaint().getTextBounds(replyStr, 0,
                            replyStr.length(), bounds);
                    lines[i] += bounds.width() / textWidth;
                    if (bounds.width() % textWidth > 0) {
                        lines[i] += 1;
                    }
                    replyLines += lines[i];

                    // Example: answerLines 2 and replies of 1 and 3 lines. After the first reply
                    // the total is 3 and it fits. After the second it is 6, so maxLines = 5 - 2 -
                    // 1 = 2, that reply is cut to 2 lines, and later replies are not added.
                    if (answerLines + replyLines > MAX_LINES) { // 超过最大显示行数
                        int maxLines = 0;
                        maxLines = MAX_LINES - answerLines;
                        for (int j = i - 1; j >= 0; j--) {
                            maxLines -= lines[j];
                        }
                        replyText.setMaxLines(maxLines);
                        image.setVisibility(View.VISIBLE);

                        replyContainer.addView(replyItem);
                        break;
                    } else {
                        replyContainer.addView(replyItem);
                        // The icon stays hidden only while every reply fits; a reply that
                        // overflows turns it back on.
                        image.setVisibility(View.GONE);
                    }
                }
            }
        }
        
        // The icon shows a collapse drawable when the comment is selected and an expand drawable
        // otherwise.
        if (image.getVisibility() == View.VISIBLE) { // 显示展开收缩图标
            if (comment.isSelected()) {
                image.setBackgroundResource(R.drawable.comment_collapse);
            } else {
                image.setBackgroundResource(R.drawable.comment_expand);
            }
        }

        // This adapter hides the image grid in every row.
        holder.getDivider().setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Caches one row's child views: each getter looks up its view by id on the first call and
     * returns the stored reference afterwards.
     */
    public class CommentViewHolder {

        private View itemView;
        private TextView nickname;
        private TextView content;
        private TextView answer;
        private TextView time;
        private RatingBar rating;
        private ImageView image;
        private LinearLayout repliesContainer;
        private MyGridView divider;
    
        private RelativeLayout footer;
        private TextView replyCount;
        private TextView replyText;
    
        public RelativeLayout getFooter() {
            if (footer == null) {
                footer = (RelativeLayout) itemView.findViewById(R.id.comment_footer);
            }
            return footer;
        }
    
        public TextView getReplyCount() {
            if (replyCount == null) {
                replyCount = (TextView) itemView.findViewById(R.id.comment_footer_count);
            }
            return replyCount;
        }
    
        public TextView getReplyText() {
            if (replyText == null) {
                replyText = (TextView) itemView.findViewById(R.id.comment_footer_text);
            }
            return replyText;
        }
    
        public MyGridView getDivider() {
            if (divider == null) {
                divider = (MyGridView) itemView.findViewById(R.id.comment_image_grid);
            }
            return divider;
        }
    
        public ImageView getImage() {
            if (image == null) {
                image = (ImageView) itemView.findViewById(R.id.comment_expand_icon);
            }
            return image;
        }
    
        public LinearLayout getRepliesContainer() {
            if (repliesContainer == null) {
                repliesContainer = (LinearLayout) itemView.findViewById(R.id.comment_replies);
            }
            return repliesContainer;
        }
    
        public TextView getNickname() {
            if (nickname == null) {
                nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
            }
            return nickname;
        }
    
        public TextView getContent() {
            if (content == null) {
                content = (TextView) itemView.findViewById(R.id.comment_content);
            }
            return content;
        }
    
        public TextView getAnswer() {
            if (answer == null) {
                answer = (TextView) itemView.findViewById(R.id.comment_answer);
            }
            return answer;
        }
    
        public TextView getTime() {
            if (time == null) {
                time = (TextView) itemView.findViewById(R.id.comment_time);
            }
            return time;
        }
    
        public RatingBar getRating() {
            if (rating == null) {
                rating = (RatingBar) itemView.findViewById(R.id.comment_rating);
            }
            return rating;
        }
    
        public CommentViewHolder(View itemView) {
            this.itemView = itemView;
        }

    }

    /**
     * An inner class, so it uses the outer adapter's context and displayWidth; it shows one
     * AsyncImageView per Thumimg URL.
     */
    public class ThumbnailAdapter extends BaseAdapter {

        private List<Thumimg> thumbs;

        public ThumbnailAdapter(GridView gridView, List<Thumimg> thumbs) {
            this.thumbs = thumbs;
        }

        @Override
        public int getCount() {
            return thumbs.size();
        }

        @Override
        public Object getItem(int arg0) {
            return thumbs.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AsyncImageView image;
            if (convertView == null) {
                image = new AsyncImageView(context);

                image.setScaleType(ImageView.ScaleType.FIT_XY);

                // Fits four square cells across with five 20 dp gaps. With displayWidth 1080 and
                // dpToPx(20) = 60, (1080 - 300) / 4 = 195 px per side.
                int width = (displayWidth - AppUtils.dpToPx(20.0F) * 5) / 4;
                image.setLayoutParams(new AbsListView.LayoutParams(width, width));
            } else {
                image = (AsyncImageView) convertView;
            }

            // A recycled cell gets this position's URL on every bind.
            image.setImageUrl(thumbs.get(position).getUrl());

            return image;
        }
    }

}
