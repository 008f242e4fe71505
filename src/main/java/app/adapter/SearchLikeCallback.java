/*
 * Shows search suggestions, each row giving the suggested keyword with the typed keyword
 * highlighted and, when known, an approximate result count. A Chinese keyword is matched directly
 * in the name. Any other keyword is matched in the name's pinyin, and the match is mapped back to
 * name characters by nameIndexAt.
 */
package app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.SearchLike;
import com.elreza.utils.AppUtils;
import com.elreza.utils.PinyinUtil;
import com.elreza.utils.Utils;

import java.util.List;

/**
 * @brief: 搜索联想列表的adapter.
 */
public class SearchLikeCallback extends BaseAdapter {
    private List<SearchLike> items;
    private Context context;
    private LayoutInflater inflater;
    private String keyword;

    public SearchLikeCallback(Context context, List<SearchLike> items,
            String keyword) {
        this.context = context;
        this.items = items;
        this.keyword = keyword;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the SearchLike, so a caller must index the list itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row; convertView is ignored.
        convertView = inflater.inflate(R.layout.search_like_item, null);

        TextView textView = (TextView) convertView
                .findViewById(R.id.search_like_name);
        TextView countView = (TextView) convertView
                .findViewById(R.id.search_like_count);
        String name = items.get(position).getKw().toString();
        String count = items.get(position).getCount();
        if (name != null) {
            if (AppUtils.isChinese(keyword)) {
                // Only the first occurrence is highlighted.
                if (name.indexOf(keyword) != -1) {
                    int colorStart = name.indexOf(keyword);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(
                            name);
                    ssb.setSpan(
                            new ForegroundColorSpan(context.getResources()
                                    .getColor(R.color.keyword_highlight)),
                            colorStart, colorStart + keyword.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(ssb);
                } else {
                    textView.setText(name);
                }
            } else {
                // The pinyin match is widened to whole characters: the span runs from the
                // character holding the first matched letter to the one holding the last, capped
                // at the name's length.
                if (PinyinUtil.toPinyin(name).indexOf(keyword) != -1) {
                    int pinyinStart = PinyinUtil.toPinyin(name).indexOf(keyword);
                    int colorStart = nameIndexAt(name, pinyinStart);
                    int colorEnd = Math.min(nameIndexAt(name,
                            pinyinStart + keyword.length() - 1) + 1, name.length());
                    SpannableStringBuilder ssb = new SpannableStringBuilder(
                            name);
                    // If the match starts past the last character, nameIndexAt gives
                    // name.length(), the start is not below the end, and no span is set.
                    if (colorStart < colorEnd) {
                        ssb.setSpan(
                                new ForegroundColorSpan(context.getResources()
                                        .getColor(R.color.keyword_highlight)),
                                colorStart, colorEnd,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    textView.setText(ssb);
                } else {
                    textView.setText(name);
                }
            }

            if (!TextUtils.isEmpty(count)) {
                // Shown as "about N results" only for a non-empty count; otherwise the view keeps
                // its layout text.
                countView.setText("约" + count + "个结果");
            }
        }

        return convertView;
    }

    /**
     * Maps an index in the pinyin of name to the character whose pinyin covers it, by summing
     * per-character pinyin lengths until the total passes the index. If two characters convert to
     * 3 and 4 letters, index 4 is passed at the second (totals 3, then 7), so 1 is returned; an
     * index beyond the total gives name.length(). This holds only when converting the whole name
     * equals joining the per-character conversions.
     */
    private static int nameIndexAt(String name, int pinyinIndex) {
        int pos = 0;
        for (int i = 0; i < name.length(); i++) {
            pos += PinyinUtil.toPinyin(String.valueOf(name.charAt(i))).length();
            if (pos > pinyinIndex) {
                return i;
            }
        }
        return name.length();
    }
}
