/*
 * Applies, on the list-map screen's main thread, the numbered messages that tasks and listeners
 * post, with error text under "err". Message 2 (vendor results) refreshes the markers and ends
 * loading. Messages 4 (filter pick) and 18 (channel list) set channelType, channelId and the
 * selection indices, then refetch. Message 11 requests a reload, 14 applies a cached location fix,
 * 12 shows an error dialog and 20 shows the nearby list. Every message is dropped once the
 * activity is finishing.
 */
package com.elreza.map2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.elreza.entity.Channel;
import com.elreza.entity.SubChannel;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;

import java.util.List;

class MapMessageHandler extends Handler {
	final ListMapActivity listActivity;

	MapMessageHandler(ListMapActivity activity) {
		this.listActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (listActivity.isFinishing() || Thread.currentThread().isInterrupted()) {
			return;
		}
		Bundle data = msg.getData();
		String errMessage = data.getString("err");
		switch (msg.what) {
		case 2:
			if (!TextUtils.isEmpty(errMessage)) {
				Toast.makeText(listActivity, errMessage, Toast.LENGTH_SHORT).show();
			} else {
				// On error allVendors keeps its old contents, but the markers are still redrawn
				// and loading still ends, so a failed fetch does not block later reloads.
				listActivity.allVendors.clear();
				if (listActivity.vendors != null && listActivity.vendors.size() > 0) {
					listActivity.allVendors.addAll(listActivity.vendors);
				}
			}
			listActivity.refreshMarkers();

			// CameraChangeListener measures its pan distance against this stored target.
			listActivity.currentLatLng = listActivity.aMap.getCameraPosition().target;
			listActivity.mapView.postInvalidate();
			listActivity.loading = false;
			if (listActivity.progressBar != null)
				listActivity.progressBar.setVisibility(View.INVISIBLE);

			break;
		case 4:
			listActivity.selectPopView.setVisibility(View.GONE);
			int first = data.getInt("firstSelect");
			int sub = data.getInt("subSelect");
			int type = data.getInt("type");
			boolean isSelect = data.getBoolean("isSelect");
			listActivity.firstIndex = first;
			listActivity.secondIndex = sub;
			// The size check guards against a stale index. A deselect only closes the popup and
			// resets the filter state.
			if (isSelect && listActivity.channels.size() > first) {
				Channel channel = listActivity.channels.get(first);
				String channelName;
				if (channel.getSubChannels() != null && channel.getSubChannels().size() > sub) {
					channelName = channel.getSubChannels().get(sub).getName();
					// A sub-channel named 全部 stands for its whole parent, so the label shows the
					// parent's name.
					if ("全部".equals(channelName)) {
						channelName = channel.getName();
					}
					listActivity.channelType = channel.getSubChannels().get(sub).getType();
					// Type 3 takes the sub-channel's id and type 2 takes the parent's id. For any
					// other type, channelId keeps its previous value.
					if ("3".equals(listActivity.channelType)) {
						listActivity.channelId = channel.getSubChannels().get(sub).getId();
					}
				} else {
					channelName = channel.getName();
					listActivity.channelType = channel.getType();
				}
				if ("2".equals(listActivity.channelType)) {
					listActivity.channelId = channel.getId();
				}

				listActivity.cityText.setText(channelName);

				listActivity.fetchVendors(false);
			}
			listActivity.setFilterState(false);
			break;
		case 11:
			// A reload requested during a fetch is not queued; it is simply lost.
			if (!listActivity.loading) {
				listActivity.nearbyVendors.clear();
				listActivity.listView.setVisibility(View.GONE);
				listActivity.fetchVendors(false);
			}

			break;
		case 12:
			listActivity.progressBar.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(errMessage)) {
				AppUtils.showMessageDialog(listActivity, errMessage);
			}
			break;
		case 14:
			listActivity.locating = false;
			LatLng latLng = new LatLng(AppConfig.cachedDoubleZ, AppConfig.cachedDoubleA);

			// fetching is true only while a fix is awaited. Only then is the camera moved and,
			// with a network, either vendors fetched or channels fetched first if none are loaded.
			// The flag is cleared afterwards so later fixes don't move the camera.
			if (listActivity.fetching) {
				listActivity.currentLatLng = latLng;
				listActivity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(listActivity.currentLatLng,
						listActivity.zoomLevel));
				if (AppUtils.isNetworkConnected(listActivity)) {
					if (listActivity.channels != null) {
						listActivity.fetchVendors(true);
					} else {
						listActivity.startNearbyFetch();
					}
				}

			}
			listActivity.fetching = false;

