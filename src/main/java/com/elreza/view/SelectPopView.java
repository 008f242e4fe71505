/*
 * Drop-down filter panel with a first list and a sub list, filled by type. Types 3 and 4 use the
 * sub list only. show stores the data and the current selection, then calls populate, which
 * refills the lists the adapters hold; a tap refills them through populate with isSelect true.
 * select ends every pick. When the pick changed and saving is pending, it writes the channel, sort
 * and item values into the shortcut position and posts it by scope. It then hides the mask and
 * sends message 4 to the handler.
 */
package com.elreza.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elreza.R;
import com.elreza.entity.Channel;
import com.elreza.entity.District;
import com.elreza.entity.Item;
import com.elreza.entity.LabelledValue;
import com.elreza.entity.ShortcutPosition;
import com.elreza.entity.Sort;
import com.elreza.entity.SubChannel;
import com.elreza.entity.SubDistrict;
import com.elreza.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LabelListAdapter;
import app.adapter.MixedListAdapter;
import api.BaseDao.ChoiceParamDao;
import api.BaseDao.NearbyParamDao;

public class SelectPopView extends LinearLayout {

	/**
	 * Chooses how data is cast: 1 District, 2 Channel, 3 Sort, 4 Item; any other value leaves the
	 * lists untouched.
	 */
	public int type;

	int lastFirstSelect;// 记住上次点击的第一列

	Object data;

	/**
	 * filterOne, filterTwo and filterFour hide a sort whose channel-hide value has bit 1, 2 or 4
	 * set; they apply to type 3 only.
	 */
	boolean filterOne;

	private boolean filterTwo;

	private boolean filterFour;

	/**
	 * Values copied into the shortcut position's primary, secondary and tertiary fields on save.
	 * sortValue must be non-null whenever a sort filter is on, since populate calls equals on it.
	 */
	private String channelValue, sortValue, itemValue;

	/**
	 * Lists handed to the adapters once and then cleared and refilled in place, so the same
	 * adapters are reused.
	 */
	private List<Object> firstItems = new ArrayList<Object>();
	private List<LabelledValue> subItems = new ArrayList<LabelledValue>();

	private ListView firstList, subList;
	private Handler handler;
	private Activity activity;
	private MixedListAdapter firstAdapter;
	LabelListAdapter subAdapter;

	/**
	 * Selection passed to show; select compares each pick against it.
	 */
	int selectedFirst = 0;
	int selectedSub = 0;

	/**
	 * Scopes 0 and 3 save through ChoiceParamDao and scope 1 through NearbyParamDao; any other
	 * scope skips the save.
	 */
	int scope; // 当前第几个页面的数据
	ShortcutPosition shortcutPosition;
	/**
	 * Set by populate when a tapped first-list row has no sub rows. select saves only while it is
	 * true and a shortcut position is present.
	 */
	boolean pendingSave = false;

	public View maskView;

	// Lets the list click listeners refill the lists.
	static void populate(SelectPopView view, boolean isSelect, int firstSelect, int subSelect) {
		view.populate(isSelect, firstSelect, subSelect);
	}

	/**
	 * Leaves views, adapters and handler unset, so show and select need the four-argument
	 * constructor.
	 */
	public SelectPopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectPopView(Context context, Handler handler, int scope, ShortcutPosition startPosition) {
		super(context);
		activity = (Activity) context;
		this.handler = handler;
		this.scope = scope;
		this.shortcutPosition = startPosition;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.select_pop_view, this, true);
		firstList = (ListView) findViewById(R.id.first_list);
		subList = (ListView) findViewById(R.id.sub_list);
		firstAdapter = new MixedListAdapter(activity, firstItems);
		subAdapter = new LabelListAdapter(activity, subItems);
		maskView = findViewById(R.id.mask);

		maskView.setOnClickListener(new CloseClickListener(this));

