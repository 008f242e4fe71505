/*
 * Holds one movie ticket certificate as plain strings and converts it between three forms: XML
 * attributes through setField, database rows through populateValues and the Cursor constructor,
 * and Android Parcels through writeToParcel and the Parcel constructor. Redemption codes are kept
 * as one delimited string, codeStr. That string is what goes to the database, and getCodeList
 * parses it into Code objects when first asked. The Parcel form carries the parsed list instead of
 * the string. The vendor is not part of the row: getVendor fetches it through VendorDao on every
 * call, keyed by this certificate's id. The String getters trim values and turn null into an empty
 * string.
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import api.BaseDao;

import com.elreza.response.MovieCertificateDetailResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * @ClassName: MovieCertificate
 * @Description:凭证
 */
public class MovieCertificate extends BaseEntity {

    /**
     * Identifier of the certificate; getVendor passes its trimmed value to the VendorDao query
     * alongside the column name "fk".
     */
    private String id;
    private String movieName;
    private String cinemaName;
    private String hallName;
    private String showTime;

    /** 订单名称 **/
    private String orderTitle;
    /** 订单编号 **/
    private String orderId;

    private String verifyTitle;
    private String verifyCode;
    /**
     * Parsed form of codeStr. It stays null until getCodeList builds it or setCodeList assigns it,
     * and it is the form of the codes that travels in a Parcel.
     */
    private List<Code> codeList;

    private String tip;
    private String state;
    private String desc;
    private String orderTime;
    private String seatName;
    private String totalPrice;
    private String tip1;
    private String tip2;
    private String canBuy;
    private String buyUrl;
    /**
     * Cached vendor. getVendor replaces it whenever its query returns a row; otherwise it keeps
     * whatever was set or read from a Parcel.
     */
    private Vendor vendor;

    /**
     * Writes each field under its column name through the getters, so null fields are stored as
     * empty strings and text is stored trimmed. The price column is spelled "totleprice" and must
     * stay identical to the key the Cursor constructor reads. Codes are stored from the raw
     * codeStr, not from codeList, so a list given only through setCodeList is not written here.
     */
    @Override
    protected void populateValues(ContentValues values) {
        values.put("id", getId());
        values.put("moviename", getMovieName());
        values.put("cinemaname", getCinemaName());
        values.put("hallname", getHallName());
        values.put("showtime", getShowTime());
        values.put("ordertitle", getOrderTitle());
        values.put("orderid", getOrderId());
        values.put("verifytitle", getVerifyTitle());
        values.put("verifycode", getVerifyCode());
        values.put("tip", getTip());
        values.put("state", getState());
        values.put("desc", getDesc());
        values.put("ordertime", getOrderTime());
        values.put("seatname", getSeatName());
        values.put("totleprice", getTotalPrice());
        values.put("tip1", getTip1());
        values.put("tip2", getTip2());
        values.put("canbuy", getCanBuy());
        values.put("buyurl", getBuyUrl());
        values.put("codestr", codeStr);
    }

    public MovieCertificate() {
        super();
    }

