/*
 * Renders a list of LabelledValue items as single text rows, and colours the row at the selected
 * position differently from the rest. Callers move the highlight with setSelectedPosition, and
 * getView reads that field each time it draws a row. Recycled rows are reused through a ViewHolder
 * stored as the view tag.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.LabelledValue;

import java.util.List;

public class LabelListAdapter extends ArrayAdapter<LabelledValue> {
	/**
	 * Starts at 0, so the first row is highlighted until a caller sets another index; an index
	 * outside the list highlights no row.
	 */
	private int selectedPosition = 0;
	
	public LabelListAdapter(Activity activity, List<LabelledValue> labelledValues) {
		super(activity, 0, labelledValues);
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Only stores the index; rows already on screen keep their old colour until the list draws
	 * them again.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Activity activity = (Activity) this.getContext();
        ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.filterLabelItem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        LabelledValue value = this.getItem(position);
        TextView text = holder.getText();
        text.setText(value.getLabel());
        if (selectedPosition == position) {
        	text.setTextColor(0xFFFF7800);
        } else {
        	text.setTextColor(0xFF393939);
        }
        
        return convertView;
	}

	public class ViewHolder {
		private View itemView;
        private TextView text;
        
        public TextView getText() {
            if (text == null) {
                text = (TextView) itemView.findViewById(R.id.labelText);
            }

            return text;
        }

        public ViewHolder(View view) {
            itemView = view;
        }
    }
}
