/*
 * Describes one payment option, filled from parsed XML through setField or rebuilt from a Parcel,
 * with getters for display. The four @Expose fields are the only ones Gson includes when it is
 * configured to exclude unannotated fields, so the colors and balance are left out of such JSON.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

import com.google.gson.annotations.Expose;

public class PayType extends BaseEntity {
    public static final Parcelable.Creator<PayType> CREATOR = new PayTypeCreator();

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String icon;
    @Expose
    private String desc;
    private String textColor;
    private String descColor;
    private String bgColor;
    private String balance;

    /**
     * Maps XML names to fields; the color names use short forms (tcolor, dcolor, bgcolor), and
     * unknown names are ignored.
     */
    @Override
    public void setField(String localName, String value) {
        if ("id".equals(localName)) {
            setId(value);
        } else if ("name".equals(localName)) {
            setName(value);
        } else if ("icon".equals(localName)) {
            setIcon(value);
        } else if ("desc".equals(localName)) {
            setDesc(value);
        } else if ("tcolor".equals(localName)) {
            setTextColor(value);
        } else if ("dcolor".equals(localName)) {
            setDescColor(value);
        } else if ("bgcolor".equals(localName)) {
            this.bgColor = value;
        } else if ("balance".equals(localName)) {
            this.balance = value;
        }
    }


    public PayType() {
    }

    public PayType(Attributes attributes) {
        super(attributes);
    }

    /**
     * Reads fields in the same order writeToParcel writes them; both methods must change together.
     */
    public PayType(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.icon = source.readString();
        this.desc = source.readString();
        this.textColor = source.readString();
        this.descColor = source.readString();
        this.bgColor = source.readString();
        this.balance = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.desc);
        dest.writeString(this.textColor);
        dest.writeString(this.descColor);
        dest.writeString(bgColor);
        dest.writeString(balance);
    }

    /**
     * Null becomes "" and whitespace is trimmed, as in getName, getIcon and getDesc; the color
     * getters below only replace null.
     */
    public String getId() {
        return id == null ? "" : id.trim();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name.trim();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon == null ? "" : icon.trim();
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc == null ? "" : desc.trim();
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTextColor() {
        return textColor == null ? "" : textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getDescColor() {
        return descColor == null ? "" : descColor;
    }

    public void setDescColor(String descColor) {
        this.descColor = descColor;
    }

    /**
     * getBgColor and getBalance return the raw value, or null when unset; neither has a setter, so
     * only setField and the Parcel constructor fill them.
     */
    public String getBgColor() {
        return bgColor;
    }

    public String getBalance() {
        return balance;
    }

}
