/*
 * Shows Thumimg entries as image cells sized to fit two per row, and each cell loads its image
 * from the entry's URL. The sizes are computed once in the constructor from the display width.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.elreza.R;
import com.elreza.entity.Thumimg;
import com.elreza.utils.AppUtils;
import com.elreza.view.AsyncImageView;

import java.util.List;

public class ThumbnailAdapter extends BaseAdapter {

    private List<Thumimg> thumbs;

    LayoutInflater inflater;
    WindowManager windowManager;
    int itemSize ;
    AbsListView.LayoutParams layoutParams;

    public ThumbnailAdapter(Context context, List<Thumimg> thumbs) {
        this.thumbs = thumbs;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Half of the screen width minus the dp margin. For a width of 720 and 64 pixels of
        // margin, the cell is (720-64)/2 = 328 wide and 328*2/3 = 218 tall, a 3:2 shape.
        itemSize = (windowManager.getDefaultDisplay().getWidth() - AppUtils.dpToPx(32)) / 2;
        layoutParams = new AbsListView.LayoutParams(itemSize, (itemSize * 2) / 3);
    }

	@Override
	public int getCount() {
		return thumbs == null ? 0 : thumbs.size();
	}

	@Override
	public Object getItem(int position) {
		return thumbs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View thumbView = null;
		thumbView = inflater.inflate(R.layout.thumbnailItem, null);
		AsyncImageView aImageView = (AsyncImageView)thumbView.findViewById(R.id.thumbnailImage);
	    // 设置ImageView对象布局
	    aImageView.setLayoutParams(layoutParams);
	    if (thumbs != null && thumbs.size() > 0) {
	    	aImageView.setImageUrl(thumbs.get(position).getUrl());
		}
		return thumbView;
	}
}
