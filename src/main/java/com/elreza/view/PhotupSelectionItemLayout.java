/*
 * Square grid cell showing a photo with a check button that adds or removes its PhotoItem in the
 * shared SelectedPhotoManager. After each change, the shown check state is read back from the
 * manager rather than flipped locally.
 */
package com.elreza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elreza.R;

import com.elreza.PhotoItem;
import com.elreza.SelectedPhotoManager;

public class PhotupSelectionItemLayout extends CheckableFrameLayout implements
        View.OnClickListener {
    private final PhotupImageView photoView;
    private final CheckableImageView checkButton;
    private final SelectedPhotoManager manager;

    private PhotoItem item;

    public PhotupSelectionItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater factory = LayoutInflater.from(context);
        factory.inflate(R.layout.item_grid_photup_selection_internal, this);

        manager = SelectedPhotoManager.getInstance(context);

        photoView = (PhotupImageView) findViewById(R.id.iv_photo);
        checkButton = (CheckableImageView) findViewById(R.id.civ_button);
        checkButton.setOnClickListener(this);
    }

    public PhotupImageView getPhotoView() {
        return photoView;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until an item is set. A checked cell removes its item and an
        // unchecked cell adds it.
        if (item != null) {
            if (!isChecked()) {
                manager.addSelection(item);
            }
            else {
                manager.removeSelection(item);
            }

            // The state comes from manager.isSelected, so the cell shows what the manager actually
            // holds after the add or remove.
            setChecked(manager.isSelected(item));
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        // The button mirrors the state only while it is visible. A hidden button keeps whatever
        // state it had.
        if (checkButton.getVisibility() == View.VISIBLE) {
            checkButton.setChecked(checked);
        }
    }

    public PhotoItem getItem() {
        return item;
    }

    public void setItem(PhotoItem item) {
        // Only stores the item. The check state is not refreshed here, so callers must set it
        // separately.
        if (this.item != item) {
            this.item = item;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int height = MeasureUtil.resolveSize(widthMeasureSpec,
                heightMeasureSpec);
        // Unless the resolved size equals MATCH_PARENT, both specs become EXACTLY that size, which
        // makes the cell square.
        if (height != LayoutParams.MATCH_PARENT) {
            widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
