/*
 * Holds one group-buy or goods record and converts it between four forms: XML attributes through
 * setField, a database Cursor through the cursor constructor, ContentValues through
 * populateValues, and a Parcel through writeToParcel and the Parcel constructor. The cursor
 * constructor and populateValues share one set of column names. The parcel writer and reader must
 * keep one field order. Several getters derive their value when called: price tables, reminders
 * and the slogon info are parsed from tag-delimited text, the vendor list and single vendor are
 * loaded through VendorDao and cached in fields, and the favorite flag is re-read from
 * FavoriteGoodsDao on each call.
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import api.BaseDao.FavoriteGoodsDao;
import api.BaseDao.VendorDao;

/**
 * Most text getters turn a null field into an empty string and trim it, so callers can compare or
 * display values without null checks; getBuyerCount and getAlgorithm follow their own rules.
 */
public class GroupBuyDetail extends BaseEntity {

    /**
     * Android looks this creator up to rebuild instances from a Parcel, so the field order it
     * reads must match writeToParcel.
     */
    public static final Parcelable.Creator<com.elreza.entity.GroupBuyDetail> CREATOR = new GroupBuyDetailCreator();

    /** 商品外键 **/
    private String foreignKey;

    /** 销售类型 **/
    private String saleType;

    /** 团购id **/
    private String groupId;

    /** 商品主標題 **/
    private String mainTitle;

    /** 商品長標題 */
    private String longTitle;

    /** 小圖地址 **/
    private String smallImg;

    /** 大圖地址 **/
    private String largeImg;

    /** 团购url **/
    private String url;

    /** 購買url **/
    private String buyUrl;

    /** 商家名稱 **/
    private String vendorName;

    /** 商家資訊 **/
    private String vendorInfo;

    /** 原價 **/
    private String firstPrice;

    /** 現價 **/
    private String price;

    /** 折扣 **/
    private String discount;

    /** 購買數量 **/
    private String buyerCount;

    /** 到期時間字串 **/
    private String closeTime;

    /** 团购狀態 **/
    private String groupState;

    /** 退款規則 **/
    private String refundRule;

    /** 可否購買 **/
    private String canBuy;

    private String dt;

    private String dtXy;

    /** cid **/
    private String cid;

    /** 套餐文案 **/
    private String tcText;

    /** wifi大图后缀 **/
    private String wifiLargeImgSuffix;

    /** wifi小图后缀 **/
    private String wifiSmallImgSuffix;

    /**
     * Filled from the xd attribute and column.
     */
    private String district;

    /**
     * Filled from the ny attribute and column.
     */
    private String area;

    /** 城市 **/
    private String city;

    /** 售價表 **/
    private List<PriceTable> priceTables;

    /** 售價表文本 **/
    private String priceTableText;

    /** 購買提醒 **/
    private String reminderText;

    /**
     * Filled from the wusp attribute and column.
     */
    private String wuspInfo;

    /** 套餐 **/
    private List<Tcgb> tcgbs;

    /** 商店 */
    private Vendor vendor;

    /** 商家列表 */
    private List<Vendor> vendors;

    /** 商品url */
    private String goodsUrl;

    /** 副標題 */
    private String subTitle;

    /** 是否有其他团购 */
    private boolean hasOther;

    /** 售價表描述 */
    private String priceTableDesc;

    /** 商品title */
    private String title;

    /** 是否可退款 */
    private boolean canRefund;

    /** 是否收藏 */
    private boolean favorite;

    /** 商品标识 */
    private String goodsFlag;

    /** 评论分数 */
    private String cmtScore;

    /** 评论人数 */
    private String cmtUsers;

    /** 是否有评论 */
    private boolean hasComment;

    /** 隐藏评论 */
    private boolean hideComment;

    /** 认证说明 */
    private String certValid;

    /** 商品缩略图 */
    private List<Thumimg> thumbImgs;

    /** 商家数量 */
    private String vendorCount;

    /** 商品呈现形式 */
    private String type;

    /** 团购通知 */
    private String notice;

    /**
     * Set only from the label attribute or a Parcel; the cursor constructor and populateValues do
     * not touch it.
     */
    private String label;

    /**
     * True only when the isrealgood attribute is exactly "1"; carried through Parcel as 1 or 0.
     */
    private boolean isRealGood;

    /** id 已取自 goodsid 或 gbid 时为 true，之后忽略 id 属性 */
    private boolean fromGoodsId;

    /**
     * Set only from the brandname attribute or a Parcel; it has no database column here.
     */
    private String brandName;

    /** 已设置 closetime 时为 true，之后忽略 expiredtime */
    private boolean closeTimeSet;

