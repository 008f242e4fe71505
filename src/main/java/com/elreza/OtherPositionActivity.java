/*
 * Shows a two-level picker filled from NearbyParamDao. The "type" intent extra selects the data: 1
 * shows channels with their sub-channels, and 2 shows districts with their sub-districts. onCreate
 * loads the top-level list and builds the adapters. onStart fills both lists, preselecting the
 * first entry that has children, and refreshLists rebuilds the left list and then the right list
 * for the chosen row. The static accessors let the separate click-listener classes read and set
 * selectedPosition and reach the private refreshLists and onSelect. onSelect resolves the picked
 * entity and opens NearListActivity with it.
 */
package com.elreza;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elreza.entity.Channel;
import com.elreza.entity.District;
import com.elreza.entity.Item;
import com.elreza.entity.ShortcutPosition;
import com.elreza.entity.SubChannel;
import com.elreza.entity.SubDistrict;

import java.util.ArrayList;
import java.util.List;

import api.BaseDao.NearbyParamDao;
import app.adapter.FirstListAdapter;
import com.elreza.utils.LogUtil;

public class OtherPositionActivity extends BaseActivity {

	public static String TAG = OtherPositionActivity.class.getSimpleName();
	private ListView firstListView;
	private ListView secondListView;
	private FirstListAdapter firstAdapter;
	private SecondListAdapter secondAdapter;
	/**
	 * firstItems holds plain name Strings and secondItems holds ListItem objects; the adapters
	 * wrap these same list objects, so clearing and refilling them in place and then notifying is
	 * what updates the screen.
	 */
	private List firstItems = new ArrayList();
	private List secondItems = new ArrayList();
	/**
	 * 1 for channels, 2 for districts, -1 when the extra is absent; any other value leaves
	 * channels and districts null, so onStart only attaches the listeners.
	 */
	private int listType;
	private List channels;
	private List districts;
	/**
	 * Row of the left list that is currently checked; written only by a non-reset refreshLists
	 * call or through setSelectedPosition.
	 */
	private int selectedPosition = 0;

	// Accessors used by the list click listeners.
	public static int getSelectedPosition(OtherPositionActivity activity) {
		return activity.selectedPosition;
	}

	/**
	 * Returns the value it stored, so a caller can assign and use it in one expression.
	 */
	public static int setSelectedPosition(OtherPositionActivity activity, int position) {
		activity.selectedPosition = position;
		return position;
	}

	public static void onSelect(OtherPositionActivity activity, int firstPosition, int secondPosition) {
		activity.onSelect(firstPosition, secondPosition);
	}

	public static void refreshLists(OtherPositionActivity activity, boolean reset, int firstIndex, int secondIndex) {
		activity.refreshLists(reset, firstIndex, secondIndex);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_position);
		listType = getIntent().getIntExtra("type", -1);
		if (listType == 1) {
			// Only channel mode sets the title text; district mode keeps the layout's own title.
			channels = (List) NearbyParamDao.getInstance().findChannels();
			TextView tv = (TextView) findViewById(R.id.textview_title);
			tv.setText(R.string.category_all);
		} else if (listType == 2) {
			districts = (List) NearbyParamDao.getInstance().findDistricts();
		}

		firstListView = (ListView) findViewById(R.id.first_view);
		secondListView = (ListView) findViewById(R.id.sec_view);
		// The adapters are not attached to the list views here; refreshLists calls setAdapter once
		// it has filled the lists.
		firstAdapter = new FirstListAdapter(this, firstItems);
		secondAdapter = new SecondListAdapter(this, secondItems);

