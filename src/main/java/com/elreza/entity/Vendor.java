/*
 * Represents a shop in three forms, each with its own field set. setField fills most fields from
 * tag names, with several aliases per field. populateValues and the Cursor constructor store and
 * reload twelve columns locally. writeToParcel and the Parcel constructor carry a larger list in a
 * fixed order. tag, enabled and initialized belong to none of the stored or parceled sets, and
 * after unparceling nearest and foreignKey also come back at their defaults. isFavorite asks
 * BaseDao's favourite-vendor store whether this vendor's id is saved.
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import org.xml.sax.Attributes;

import api.BaseDao;

public class Vendor extends BaseEntity {

    public Vendor() {
    }

    public Vendor(Attributes atts) {
        super(atts);
    }

    /**
     * Reads only the columns the cursor actually has, since getColumnIndex returns -1 for a
     * missing one. A partial projection therefore leaves the other fields null or false. The
     * column names are the keys populateValues writes, so a stored row reloads those twelve
     * fields.
     */
    public Vendor(Cursor cursor) {
        int idIndex = cursor.getColumnIndex("id");
        if (idIndex > -1) {
            vendorId = cursor.getString(idIndex);
        }

        int skIndex = cursor.getColumnIndex("fk");
        if (skIndex > -1) {
            foreignKey = cursor.getString(skIndex);
        }

        int nameIndex = cursor.getColumnIndex("name");
        if (nameIndex > -1) {
            name = cursor.getString(nameIndex);
        }

        int addrIndex = cursor.getColumnIndex("addr");
        if (addrIndex > -1) {
            address = cursor.getString(addrIndex);
        }

        int telIndex = cursor.getColumnIndex("tel");
        if (telIndex > -1) {
            tel = cursor.getString(telIndex);
        }

        int dtIndex = cursor.getColumnIndex("dt");
        if (dtIndex > -1) {
            dt = cursor.getString(dtIndex);
        }

        int loloIndex = cursor.getColumnIndex("lo");
        if (loloIndex > -1) {
            longitude = cursor.getString(loloIndex);
        }

        int laIndex = cursor.getColumnIndex("la");
        if (laIndex > -1) {
            latitude = cursor.getString(laIndex);
        }

        int districtIndex = cursor.getColumnIndex("district");
        if (districtIndex > -1) {
            district = cursor.getString(districtIndex);
        }

        int businesshourIndex = cursor.getColumnIndex("businesshour");
        if (businesshourIndex > -1) {
            businessHour = cursor.getString(businesshourIndex);
        }

        int nearestIndex = cursor.getColumnIndex("nearest");
        if (nearestIndex > -1) {
            // populateValues stores nearest as 1 or 0. Any value other than 1 reads back as false.
            nearest = (cursor.getInt(nearestIndex) == 1);
        }

        int labelIndex = cursor.getColumnIndex("label");
        if (labelIndex > -1) {
            label = cursor.getString(labelIndex);
        }

    }

    /**
     * The shop's tags, '|'-joined; setField's parameter named tag shadows this field.
     */
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void setField(String tag, String value) {
        // Several aliases feed one field, for example "id", "shopid" and "vendorid" all set
        // vendorId. When more than one alias arrives, the last one wins. Names are matched exactly
        // and in lowercase, and unmatched names are ignored.
        if ("id".equals(tag) || "shopid".equals(tag) || "vendorid".equals(tag)) {
            this.vendorId = value;
        } else if ("name".equals(tag) || "vendername".equals(tag) || "vendorname".equals(tag)) {
            this.name = value;
        } else if ("addr".equals(tag) || "address".equals(tag)) {
            this.address = value;
        } else if ("tel".equals(tag) || "vendertel".equals(tag)) {
            this.tel = value;
        } else if ("dt".equals(tag)) {
            this.dt = value;
        } else if ("lo".equals(tag)) {
            this.longitude = value;
        } else if ("la".equals(tag)) {
            this.latitude = value;
        } else if ("district".equals(tag)) {
            this.district = value;
        } else if ("businesshour".equals(tag)) {
            this.businessHour = value;
        } else if ("wifi".equals(tag)) {
            // wifi, park, credit, hascmt and hasgoods become true only for exactly "1". Values
            // such as "0", "true" or "yes" all give false.
            this.wifi = "1".equals(value);
        } else if ("park".equals(tag)) {
            this.park = "1".equals(value);
        } else if ("credit".equals(tag)) {
            this.credit = "1".equals(value);
        } else if ("dtxy".equals(tag)) {
            this.dtXy = value;
        } else if ("cmtusers".equals(tag)) {
            this.cmtUsers = value;
        } else if ("hascmt".equals(tag)) {
            this.hasCmt = "1".equals(value);
        } else if ("img".equals(tag) || "vendorimg".equals(tag)) {
            this.img = value;
        } else if ("goodscount".equals(tag)) {
            this.goodsCount = value;
        } else if ("score".equals(tag) || "cmtscore".equals(tag) || "vendorscore".equals(tag) || "commentscore".equals(tag)) {
            this.score = value;
        } else if ("minprice".equals(tag)) {
            this.minPrice = value;
        } else if ("isdy".equals(tag)) {
            // isdy and dz follow the opposite rule: anything other than "0" counts as true, so "2"
            // gives true. The value must be non-null here, because equals is called on it.
            this.isDy = !value.equals("0");
        } else if ("dz".equals(tag)) {
            this.dz = !value.equals("0");
        } else if ("movietype".equals(tag)) {
            this.movieType = value;
        } else if ("hasgoods".equals(tag)) {
            this.hasGoods = "1".equals(value);
        } else if ("catid".equals(tag)) {
            this.catId = value;
        } else if ("label".equals(tag) || "rebaterate".equals(tag)) {
            this.label = value;
            this.isRebate = true;
            if ("rebaterate".equals(tag)) {
                this.rebateRate = value;
            }
        } else if ("isrebate".equals(tag) || "isreturn".equals(tag)) {
            this.isRebate = "1".equals(value);
        } else if ("rebatedesc".equals(tag)) {
            this.rebateDesc = value;
        } else if("wapurl".equals(tag)) {
            this.wapUrl = value;
        } else if ("tag".equals(tag)) {
            this.tag = value;
        }
    }

    /**
     * Reads must follow writeToParcel's order exactly; a change made on only one side shifts every
     * later value into the wrong field. Booleans arrive as ints: most are true only for 1, while
     * isDy and dz are true for any nonzero value.
     */
    public Vendor(Parcel in) {
        vendorId = in.readString();
        name = in.readString();
        address = in.readString();
        tel = in.readString();
        dt = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        businessHour = in.readString();
        district = in.readString();
        cmtUsers = in.readString();
        hasCmt = in.readInt() == 1;
        wifi = in.readInt() == 1;
        park = in.readInt() == 1;
        credit = in.readInt() == 1;
        dtXy = in.readString();
        img = in.readString();
        goodsCount = in.readString();
        score = in.readString();
        minPrice = in.readString();
        isDy = in.readInt() != 0;
        dz = in.readInt() != 0;
        movieType = in.readString();
        // The list is read with Vendor's class loader so the Parcel can resolve the classes of the
        // list's elements.
        groupBuyDetails = in.readArrayList(Vendor.class.getClassLoader());
        hasGoods = in.readInt() == 1;
        catId = in.readString();
        label = in.readString();
        isRebate = in.readInt() == 1;
        rebateDesc = in.readString();
        rebateRate = in.readString();
        // writeToParcel writes label twice, so it is read twice here to keep the following values
        // aligned. The second read is the one that stays.
        label = in.readString();
        mdItems = in.readArrayList(Vendor.class.getClassLoader());
        wapUrl = in.readString();
    }

    protected String vendorId;

    protected String name;

    protected String address;

    protected String tel;

    protected String dt;

    protected String longitude;

    protected String latitude;

    protected String district;

    protected String businessHour;

    /**
     * Kept in the local store as a 1/0 column but not written to the Parcel.
     */
    protected boolean nearest;

    /**
     * Written only as the "fk" column and filled only by the Cursor constructor or setForeignKey.
     * There is no getter in this class.
     */
    protected String foreignKey;

    /**
     * Changed only through setInitialized. It is neither stored nor parceled, so a rebuilt Vendor
     * always starts as false.
     */
    private boolean initialized = false;

    private List<MDItem> mdItems;

    /**
     * 是否开启
     */
    protected boolean enabled;

    private String label;

    private String cmtUsers;

    private boolean hasCmt;

    protected boolean wifi;

    protected boolean park;

    protected boolean credit;

    private String dtXy;

    private String img;

    private String goodsCount;

    private String score;

    private String minPrice;

    private boolean isDy;

    private boolean dz;

    private String movieType;

    private List<GroupBuyDetail> groupBuyDetails;

    private boolean hasGoods;

    private String catId;

    /**
     * 是否返现
     */
    private boolean isRebate;

    /**
     * 返现说明
     */
    private String rebateDesc;

    /**
     * 返现比例
     */
    private String rebateRate;

    private String wapUrl;

    public void setNearest(boolean nearest) {
        this.nearest = nearest;
    }

    public boolean isNearest() {
        return nearest;
    }

    /**
     * Writes the same twelve column keys the Cursor constructor reads, turning nearest into 1 or
     * 0. Fields outside this set, such as score or img, are not stored locally.
     */
    @Override
    protected void populateValues(ContentValues values) {
        values.put("id", vendorId);
        values.put("name", name);
        values.put("addr", address);
        values.put("tel", tel);
        values.put("dt", dt);
        values.put("lo", longitude);
        values.put("la", latitude);
        values.put("district", district);
        values.put("businesshour", businessHour);
        values.put("nearest", nearest ? 1 : 0);
        values.put("fk", foreignKey);
        values.put("label", label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract for the Parcel constructor. Booleans are written as 1/0
     * ints, and the two lists are written with writeList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vendorId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(tel);
        dest.writeString(dt);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(businessHour);
        dest.writeString(district);
        dest.writeString(cmtUsers);
        dest.writeInt(hasCmt ? 1 : 0);
        dest.writeInt(wifi ? 1 : 0);
        dest.writeInt(park ? 1 : 0);
        dest.writeInt(credit ? 1 : 0);
        dest.writeString(dtXy);
        dest.writeString(img);
        dest.writeString(goodsCount);
        dest.writeString(score);
        dest.writeString(minPrice);
        dest.writeInt(isDy ? 1 : 0);
        dest.writeInt(dz ? 1 : 0);
        dest.writeString(movieType);
        dest.writeList(groupBuyDetails);
        dest.writeInt(hasGoods ? 1 : 0);
        dest.writeString(catId);
        dest.writeString(label);
        dest.writeInt(isRebate ? 1 : 0);
        dest.writeString(rebateDesc);
        dest.writeString(rebateRate);
        dest.writeString(label);
        dest.writeList(mdItems);
        dest.writeString(wapUrl);
    }

    /**
     * Returns "" for null and trims. Most string getters below follow this rule; the ones that
     * differ are noted.
     */
    public String getVendorId() {
        return vendorId == null ? "" : vendorId.trim();
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getName() {
        return name == null ? "" : name.trim();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address == null ? "" : address.trim();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel == null ? "" : tel.trim();
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDt() {
        return dt == null ? "" : dt.trim();
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    /**
     * An unset longitude gives "0" rather than "", so a numeric parse of the result such as
     * Double.parseDouble yields 0 instead of throwing. getLatitude works the same way.
     */
    public String getLongitude() {
        return longitude == null ? "0" : longitude.trim();
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude == null ? "0" : latitude.trim();
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDistrict() {
        return district == null ? "" : district.trim();
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Returns the raw value, which may be null and is not trimmed.
     */
    public String getBusinessHour() {
        return businessHour;
    }

    public void setBusinessHour(String businessHour) {
        this.businessHour = businessHour;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setForeignKey(String foreignKey) {
        this.foreignKey = foreignKey;
    }

    public boolean isWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean isPark() {
        return park;
    }

    public void setPark(boolean park) {
        this.park = park;
    }

    public boolean isCredit() {
        return credit;
    }

    public void setCredit(boolean credit) {
        this.credit = credit;
    }

    public String getDtXy() {
        return dtXy == null ? "" : dtXy.trim();
    }

    public void setDtXy(String dtXy) {
        this.dtXy = dtXy;
    }

    /**
     * A null or empty vendorId returns false without querying the store. Otherwise it asks the
     * FavoriteVendorDao singleton on every call, so the answer follows the store's current
     * contents.
     */
    public boolean isFavorite() {
        if (TextUtils.isEmpty(vendorId)) {
            return false;
        } else {
            return BaseDao.FavoriteVendorDao.getInstance().contains(vendorId);
        }

    }

    public String getCmtUsers() {
        // Returns "" for null but does not trim. getImg, getCatId, getLabel, getRebateDesc,
        // getRebateRate and getWapUrl follow the same rule.
        return cmtUsers == null ? "" : cmtUsers;
    }

    public void setCmtUsers(String cmtUsers) {
        this.cmtUsers = cmtUsers;
    }

    public boolean isHasCmt() {
        return hasCmt;
    }

    public void setHasCmt(boolean hasCmt) {
        this.hasCmt = hasCmt;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGoodsCount() {
        // Both null and "" give "0". Unlike getScore below, it does not trim, so " 3 " comes back
        // unchanged.
        return TextUtils.isEmpty(goodsCount) ? "0" : goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getScore() {
        // An empty or null score gives "0", and any other value is trimmed, so " 4.5 " becomes
        // "4.5".
        return TextUtils.isEmpty(score) ? "0" : score.trim();
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMinPrice() {
        return minPrice == null ? "" : minPrice.trim();
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public boolean isDz() {
        return dz;
    }

    public void setDz(boolean dz) {
        this.dz = dz;
    }

    public String getMovieType() {
        return movieType == null ? "" : movieType.trim();
    }

    public void setMovieType(String movieType) {
        this.movieType = movieType;
    }

    public List<GroupBuyDetail> getGroupBuyDetails() {
        return groupBuyDetails;
    }

    public void setGroupBuyDetails(List<GroupBuyDetail> groupBuyDetails) {
        this.groupBuyDetails = groupBuyDetails;
    }

    public boolean isIsDy() {
        return isDy;
    }

    public void setIsDy(boolean isDy) {
        this.isDy = isDy;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isHasGoods() {
        return hasGoods;
    }

    public void setHasGoods(boolean hasGoods) {
        this.hasGoods = hasGoods;
    }

    public String getCatId() {
        return catId == null ? "" : catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getLabel() {
        return label == null ? "" : label;
    }

    /**
     * This class has no setters for isRebate, rebateDesc or rebateRate. They change only through
     * setField or the Parcel constructor.
     */
    public boolean isRebate() {
        return isRebate;
    }

    public String getRebateDesc() {
        return rebateDesc == null ? "" : rebateDesc;
    }

    public String getRebateRate() {
        return rebateRate == null ? "" : rebateRate;
    }

    public List<MDItem> getMdItems() {
        return mdItems;
    }

    public void setMdItems(List<MDItem> mdItems) {
        this.mdItems = mdItems;
    }

    public String getWapUrl() {
        return wapUrl == null ? "" : wapUrl;
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds Vendor objects from
     * a Parcel.
     */
    public static final Parcelable.Creator<Vendor> CREATOR = new VendorCreator();

}