    /**
     * 从数据库游标读取凭证字段，游标中不存在的列跳过。
     * 
     * @param cursor
     */
    public MovieCertificate(Cursor cursor) {
        // For the codes, only codeStr is restored; codeList stays null until getCodeList parses
        // it. A missing column leaves its field null, which the getters report as an empty string.
        int index = cursor.getColumnIndex("id");
        if (index > -1) {
            this.id = cursor.getString(index);
        }
        index = cursor.getColumnIndex("moviename");
        if (index > -1) {
            this.movieName = cursor.getString(index);
        }
        index = cursor.getColumnIndex("cinemaname");
        if (index > -1) {
            this.cinemaName = cursor.getString(index);
        }
        index = cursor.getColumnIndex("hallname");
        if (index > -1) {
            this.hallName = cursor.getString(index);
        }
        index = cursor.getColumnIndex("showtime");
        if (index > -1) {
            this.showTime = cursor.getString(index);
        }
        index = cursor.getColumnIndex("ordertitle");
        if (index > -1) {
            this.orderTitle = cursor.getString(index);
        }
        index = cursor.getColumnIndex("orderid");
        if (index > -1) {
            this.orderId = cursor.getString(index);
        }
        index = cursor.getColumnIndex("verifytitle");
        if (index > -1) {
            this.verifyTitle = cursor.getString(index);
        }
        index = cursor.getColumnIndex("verifycode");
        if (index > -1) {
            this.verifyCode = cursor.getString(index);
        }
        index = cursor.getColumnIndex("tip");
        if (index > -1) {
            this.tip = cursor.getString(index);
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
        index = cursor.getColumnIndex("seatname");
        if (index > -1) {
            this.seatName = cursor.getString(index);
        }
        index = cursor.getColumnIndex("totleprice");
        if (index > -1) {
            this.totalPrice = cursor.getString(index);
        }
        index = cursor.getColumnIndex("tip1");
        if (index > -1) {
            this.tip1 = cursor.getString(index);
        }
        index = cursor.getColumnIndex("tip2");
        if (index > -1) {
            this.tip2 = cursor.getString(index);
        }
        index = cursor.getColumnIndex("canbuy");
        if (index > -1) {
            this.canBuy = cursor.getString(index);
        }
        index = cursor.getColumnIndex("buyurl");
        if (index > -1) {
            this.buyUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex("codestr");
        if (index > -1) {
            this.codeStr = cursor.getString(index);
        }
    }

    /**
     * Delegates to BaseEntity with the SAX attributes; setField below is this class's override
     * that maps attribute names to fields.
     */
    public MovieCertificate(Attributes attributes) {
        super(attributes);
    }

    /**
     * Android locates this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<MovieCertificate> CREATOR = new MovieCertificateCreator();

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding or reordering a field in
     * one method but not the other shifts every later value. codeStr is not in the Parcel, so the
     * codes arrive only as the already parsed list, and the vendor comes back through readValue.
     */
    public MovieCertificate(Parcel in) {
        this.id = in.readString();
        this.movieName = in.readString();
        this.cinemaName = in.readString();
        this.hallName = in.readString();
        this.showTime = in.readString();
        this.orderTitle = in.readString();
        this.orderId = in.readString();
        this.verifyTitle = in.readString();
        this.verifyCode = in.readString();
        this.tip = in.readString();
        this.state = in.readString();
        this.desc = in.readString();
        this.orderTime = in.readString();
        this.seatName = in.readString();
        this.totalPrice = in.readString();
        this.tip1 = in.readString();
        this.tip2 = in.readString();
        this.canBuy = in.readString();
        this.buyUrl = in.readString();
        this.codeList = in.readArrayList(MovieCertificate.class.getClassLoader());
        vendor = (Vendor) in.readValue(MovieCertificateDetailResponse.class.getClassLoader());
    }

    /**
     * Zero, because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Calls getCodeList rather than reading the field, so a certificate loaded from the database
     * with only codeStr has its list parsed before writing. The vendor goes out through
     * writeValue, so it must be a type that Parcel can write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.movieName);
        dest.writeString(this.cinemaName);
        dest.writeString(this.hallName);
        dest.writeString(this.showTime);
        dest.writeString(this.orderTitle);
        dest.writeString(this.orderId);
        dest.writeString(this.verifyTitle);
        dest.writeString(this.verifyCode);
        dest.writeString(this.tip);
        dest.writeString(this.state);
        dest.writeString(this.desc);
        dest.writeString(this.orderTime);
        dest.writeString(this.seatName);
        dest.writeString(this.totalPrice);
        dest.writeString(this.tip1);
        dest.writeString(this.tip2);
        dest.writeString(this.canBuy);
        dest.writeString(this.buyUrl);
        dest.writeList(getCodeList());
        dest.writeValue(this.vendor);
    }

    /**
     * Maps exact XML attribute names to fields and ignores unmatched names; codes and vendor are
     * never set here. The price attribute is "totalprice", while the database column is
     * "totleprice".
     */
    @Override
    public void setField(String localName, String value) {
        if ("id".equals(localName)) {
            this.id = value;
        } else if ("moviename".equals(localName)) {
            this.movieName = value;
        } else if ("cinemaname".equals(localName)) {
            this.cinemaName = value;
        } else if ("hallname".equals(localName)) {
            this.hallName = value;
        } else if ("showtime".equals(localName)) {
            this.showTime = value;
        } else if ("ordertitle".equals(localName)) {
            this.orderTitle = value;
        } else if ("orderid".equals(localName)) {
            this.orderId = value;
        } else if ("verifytitle".equals(localName)) {
            this.verifyTitle = value;
        } else if ("verifycode".equals(localName)) {
            this.verifyCode = value;
        } else if ("tip".equals(localName)) {
            this.tip = value;
        } else if ("state".equals(localName)) {
            this.state = value;
        } else if ("desc".equals(localName)) {
            this.desc = value;
        } else if ("ordertime".equals(localName)) {
            this.orderTime = value;
        } else if ("seatname".equals(localName)) {
            this.seatName = value;
        } else if ("totalprice".equals(localName)) {
            this.totalPrice = value;
        } else if ("tip1".equals(localName)) {
            this.tip1 = value;
        } else if ("tip2".equals(localName)) {
            this.tip2 = value;
        } else if ("canbuy".equals(localName)) {
            this.canBuy = value;
        } else if ("buyurl".equals(localName)) {
            this.buyUrl = value;
        }
    }

    /**
     * Like the other String getters in this class, returns the trimmed value, or an empty string
     * for null; populateValues and getVendor both read fields through these getters.
     */
    public String getId() {
        return this.id == null ? "" : id.trim();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMovieName() {
        return this.movieName == null ? "" : movieName.trim();
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getCinemaName() {
        return this.cinemaName == null ? "" : cinemaName.trim();
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getHallName() {
        return this.hallName == null ? "" : hallName.trim();
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getShowTime() {
        return this.showTime == null ? "" : showTime.trim();
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getOrderTitle() {
        return this.orderTitle == null ? "" : orderTitle.trim();
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderId() {
        return this.orderId == null ? "" : orderId.trim();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getVerifyTitle() {
        return this.verifyTitle == null ? "" : verifyTitle.trim();
    }

    public void setVerifyTitle(String verifyTitle) {
        this.verifyTitle = verifyTitle;
    }

    public String getVerifyCode() {
        return this.verifyCode == null ? "" : verifyCode.trim();
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getTip() {
        return this.tip == null ? "" : tip.trim();
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getState() {
        return this.state == null ? "" : state.trim();
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDesc() {
        return this.desc == null ? "" : desc.trim();
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOrderTime() {
        return this.orderTime == null ? "" : orderTime.trim();
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getSeatName() {
        return this.seatName == null ? "" : seatName.trim();
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public String getTotalPrice() {
        return this.totalPrice == null ? "" : totalPrice.trim();
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTip1() {
        return this.tip1 == null ? "" : tip1.trim();
    }

    public void setTip1(String tip1) {
        this.tip1 = tip1;
    }

    public String getTip2() {
        return this.tip2 == null ? "" : tip2.trim();
    }

    public void setTip2(String tip2) {
        this.tip2 = tip2;
    }

    public String getCanBuy() {
        return this.canBuy == null ? "" : canBuy.trim();
    }

    public void setCanBuy(String canBuy) {
        this.canBuy = canBuy;
    }

    public String getBuyUrl() {
        return this.buyUrl == null ? "" : buyUrl.trim();
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    /**
     * Codes serialized as title<->codeId segments joined by <item>; this is the form kept in the
     * codestr database column.
     */
    private String codeStr;

    /**
     * Parses codeStr only when it is non-empty and no list exists yet. After that the cached list
     * is returned, even if setCodeStr later changes the string. Example:
     * "<item>A<->111<item>B<->222" splits into an empty first segment, which is skipped, then two
     * Codes: title A with id 111 and title B with id 222. Returns null when codeStr is empty and
     * no list was set.
     */
    public List<Code> getCodeList() {
        if (!TextUtils.isEmpty(codeStr) && codeList == null) {
            this.codeList = new ArrayList<Code>();
            String items[] = codeStr.split("<item>");
            String data[];
            for (String item : items) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }

                // Pieces are not trimmed and any pieces after the second are ignored. A segment
                // without "<->" makes data[1] throw ArrayIndexOutOfBoundsException.
                data = item.split("<->");
                Code code = new Code();
                code.setTitle(data[0]);
                code.setCodeId(data[1]);
                codeList.add(code);
            }
        }
        return codeList;
    }

    /**
     * Does not clear codeList, so a list already built from an earlier string keeps being
     * returned.
     */
    public void setCodeStr(String codeStr) {
        this.codeStr = codeStr;
    }

    public void setCodeList(List<Code> codeList) {
        this.codeList = codeList;
    }

    /**
     * Runs a VendorDao query on every call, passing the column "fk" paired with the trimmed id,
     * and takes the first returned row as the vendor. With no rows, the previously held vendor,
     * possibly null, is returned unchanged.
     */
    public Vendor getVendor() {
        List list = BaseDao.VendorDao.getInstance().query(new String[] {
            "fk"
        }, new String[] {
            getId()
        });

        if (list != null && list.size() > 0) {
            this.vendor = (Vendor) list.get(0);
        }
        return this.vendor;
    }

    public void setVendor(Vendor vendor) {
        this.vendor = vendor;
    }
}
