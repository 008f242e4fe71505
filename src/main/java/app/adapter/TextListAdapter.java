/*
 * Shows a list of strings as rows, each with a text, an indicator image and a selection layout
 * that is visible only on the row at selectedPosition. getView reuses recycled rows through a
 * ViewHolder kept as the view tag. Callers change the highlighted row with setSelectedPosition
 * before the list redraws.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;

import java.util.List;

public class TextListAdapter extends ArrayAdapter<String> {
	/**
	 * Defaults to 0, so the first row shows the selection layout until another index is set.
	 */
	private int selectedPosition = 0;
	
	public TextListAdapter(Activity activity, List<String> items) {
        super(activity, 0, items);
    }

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Activity activity = (Activity) this.getContext();
        ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.filterListItem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast assumes every recycled view was inflated by this adapter and tagged with
            // its ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        
        String value = this.getItem(position);
        holder.getText().setText(value);
        
        // Items ending in a newline hide the indicator image
        ImageView image = holder.getImage();
    	// Items must be non-null; a null string would throw at this check.
    	if (value.endsWith("\n")) {
    		image.setVisibility(View.GONE);
    	} else {
    		image.setVisibility(View.VISIBLE);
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
        
        /**
         * Each getter looks its view up once and caches it, so later calls on a recycled row skip
         * findViewById.
         */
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
