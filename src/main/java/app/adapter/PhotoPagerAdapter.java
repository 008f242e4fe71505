/*
 * Pages through Thumimg photos in a PhotosViewPager, inflating photo_page for each page and
 * loading its URL into a ScaleImageView. instantiateItem only loads the image and inserts the
 * page. When the visible page changes, setPrimaryItem resets zoom on the previously shown image
 * and refreshes the shared index, title and description views. It also stores the new
 * ScaleImageView on the pager so the next change can reset it. The context must be an Activity and
 * the container a PhotosViewPager.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Thumimg;
import com.elreza.utils.AppConfig;
import com.elreza.view.PhotosViewPager;
import com.elreza.view.ScaleImageView;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    /**
     * Starts at -1 so the first setPrimaryItem call counts as a page change.
     */
    protected int currentPosition = -1;
    protected final Context context;
    protected List<Thumimg> thumbs;
    protected TextView indexView;
    protected TextView nameView;
    protected TextView descView;
    private ScrollView scrollView;
    private boolean fitImage;

    public PhotoPagerAdapter(Context context, List<Thumimg> thumbs,
                             TextView indexView, TextView nameView, TextView descView, ScrollView sView, boolean fitImage) {
        this.context = context;
        this.thumbs = thumbs;
        this.indexView = indexView;
        this.nameView = nameView;
        this.descView = descView;
        this.scrollView = sView;
        this.fitImage = fitImage;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Activity activity = (Activity) context;
        int resId = R.layout.photo_page;
        View root = activity.getLayoutInflater().inflate(resId, null);

        if (this.getCount() > 0) {
            loadPage(container, root, position, true);
        }

        return root;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        super.setPrimaryItem(container, position, object);

        if (currentPosition != position) {

            PhotosViewPager pager = (PhotosViewPager) container;

            if (pager.imageView != null) {
                pager.imageView.resetZoom();
            }

            currentPosition = position;

            final View root = (View) object;
            if (this.getCount() > 0) {
                final ScaleImageView newScaleImageView = loadPage(container,
                        root, position, false);
                ((PhotosViewPager) container).imageView = newScaleImageView;
            }
        }
    }

    /**
     * With added true, it only starts the image load and inserts root at index 0. With added
     * false, it also updates the captions and the global current image URL.
     */
    private ScaleImageView loadPage(ViewGroup container, View root,
                                    int position, boolean added) {
        final Thumimg thum = thumbs.get(position);
        ProgressBar progressBar = (ProgressBar) root
                .findViewById(R.id.progress_bar);
        ScaleImageView scaleImageView = (ScaleImageView) root
                .findViewById(R.id.scale_image);
        if (!added) {
            AppConfig.currentImageUrl = thum.getUrl();
            // Positions are zero-based, so page 2 of 5 shows "3/5".
            indexView.setText((position + 1) + "/" + this.getCount());
            // When nameView is null, the whole caption block is skipped; descView and scrollView
            // are touched only when it is set.
            if (nameView != null) {
                nameView.setText(thum.getTitle());
                descView.setText(thum.getDescription());
                scrollView.scrollTo(0, 0); // 切换的时候移动到顶部
                // The caption area is shown if either the title or the description has text, with
                // the title line removed when only a description exists.
                if (!TextUtils.isEmpty(thum.getTitle())
                        || !TextUtils.isEmpty(thum.getDescription())) {
                    scrollView.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(thum.getTitle())) {
                        nameView.setVisibility(View.GONE);
                    } else {
                        nameView.setVisibility(View.VISIBLE);
                    }
                } else {
                    scrollView.setVisibility(View.GONE);
                }
            }
        }
        scaleImageView.loadImage(progressBar, thum.getUrl(), fitImage);
        if (added) {
            container.addView(root, 0);
        }
        return scaleImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View root = (View) object;
        container.removeView(root);
    }

    @Override
    public int getCount() {
        return thumbs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page root itself as the key, so equality with the view
        // matches a page to its key.
        return view.equals(object);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
