package com.elreza.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 频道标签: a <channellabel> of the filter params. It is stored as a row with neither tc nor td,
 * and its <item> children are stored with its id as their parent id. The label map of a param
 * response is keyed by this id, which is what a channel's channellabel names.
 */
public class ChannelLable extends Item {

	public static final Parcelable.Creator<ChannelLable> CREATOR = new ChannelLableCreator();

	private List<Item> items;

	public ChannelLable() {
		super();
	}

	public ChannelLable(Attributes attributes) {
		super(attributes);
	}

	public ChannelLable(Cursor cursor) {
		super(cursor);
	}

	public ChannelLable(Parcel source) {
		super(source);
		items = source.readArrayList(ChannelLable.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(items);
	}

	/**
	 * Loaded on first use through the dao by this label's id; an empty list when no dao is set.
	 */
	public List<Item> getItems() {
		if (items == null) {
			if (kind != null) {
				items = kind.findItems(getId());
			} else {
				items = new ArrayList<Item>();
			}
		}
		return items;
	}

	/**
	 * The label entries the filter pop-up shows, the same list as getItems.
	 */
	public List<Item> getLabels() {
		return getItems();
	}
}
