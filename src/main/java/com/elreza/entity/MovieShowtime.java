/*
 * Holds one screening's details as strings plus one boolean flag. Fields are filled from XML
 * attributes through setField and carried across Parcels in a fixed order. The SAX constructor
 * delegates to BaseEntity, and setField maps each known lowercase attribute name to its field.
 * Most getters return trimmed text, or an empty string for null. Partner id, end time and first
 * price are returned without trimming.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * @ClassName: MovieShowtime
 * @Description:电影场次
 */
public class MovieShowtime extends BaseEntity {
    /** 电影场次id **/
    private String id;
    /** 日期 **/
    private String date;
    /** 时间 **/
    private String time;
    /** 放映类型 **/
    private String type;
    /** 影厅名 **/
    private String hallName;
    /** 座位数 **/
    private String seatCount;
    /** 售价 **/
    private String price;
    /** 销售状态 **/
    private String soldState;
    /** 是否为后面场次 **/
    private boolean isNext;
    /** 合作商 */
    private String partnerId;
    /** 结束时间 */
    private String endTime;
    /** 首选价格 */
    private String firstPrice;

    public MovieShowtime() {
        super();
    }

    public MovieShowtime(Attributes attributes) {
        super(attributes);
    }

    /**
     * Attribute names are matched exactly and case-sensitively; an unknown name leaves the object
     * unchanged.
     */
    @Override
    public void setField(String localName, String value) {
        if ("id".equals(localName)) {
            this.id = value;
        } else if ("date".equals(localName)) {
            this.date = value;
        } else if ("time".equals(localName)) {
            this.time = value;
        } else if ("type".equals(localName)) {
            this.type = value;
        } else if ("hallname".equals(localName)) {
            this.hallName = value;
        } else if ("seatcount".equals(localName)) {
            this.seatCount = value;
        } else if ("price".equals(localName)) {
            this.price = value;
        } else if ("soldstate".equals(localName)) {
            this.soldState = value;
        } else if ("isnext".equals(localName)) {
            // Only the exact string "0" gives false; "1", "" or any other text gives true. A null
            // value throws NullPointerException here.
            this.isNext = value.equals("0") ? false : true;
        } else if ("partnerid".equals(localName)) {
            this.partnerId = value;
        } else if ("endtime".equals(localName)) {
            this.endTime = value;
        } else if ("firstprice".equals(localName)) {
            this.firstPrice = value;
        }
    }

    /**
     * Must read in the same order writeToParcel writes. isNext is restored from an int, and any
     * non-zero value means true.
     */
    public MovieShowtime(Parcel in) {
        this.id = in.readString();
        this.date = in.readString();
        this.time = in.readString();
        this.type = in.readString();
        this.hallName = in.readString();
        this.seatCount = in.readString();
        this.price = in.readString();
        this.soldState = in.readString();
        this.isNext = in.readInt() == 0 ? false : true;
        this.partnerId = in.readString();
        this.endTime = in.readString();
        this.firstPrice = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.date);
        dest.writeString(this.time);
        dest.writeString(this.type);
        dest.writeString(this.hallName);
        dest.writeString(this.seatCount);
        dest.writeString(this.price);
        dest.writeString(this.soldState);
        // The boolean is written as 1 or 0 because the reading constructor expects an int at this
        // position.
        dest.writeInt(this.isNext ? 1 : 0);
        dest.writeString(this.partnerId);
        dest.writeString(this.endTime);
        dest.writeString(this.firstPrice);
    }

    /**
     * Android finds this field by name when recreating MovieShowtime from a Parcel.
     */
    public static final Parcelable.Creator<MovieShowtime> CREATOR = new MovieShowtimeCreator();

    public String getId() {
        return this.id == null ? "" : id.trim();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return this.date == null ? "" : date.trim();
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return this.time == null ? "" : time.trim();
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return this.type == null ? "" : type.trim();
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHallName() {
        return this.hallName == null ? "" : hallName.trim();
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getSeatCount() {
        return this.seatCount == null ? "" : seatCount.trim();
    }

    public void setSeatCount(String seatCount) {
        this.seatCount = seatCount;
    }

    public String getPrice() {
        return this.price == null ? "" : price.trim();
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSoldState() {
        return this.soldState == null ? "" : soldState.trim();
    }

    public void setSoldState(String soldState) {
        this.soldState = soldState;
    }

    public boolean isNext() {
        return this.isNext;
    }

    public void setNext(boolean isNext) {
        this.isNext = isNext;
    }

    /**
     * Unlike the getters above, this one and the two after it map null to an empty string but do
     * not trim.
     */
    public String getPartnerId() {
        return this.partnerId == null ? "" : this.partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getEndTime() {
        return this.endTime == null ? "" : this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFirstPrice() {
        return this.firstPrice == null ? "" : this.firstPrice;
    }

    public void setFirstPrice(String firstPrice) {
        this.firstPrice = firstPrice;
    }

}