		firstList.setOnItemClickListener(new FirstItemClickListener(this));
		subList.setOnItemClickListener(new SubItemClickListener(this));
	}

	public void show(Object data, int type, int firstSelect, int subSelect,
			int boundsTop, boolean f1, boolean f2, boolean f4, String ch, String so, String it) {

		maskView.setVisibility(View.VISIBLE);
		// so both chooses the layout params and becomes sortValue below: FrameLayout params for
		// the literal fragment, RelativeLayout params otherwise. boundsTop becomes the top margin.
		if ("fragment".equals(so)) {
			android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.FILL_PARENT, android.widget.FrameLayout.LayoutParams.FILL_PARENT);
			params.setMargins(0, boundsTop, 0, 0);
			SelectPopView.this.setLayoutParams(params);
		} else {
			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.FILL_PARENT, android.widget.FrameLayout.LayoutParams.FILL_PARENT);
			params.setMargins(0, boundsTop, 0, 0);
			SelectPopView.this.setLayoutParams(params);
		}

		// Undoes the single-column style that types 3 and 4 apply.
		firstList.setVisibility(View.VISIBLE);
		subList.setBackgroundColor(0xffe5e5e5);// 设置副列表背景
		subList.setDivider(null);
		this.data = data;
		this.type = type;
		this.selectedFirst = firstSelect;
		this.lastFirstSelect = firstSelect;
		this.selectedSub = subSelect;
		this.filterOne = f1;
		this.filterTwo = f2;
		this.filterFour = f4;
		this.channelValue = ch;
		this.sortValue = so;
		this.itemValue = it;
		populate(false, firstSelect, subSelect);
	}

	/**
	 * isSelect false rebuilds both lists and restores the given selection. isSelect true keeps the
	 * first list's items and only moves its highlight, clears the sub highlight, and sends a row
	 * with no sub rows straight to select.
	 */
	private void populate(boolean isSelect, int firstSelect, int subSelect) {
		// Rows that fit the first list: a 920px list with 46dp at 92px gives 10, so indexes from
		// 10 up are scrolled into view.
		int screenSize = firstList.getHeight() / AppUtils.dpToPx(46.0F);

		switch (type) {
		case 1:
			List<District> data0 = (List<District>) data;
			if (!isSelect) {
				firstItems.clear();
				firstItems.addAll(data0);

				firstAdapter.setMode(1);
				firstList.setAdapter(firstAdapter);
			}

			firstAdapter.setSelectedPosition(firstSelect);
			firstAdapter.notifyDataSetChanged();

			if (!isSelect) {
				if (firstSelect >= screenSize) {
					// Puts the row before the selection at the top, so with firstSelect 12 the
					// list starts at row 11.
					firstList.setSelection(firstSelect < 1 ? firstSelect : firstSelect - 1); // 定位上一位					
				}
			}

			List<SubDistrict> subDistricts = data0.get(firstSelect).getSubDistricts();
			subItems.clear();
			if (subDistricts != null && subDistricts.size() > 0) {
				LabelledValue label;
				for (int i = 0, size = subDistricts.size(); i < size; i++) {
					label = new LabelledValue();
					label.setLabel(subDistricts.get(i).getName());
					label.setCount(i);
					subItems.add(label);
				}

				// The sub highlight comes back only when the requested pair equals the stored
				// selection; a tap always clears it.
				if (isSelect) {
					subAdapter.setSelectedPosition(-1);
				} else {
					// 选中商区
					if (selectedFirst == firstSelect && selectedSub == subSelect) {
						subAdapter.setSelectedPosition(subSelect);
					} else {
						subAdapter.setSelectedPosition(-1);
					}
				}
				subList.setAdapter(subAdapter);
				subAdapter.notifyDataSetChanged();
				if (!isSelect) {
					subList.setSelection(subSelect);
				}

			} else {
				if (isSelect) {
					SharedPreferences prefs = activity.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
					prefs.getString("loccityname", "");
					prefs.getString("cityname", "");

					// The tapped row is read as a ShortcutPosition: id 1 turns saving off, and any
					// other id becomes the position to save.
					ShortcutPosition d = (ShortcutPosition) ((List<?>) data).get(firstSelect);
					if ("1".equals(d.getPositionId())) {
						pendingSave = false;
					} else {
						shortcutPosition = d;
						pendingSave = true;
					}
					select(firstSelect, subSelect, true);
				}
			}
			break;
		case 2:
			List<Channel> data1 = (List<Channel>) data;
			if (!isSelect) {
				firstItems.clear();
				firstItems.addAll(data1);
				firstAdapter.setMode(2);
				firstList.setAdapter(firstAdapter);
			}
			firstAdapter.setSelectedPosition(firstSelect);
			firstAdapter.notifyDataSetChanged();

			if (!isSelect) {
				if (firstSelect >= screenSize) {
					firstList.setSelection(firstSelect < 1 ? firstSelect : firstSelect - 1);
				}
			}

			List<SubChannel> subChannels = data1.get(firstSelect).getSubChannels();
			subItems.clear();
			if (subChannels != null && subChannels.size() > 0) {
				LabelledValue label;
				for (int i = 0, size = subChannels.size(); i < size; i++) {
					label = new LabelledValue();
					label.setLabel(subChannels.get(i).getName());
					label.setCount(i);
					subItems.add(label);
				}
				if (isSelect) {
					subAdapter.setSelectedPosition(-1);
				} else {
					subAdapter.setSelectedPosition(subSelect);
				}
				subList.setAdapter(subAdapter);
				subAdapter.notifyDataSetChanged();
				if (!isSelect)
					subList.setSelection(subSelect);
			} else {
				if (isSelect) {
					Channel d = (Channel) data1.get(firstSelect);
					// A group-buy channel turns saving off. Any other channel turns saving on but
					// keeps the current shortcut position.
					if (d.isGroupBuy()) {
						pendingSave = false;
					} else {
						pendingSave = true;
					}
					select(firstSelect, subSelect, true);
				}
			}
			break;
		case 3:
			applySubListStyle();

			List<Sort> data2 = (List<Sort>) data;
			subItems.clear();
			if (data2 != null && data2.size() > 0) {
				LabelledValue label;
				int size = data2.size();
				for (int i = 0; i < size; i++) {
					label = new LabelledValue();
					label.setLabel(data2.get(i).getName());
					label.setCount(i);

					// 过滤逻辑，即最终用户看到的排序列表
					String val = data2.get(i).getChannelHide();
					// A sort is hidden when an active filter's bit is set in its channel-hide
					// number. With filterOne, a value of 3 hides it because 3 & 1 is 1, while 4
					// shows it; empty or unparseable values are always shown.
					if ((filterTwo || filterOne || filterFour) && !TextUtils.isEmpty(val)) {
						try {
							int filterValue = Integer.parseInt(val);
							if (!((filterOne && (filterValue & 1) == 1)
									|| (filterTwo && (filterValue & 2) == 2) || (filterFour && (filterValue & 4) == 4))) {

								subItems.add(label);
								// While filtering, subSelect becomes the visible position of the
								// sort whose id matches sortValue, because hidden rows shift
								// positions; each label keeps its source index in count.
								if (sortValue.equals(data2.get(i).getId()))
									subSelect = subItems.size() - 1;
							}
						} catch (NumberFormatException e) {
							subItems.add(label);
							if (sortValue.equals(data2.get(i).getId()))
								subSelect = subItems.size() - 1;
						}
					} else {
						subItems.add(label);
						if (filterTwo || filterOne || filterFour) {
							if (sortValue.equals(data2.get(i).getId()))
								subSelect = subItems.size() - 1;
						}

					}
				}
				if (isSelect) {
					subAdapter.setSelectedPosition(-1);
				} else {
					subAdapter.setSelectedPosition(subSelect);
				}
				subList.setAdapter(subAdapter);
				subAdapter.notifyDataSetChanged();
				if (!isSelect) {
					// Scrolls only past the middle of the unfiltered count: with 8 sorts, position
					// 5 scrolls and 4 does not.
					if (subSelect > size / 2) {
						subList.setSelection(subSelect);
					}
				}
			} else {
				if (isSelect) {
					select(firstSelect, subSelect, true);
				}
			}
			break;
		case 4:
			applySubListStyle();

			List<Item> data3 = (List<Item>) data;
			subItems.clear();
			if (data3 != null && data3.size() > 0) {
				LabelledValue label;
				int size = data3.size();
				for (int i = 0; i < size; i++) {
					label = new LabelledValue();
					label.setLabel(data3.get(i).getItemName());
					label.setCount(i);
					subItems.add(label);
				}
				if (isSelect) {
					subAdapter.setSelectedPosition(-1);
				} else {
					subAdapter.setSelectedPosition(subSelect);
				}
				subList.setAdapter(subAdapter);
				subAdapter.notifyDataSetChanged();
				if (!isSelect) {
					if (subSelect > size / 2) {
						subList.setSelection(subSelect);
					}
				}
			} else {
				if (isSelect) {
					select(firstSelect, subSelect, true);
				}
			}
			break;
		}
	}

	/**
	 * Single-column style for types 3 and 4: hides the first list and gives the sub list a lighter
	 * background and a divider.
	 */
	private void applySubListStyle() {
		firstList.setVisibility(View.GONE);
		subList.setBackgroundColor(0xfff8f8f8);
		subList.setDivider(activity.getResources().getDrawable(R.drawable.sub_list_divider));// 设置副列表分割线
	}

	/**
	 * When saving applies, types 2 to 4 update their own value and type 1 updates none. All three
	 * values are then written, and the position is posted unless its name matches the excluded
	 * literal. The mask is always hidden and the handler always gets message 4.
	 */
	public void select(int first, int sub, boolean isSelect) {
		// 只有选择不同选项时才保存参数
		if (first != selectedFirst || sub != selectedSub) {
			if (shortcutPosition != null && pendingSave) {
				switch (type) {
				case 1:
					String dn = ((List<District>) data).get(first).getName();
					// For the district named by this literal, sub becomes 0, which also goes into
					// the message, and a page view is recorded for the scope.
					if ("最近访问".equals(dn)) {
						sub = 0;
						switch (scope) {
						case 0:
							AppUtils.recordPv(activity, "", 275);
							break;
						case 1:
							AppUtils.recordPv(activity, "", 276);
							break;
						case 3:
							AppUtils.recordPv(activity, "", 277);
							break;
						}
					}
					break;
				case 2:
					List<Channel> data1 = (List<Channel>) data;
					List<SubChannel> subChannels = data1.get(first).getSubChannels();
					// A channel with sub channels saves the picked sub channel's id; one without
					// sub channels saves its own id.
					if (subChannels != null && subChannels.size() > 0) {
						channelValue = subChannels.get(sub).getId();
					} else {
						channelValue = data1.get(first).getId();
					}
					break;
				case 3:
					List<Sort> data2 = (List<Sort>) data;
					if (data2 != null && data2.size() > 0) {
						sortValue = data2.get(sub).getId();
					}
					break;
				case 4:
					List<Item> data3 = (List<Item>) data;
					if (data3 != null && data3.size() > 0) {
						itemValue = data3.get(sub).getItemId();
					}
					break;
				}

				// All three values are written, so the two values the type did not change keep
				// what show set.
				shortcutPosition.setPrimary(channelValue);
				shortcutPosition.setSecondary(sortValue);
				shortcutPosition.setTertiary(itemValue);
				if (!"其他".equals(shortcutPosition.getName())) {
					switch (scope) {
					case 0:
						ChoiceParamDao.getInstance().postSave(shortcutPosition);
						break;
					case 1:
						NearbyParamDao.getInstance().postSave(shortcutPosition);
						break;
					case 3:
						ChoiceParamDao.getInstance().postSave(shortcutPosition);
						break;
					}
				}
			}
		}

		maskView.setVisibility(View.INVISIBLE);

		Message msg = new Message();
		msg.what = 4;
		msg.getData().putInt("firstSelect", first);
		msg.getData().putInt("subSelect", sub);
		msg.getData().putInt("type", type);
		msg.getData().putBoolean("isSelect", isSelect);

		handler.sendMessage(msg);
	}
}
