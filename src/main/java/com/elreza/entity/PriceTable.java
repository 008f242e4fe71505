/*
 * Key/value pair copied through a Parcel in key-then-value order; setField ignores every parsed
 * field, so key and value are set only by the setters or the Parcel constructor.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceTable extends BaseEntity {

    public static final Parcelable.Creator<PriceTable> CREATOR = new PriceTableCreator();
    private String key;
    private String value;

    @Override
    public void setField(String localName, String value) {

    }

    public PriceTable() {
    }

    public PriceTable(Parcel source) {
        this.key = source.readString();
        this.value = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    /**
     * Null becomes "" and surrounding whitespace is trimmed, as in getValue.
     */
    public String getKey() {
        return key == null ? "" : key.trim();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value == null ? "" : value.trim();
    }

    public void setValue(String value) {
        this.value = value;
    }
}