			break;
		case 18:
			if (!TextUtils.isEmpty(errMessage)) {
				AppUtils.showMessage(listActivity, errMessage);
				if (listActivity.progressBar != null) {
					listActivity.progressBar.setVisibility(View.INVISIBLE);
				}
				break;
			}
			if (listActivity.channels != null && listActivity.channels.size() > 0) {
				// A nonzero channelId is searched for from the end of the list, first as a
				// top-level id and then as a sub-channel id. Either match selects that top-level
				// channel; no match falls back to "0".
				if (!"0".equals(listActivity.channelId)) {
					boolean found = false;
					for (int i = listActivity.channels.size() - 1; i >= 0; i--) {
						if (listActivity.channelId.equals(listActivity.channels.get(i).getId())) {
							listActivity.firstIndex = i;
							List<SubChannel> subList = listActivity.channels.get(i).getSubChannels();
							for (int j = subList.size() - 1; j >= 0; j--) {
								SubChannel subChannel = subList.get(j);
								if ("全部".equals(subChannel.getName())) {
									// The sub selection goes to the last 全部 entry. If there is
									// none, secondIndex is unchanged.
									listActivity.secondIndex = j;
									break;
								}
							}
							listActivity.cityText.setText(listActivity.channels.get(i).getName());
							listActivity.channelType = listActivity.channels.get(i).getType();
							listActivity.channelId = listActivity.channels.get(i).getId();
							found = true;
							break;
						}
						List<SubChannel> subList = listActivity.channels.get(i).getSubChannels();
						boolean subfound = false;
						for (int j = subList.size() - 1; j >= 0; j--) {
							SubChannel subChannel = subList.get(j);
							if (listActivity.channelId.equals(subChannel.getId())) {
								subfound = true;
								listActivity.firstIndex = i;
								break;
							}
						}
						if (subfound) {
							listActivity.cityText.setText(listActivity.channels.get(i).getName());
							listActivity.channelType = listActivity.channels.get(i).getType();
							listActivity.channelId = listActivity.channels.get(i).getId();
							found = true;
							break;
						}
					}
					if (!found) {
						listActivity.channelId = "0";
					}
				} else {
					// When channelId is "0", the first channel becomes the selection.
					listActivity.cityText.setText(listActivity.channels.get(0).getName());
					listActivity.channelType = listActivity.channels.get(0).getType();
					listActivity.channelId = listActivity.channels.get(0).getId();
				}
			} else {
				listActivity.channelId = "0";
			}

			// Every non-error path fetches vendors, even when no channels came back.
			listActivity.fetchVendors(false);
			break;
		case 20:
			// More than three nearby vendors caps the list at 220 dp so it scrolls. Three or fewer
			// get WRAP_CONTENT height.
			if (listActivity.nearbyVendors.size() > 3) {
				listActivity.listView.getLayoutParams().height = AppUtils.dpToPx(220f);
				listActivity.listView.setAdapter(listActivity.vendorAdapter);
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				listActivity.listView.setLayoutParams(params);
				listActivity.listView.setAdapter(listActivity.vendorAdapter);
			}
			listActivity.listView.setVisibility(View.VISIBLE);
			listActivity.vendorAdapter.notifyDataSetChanged();
			listActivity.mapView.postInvalidate();
			break;
		}
	}
}