    /**
     * Raw text that getSlogonInfo parses on each call.
     */
    private String slogon;

    private boolean isCj;
    
    /**
     * Set from the algorithm attribute or a Parcel; its getter returns it without a null guard.
     */
    private String algorithm;
    
    private String baseId;

    /**
     * Leaves every field null or false; the getters still return empty strings for most text
     * fields.
     */
    public GroupBuyDetail() {
    }

    /**
     * Reads each optional column into its field, using the same column names that populateValues
     * writes, so a row saved from an instance loads back into the same fields.
     */
    public GroupBuyDetail(Cursor cursor) {
        int index = cursor.getColumnIndex("foreignkey");

        // getColumnIndex gives -1 when the query did not select the column, so each field is read
        // only if present and otherwise keeps its null or false default.
        if (index > -1) {
            foreignKey = cursor.getString(index);
        }

        index = cursor.getColumnIndex("sttype");
        if (index > -1) {
            saleType = cursor.getString(index);
        }

        // The id column holds groupId, matching what populateValues writes under id.
        index = cursor.getColumnIndex("id");
        if (index > -1) {
            groupId = cursor.getString(index);
        }
        index = cursor.getColumnIndex("mtitle");
        if (index > -1) {
            mainTitle = cursor.getString(index);
        }
        index = cursor.getColumnIndex("ltitle");
        if (index > -1) {
            longTitle = cursor.getString(index);
        }
        index = cursor.getColumnIndex("smallimg");
        if (index > -1) {
            smallImg = cursor.getString(index);
        }
        index = cursor.getColumnIndex("largeimg");
        if (index > -1) {
            largeImg = cursor.getString(index);
        }
        index = cursor.getColumnIndex("url");
        if (index > -1) {
            url = cursor.getString(index);
        }
        index = cursor.getColumnIndex("buyurl");
        if (index > -1) {
            buyUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex("vendorname");
        if (index > -1) {
            vendorName = cursor.getString(index);
        }
        index = cursor.getColumnIndex("vendorinfo");
        if (index > -1) {
            vendorInfo = cursor.getString(index);
        }
        index = cursor.getColumnIndex("firstprice");
        if (index > -1) {
            firstPrice = cursor.getString(index);
        }
        index = cursor.getColumnIndex("price");
        if (index > -1) {
            price = cursor.getString(index);
        }
        index = cursor.getColumnIndex("discount");
        if (index > -1) {
            discount = cursor.getString(index);
        }
        index = cursor.getColumnIndex("buyercount");
        if (index > -1) {
            buyerCount = cursor.getString(index);
        }
        index = cursor.getColumnIndex("closetime");
        if (index > -1) {
            closeTime = cursor.getString(index);
        }
        index = cursor.getColumnIndex("groupstate");
        if (index > -1) {
            groupState = cursor.getString(index);
        }
        // The column name refoundrule must match the key used in populateValues and the attribute
        // name in setField.
        index = cursor.getColumnIndex("refoundrule");
        if (index > -1) {
            refundRule = cursor.getString(index);
        }
        index = cursor.getColumnIndex("canbuy");
        if (index > -1) {
            canBuy = cursor.getString(index);
        }
        index = cursor.getColumnIndex("dt");
        if (index > -1) {
            dt = cursor.getString(index);
        }
        index = cursor.getColumnIndex("dtxy");
        if (index > -1) {
            dtXy = cursor.getString(index);
        }
        index = cursor.getColumnIndex("cid");
        if (index > -1) {
            cid = cursor.getString(index);
        }
        index = cursor.getColumnIndex("tc");
        if (index > -1) {
            tcText = cursor.getString(index);
        }
        index = cursor.getColumnIndex("wifilimgsuf");
        if (index > -1) {
            wifiLargeImgSuffix = cursor.getString(index);
        }
        index = cursor.getColumnIndex("wifisimgsuf");
        if (index > -1) {
            wifiSmallImgSuffix = cursor.getString(index);
        }
        index = cursor.getColumnIndex("xd");
        if (index > -1) {
            district = cursor.getString(index);
        }
        index = cursor.getColumnIndex("ny");
        if (index > -1) {
            area = cursor.getString(index);
        }
        index = cursor.getColumnIndex("city");
        if (index > -1) {
            city = cursor.getString(index);
        }
        index = cursor.getColumnIndex("pricetable");
        if (index > -1) {
            priceTableText = cursor.getString(index);
        }
        index = cursor.getColumnIndex("reminder");
        if (index > -1) {
            reminderText = cursor.getString(index);
        }
        index = cursor.getColumnIndex("wusp");
        if (index > -1) {
            wuspInfo = cursor.getString(index);
        }
        index = cursor.getColumnIndex("goodsurl");
        if (index > -1) {
            goodsUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex("stitle");
        if (index > -1) {
            subTitle = cursor.getString(index);
        }
        index = cursor.getColumnIndex("hasother");
        if (index > -1) {
            // Any stored integer other than 1, including 0 or a larger number, gives false.
            hasOther = cursor.getInt(index) == 1 ? true : false;
        }
        index = cursor.getColumnIndex("pricetabledesc");
        if (index > -1) {
            priceTableDesc = cursor.getString(index);
        }
        // The column is vendorcount here, while setField takes the attribute vendercount.
        index = cursor.getColumnIndex("vendorcount");
        if (index > -1) {
            vendorCount = cursor.getString(index);
        }
        index = cursor.getColumnIndex("notice");
        if (index > -1) {
            notice = cursor.getString(index);
        }
        index = cursor.getColumnIndex("type");
        if (index > -1) {
            type = cursor.getString(index);
        }
        index = cursor.getColumnIndex("slogon");
        if(index > -1){
            slogon = cursor.getString(index);
        }

        // Same rule as hasother: only the integer 1 gives true.
        index = cursor.getColumnIndex("iscj");
        if(index > -1){
            isCj = cursor.getInt(index) == 1 ? true : false;
        }
        index = cursor.getColumnIndex("baseid");
        if (index > -1) {
            baseId = cursor.getString(index);
        }
    }

    /**
     * The attribute names this type handles are the ones matched in setField.
     */
    public GroupBuyDetail(Attributes attributes) {
        super(attributes);
    }

    /**
     * Maps one attribute name to one field. Names not matched are ignored, and a later call for
     * the same name overwrites the earlier value, except for the id and expiredtime cases guarded
     * by the flags below.
     */
    @Override
    public void setField(String name, String value) {
        if ("sttype".equals(name)) {
            this.saleType = value;
        } else if ("id".equals(name)) {
            // Once goodsid or gbid has set groupId, id is ignored. With id=5 then goodsid=9,
            // groupId becomes 9. With goodsid=9 then id=5, it stays 9.
            if (!this.fromGoodsId)
                this.groupId = value;
        } else if ("goodsid".equals(name) || "gbid".equals(name)) {
            this.groupId = value;
            this.fromGoodsId = true;
        } else if ("mtitle".equals(name)) {
            this.mainTitle = value;
        } else if ("title".equals(name)) {
            // title also fills longTitle, so whichever of title and ltitle arrives last decides
            // longTitle.
            this.title = value;
            this.longTitle = value;
        } else if ("ltitle".equals(name)) {
            this.longTitle = value;
        } else if ("smallimg".equals(name) || "img".equals(name)) {
            this.smallImg = value;
        } else if ("largeimg".equals(name)) {
            this.largeImg = value;
        } else if ("url".equals(name)) {
            this.url = value;
        } else if ("buyurl".equals(name)) {
            this.buyUrl = value;
        } else if ("vendorname".equals(name)) {
            this.vendorName = value;
        } else if ("vendorinfo".equals(name)) {
            this.vendorInfo = value;
        } else if ("firstprice".equals(name) || "originalprice".equals(name)) {
            this.firstPrice = value;
        } else if ("price".equals(name)) {
            this.price = value;
        } else if ("discount".equals(name)) {
            this.discount = value;
        } else if ("buyercount".equals(name) || "salecount".equals(name)) {
            this.buyerCount = value;
        } else if ("closetime".equals(name)) {
            // closetime always wins over expiredtime. With expiredtime=A then closetime=B,
            // closeTime is B. With closetime=B then expiredtime=A, expiredtime falls through every
            // branch and is ignored.
            this.closeTime = value;
            this.closeTimeSet = true;
        } else if ("expiredtime".equals(name) && !this.closeTimeSet) {
            this.closeTime = value;
        } else if ("groupstate".equals(name)) {
            this.groupState = value;
        } else if ("refoundrule".equals(name)) {
            this.refundRule = value;
        } else if ("canbuy".equals(name)) {
            this.canBuy = value;
        } else if ("dt".equals(name)) {
            this.dt = value;
        } else if ("dtxy".equals(name)) {
            this.dtXy = value;
        } else if ("cid".equals(name)) {
            this.cid = value;
        } else if ("tc".equals(name)) {
            this.tcText = value;
        } else if ("wifilimgsuf".equals(name)) {
            this.wifiLargeImgSuffix = value;
        } else if ("wifisimgsuf".equals(name)) {
            this.wifiSmallImgSuffix = value;
        } else if ("xd".equals(name)) {
            this.district = value;
        } else if ("ny".equals(name)) {
            this.area = value;
        } else if ("city".equals(name)) {
            this.city = value;
        } else if ("pricetable".equals(name)) {
            this.priceTableText = value;
        } else if ("wusp".equals(name)) {
            this.wuspInfo = value;
        } else if ("goodsurl".equals(name)) {
            this.goodsUrl = value;
        } else if ("stitle".equals(name)) {
            this.subTitle = value;
        } else if ("canrefund".equals(name)) {
            // Only the exact string "1" gives true; "true", "01" or null all give false. The same
            // rule holds for hascmt, hidcmd, isrealgood and iscj.
            this.canRefund = "1".equals(value) ? true : false;
        } else if ("goodsflag".equals(name)) {
            this.goodsFlag = value;
        } else if ("cmtscore".equals(name)) {
            this.cmtScore = value;
        } else if ("cmtusers".equals(name)) {
            this.cmtUsers = value;
        } else if ("hascmt".equals(name)) {
            this.hasComment = "1".equals(value) ? true : false;
        } else if ("hidcmd".equals(name)) {
            this.hideComment = "1".equals(value) ? true : false;
        } else if ("certvalid".equals(name)) {
            this.certValid = value;
        } else if ("vendercount".equals(name)) {
            this.vendorCount = value;
        } else if ("notice".equals(name)) {
            this.notice = value;
        } else if ("type".equals(name)) {
            this.type = value;
        } else if ("label".equals(name)) {
            this.label = value;
        }else if("isrealgood".equals(name)){
            this.isRealGood = "1".equals(value) ? true : false;
        } else if ("brandname".equals(name)) {
            this.brandName = value;
        } else if("slogon".equals(name)){
            this.slogon = value;
        } else if("iscj".equals(name)){
            this.isCj = "1".equals(value) ? true : false;
        } else if ("algorithm".equals(name)) {
            this.algorithm = value;
        } else if ("baseid".equals(name)) {
            this.baseId = value;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any field added there must
     * be read here at the same position. priceTableText is not in the parcel, so after this
     * constructor getPriceTables returns the parcelled priceTables list unchanged. vendors,
     * fromGoodsId and closeTimeSet are not carried and start null or false.
     */
    public GroupBuyDetail(Parcel source) {
        foreignKey = source.readString();
        saleType = source.readString();
        groupId = source.readString();
        mainTitle = source.readString();
        longTitle = source.readString();
        smallImg = source.readString();
        largeImg = source.readString();
        url = source.readString();
        buyUrl = source.readString();
        vendorName = source.readString();
        vendorInfo = source.readString();
        firstPrice = source.readString();
        price = source.readString();
        discount = source.readString();
        buyerCount = source.readString();
        closeTime = source.readString();
        groupState = source.readString();
        refundRule = source.readString();
        canBuy = source.readString();
        dt = source.readString();
        dtXy = source.readString();
        cid = source.readString();
        tcText = source.readString();
        wifiLargeImgSuffix = source.readString();
        wifiSmallImgSuffix = source.readString();
        district = source.readString();
        area = source.readString();
        city = source.readString();
        // This class's loader is passed so the list elements written by writeList can be resolved
        // back to their classes; the same applies to tcgbs and thumbImgs.
        priceTables = source.readArrayList(GroupBuyDetail.class.getClassLoader());
        reminderText = source.readString();
        wuspInfo = source.readString();
        tcgbs = source.readArrayList(GroupBuyDetail.class.getClassLoader());
        // Pairs with writeValue, so a null vendor written there reads back as null.
        vendor = (Vendor) source.readValue(GroupBuyDetail.class.getClassLoader());
        goodsUrl = source.readString();
        subTitle = source.readString();
        hasOther = source.readInt() == 1 ? true : false;
        priceTableDesc = source.readString();
        title = source.readString();
        canRefund = source.readInt() == 1 ? true : false;
        // The parcelled favorite flag is replaced the next time isFavorite is called.
        favorite = source.readInt() == 1 ? true : false;
        goodsFlag = source.readString();
        cmtScore = source.readString();
        cmtUsers = source.readString();
        hasComment = source.readInt() == 1 ? true : false;
        hideComment = source.readInt() == 1 ? true : false;
        certValid = source.readString();
        thumbImgs = source.readArrayList(GroupBuyDetail.class.getClassLoader());
        vendorCount = source.readString();
        notice = source.readString();
        type = source.readString();
        label = source.readString();
        isRealGood = source.readInt() == 1 ? true : false;
        brandName = source.readString();
        slogon = source.readString();
        isCj = source.readInt() == 1;
        algorithm = source.readString();
        baseId = source.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must stay at the same position as its read in the Parcel constructor.
        // Booleans go as ints 1 or 0, and lists and the vendor go through writeList and
        // writeValue.
        dest.writeString(foreignKey);
        dest.writeString(saleType);
        dest.writeString(groupId);
        dest.writeString(mainTitle);
        dest.writeString(longTitle);
        dest.writeString(smallImg);
        dest.writeString(largeImg);
        dest.writeString(url);
        dest.writeString(buyUrl);
        dest.writeString(vendorName);
        dest.writeString(vendorInfo);
        dest.writeString(firstPrice);
        dest.writeString(price);
        dest.writeString(discount);
        dest.writeString(buyerCount);
        dest.writeString(closeTime);
        dest.writeString(groupState);
        dest.writeString(refundRule);
        dest.writeString(canBuy);
        dest.writeString(dt);
        dest.writeString(dtXy);
        dest.writeString(cid);
        dest.writeString(tcText);
        dest.writeString(wifiLargeImgSuffix);
        dest.writeString(wifiSmallImgSuffix);
        dest.writeString(district);
        dest.writeString(area);
        dest.writeString(city);
        dest.writeList(priceTables);
        dest.writeString(reminderText);
        dest.writeString(wuspInfo);
        dest.writeList(tcgbs);
        dest.writeValue(vendor);
        dest.writeString(goodsUrl);
        dest.writeString(subTitle);
        dest.writeInt(hasOther ? 1 : 0);
        dest.writeString(priceTableDesc);
        dest.writeString(title);
        dest.writeInt(canRefund ? 1 : 0);
        dest.writeInt(favorite ? 1 : 0);
        dest.writeString(goodsFlag);
        dest.writeString(cmtScore);
        dest.writeString(cmtUsers);
        dest.writeInt(hasComment ? 1 : 0);
        dest.writeInt(hideComment ? 1 : 0);
        dest.writeString(certValid);
        dest.writeList(thumbImgs);
        dest.writeString(vendorCount);
        dest.writeString(notice);
        dest.writeString(type);
        dest.writeString(label);
        dest.writeInt(isRealGood ? 1 : 0);
        dest.writeString(brandName);
        dest.writeString(slogon);
        dest.writeInt(isCj ? 1 : 0);
        dest.writeString(algorithm);
        dest.writeString(baseId);
    }

    /**
     * Fills the row with the same column names the cursor constructor reads. Most values go
     * through getters, so a null field is stored as an empty string and text is trimmed; a null or
     * empty buyerCount is stored as "0". Fields without a column, such as title, label or
     * canRefund, are not stored.
     */
    @Override
    protected void populateValues(ContentValues contentValues) {
        contentValues.put("foreignkey", this.getForeignKey());
        contentValues.put("sttype", this.getSaleType());
        contentValues.put("id", this.getGroupId());
        contentValues.put("mtitle", this.getMainTitle());
        contentValues.put("ltitle", this.getLongTitle());
        contentValues.put("smallimg", this.getSmallImg());
        contentValues.put("largeimg", this.getLargeImg());
        contentValues.put("url", this.getUrl());
        contentValues.put("buyurl", this.getBuyUrl());
        contentValues.put("vendorname", this.getVendorName());
        contentValues.put("vendorinfo", this.getVendorInfo());
        contentValues.put("firstprice", this.getFirstPrice());
        contentValues.put("price", this.getPrice());
        contentValues.put("discount", this.getDiscount());
        contentValues.put("buyercount", this.getBuyerCount());
        contentValues.put("closetime", this.getCloseTime());
        contentValues.put("groupstate", this.getGroupState());
        contentValues.put("refoundrule", this.getRefundRule());
        contentValues.put("canbuy", this.getCanBuy());
        contentValues.put("dt", this.getDt());
        contentValues.put("dtxy", this.getDtXy());
        contentValues.put("cid", this.getCid());
        contentValues.put("tc", this.getTcText());
        contentValues.put("wifilimgsuf", this.getWifiLargeImgSuffix());
        contentValues.put("wifisimgsuf", this.getWifiSmallImgSuffix());
        contentValues.put("xd", this.getDistrict());
        contentValues.put("ny", this.getArea());
        contentValues.put("city", this.getCity());
        // Stores the raw price table text, with null written as an empty string, so getPriceTables
        // can parse it again after loading.
        contentValues.put("pricetable", priceTableText == null ? "" : priceTableText);
        contentValues.put("reminder", this.getReminderText());
        contentValues.put("wusp", this.getWuspInfo());
        contentValues.put("goodsurl", this.getGoodsUrl());
        contentValues.put("stitle", this.getSubTitle());
        // Stored as 1 or 0 so the cursor constructor's getInt check restores it.
        contentValues.put("hasother", hasOther() ? 1 : 0);
        contentValues.put("pricetabledesc", this.getPriceTableDesc());
        contentValues.put("vendorcount", this.getVendorCount());
        contentValues.put("notice", this.getNotice());
        contentValues.put("type", this.getType());
        contentValues.put("slogon", slogon);
        contentValues.put("iscj", isCj);
        contentValues.put("baseid", this.getBaseId());
    }

    public void setForeignKey(String foreignKey) {
        this.foreignKey = foreignKey;
    }

    public String getForeignKey() {
        // Unlike most getters below it, this one does not trim.
        return foreignKey == null ? "" : foreignKey;
    }

    public String getSaleType() {
        // Null becomes an empty string and surrounding whitespace is removed; the getters through
        // getCity follow the same rule.
        return saleType == null ? "" : saleType.trim();
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getGroupId() {
        return groupId == null ? "" : groupId.trim();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMainTitle() {
        return mainTitle == null ? "" : mainTitle.trim();
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getLongTitle() {
        return longTitle == null ? "" : longTitle.trim();
    }

    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    public String getSmallImg() {
        return smallImg == null ? "" : smallImg.trim();
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getLargeImg() {
        return largeImg == null ? "" : largeImg.trim();
    }

    public void setLargeImg(String largeImg) {
        this.largeImg = largeImg;
    }

    public String getUrl() {
        return url == null ? "" : url.trim();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBuyUrl() {
        return buyUrl == null ? "" : buyUrl.trim();
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    public String getVendorName() {
        return vendorName == null ? "" : vendorName.trim();
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorInfo() {
        return vendorInfo == null ? "" : vendorInfo.trim();
    }

    public void setVendorInfo(String vendorInfo) {
        this.vendorInfo = vendorInfo;
    }

    public String getFirstPrice() {
        return firstPrice == null ? "" : firstPrice.trim();
    }

    public void setFirstPrice(String firstPrice) {
        this.firstPrice = firstPrice;
    }

    public String getPrice() {
        return price == null ? "" : price.trim();
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount() {
        return discount == null ? "" : discount.trim();
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getBuyerCount() {
        // Null or empty gives "0". Otherwise the value is trimmed: " 12 " gives "12", and "   "
        // gives an empty string because it is not empty before trimming.
        return TextUtils.isEmpty(buyerCount) ? "0" : buyerCount.trim();
    }

    public void setBuyerCount(String buyerCount) {
        this.buyerCount = buyerCount;
    }

    public String getCloseTime() {
        return closeTime == null ? "" : closeTime.trim();
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getGroupState() {
        return groupState == null ? "" : groupState.trim();
    }

    public void setGroupState(String groupState) {
        this.groupState = groupState;
    }

    public String getRefundRule() {
        return refundRule == null ? "" : refundRule.trim();
    }

    public void setRefundRule(String refundRule) {
        this.refundRule = refundRule;
    }

    public String getCanBuy() {
        return canBuy == null ? "" : canBuy.trim();
    }

    public void setCanBuy(String canBuy) {
        this.canBuy = canBuy;
    }

    public String getDt() {
        return dt == null ? "" : dt.trim();
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getDtXy() {
        return dtXy == null ? "" : dtXy.trim();
    }

    public void setDtXy(String dtXy) {
        this.dtXy = dtXy;
    }

    public String getCid() {
        return cid == null ? "" : cid.trim();
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTcText() {
        return tcText == null ? "" : tcText.trim();
    }

    public void setTcText(String tcText) {
        this.tcText = tcText;
    }

    public String getWifiLargeImgSuffix() {
        return wifiLargeImgSuffix == null ? "" : wifiLargeImgSuffix.trim();
    }

    public void setWifiLargeImgSuffix(String wifiLargeImgSuffix) {
        this.wifiLargeImgSuffix = wifiLargeImgSuffix;
    }

    public String getWifiSmallImgSuffix() {
        return wifiSmallImgSuffix == null ? "" : wifiSmallImgSuffix.trim();
    }

    public void setWifiSmallImgSuffix(String wifiSmallImgSuffix) {
        this.wifiSmallImgSuffix = wifiSmallImgSuffix;
    }

    public String getDistrict() {
        return district == null ? "" : district.trim();
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getArea() {
        return area == null ? "" : area.trim();
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city == null ? "" : city.trim();
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * When priceTableText is null or empty, returns whatever priceTables already holds, which may
     * be null or a list restored from a Parcel. Otherwise it re-parses the text on every call.
     */
    public List<PriceTable> getPriceTables() {
        if (priceTableText == null || "".equals(priceTableText)) {
            return priceTables;
        }

        // Replaces the field with a fresh list each call, so earlier returned lists are no longer
        // the cached one.
        priceTables = new ArrayList<PriceTable>();
        // Example: "<tr><tl>Item<tr><td>10" splits into "", "<tl>Item" and "<td>10". That gives
        // three entries: key null with value "", key "<tl>" with value "<tl>Item", and key "<td>"
        // with value "<td>10".
        String[] trs = priceTableText.split("<tr>");
        for (String tr : trs) {
            String labelStr = null;
            // The tags are checked in the order tl, tf, td, so a row containing both <tl> and <td>
            // gets the key <tl>. A row with none of them gets a null key.
            if (tr.contains("<tl>")) {
                labelStr = "<tl>";
            } else if (tr.contains("<tf>")) {
                labelStr = "<tf>";
            } else if (tr.contains("<td>")) {
                labelStr = "<td>";
            }
            PriceTable pt = new PriceTable();
            // The value keeps the whole row text, tags included.
            pt.setValue(tr);
            pt.setKey(labelStr);
            priceTables.add(pt);
        }

        return priceTables;
    }

    /**
     * Setting the text makes the next getPriceTables call rebuild priceTables from it.
     */
    public void setPriceTableText(String priceTableText) {
        this.priceTableText = priceTableText;
    }

    public String getReminderText() {
        return reminderText == null ? "" : reminderText.trim();
    }

    public void setReminderText(String reminderText) {
        this.reminderText = reminderText;
    }

    public String getWuspInfo() {
        return wuspInfo == null ? "" : wuspInfo.trim();
    }

    public void setWuspInfo(String wuspInfo) {
        this.wuspInfo = wuspInfo;
    }

    /**
     * Returned as stored; null unless set or restored from a Parcel.
     */
    public List<Tcgb> getTcgbs() {
        return tcgbs;
    }

    public void setTcgbs(List<Tcgb> tcgbs) {
        this.tcgbs = tcgbs;
    }

    /**
     * Loads the vendor list with nearest set to "0" the first time, and caches it. When fewer than
     * two vendors are cached, this call returns null while the list stays cached. A null query
     * result is also cached as null, so the query runs again next time.
     */
    public List<Vendor> getVendorsIfMany() {
        if (vendors == null) {
            // Filters on fk equal to the trimmed group id and nearest equal to "0". getVendors
            // runs the same query and shares this cached field.
            vendors = (List<Vendor>) VendorDao.getInstance().query(new String[]{"fk", "nearest"}, new String[]{getGroupId(),"0"});
        }
        if(vendors!= null && vendors.size() < 2) { //如果小于2个商家，不显示
           return null;
        }
        return vendors;
    }

    /**
     * Shares the vendors cache with getVendorsIfMany and getVendor, so a list set through
     * setVendors or loaded by either call is returned here without a query.
     */
    public List<Vendor> getVendors() {
        if (vendors == null) {
            vendors = (List<Vendor>) VendorDao.getInstance().query(new String[]{"fk", "nearest"}, new String[]{getGroupId(),"0"});
        }
        return vendors;
    }

    public void setVendors(List<Vendor> vendors) {
        this.vendors = vendors;
    }

    /**
     * Uses the vendor field first, then the first entry of a cached vendors list, and only when
     * both are absent queries for the nearest vendor. If that query finds nothing, vendor stays
     * null and the next call queries again.
     */
    public Vendor getVendor() {
        if(vendor == null) {
            if(vendors == null) {
                // Asks for rows with nearest equal to "1" for this group id and takes the first
                // one.
                vendors = (List<Vendor>) VendorDao.getInstance().query(new String[] {"fk","nearest"},new String[]{getGroupId(),"1"});
                if(vendors != null && vendors.size() > 0) {
                    vendor = vendors.get(0);
                }
                // Clearing the cache keeps this narrower nearest "1" result out of vendors, so
                // getVendors and getVendorsIfMany still run their own nearest "0" query.
                vendors = null;
            } else if(vendors.size() > 0){
                vendor = vendors.get(0);
            }
        }
        return vendor;
    }

    public void setVendor(Vendor vendor) {
        this.vendor = vendor;
    }

    public String getGoodsUrl() {
        // From here on the text getters return a null-safe value without trimming.
        return goodsUrl == null ? "" : goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean hasOther() {
        return hasOther;
    }

    public void setHasOther(boolean hasOther) {
        this.hasOther = hasOther;
    }

    public String getPriceTableDesc() {
        return priceTableDesc == null ? "" : priceTableDesc;
    }

    public void setPriceTableDesc(String priceTableDesc) {
        this.priceTableDesc = priceTableDesc;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCanRefund() {
        return canRefund;
    }

    public void setCanRefund(boolean canRefund) {
        this.canRefund = canRefund;
    }

    public boolean isFavorite() {
        // Asks FavoriteGoodsDao on every call and overwrites the field, so a value from
        // setFavorite or a Parcel lasts only until the next call. The lookup uses the raw groupId
        // field, not the trimmed getGroupId.
        favorite = FavoriteGoodsDao.getInstance().contains(groupId);
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getGoodsFlag() {
        return goodsFlag == null ? "" : goodsFlag;
    }

    public void setGoodsFlag(String goodsFlag) {
        this.goodsFlag = goodsFlag;
    }

    public String getCmtScore() {
        return cmtScore == null ? "" : cmtScore;
    }

    public void setCmtScore(String cmtScore) {
        this.cmtScore = cmtScore;
    }

    public String getCmtUsers() {
        return cmtUsers == null ? "" : cmtUsers;
    }

    public void setCmtUsers(String cmtUsers) {
        this.cmtUsers = cmtUsers;
    }

    public boolean hasComment() {
        return hasComment;
    }

    public void setHasComment(boolean hasComment) {
        this.hasComment = hasComment;
    }

    public boolean isHideComment() {
        return hideComment;
    }

    public void setHideComment(boolean hideComment) {
        this.hideComment = hideComment;
    }

    public String getCertValid() {
        return certValid == null ? "" : certValid;
    }

    public void setCertValid(String certValid) {
        this.certValid = certValid;
    }

    public List<Thumimg> getThumbImgs() {
        return thumbImgs;
    }

    public void setThumbImgs(List<Thumimg> thumbImgs) {
        this.thumbImgs = thumbImgs;
    }

    public String getVendorCount() {
        return vendorCount == null ? "" : vendorCount;
    }

    public void setVendorCount(String vendorCount) {
        this.vendorCount = vendorCount;
    }

    public String getNotice() {
        return notice == null ? "" : notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    /**
     * Parses reminderText into items separated by <item>, each item split by <-> into title,
     * content and note. Example: "A<->B<->C<item>D" gives two reminders, the first with title A,
     * content B and note C, the second with only title D. Returns null for null or empty text and
     * builds a new list on each call.
     */
    public List<Reminder> getReminders() {
        if (TextUtils.isEmpty(reminderText)) {
            return null;
        }
        String[] ts = reminderText.split("<item>");
        List<Reminder> reminders = new ArrayList<Reminder>();
        for (String t : ts) {
            String[] s = t.split("<->");
            Reminder remind = new Reminder();
            // split always yields at least one piece, so s[0] is safe even for an empty item;
            // parts past the third are ignored.
            remind.setTitle(s[0]);
            if (s.length > 1) {
                remind.setContent(s[1]);
            }
            if (s.length > 2) {
                remind.setNote(s[2]);
            }
            reminders.add(remind);
        }
        return reminders;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label == null ? "" : label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isRealGood() {
        return isRealGood;
    }

    public void setRealGood(boolean isRealGood) {
        this.isRealGood = isRealGood;
    }

    public String getBrandName(){
        return brandName == null ? "" : brandName;
    }

    public void setBrandName(String brandName){
        this.brandName = brandName;
    }

    /**
     * Builds a new Slogon from the slogon text on each call, or returns null when the text is null
     * or empty.
     */
    public Slogon getSlogonInfo() {
        Slogon slogon1;
        if(!TextUtils.isEmpty(slogon)){
            slogon1 = new Slogon();
            // Only the first <item> is used, split by <-> into href and desc. Example:
            // "h<->d<item>x" gives href h and desc d, and x is dropped.
            String[] ts = slogon.split("<item>");
            if(ts != null && ts.length > 0){
                String[] s =ts[0].split("<->");
                if(s != null){
                    if(s.length > 0){
                        slogon1.setHref(s[0]);
                    }
                    if(s.length > 1){
                        slogon1.setDesc(s[1]);
                    }
                }
            }
        }else{
            slogon1 = null ;
        }
        return slogon1;
    }

    public void setSlogon(String slogon) {
        this.slogon = slogon;
    }

    public boolean isCj() {
        return isCj;
    }

    public void setCj(boolean isCj) {
        this.isCj = isCj;
    }

    public String getAlgorithm() {
        // May return null, unlike the other text getters.
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * @return the baseId
     */
    public String getBaseId() {
        // Null becomes an empty string without trimming, which is also what populateValues stores.
        return baseId == null ? "" : baseId;
    }

    /**
     * @param baseId the baseId to set
     */
    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }
    
}
