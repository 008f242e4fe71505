/*
 * Holds one order record and converts it between four forms: fields parsed from XML through
 * setField, a database row, a Parcel, and getters for display. For the database, populateValues
 * writes the row and the Cursor constructor reads it back. For the Parcel, writeToParcel and the
 * Parcel constructor must keep the same field order. Group-buy details and certificates are
 * related records: setField also feeds every parsed field to an embedded GroupBuyDetail, while
 * getGroupBuyDetail and getCertificates query their DAOs by order id while the field is still null
 * and cache what they find. String getters return "" instead of null, and the first four of them
 * also trim.
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xml.sax.Attributes;

import api.BaseDao;

public class Order extends BaseEntity {

    public static final Parcelable.Creator<Order> CREATOR = new OrderCreator();

    private String platform;
    private String orderId;
    private String state;
    private String desc;
    private GroupBuyDetail groupBuyDetail;//团购信息
    private String orderTime;//下单时间
    private String goodsCount;//购买数量
    private String totalPrice;//支付总金额
    private String orderUrl;
    private String deliveryAddr;//快递地址
    private String deliveryTime;//快递时间
    private List<Certificate> certificates;
    private String deadline;
    private String certificateType;
    /**
     * Boolean flags arrive from XML as the string "1" and from the database as the integer 1 for
     * true; any other value reads as false.
     */
    private boolean hasTicket;


    /**
     * Kept in memory only: neither checked nor expanded is written to ContentValues or to the
     * Parcel, so a copy rebuilt from either starts with both false.
     */
    private boolean checked;
    private boolean expanded;

    private boolean showExpress;

    /**
     * Raw string that is parsed from the XML name "select" but stored under the database column
     * "isselect".
     */
    private String select;

    private boolean movieCode;
    /**
     * Parsed from XML and carried through the Parcel, but not written to or read from the database
     * row, so an Order built from a Cursor has it null.
     */
    private String payState;

    /**
     * Column names match the ones the Cursor constructor looks up, so a row written here reads
     * back into the same fields. String columns go through the getters, so nulls are stored as ""
     * and platform, orderid, state and desc are trimmed before storage.
     */
    @Override
    protected void populateValues(ContentValues values) {
        values.put("os", getPlatform());
        values.put("orderid", getOrderId());
        values.put("state", getState());
        values.put("desc", getDesc());
        values.put("ordertime", getOrderTime());
        values.put("goodscount", getGoodsCount());
        values.put("totalprice", getTotalPrice());
        values.put("orderurl", getOrderUrl());
        values.put("deliveryaddr", getDeliveryAddr());
        values.put("deliverytime", getDeliveryTime());
        values.put("deadline", getDeadline());
        values.put("certificatetype", getCertificateType());
        // Booleans are put as Boolean values, and the Cursor constructor reads these columns back
        // with getInt, treating 1 as true.
        values.put("hastictet", hasTicket);
        values.put("showexpress", showExpress);
        values.put("isselect", select);
        values.put("ismoviecode", movieCode);
    }

    /**
     * Called once per parsed XML field. Each recognised name sets one order field, and some names
     * share a field (goodscount or buycount, deliveryaddr or deliveryaddress). Unknown names set
     * nothing here, but every name, recognised or not, is still passed on to the group-buy detail.
     */
    @Override
    public void setField(String localName, String value) {
        // Creating the detail on the first call means groupBuyDetail is non-null after any XML
        // parse, so getGroupBuyDetail will not query the database for it.
        if (groupBuyDetail == null) {
            groupBuyDetail = new GroupBuyDetail();
        }
        if ("os".equals(localName)) {
            setPlatform(value);
        } else if ("orderid".equals(localName)) {
            setOrderId(value);
        } else if ("state".equals(localName)) {
            setState(value);
        } else if ("desc".equals(localName)) {
            setDesc(value);
        } else if ("gbid".equals(localName)) {
            groupBuyDetail.setGroupId(value);
        } else if ("goodscount".equals(localName) || "buycount".equals(localName)) {
            setGoodsCount(value);
        } else if ("totalprice".equals(localName)) {
            setTotalPrice(value);
        } else if ("ordertime".equals(localName)) {
            setOrderTime(value);
        } else if ("orderurl".equals(localName)) {
            setOrderUrl(value);
        } else if ("deliveryaddr".equals(localName) || "deliveryaddress".equals(localName)) {
            setDeliveryAddr(value);
        } else if ("deliverytime".equals(localName)) {
            setDeliveryTime(value);
        } else if ("deadline".equals(localName)) {
            setDeadline(value);
        } else if ("certificatetype".equals(localName)) {
            setCertificateType(value);
        } else if ("hastictet".equals(localName)) {
             // For example, "1" gives true, while "0", "true" or null all give false.
             hasTicket = "1".equals(value);
        } else if ("showexpress".equals(localName)) {
            showExpress = "1".equals(value);
        } else if ("select".equals(localName)) {
            select = value;
        } else if("ismoviecode".equals(localName)){
            movieCode = "1".equals(value);
        } else if ("paystate".equals(localName)) {
            payState = value;
        }
        // Runs for every field, including ones already consumed above, so the detail can pick up
        // values it shares with the order.
        groupBuyDetail.setField(localName, value);
    }

    public Order() {
    }

    public Order(Attributes attributes) {
        super(attributes);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method but not the other shifts every later value.
     */
    public Order(Parcel source) {
        this.platform = source.readString();
        this.orderId = source.readString();
        this.state = source.readString();
        this.desc = source.readString();
        // Uses this class's loader so the nested GroupBuyDetail, and the Certificate elements read
        // below, can be instantiated from the parcel.
        this.groupBuyDetail = (GroupBuyDetail) source.readValue(Order.class.getClassLoader());
        this.orderTime = source.readString();
        this.goodsCount = source.readString();
        this.totalPrice = source.readString();
        this.orderUrl = source.readString();
        this.deliveryAddr = source.readString();
        this.deliveryTime = source.readString();
        this.certificates = source.readArrayList(Order.class.getClassLoader());
        this.deadline = source.readString();
        this.certificateType = source.readString();
        hasTicket = source.readInt() == 1;
        showExpress = source.readInt() == 1;
        select = source.readString();
        movieCode = source.readInt() == 1;
        payState = source.readString();
    }

    /**
     * Each column is read only if the cursor contains it, since getColumnIndex returns -1
     * otherwise, so a partial query leaves the missing fields null or false. For example, a cursor
     * with only "orderid" yields an Order whose other strings are null and whose flags are false.
     * groupBuyDetail, certificates and payState are never read here; the first two load lazily
     * through their getters.
     */
    public Order(Cursor cursor) {
        int index = cursor.getColumnIndex("os");

        if (index > -1) {
            this.platform = cursor.getString(index);
        }

        index = cursor.getColumnIndex("orderid");
        if (index > -1) {
            this.orderId = cursor.getString(index);
        }

        index = cursor.getColumnIndex("state");
        if (index > -1) {
            this.state = cursor.getString(index);
        }

        index = cursor.getColumnIndex("desc");
        if (index > -1) {
            this.desc = cursor.getString(index);
        }

        index = cursor.getColumnIndex("ordertime");
        if (index > -1) {
            this.orderTime = cursor.getString(index);
        }

        index = cursor.getColumnIndex("goodscount");
        if (index > -1) {
            this.goodsCount = cursor.getString(index);
        }

        index = cursor.getColumnIndex("totalprice");
        if (index > -1) {
            this.totalPrice = cursor.getString(index);
        }

        index = cursor.getColumnIndex("orderurl");
        if (index > -1) {
            this.orderUrl = cursor.getString(index);
        }

        index = cursor.getColumnIndex("deliveryaddr");
        if (index > -1) {
            this.deliveryAddr = cursor.getString(index);
        }

        index = cursor.getColumnIndex("deliverytime");
        if (index > -1) {
            this.deliveryTime = cursor.getString(index);
        }

        index = cursor.getColumnIndex("deadline");
        if (index > -1) {
            this.deadline = cursor.getString(index);
        }

        index = cursor.getColumnIndex("certificatetype");
        if (index > -1) {
            this.certificateType = cursor.getString(index);
        }

        index = cursor.getColumnIndex("hastictet");
        if (index > -1) {
            // Stored booleans come back as integers; 1 means true and any other value means false.
            this.hasTicket = cursor.getInt(index) == 1;
        }

        index = cursor.getColumnIndex("showexpress");
        if (index > -1) {
            this.showExpress = cursor.getInt(index) == 1;
        }

        index = cursor.getColumnIndex("isselect");
        if (index > -1) {
            this.select = cursor.getString(index);
        }

        index = cursor.getColumnIndex("ismoviecode");
        if (index > -1) {
            this.movieCode = cursor.getInt(index) == 1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.platform);
        dest.writeString(this.orderId);
        dest.writeString(this.state);
        dest.writeString(this.desc);
        // writeValue tags the value's type, so a null groupBuyDetail round-trips as null.
        dest.writeValue(this.groupBuyDetail);
        dest.writeString(this.orderTime);
        dest.writeString(this.goodsCount);
        dest.writeString(this.totalPrice);
        dest.writeString(this.orderUrl);
        dest.writeString(this.deliveryAddr);
        dest.writeString(this.deliveryTime);
        // writeList writes each certificate as a tagged value, and the Parcel constructor reads
        // them back as an ArrayList.
        dest.writeList(this.certificates);
        dest.writeString(this.deadline);
        dest.writeString(this.certificateType);
        dest.writeInt(this.hasTicket ? 1 : 0);
        dest.writeInt(this.showExpress ? 1 : 0);
        dest.writeString(this.select);
        dest.writeInt(this.movieCode ? 1 : 0);
        dest.writeString(this.payState);
    }

    public String getPlatform() {
        // Returns "" for null and strips surrounding whitespace; getOrderId's result is also the
        // key used by the lazy DAO queries below.
        return platform == null ? "" : platform.trim();
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId.trim();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getState() {
        return state == null ? "" : state.trim();
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDesc() {
        return desc == null ? "" : desc.trim();
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public GroupBuyDetail getGroupBuyDetail() {
        // lazily loaded from the database, keyed by the order id
        if (groupBuyDetail == null) {
            List groupBuyDetails = BaseDao.GroupBuyDetailDao.getInstance().query(new String[]{"foreignkey"}, new String[]{getOrderId()});
            // Only the first matching row is used; if the query returns null or an empty list the
            // field stays null, so the next call queries again.
            if (groupBuyDetails != null && groupBuyDetails.size() > 0) {
                groupBuyDetail = (GroupBuyDetail) groupBuyDetails.get(0);
            }
        }
        return groupBuyDetail;
    }

    public void setGroupBuyDetail(GroupBuyDetail groupBuyDetail) {
        this.groupBuyDetail = groupBuyDetail;
    }

    /**
     * Unlike the four getters above, these return the raw value without trimming, only replacing
     * null with "".
     */
    public String getOrderTime() {
        return orderTime == null ? "" : orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getGoodsCount() {
        return goodsCount == null ? "" : goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getTotalPrice() {
        return totalPrice == null ? "" : totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getOrderUrl() {
        return orderUrl == null ? "" : orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getDeliveryAddr() {
        return deliveryAddr == null ? "" : deliveryAddr;
    }

    public void setDeliveryAddr(String deliveryAddr) {
        this.deliveryAddr = deliveryAddr;
    }

    public String getDeliveryTime() {
        return deliveryTime == null ? "" : deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    /**
     * Caches the DAO result on the first call; if the query returns null the field stays null and
     * later calls query again. The returned list is the cached field itself, so changes made to it
     * are seen by later calls and by writeToParcel.
     */
    public List<Certificate> getCertificates() {
        if (certificates == null) {
            certificates = (List<Certificate>) BaseDao.CertificateDao.getInstance().query(new String[]{"orderid"}, new String[]{getOrderId()});
        }
        return certificates;
    }

    public void setCertificates(List<Certificate> certificates) {
        this.certificates = certificates;
    }

    /**
     * Unlike most getters here, returns null when unset.
     */
    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getCertificateType() {
        return certificateType == null ? "" : certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public boolean isHasTicket() {
        return hasTicket;
    }

    public void setHasTicket(boolean hasTicket) {
        this.hasTicket = hasTicket;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isShowExpress() {
        return showExpress;
    }

    public void setShowExpress(boolean showExpress) {
        this.showExpress = showExpress;
    }

    /**
     * Returns null when unset, and there is no setter, so only setField or the Parcel constructor
     * fills it.
     */
    public String getPayState() {
        return payState;
    }

    public String getSelect() {
        return select == null ? "" : select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public boolean isMovieCode() {
        return movieCode;
    }

    public void setMovieCode(boolean movieCode) {
        this.movieCode = movieCode;
    }
}
