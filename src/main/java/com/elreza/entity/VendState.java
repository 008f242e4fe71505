/*
 * Extends Cmt with a vendor id and a good-rate string, filled by name through setField or from a
 * Parcel. Each operation hands off to Cmt first: setField lets the parent match the name before
 * checking its own two tags, and the Parcel constructor and writeToParcel put Cmt's data ahead of
 * these two strings. Reading and writing must keep that same order.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class VendState extends Cmt {

    public VendState() {
    }

    public VendState(Attributes atts) {
        super(atts);
    }

    private String venderId;

    private String goodRate;

    @Override
    public void setField(String name, String value) {
        // Runs the parent match first, so a name Cmt recognises still fills Cmt's field.
        // "venderid" and "goodrate" are then checked here as well.
        super.setField(name, value);
        if ("venderid".equals(name)) {
            this.venderId = value;
        } else if ("goodrate".equals(name)) {
            this.goodRate = value;
        }

    }

    public VendState(Parcel in) {
        // Consumes Cmt's portion of the Parcel first, because writeToParcel writes the parent's
        // data before venderId and goodRate.
        super(in);

        venderId = in.readString();

        goodRate = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        super.writeToParcel(dest, arg1);
        dest.writeString(venderId);
        dest.writeString(goodRate);

    }

    public String getVenderId() {
        return venderId == null ? "" : venderId.trim();
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    /**
     * Returns "" for null and trims, so a value such as " 98% " comes back as "98%".
     */
    public String getGoodRate() {
        return goodRate == null ? "" : goodRate.trim();
    }

    public void setGoodRate(String goodRate) {
        this.goodRate = goodRate;
    }

    public static final Parcelable.Creator<VendState> CREATOR = new VendStateCreator();

}
