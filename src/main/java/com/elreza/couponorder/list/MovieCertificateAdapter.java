/*
 * Binds each movie certificate to one row of the item_movie_certificate layout for a list view.
 * getView inflates a row only when no recycled view is passed, and keeps a ViewHolder in the row's
 * tag. It then fills the title, cinema, tips, state, remark and a click listener from the
 * certificate at that position. The holder looks each child view up on first use and caches it, so
 * later binds of the same recycled row skip findViewById. Code rows are rebuilt from scratch on
 * every bind.
 */
package com.elreza.couponorder.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Code;
import com.elreza.entity.MovieCertificate;
import com.elreza.utils.AppUtils;

import java.util.List;

/**
 * 电影订单凭证列表适配器
 */

public class MovieCertificateAdapter extends BaseAdapter
{

    Context context;

    /**
     * The caller's list is stored without a copy, and getCount, getItem and getView read it on
     * every call.
     */
    public List<MovieCertificate> certificates;

    public MovieCertificateAdapter(Context context, List<MovieCertificate> certificates)
    {
        super();
        this.context = context;
        this.certificates = certificates;
    }

    @Override
    public int getCount()
    {
        return certificates.size();
    }

    @Override
    public Object getItem(int position)
    {
        return certificates.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MovieCertificate certificate = certificates.get(position);
        ViewHolder holder;
        // A null convertView means there is no recycled row. One is inflated and its holder stored
        // in the tag, so the else branch can fetch the holder back instead of searching again.
        if (convertView == null) {
            convertView = (LinearLayout) (View.inflate(context, R.layout.item_movie_certificate, null));
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.getTitle().setText(certificate.getMovieName());

        holder.getSubtitle().setText(certificate.getCinemaName());
        holder.getCount2().setText(certificate.getTip1() + " " + certificate.getTip2());
        
        holder.getStatus().setText(certificate.getState());
        // A new listener is made on every bind, so a recycled row acts on the certificate now at
        // this position, not the one it showed before.
        holder.getAction().setOnClickListener(new FilmCertificateClickListener(this, certificate));
        
        TextView remark = holder.getRemark();
        remark.setVisibility(View.VISIBLE);
        // isEmpty treats null and an empty tip alike, so a missing tip shows as an empty remark
        // line.
        remark.setText(TextUtils.isEmpty(certificate.getTip()) ? "" : certificate.getTip());
        remark.setTextColor(Color.parseColor("#a1a3a5"));
        holder.getDivider().setVisibility(View.VISIBLE);

        // 凭证码列表
        LinearLayout movieCodeContainer = (LinearLayout) convertView.findViewById(R.id.code_container);
        // A recycled row still holds the code views from the item it showed before. Clearing first
        // keeps codes from piling up across binds.
        movieCodeContainer.removeAllViews();
        LinearLayout movieCode = new LinearLayout(context);
        movieCode.setOrientation(LinearLayout.VERTICAL);
        movieCode.setPadding(0, AppUtils.dpToPx(5.0F), 0, AppUtils.dpToPx(5.0F));
        List<Code> codes = certificate.getCodeList();
        // With a null or empty code list, nothing is added and the container stays empty after the
        // clear above.
        if (codes != null && codes.size() > 0) {
            int count = codes.size();
            // Each code adds two lines: a grey 14sp title, then a darker 15sp code id. For
            // example, 3 codes give 6 TextViews stacked in one vertical layout.
            for (int i = 0; i < count; i++) {
                Code code = codes.get(i);

                TextView tv1 = new TextView(context);
                tv1.setText(code.getTitle());

                TextView tv2 = new TextView(context);
                tv2.setText(code.getCodeId());

                tv1.setTextColor(Color.parseColor("#a1a3a5"));
                tv2.setTextColor(Color.parseColor("#313335"));
                tv1.setTextSize(14);
                tv2.setTextSize(15);
                movieCode.addView(tv1);
                movieCode.addView(tv2);
            }
            movieCodeContainer.addView(movieCode);
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row. Each getter runs findViewById once, stores the
     * result in its field, and returns the stored view on later calls.
     */
    public class ViewHolder
    {
        private View rootView;

        private TextView titleView;

        private TextView subtitleView;

        private TextView remarkView;

        private TextView countView;

        private View dividerView;

        private TextView statusView;

        private LinearLayout actionView;

        private ViewHolder(View convertView)
        {
            this.rootView = convertView;
        }

        private View getDivider()
        {
            if (dividerView == null) {
                dividerView = rootView.findViewById(R.id.divider);
            }
            return dividerView;
        }

        private TextView getRemark()
        {
            if (remarkView == null) {
                remarkView = (TextView) rootView.findViewById(R.id.remark);
            }
            return remarkView;
        }

        private LinearLayout getAction()
        {
            if (actionView == null) {
                actionView = (LinearLayout) rootView.findViewById(R.id.action);
            }
            return actionView;
        }

        private TextView getStatus()
        {
            if (statusView == null) {
                statusView = (TextView) rootView.findViewById(R.id.status);
            }
            return statusView;
        }

        private TextView getTitle()
        {
            if (titleView == null) {
                titleView = (TextView) rootView.findViewById(R.id.certificate_title);
            }
            return titleView;
        }

        private TextView getSubtitle()
        {
            if (subtitleView == null) {
                subtitleView = (TextView) rootView.findViewById(R.id.certificate_subtitle);
            }
            return subtitleView;
        }

        private TextView getCount2()
        {
            if (countView == null) {
                countView = (TextView) rootView.findViewById(R.id.certificate_count);
            }
            return countView;
        }

    }

}
