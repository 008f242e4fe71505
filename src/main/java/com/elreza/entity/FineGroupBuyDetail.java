/*
 * Extends the group-buy detail with a channel list that is parceled after all the superclass data.
 * The list is set only through setChannels or the Parcel constructor; this class adds no attribute
 * mapping of its own.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xml.sax.Attributes;

public class FineGroupBuyDetail extends GroupBuyDetail {
    private List<Channel> channels;
    /**
     * 实现Parcelable协议
     */
    public static final Parcelable.Creator<FineGroupBuyDetail> CREATOR = new FineGroupBuyDetailCreator();
    public FineGroupBuyDetail() {
        super();
    }

    public FineGroupBuyDetail(Attributes attributes) {
        super(attributes);
    }

    /**
     * 序列化构造方法
     * @param source
     */
    public FineGroupBuyDetail(Parcel source) {
        super(source);
        // Must follow super(source) to match writeToParcel, which writes the list after the
        // superclass data.
        channels = source.readArrayList(FineGroupBuyDetail.class.getClassLoader());
        
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeList(channels);
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }
    
}
