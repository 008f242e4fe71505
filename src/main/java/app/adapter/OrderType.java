package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Comment;
import com.elreza.utils.AppUtils;

import java.util.List;

public class OrderType extends ArrayAdapter<Comment> {

    /**
     * Usable text width, computed once on first use: screen width minus 20dp.
     */
    private int textWidth = 0;

    public OrderType(Context context, List<Comment> objects) {

        super(context, 0, objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Activity activity = (Activity) getContext();
        if (textWidth == 0) {
            textWidth = activity.getWindowManager().getDefaultDisplay().getWidth() - AppUtils.dpToPx(20.0F);
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        // A fresh row is inflated on every call, so no state carries over from a previous row.
        convertView = inflater.inflate(R.layout.comment_item, null);
        Comment comment = getItem(position);
        ((TextView) convertView.findViewById(R.id.comment_user)).setText(comment.getUsername());
        ((TextView) convertView.findViewById(R.id.comment_time)).setText(comment.getDate());
        RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.comment_rating);

        try {
            float f = Float.parseFloat(comment.getScore());
            // Scores from 0 to 10 are halved for a five-star bar, e.g. 7 shows 3.5 stars.
            // Out-of-range values show 5, and an unparseable score leaves the bar at its layout
            // default.
            if (f >= 0 && f <= 10) {
                ratingBar.setRating(f / 2);
            } else {
                ratingBar.setRating(5);
            }
        } catch (Exception ex) {

        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.comment_expand_icon);
        TextView contentView = (TextView) convertView.findViewById(R.id.comment_content);

        String commentContent = comment.getContent();
        Rect _re = new Rect();
        // This measures the width of the text as a single line, so content must not be null. The
        // line count rounds up, e.g. 2500px over 700px gives 4 lines. Explicit line breaks are not
        // counted.
        contentView.getPaint().getTextBounds(commentContent, 0, commentContent.length(), _re);
        int width = _re.width();
        int lineNum = 0;
        lineNum = width / textWidth;
        if ((width % textWidth) > 0) {
            lineNum++;
        }
        if (lineNum <= 0) {
            lineNum = 1;
        }
        // Above five estimated lines the text is cut to 5 lines with an expand icon, or allowed up
        // to 100 lines when expanded.
        if (lineNum > 5) {
            if (comment.isSelected()) {
                contentView.setMaxLines(100);
            } else {
                contentView.setMaxLines(5);
            }
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        contentView.setText(commentContent);

        if (imageView.getVisibility() == View.VISIBLE) {
            if (comment.isSelected()) {
                imageView.setBackgroundResource(R.drawable.comment_collapse);
            } else {
                imageView.setBackgroundResource(R.drawable.comment_expand);
            }
        }
        return convertView;
    }
}
