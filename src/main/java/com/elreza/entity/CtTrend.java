/*
 * Carries one trend item as eight plain strings. They are filled by setField from exact lower-case
 * attribute names or read back from a Parcel in the fixed order writeToParcel uses. Getters never
 * return null: each maps null to "", and all except getImgUrl also trim.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class CtTrend extends BaseEntity {
    private String ctData;//点评数据
    private String ctText;
    private String ctDes;
    private String handleType;
    private String redirect;//跳转请求
    private String styleType;
    private String imgUrl; //	图片链接
    private String title;//标题
    /**
     * 实现Parcelable协议
     */
    public static final Parcelable.Creator<CtTrend> CREATOR = new CtTrendCreator();

    public CtTrend() {
    }

    public CtTrend(Attributes attributes) {
        super(attributes);
    }

    /* (non-Javadoc)
     * @see com.elreza.entity.BaseEntity#applyAttribute(java.lang.String, java.lang.String)
     */
    @Override
    public void setField(String name, String value) {
        // Each attribute name maps to exactly one field, with no aliases. Any other name is
        // ignored, and a repeated name overwrites the earlier value.
        if ("ctdata".equals(name)) {
            ctData = value;
        } else if ("cttext".equals(name)) {
            ctText = value;
        } else if ("ctdes".equals(name)) {
            ctDes = value;
        } else if ("handletype".equals(name)) {
            handleType = value;
        } else if ("redirect".equals(name)) {
            redirect = value;
        } else if ("styletype".equals(name)) {
            styleType = value;
        } else if ("imgurl".equals(name)) {
            imgUrl = value;
        } else if ("title".equals(name)) {
            title = value;
        }
    }

    /**
     * 序列化构造方法
     */
    public CtTrend(Parcel source) {
        // 必须按照写入的顺序读取
        ctData = source.readString();
        // Reads the same eight strings in the same order as writeToParcel. A Parcel has no field
        // names, so reordering either side swaps values between fields.
        ctText = source.readString();
        ctDes = source.readString();
        handleType = source.readString();
        redirect = source.readString();
        styleType = source.readString();
        imgUrl = source.readString();
        title = source.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 注意序列化顺序
        dest.writeString(ctData);
        // Any field added to this class must be written here and read in the Parcel constructor at
        // the same position.
        dest.writeString(ctText);
        dest.writeString(ctDes);
        dest.writeString(handleType);
        dest.writeString(redirect);
        dest.writeString(styleType);
        dest.writeString(imgUrl);
        dest.writeString(title);
    }

    public String getCtData() {
        return ctData == null? "" : ctData.trim();
    }

    public void setCtData(String ctData) {
        this.ctData = ctData;
    }

    public String getCtText() {
        return ctText == null? "" : ctText.trim();
    }

    public void setCtText(String ctText) {
        this.ctText = ctText;
    }

    public String getCtDes() {
        return ctDes == null? "" : ctDes.trim();
    }

    public void setCtDes(String ctDes) {
        this.ctDes = ctDes;
    }

    public String getHandleType() {
        return handleType == null? "" : handleType.trim();
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    public String getRedirect() {
        return redirect == null? "" : redirect.trim();
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public String getStyleType() {
        return styleType == null? "" : styleType.trim();
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public String getImgUrl() {
        // Returned untrimmed, unlike the other getters here, so leading or trailing spaces in the
        // stored URL reach the caller.
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title == null? "" : title.trim();
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
