/*
 * Rating row for one scored aspect of a comment. It inflates a title, a star bar and a hint, shows
 * the StarItem description as the title, and reports the star count as a whole number. Rating
 * changes flagged as coming from the user show a coloured description of the chosen score, while
 * validate marks an unrated row with an error hint in a second colour. Once the hint is made
 * visible, nothing in this class hides it again.
 */
package com.elreza.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.view.CRatingBar;
import com.elreza.entity.StarItem;

/**
 * 评论评分控件
 */
public class CommentScoreItemLayout extends FrameLayout {
    static final String TAG = "CommentScoreItemLayout";
    private CRatingBar ratingBar;
    private TextView titleView;
    private TextView hintView;

    private StarItem starItem;

    private int activeColor;
    private int errorColor;

    public CommentScoreItemLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public CommentScoreItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(final Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_list_comment_score, this);

        titleView = (TextView) findViewById(R.id.score_title);
        hintView = (TextView) findViewById(R.id.score_hint);

        ratingBar = (CRatingBar) findViewById(R.id.ratingBar);
        ratingBar.setListener(new CRatingBar.CRatingBarChangeListener() {
            @Override
            public void onRatingChanged(CRatingBar ratingBar, float rating, boolean fromUser) {
                // 只有用户触发的才显示提示
                if (fromUser) {
                    showHint(false);
                }
            }
        });
        // activeColor is used for score descriptions and errorColor for the missing-score warning.
        // Both are parsed once here, not on every hint update.
        activeColor = Color.parseColor("#ff8d12");
        errorColor = Color.parseColor("#ff4200");
    }

    public void setStarItem(StarItem starItem) {
        this.starItem = starItem;
        // The title is the item's description plus a trailing colon. starItem must not be null
        // here.
        titleView.setText(starItem.getItemDesc() + ":");
    }

    public void setScore(int score) {
        ratingBar.setRating((float) score);
    }

    public StarItem getStarItem() {
        return starItem;
    }

    public int getScore() {
        // The float rating is truncated toward zero, so 3.5 reads as 3 and anything below 1 reads
        // as 0.
        return (int) ratingBar.getRating();
    }

    public boolean validate() {
        boolean valid = true;
        // Any score of 0 or less fails: the row shows the error hint and returns false. A rated
        // row returns true and leaves its hint unchanged.
        if (getScore() <= 0) {
            showHint(true);
            valid = false;
        }
        return valid;
    }

    /**
     * @param error true 显示错误提示, false 正常提示
     */
    private void showHint(boolean error) {
        hintView.setVisibility(View.VISIBLE);

        if (error) {
            hintView.setTextColor(errorColor);
            hintView.setText(getContext().getString(R.string.submit_warning_score));
        }
        else {
            hintView.setTextColor(activeColor);
            // Scores 1 to 5 each map to their own description string. Any other score, such as 0,
            // blanks the text while the hint stays visible.
            switch (getScore()) {
                case 1:
                    hintView.setText(getContext().getString(R.string.score_desc_1));
                    break;
                case 2:
                    hintView.setText(getContext().getString(R.string.score_desc_2));
                    break;
                case 3:
                    hintView.setText(getContext().getString(R.string.score_desc_3));
                    break;
                case 4:
                    hintView.setText(getContext().getString(R.string.score_desc_4));
                    break;
                case 5:
                    hintView.setText(getContext().getString(R.string.score_desc_5));
                    break;
                default:
                    hintView.setText("");
                    break;
            }
        }
    }
}
