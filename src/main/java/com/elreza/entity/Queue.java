/*
 * Holds one queue entry and parses it from SAX attributes itself rather than through BaseEntity.
 * The Attributes constructor runs parseAttributes, which hands each attribute's name and value to
 * setAttribute. The entry can also be copied through a Parcel, where writeToParcel and the Parcel
 * constructor share one field order. Getters replace null with "", and all but getState and
 * getShopId also trim; getShopId returns null when unset.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class Queue implements Parcelable {
    public static final Parcelable.Creator<Queue> CREATOR = new QueueCreator();

    private String qname;
    private String wait;
    private String waitTime;
    private String orderId;
    private String name;
    private String serialId;
    private String nowWait;
    private String notice;
    private String num;
    private String state;
    private String shopId;

    public Queue() {
    }

    public Queue(Attributes attributes) {
        parseAttributes(attributes);
    }

    /**
     * Can be called again on an existing instance: fields named in the new attributes are
     * overwritten and all other fields are kept.
     */
    public void parseAttributes(Attributes attributes) {
        for (int i = 0; i < attributes.getLength(); ++i) {
            String localName = attributes.getLocalName(i);
            String value = attributes.getValue(localName);
            setAttribute(localName, value);
        }
    }

    /**
     * Names are matched exactly and case-sensitively; an unknown name is ignored, and a null value
     * sets the matching field to null. shopid is assigned directly because it has no setter.
     */
    public void setAttribute(String localName, String value) {
        if ("qname".equals(localName)) {
            setQname(value);
        } else if ("wait".equals(localName)) {
            setWait(value);
        } else if ("waittime".equals(localName)) {
            setWaitTime(value);
        } else if ("orderid".equals(localName)) {
            setOrderId(value);
        } else if ("name".equals(localName)) {
            setName(value);
        } else if ("serialid".equals(localName)) {
            setSerialId(value);
        } else if ("nowwait".equals(localName)) {
            setNowWait(value);
        } else if ("notice".equals(localName)) {
            setNotice(value);
        } else if ("num".equals(localName)) {
            setNum(value);
        } else if ("state".equals(localName)) {
            setState(value);
        } else if("shopid".equals(localName)){
            this.shopId = value;
        }
    }


    /**
     * Reads fields in the order writeToParcel writes them; a field added to one method must be
     * added to the other at the same position.
     */
    public Queue(Parcel source) {
        this.qname = source.readString();
        this.wait = source.readString();
        this.waitTime = source.readString();
        this.orderId = source.readString();
        this.name = source.readString();
        this.serialId = source.readString();
        this.nowWait = source.readString();
        this.notice = source.readString();
        this.num = source.readString();
        this.state = source.readString();
        this.shopId = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.qname);
        dest.writeString(this.wait);
        dest.writeString(this.waitTime);
        dest.writeString(this.orderId);
        dest.writeString(this.name);
        dest.writeString(this.serialId);
        dest.writeString(this.nowWait);
        dest.writeString(this.notice);
        dest.writeString(this.num);
        dest.writeString(this.state);
        dest.writeString(this.shopId);
    }

    public String getQname() {
        return qname == null ? "" : qname.trim();
    }

    public void setQname(String qname) {
        this.qname = qname;
    }

    public String getWait() {
        return wait == null ? "" : wait.trim();
    }

    public void setWait(String wait) {
        this.wait = wait;
    }

    public String getWaitTime() {
        return waitTime == null ? "" : waitTime.trim();
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId.trim();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getName() {
        return name == null ? "" : name.trim();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerialId() {
        return serialId == null ? "" : serialId.trim();
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public String getNowWait() {
        return nowWait == null ? "" : nowWait.trim();
    }

    public void setNowWait(String nowWait) {
        this.nowWait = nowWait;
    }

    public String getNotice() {
        return notice == null ? "" : notice.trim();
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNum() {
        return num == null ? "" : num.trim();
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Null becomes "" but, unlike the other getters, the value is not trimmed.
     */
    public String getState() {
        return state == null ? "" : state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns null when unset; there is no setter, so only setAttribute and the Parcel constructor
     * fill it.
     */
    public String getShopId() {
        return shopId;
    }


}
