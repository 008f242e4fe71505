/*
 * Extends Item with a tc value, a channel label and an icon, layering each conversion on the
 * superclass. The Cursor, Parcel and setField paths call Item's version first and then handle the
 * extra fields. Writing to ContentValues also re-puts id and name from the inherited getters, and
 * adds the shortcut flag only for one DAO kind.
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

import api.BaseDao;

public class ShortcutChannel extends Item {
    public static final Parcelable.Creator<ShortcutChannel> CREATOR =
            new ShortcutChannelCreator();

    private String tc;
    private String channelLabel;
    private String icon;

    private String extraText;
    private boolean shortcut;

    public ShortcutChannel() {
        super();
    }

    public ShortcutChannel(Attributes attributes) {
        super(attributes);
    }

    /**
     * Columns missing from the cursor leave the matching field null; shortcut and extraText are
     * never read from the cursor.
     */
    public ShortcutChannel(Cursor cursor) {
        super(cursor);

        int index = cursor.getColumnIndex("tc");
        if (index > -1) {
            this.tc = cursor.getString(index);
        }

        index = cursor.getColumnIndex("channellabel");
        if (index > -1) {
            this.channelLabel = cursor.getString(index);
        }

        index = cursor.getColumnIndex("icon");
        if (index > -1) {
            this.icon = cursor.getString(index);
        }
    }

    @Override
    protected void populateValues(ContentValues values) {
        // These puts come after super, so for the "id" and "name" keys ContentValues keeps the
        // values written here in place of any that Item wrote.
        super.populateValues(values);
        values.put("id", getItemId());
        values.put("name", getItemName());
        values.put("tc", getTc());
        values.put("channellabel", getChannelLabel());
        values.put("icon", getIcon());

        // The "isshortcut" column is written only when the inherited kind is a
        // BaseDao.NearbyParamDao; for any other kind the row carries no such value.
        if (kind instanceof BaseDao.NearbyParamDao) {
            values.put("isshortcut", isShortcut());
        }
    }

    @Override
    public void setField(String localName, String value) {
        // Item sees every field first, then the three channel names are checked here, so one name
        // can be handled by both.
        super.setField(localName, value);

        if ("tc".equals(localName)) {
            setTc(value);
        } else if ("channellabel".equals(localName)) {
            setChannelLabel(value);
        } else if ("icon".equals(localName)) {
            setIcon(value);
        }
    }

    /**
     * Item's part of the parcel comes first, then four strings in writeToParcel's order; shortcut
     * is not parceled, so a rebuilt copy has it false.
     */
    public ShortcutChannel(Parcel source) {
        super(source);
        this.tc = source.readString();
        this.channelLabel = source.readString();
        this.icon = source.readString();
        this.extraText = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.tc);
        dest.writeString(this.channelLabel);
        dest.writeString(this.icon);
        dest.writeString(this.extraText);
    }

    public String getTc() {
        return tc == null ? "" : tc.trim();
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getChannelLabel() {
        return channelLabel == null ? "" : channelLabel.trim();
    }

    public void setChannelLabel(String channelLabel) {
        this.channelLabel = channelLabel;
    }

    public String getIcon() {
        return icon == null ? "" : icon.trim();
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Protected, unlike its public setter.
     */
    protected boolean isShortcut() {
        return shortcut;
    }

    public void setShortcut(boolean shortcut) {
        this.shortcut = shortcut;
    }
}
