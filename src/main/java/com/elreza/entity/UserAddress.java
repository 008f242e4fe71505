/*
 * Holds one delivery address as eleven string fields, filled either by name through setField or
 * from a Parcel. writeToParcel and the Parcel constructor move the same eleven strings in the same
 * fixed order, and that order is the whole wire format. Getters turn null into "" and trim, except
 * getExtraInfo, which returns the raw value.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class UserAddress extends BaseEntity {

    public UserAddress() {
    }

    public UserAddress(Attributes atts) {
        super(atts);
    }

    private String id;

    private String consignee;

    private String address;

    private String zipcode;

    private String mobile;

    private String province;

    private String city;

    private String district;

    private String isDefault;

    private String inRange;
    private String extraInfo;

    /**
     * Matches the tag name exactly and case-sensitively, so the multi-word tags must arrive
     * lowercase: "isdefault", "inrange", "extrainfo". A tag that matches nothing is ignored. If
     * the same tag is set twice, the last value wins.
     */
    @Override
    public void setField(String tag, String value) {
        if ("id".equals(tag)) {
            this.id = value;
        } else if ("consignee".equals(tag)) {
            this.consignee = value;
        } else if ("address".equals(tag)) {
            this.address = value;
        } else if ("zipcode".equals(tag)) {
            this.zipcode = value;
        } else if ("mobile".equals(tag)) {
            this.mobile = value;
        } else if ("province".equals(tag)) {
            this.province = value;
        } else if ("city".equals(tag)) {
            this.city = value;
        } else if ("district".equals(tag)) {
            this.district = value;
        } else if ("isdefault".equals(tag)) {
            this.isDefault = value;
        } else if ("inrange".equals(tag)) {
            this.inRange = value;

        } else if ("extrainfo".equals(tag)) {
            this.extraInfo = value;
        }

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving, adding or dropping a
     * read on only one side shifts every later string into the wrong field; for example, skipping
     * zipcode would put mobile's value into zipcode.
     */
    public UserAddress(Parcel in) {
        id = in.readString();
        consignee = in.readString();
        address = in.readString();
        zipcode = in.readString();
        mobile = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        isDefault = in.readString();
        inRange = in.readString();
        extraInfo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used. Every field is written with writeString, so null values
     * survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeString(id);
        dest.writeString(consignee);
        dest.writeString(address);
        dest.writeString(zipcode);
        dest.writeString(mobile);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(isDefault);
        dest.writeString(inRange);
        dest.writeString(extraInfo);

    }

    /**
     * Callers never get null here: an unset id comes back as "", and surrounding whitespace is
     * removed, so " 12 " becomes "12". The getters below follow the same rule.
     */
    public String getId() {
        return id == null ? "" : id.trim();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee == null ? "" : consignee.trim();
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getAddress() {
        return address == null ? "" : address.trim();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipcode() {
        return zipcode == null ? "" : zipcode.trim();
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile.trim();
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province == null ? "" : province.trim();
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city == null ? "" : city.trim();
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district == null ? "" : district.trim();
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getIsDefault() {
        return isDefault == null ? "" : isDefault.trim();
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getInRange() {
        return inRange == null ? "" : inRange.trim();
    }

    public void setInRange(String inRange) {
        this.inRange = inRange;
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds UserAddress objects
     * from a Parcel.
     */
    public static final Parcelable.Creator<UserAddress> CREATOR = new UserAddressCreator();

    /**
     * Unlike the other getters, this returns the stored value as is, so it can be null or
     * untrimmed.
     */
    public String getExtraInfo() {
        return extraInfo;
    }

}