		ImageView backView = (ImageView) findViewById(R.id.back);
		backView.setOnClickListener(new BackClickListener2(this));

	}

	public void onStart() {
		// Preselects the first top-level entry with children so the right list is not empty. For
		// example, if entries 0 and 1 have no sub-channels and entry 2 has three,
		// refreshLists(false, 2, -1) shows entry 2's three children with none highlighted. If no
		// entry has children, only the left list is filled, with nothing selected. This runs on
		// every start, so the lists are rebuilt each time.
		if (listType == 1) {
			if (channels != null && channels != null && channels.size() > 0) {
				boolean isSelected = false;
				for (int i = 0; i < channels.size(); i++) {
					Channel channels_item = (Channel) channels.get(i);
					if (channels_item.getSubChannels() != null && channels_item.getSubChannels().size() > 0) {
						refreshLists(false, i, -1);
						isSelected = true;
						break;
					}
				}
				if (!isSelected) {
					refreshLists(false, -1, -1);
				}
			}
		} else if (listType == 2) {
			if (districts != null && districts != null && districts.size() > 0) {
				boolean isSelected = false;
				for (int i = 0; i < districts.size(); i++) {
					District district = (District) districts.get(i);
					if (district.getSubDistricts() != null && district.getSubDistricts().size() > 0) {
						refreshLists(false, i, -1);
						isSelected = true;
						break;
					}
				}
				if (!isSelected) {
					refreshLists(false, -1, -1);
				}
			}
		}

		// New listener instances replace the previous ones on every start.
		firstListView.setOnItemClickListener(new FirstItemClickListener(this));
		secondListView.setOnItemClickListener(new SecondItemClickListener(this));
		super.onStart();
	}

	/**
	 * With reset false, rebuilds the left list, checks row firstIndex, highlights secondIndex on
	 * the right and scrolls to it. With reset true, keeps the left rows and only moves its
	 * highlight, then rebuilds the right list with no highlight; if the chosen entry has no
	 * children, it goes straight to onSelect. A firstIndex of -1 clears the left highlight and
	 * leaves the right list as it was. A non-negative firstIndex is used for the sublist lookup
	 * without a range check, so it must be below the list size.
	 */
	private void refreshLists(boolean reset, int firstIndex, int secondIndex) {
		if (listType == 1) {
			if (channels != null && channels.size() > 0) {
				if (!reset) {
					firstItems.clear();
					int size = channels.size();
					for (int i = 0; i < size; i++) {
						Channel channels_item = (Channel) channels.get(i);
						if (channels_item.getSubChannels() != null && channels_item.getSubChannels().size() != 0) {
							firstItems.add(channels_item.getName());
						} else {
							// The trailing newline is the only mark in firstItems that an entry
							// has no children.
							firstItems.add(channels_item.getName() + "\n");
						}
					}
					firstListView.setAdapter(firstAdapter);
				}
				firstAdapter.setSelectedIndex(firstIndex);
				firstAdapter.notifyDataSetChanged();
				if (!reset && firstIndex >= 0 && firstIndex < channels.size()) {
					selectedPosition = firstIndex;
					firstListView.setItemChecked(selectedPosition, true);
				}
				if (firstIndex >= 0) {
					List subChannels = ((Channel) channels.get(firstIndex)).getSubChannels();
					secondItems.clear();
					if (subChannels != null && subChannels.size() > 0) {
						int size = subChannels.size();
						for (int i = 0; i < size; i++) {
							ListItem item = new ListItem();
							item.setText(((SubChannel) subChannels.get(i)).getName());
							// The index records the item's position within its parent's sublist.
							item.setIndex(i);
							secondItems.add(item);
						}
						if (reset) {
							secondAdapter.setSelectedIndex(-1);
						} else {
							secondAdapter.setSelectedIndex(secondIndex);
						}
						secondListView.setAdapter(secondAdapter);
						secondAdapter.notifyDataSetChanged();
						if (!reset && secondIndex >= 0 && secondIndex < subChannels.size()) {
							secondListView.setSelection(secondIndex);
						}
					} else {
						// A childless entry opens results directly only on a reset call; during
						// the initial fill it just leaves the right list cleared.
						if (reset) {
							onSelect(firstIndex, secondIndex);
						}
					}
				}
			}
		} else if (listType == 2) {
			if (districts != null && districts.size() > 0) {
				// Same steps as the channel branch, applied to districts and sub-districts.
				List first = districts;
				if (!reset) {
					firstItems.clear();
					int size = first.size();
					for (int i = 0; i < size; i++) {
						District district = (District) first.get(i);
						if (district.getSubDistricts() != null && district.getSubDistricts().size() != 0) {
							firstItems.add(district.getName());
						} else {
							firstItems.add(district.getName() + "\n");
						}
					}
					firstListView.setAdapter(firstAdapter);
				}
				firstAdapter.setSelectedIndex(firstIndex);
				firstAdapter.notifyDataSetChanged();
				if (!reset && firstIndex >= 0 && firstIndex < first.size()) {
					selectedPosition = firstIndex;
					firstListView.setItemChecked(selectedPosition, true);
				}
				if (firstIndex >= 0) {
					List subChannels = ((District) first.get(firstIndex)).getSubDistricts();
					secondItems.clear();
					if (subChannels != null && subChannels.size() > 0) {
						int size = subChannels.size();
						for (int i = 0; i < size; i++) {
							ListItem item = new ListItem();
							item.setText(((SubDistrict) subChannels.get(i)).getName());
							item.setIndex(i);
							secondItems.add(item);
						}
						if (reset) {
							secondAdapter.setSelectedIndex(-1);
						} else {
							secondAdapter.setSelectedIndex(secondIndex);
						}
						secondListView.setAdapter(secondAdapter);
						secondAdapter.notifyDataSetChanged();
						if (!reset && secondIndex >= 0 && secondIndex < subChannels.size()) {
							secondListView.setSelection(secondIndex);
						}
					} else {
						if (reset) {
							onSelect(firstIndex, secondIndex);
						}
					}
				}
			}
		}
	}

	/**
	 * Sub-position 0, or any negative or out-of-range sub-position, resolves to the parent entry;
	 * other positions resolve to that child. For example, firstPosition 2 with secondPosition 0
	 * gives channels[2], and with secondPosition 3 gives its fourth sub-channel. An out-of-range
	 * firstPosition leaves keyword null, and the activity is still started.
	 */
	private void onSelect(int firstPosition, int secondPosition) {
		LogUtil.log(TAG, "onSelect");
		if (listType == 1) {
			// Both channels and sub-channels are cast to Item, so both must be Item instances.
			Item keyword = null;
			if (channels != null && firstPosition >= 0 && firstPosition < channels.size()) {
				List items = ((Channel) channels.get(firstPosition)).getSubChannels();
				if (items == null || secondPosition < 0 || secondPosition >= items.size()) {
					keyword = (Item) channels.get(firstPosition);
				} else {
					if (secondPosition == 0) {
						keyword = (Item) channels.get(firstPosition);
					} else {
						keyword = (Item) items.get(secondPosition);
					}
				}
			}
			Intent intent = new Intent(this, NearListActivity.class);
			intent.putExtra("item", keyword);
			// The "lo" value differs by mode: 302 here and 304 in the district branch.
			intent.putExtra("lo", 302);
			// prefs is not declared in this class; the stored local address, or "" if none was
			// stored, goes along with the item.
			intent.putExtra("localInfo", prefs.getString("local_address", ""));
			startActivity(intent);
		} else if (listType == 2) {
			ShortcutPosition keyword = resolveShortcutPosition(firstPosition, secondPosition);
			Intent intent = new Intent(this, NearListActivity.class);
			intent.putExtra("item", keyword);
			intent.putExtra("lo", 304);
			intent.putExtra("localInfo", prefs.getString("local_address", ""));
			startActivity(intent);
		}
	}

	/**
	 * Uses the same index rule as onSelect's channel branch, with districts and sub-districts cast
	 * to ShortcutPosition, and stores the result through postSave. When firstPosition is out of
	 * range, it returns null and saves nothing.
	 */
	private ShortcutPosition resolveShortcutPosition(int firstPosition, int secondPosition) {
		ShortcutPosition keyword = null;
		if (districts != null && firstPosition >= 0 && firstPosition < districts.size()) {
			List items = ((District) districts.get(firstPosition)).getSubDistricts();
			if (items == null || secondPosition < 0 || secondPosition >= items.size()) {
				keyword = (ShortcutPosition) districts.get(firstPosition);
			} else {
				if (secondPosition == 0) {
					keyword = (ShortcutPosition) districts.get(firstPosition);
				} else {
					keyword = (ShortcutPosition) items.get(secondPosition);
				}
			}
		}
		// The "other" entry is not remembered as a recent position.
		if (keyword != null && !"其他".equals(keyword.getName())) {
			NearbyParamDao.getInstance().postSave((ShortcutPosition) keyword);
		}
		return keyword;
	}

}
