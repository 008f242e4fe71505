/*
 * Holds an order record whose seven string fields are filled from XML attribute names through
 * setField. The record crosses Parcels in a fixed field order and is read back through getters
 * that trim values and turn null into an empty string. The SAX constructor delegates to
 * BaseEntity, and setField is the override that decides which attribute names are kept.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * @ClassName: OneKey
 */
public class OneKey extends BaseEntity {

    /** 交易号 */
    private String tradeNo;
    /** 订单编号 */
    private String orderId;
    /** 支付金额 */
    private String amount;
    /** 券名称 */
    private String title;
    /** 订单时间 */
    private String orderTime;
    /** 支付时间 */
    private String payTime;
    /** 订单状态 */
    private String orderState;

    public OneKey() {
        super();
    }

    public OneKey(Attributes attributes) {
        super(attributes);
    }

    /**
     * Either "tradeno" or "tradenum" fills tradeNo; if both arrive, whichever is applied last
     * wins. Unknown names are ignored.
     */
    @Override
    public void setField(String localName, String value) {
        if ("tradeno".equals(localName) || "tradenum".equals(localName)) {
            this.tradeNo = value;
        } else if ("orderid".equals(localName)) {
            this.orderId = value;
        } else if ("amount".equals(localName)) {
            this.amount = value;
        } else if ("title".equals(localName)) {
            this.title = value;
        } else if ("ordertime".equals(localName)) {
            this.orderTime = value;
        } else if ("paytime".equals(localName)) {
            this.payTime = value;
        } else if ("orderstate".equals(localName)) {
            this.orderState = value;
        }
    }

    /**
     * Reads the seven strings in the same order writeToParcel writes them. Changing one side
     * without the other assigns every later value to the wrong field.
     */
    public OneKey(Parcel in) {
        this.tradeNo = in.readString();
        this.orderId = in.readString();
        this.amount = in.readString();
        this.title = in.readString();
        this.orderTime = in.readString();
        this.payTime = in.readString();
        this.orderState = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tradeNo);
        dest.writeString(this.orderId);
        dest.writeString(this.amount);
        dest.writeString(this.title);
        dest.writeString(this.orderTime);
        dest.writeString(this.payTime);
        dest.writeString(this.orderState);
    }

    /**
     * Android looks up this field by name to recreate OneKey from a Parcel.
     */
    public static final Parcelable.Creator<OneKey> CREATOR = new OneKeyCreator();

    /**
     * Each getter trims its value and turns null into an empty string, so callers never receive
     * null.
     */
    public String getTradeNo() {
        return this.tradeNo == null ? "" : this.tradeNo.trim();
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getOrderId() {
        return this.orderId == null ? "" : this.orderId.trim();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return this.amount == null ? "" : this.amount.trim();
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return this.title == null ? "" : title.trim();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderTime() {
        return this.orderTime == null ? "" : orderTime.trim();
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPayTime() {
        return this.payTime == null ? "" : payTime.trim();
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getOrderState() {
        return this.orderState == null ? "" : orderState.trim();
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

}
