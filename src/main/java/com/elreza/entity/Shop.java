/*
 * Holds one shop and its list of queues. Like Queue, it reads SAX attributes itself:
 * parseAttributes passes each attribute to setAttribute, which sets the field that matches the
 * attribute's name. The queue list is not filled from attributes; it is set through setQueues or
 * rebuilt from a Parcel, where writeToParcel and the Parcel constructor must keep the same field
 * order. Getters replace null with "" and trim all values except count, while getQueues may return
 * null.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xml.sax.Attributes;

public class Shop implements Parcelable {
    public static final Parcelable.Creator<Shop> CREATOR = new ShopCreator();
    private String shopId;
    private String name;
    private String img;
    private String distant;
    private String limit;
    private String addr;
    private String style;
    private String tel;
    private String open;
    private String avg;
    private String state;
    private String stateDesc;
    /**
     * Filled only by setQueues or the Parcel constructor; setAttribute never touches it.
     */
    private List<Queue> queues;
    private String count;


    public Shop() {
    }

    public Shop(Attributes attributes) {
        parseAttributes(attributes);
    }

    /**
     * Reusing an instance keeps any fields that the new attributes do not mention.
     */
    public void parseAttributes(Attributes attributes) {
        for (int i = 0; i < attributes.getLength(); ++i) {
            String localName = attributes.getLocalName(i);
            String value = attributes.getValue(localName);
            setAttribute(localName, value);
        }
    }

    /**
     * Names are matched exactly, and unknown names are ignored.
     */
    public void setAttribute(String localName, String value) {
        if ("shopid".equals(localName)) {
            setShopId(value);
        } else if ("name".equals(localName)) {
            setName(value);
        } else if ("img".equals(localName)) {
            setImg(value);
        } else if ("distant".equals(localName)) {
            setDistant(value);
        } else if ("limit".equals(localName)) {
            setLimit(value);
        } else if ("addr".equals(localName)) {
            setAddr(value);
        } else if ("style".equals(localName)) {
            setStyle(value);
        } else if ("tel".equals(localName)) {
            setTel(value);
        } else if ("open".equals(localName)) {
            setOpen(value);
        } else if ("avg".equals(localName)) {
            setAvg(value);
        } else if ("state".equals(localName)) {
            setState(value);
        } else if ("statedesc".equals(localName)) {
            setStateDesc(value);
        } else if ("count".equals(localName)) {
            setCount(value);
        }
    }


    public Shop(Parcel source) {
        this.shopId = source.readString();
        this.name = source.readString();
        this.img = source.readString();
        this.distant = source.readString();
        this.limit = source.readString();
        this.addr = source.readString();
        this.style = source.readString();
        this.tel = source.readString();
        this.open = source.readString();
        this.avg = source.readString();
        this.state = source.readString();
        this.stateDesc = source.readString();
        // Reads with this class's loader so the Queue elements that writeList stored can be
        // recreated; a null list written by writeList reads back as null.
        this.queues = source.readArrayList(Shop.class.getClassLoader());
        this.count = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopId);
        dest.writeString(this.name);
        dest.writeString(this.img);
        dest.writeString(this.distant);
        dest.writeString(this.limit);
        dest.writeString(this.addr);
        dest.writeString(this.style);
        dest.writeString(this.tel);
        dest.writeString(this.open);
        dest.writeString(this.avg);
        dest.writeString(this.state);
        dest.writeString(this.stateDesc);
        // The queue list sits between stateDesc and count, and the read side must take it at the
        // same position.
        dest.writeList(this.queues);
        dest.writeString(this.count);
    }

    public String getShopId() {
        return shopId == null ? "" : shopId.trim();
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name == null ? "" : name.trim();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img == null ? "" : img.trim();
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDistant() {
        return distant == null ? "" : distant.trim();
    }

    public void setDistant(String distant) {
        this.distant = distant;
    }

    public String getLimit() {
        return limit == null ? "" : limit.trim();
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getAddr() {
        return addr == null ? "" : addr.trim();
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getStyle() {
        return style == null ? "" : style.trim();
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getTel() {
        return tel == null ? "" : tel.trim();
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getOpen() {
        return open == null ? "" : open.trim();
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getAvg() {
        return avg == null ? "" : avg.trim();
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public String getState() {
        return state == null ? "" : state.trim();
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateDesc() {
        return stateDesc == null ? "" : stateDesc.trim();
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public List<Queue> getQueues() {
        return queues;
    }

    public void setQueues(List<Queue> queues) {
        this.queues = queues;
    }

    /**
     * Null becomes "" but, unlike the other getters, count is not trimmed.
     */
    public String getCount() {
        return count == null ? "" : count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
