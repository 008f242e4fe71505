/*
 * Draws list rows for one of three item kinds, chosen by a mode set from outside: District
 * objects, Channel objects or plain strings. For each row, getView fills the text, decides whether
 * the arrow and the icon are shown, and shows the selection layout only at selectedPosition.
 * Recycled rows keep their ViewHolder in the view tag. Each branch sets every visibility it
 * touches, because a reused row still carries the previous item's state.
 */
package app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Channel;
import com.elreza.entity.District;
import com.elreza.view.AsyncImageView;

import java.util.List;

public class MixedListAdapter extends ArrayAdapter<Object> {
	/**
	 * Starts at -1, which falls to the default branch, so every item is cast to String until
	 * setMode is called; the mode must match the item types or the cast throws ClassCastException.
	 */
	private int mode = -1;
	private int selectedPosition = 0;
	
	public MixedListAdapter(Activity activity, List<Object> objects) {
        super(activity, 0, objects);
    }

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(final int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Activity activity = (Activity) this.getContext();
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row's root layout attributes resolve
            // against the list, while the list itself attaches the row.
            convertView = activity.getLayoutInflater().inflate(R.layout.filterListItem, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object value = this.getItem(position);
        TextView txt = holder.getText();
        ImageView img = holder.getImage();
        AsyncImageView imv = (AsyncImageView) convertView.findViewById(R.id.itemIcon);
        imv.setDisplayMode(1);
        // mode 1 lists districts, mode 2 channels, anything else plain strings
        switch (mode) {
        case 1: {
        	District val = (District) value;
        	imv.setVisibility(View.GONE);
            txt.setText(val.getName());
            // The arrow appears only when the district has at least one sub-district; a null list
            // counts as none.
            if (val.getSubDistricts() != null && val.getSubDistricts().size() != 0) {
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.GONE);
            }
            break;
        }
        case 2: {
        	Channel val = (Channel) value;
        	String imgUrl = val.getIcon();
            // An empty or null icon URL hides the icon view, so a recycled row does not keep
            // showing its previous image.
            if (!TextUtils.isEmpty(imgUrl)) {
            	imv.setVisibility(View.VISIBLE);
            	imv.setImageUrl(imgUrl);
            } else {
            	imv.setVisibility(View.GONE);
            }
            txt.setText(val.getName());
            // The arrow is shown only for channels with a non-null, non-empty sub-channel list.
            if (val.getSubChannels() != null && val.getSubChannels().size() != 0) {
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.GONE);
            }
            break;
        }
        default: {
        	imv.setVisibility(View.GONE);
        	String val = (String) value;
        	txt.setText(val);
        	// A string ending in a newline hides the arrow and any other string shows it; a null
        	// item would throw here.
        	if (val.endsWith("\n")) {
        		img.setVisibility(View.GONE);
        	} else {
        		img.setVisibility(View.VISIBLE);
        	}
        	break;
        }
        }
        
        LinearLayout layout = holder.getLayout();
		if (selectedPosition == position) {
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}
        
        return convertView;
	}

	public class ViewHolder {
        private View itemView;
        private TextView text;
        private ImageView image;
        private LinearLayout layout;
        
        public ImageView getImage() {
            if (image == null) {
            	image = (ImageView) itemView.findViewById(R.id.itemArrow);
            }

            return image;
        }
        
        public LinearLayout getLayout() {
        	if (layout == null) {
        		layout = (LinearLayout) itemView.findViewById(R.id.selectedLayout);
        	}
        	
        	return layout;
        }
        
        public TextView getText() {
            if (text == null) {
            	text = (TextView) itemView.findViewById(R.id.itemText);
            }

            return text;
        }

        public ViewHolder(View view) {
            itemView = view;
        }
    }
}
