/*
 * Handles taps on the vendor list's title bar and filter rows. Each filter row opens the selection
 * popup with its own list and type, and tapping the row whose popup is showing just closes it. The
 * back and action buttons close an open popup before doing their normal job. Taps within 200 ms of
 * the last recorded click are ignored.
 */
package com.elreza;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.elreza.entity.Channel;
import com.elreza.entity.ChannelLable;
import com.elreza.selective.SearchActivity;
import com.elreza.utils.AppUtils;

class VendorListTabClickListener implements View.OnClickListener {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorListActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorListTabClickListener(VendorListActivity activity) {
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	@Override
	public void onClick(View view) {
		// ignore clicks that follow the previous one too closely
		if (Math.abs(System.currentTimeMillis() - activity.lastClickTime) <= 200) {
			return;
		}

		// lastClickTime is shared with VendorListItemClickListener, so a tab tap also blocks row
		// taps for the next 1000 ms.
		activity.lastClickTime = System.currentTimeMillis();

		if (view == activity.backButton) {
			// Back first closes a popup that is not GONE, hiding its mask and rebinding the filter
			// views. Only when no popup is showing does it act as the back key, by passing a
			// synthetic ACTION_UP event to onKeyDown.
			if (activity.selectPopView != null
					&& activity.selectPopView.getVisibility() != View.GONE) {
				activity.selectPopView.setVisibility(View.GONE);
				activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
				activity.bindFilterViews(null, null, activity.clickListener,
						activity.overlayView);
			} else {
				KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP,
						KeyEvent.KEYCODE_BACK);
				activity.onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
			}
		} else if (view == activity.districtArrow) {
			// The district arrow only closes a visible popup; when none is showing, it does
			// nothing.
			if (activity.selectPopView != null
					&& activity.selectPopView.getVisibility() == View.VISIBLE) {
				activity.selectPopView.setVisibility(View.GONE);
				activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
				activity.bindFilterViews(null, null, activity.clickListener,
						activity.overlayView);
			}
		} else if (view == activity.actionButton) {
			if (activity.selectPopView != null
					&& activity.selectPopView.getVisibility() != View.GONE) {
				activity.selectPopView.setVisibility(View.GONE);
				activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
				activity.bindFilterViews(null, null, activity.clickListener,
						activity.overlayView);
			} else {
				// With no popup open, the action button opens SearchActivity and calls
				// AppUtils.recordPv with 213.
				Intent intent = new Intent(activity, SearchActivity.class);
				activity.startActivity(intent);
				AppUtils.recordPv(activity, "", 213);
			}
		} else if (view == activity.channelRow) {
			// Every row follows the same toggle. A visible popup is closed first, and if it
			// already had this row's type, the tap ends there. Otherwise the row's own popup
			// opens, so tapping a different row switches popups in one tap.
			if (activity.selectPopView != null
					&& activity.selectPopView.getVisibility() == View.VISIBLE) {
				activity.selectPopView.setVisibility(View.GONE);
				activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
				activity.bindFilterViews(null, null, activity.clickListener,
						activity.overlayView);
				if (activity.selectPopView.type == 1) {
					return;
				}
			}
			// The view named channelRow resets districtText and opens the type 1 popup built from
			// getDistricts. VendorListHandler stores type 1 choices in the district indices.
			activity.setFilterText(activity.districtText,
					activity.districtText.getText().toString(), 0);
			// paramResponse must be loaded before any row is tapped, because its lists are read
			// here without a null check.
			activity.showSelectPop(activity.paramResponse.getDistricts(), 1,
					activity.handler, activity.overlayView);
		} else if (view == activity.districtRow) {
			if (activity.selectPopView != null
					&& activity.selectPopView.getVisibility() == View.VISIBLE) {
				activity.selectPopView.setVisibility(View.GONE);
				activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
				activity.bindFilterViews(null, null, activity.clickListener,
						activity.overlayView);
				if (activity.selectPopView.type == 2) {
					return;
				}
			}
			// The view named districtRow resets channelText and opens the type 2 popup built from
			// getChannels, whose choices VendorListHandler stores in the channel indices.
			activity.setFilterText(activity.channelText,
					activity.channelText.getText().toString(), 0);
			activity.showSelectPop(activity.paramResponse.getChannels(), 2,
					activity.handler, activity.overlayView);
		} else if (view == activity.sortRow) {
			if (activity.selectPopView != null
					&& activity.selectPopView.getVisibility() == View.VISIBLE) {
				activity.selectPopView.setVisibility(View.GONE);
				activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
				activity.bindFilterViews(null, null, activity.clickListener,
						activity.overlayView);
				if (activity.selectPopView.type == 3) {
					return;
				}
			}
			activity.setFilterText(activity.sortText, activity.sortText
					.getText().toString(), 0);
			activity.showSelectPop(
					activity.paramResponse.getSorts(),
					3,
					activity.handler,
					activity.overlayView);
		} else if (view == activity.labelRow) {
			if (activity.selectPopView != null
					&& activity.selectPopView.getVisibility() == View.VISIBLE) {
				activity.selectPopView.setVisibility(View.GONE);
				activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
				activity.bindFilterViews(null, null, activity.clickListener,
						activity.overlayView);
				if (activity.selectPopView.type == 4) {
					return;
				}
			}
			activity.setFilterText(activity.labelText, activity.labelText
					.getText().toString(), 0);
			// The label list depends on the selected channel: the channel at channelIndex
			// supplies, through getChannelLabel(), the entry of getChannelLabels whose labels are
			// shown. For example, a channel at channelIndex 2 whose getChannelLabel() is 5 shows
			// the labels of entry 5.
			ChannelLable c = (ChannelLable) activity.paramResponse.getChannelLabels().get(
					((Channel) activity.paramResponse.getChannels()
							.get(activity.channelIndex)).getChannelLabel());
			activity.showSelectPop(c.getLabels(), 4, activity.handler,
					activity.overlayView);
		}
	}
}
