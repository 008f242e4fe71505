/*
 * Holds a shipment's number and carrier plus its trace list. setField fills only the two strings,
 * so traces arrive through setTraces or the Parcel. Both Parcel sides put the strings first and
 * the list last.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * 物流信息实体
 *
 * @Package com.elreza.entity
 */
public class Express extends BaseEntity {
    private String number;
    private String company;
    private List<Trace> traces;
    /**
     * 实现Parcelable协议
     */
    public static final Parcelable.Creator<Express> CREATOR = new ExpressCreator();

    public Express() {
    }

    public Express(Attributes attributes) {
        super(attributes);
    }


    /* (non-Javadoc)
     * @see com.elreza.entity.BaseEntity#applyAttribute(java.lang.String, java.lang.String)
     */
    @Override
    public void setField(String name, String value) {
        if ("number".equals(name)) {
            number = value;
        } else if ("company".equals(name)) {
            company = value;
        }
    }

    /**
     * 序列化构造方法
     */
    public Express(Parcel source) {
        // 必须按照写入的顺序读取
         number = source.readString();
         company = source.readString();
         // Elements are resolved through the class loader that loaded Express. A list written as
         // null reads back as null.
         traces = source.readArrayList(Express.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 注意序列化顺序
         dest.writeString(number);
         dest.writeString(company);
         dest.writeList(traces);
    }

    public String getNumber() {
        return number == null? "" :number.trim();
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCompany() {
        return company == null? "" :company.trim();
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Returned without a null check, unlike the trimmed string getters above.
     */
    public List<Trace> getTraces() {
        return traces;
    }

    public void setTraces(List<Trace> traces) {
        this.traces = traces;
    }


}
