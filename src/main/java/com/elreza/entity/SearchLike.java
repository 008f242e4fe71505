/*
 * Keyword suggestion holding a keyword and a count, filled from parsed XML through setField or
 * from a Parcel whose read and write share the kw-then-count order.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 搜索下拉列表
 */
public class SearchLike extends BaseEntity {
    public static final Parcelable.Creator<SearchLike> CREATOR = new SearchLikeCreator();
    private String kw;
    private String count;

    public SearchLike() {
    }

    public SearchLike(Attributes attributes) {
        super(attributes);
    }

    /**
     * Only "kw" and "count" are recognised; other field names are ignored.
     */
    @Override
    public void setField(String localName, String value) {
        if ("kw".equals(localName)) {
            setKw(value);
        } else if ("count".equals(localName)) {
            setCount(value);
        }
    }

    public SearchLike(Parcel source) {
        this.kw = source.readString();
        this.count = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.kw);
        dest.writeString(this.count);
    }

    /**
     * Null becomes "" and whitespace is trimmed; getCount does the same.
     */
    public String getKw() {
        return kw == null ? "" : kw.trim();
    }

    public void setKw(String kw) {
        this.kw = kw;
    }

    public String getCount() {
        return count == null ? "" : count.trim();
    }

    public void setCount(String count) {
        this.count = count;
    }

}
