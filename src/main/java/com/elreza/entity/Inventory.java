/*
 * Holds a stock entry's id, name, stock level and buy count as strings, filled by setField or from
 * a Parcel. Two entries with the same trimmed id count as equal, and hash-based collections treat
 * them as the same key.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 库存实体
 * 
 * @Package com.elreza.entity
 * 
 */
public class Inventory extends BaseEntity {
    /*ID     */
    private String id;
    /*name   */
    private String name;
    /*stock  */
    private String stock;
    /*buycount*/
    private String buyCount;

    public Inventory() {
        super();
    }

    public Inventory(Attributes attributes) {
        super(attributes);
    }

    @Override
    public void setField(String name, String value) {
        // Matches exact lower-case names only; others are ignored. The parameter name shadows the
        // field, hence this.name below.
        if ("id".equals(name)) {
            id = value;
        } else if ("name".equals(name)) {
            this.name = value;
        } else if ("stock".equals(name)) {
            stock = value;
        } else if ("buycount".equals(name)) {
            buyCount = value;
        }
    }

    /**
     * 序列化构造方法
     * 
     * @param source
     */
    public Inventory(Parcel source) {
        // 必须按照写入的顺序读取
        id = source.readString();
        // Reads the same four strings in the same order as writeToParcel.
        name = source.readString();
        stock = source.readString();
        buyCount = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 注意序列化顺序
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(stock);
        dest.writeString(buyCount);
    }

    /**
     * 实现Parcelable协议
     */
    public static final Parcelable.Creator<Inventory> CREATOR = new InventoryCreator();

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

    /**
     * Stock and buy count stay strings. An absent value reads as "", which is not a number.
     */
    public String getStock() {
        return stock == null ? "" : stock.trim();
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getBuyCount() {
        return buyCount == null ? "" : buyCount.trim();
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    @Override
    public boolean equals(Object o) {
        // Instances with the same trimmed ID (a missing ID counts as "") are equal, otherwise the
        // superclass decides. Non-Inventory arguments and null are left to the superclass.
        // hashCode is derived from the trimmed ID to match.
        if (o instanceof Inventory && getId().equals(((Inventory) o).getId())) {
            return true;
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Two ids that differ only in surrounding whitespace, such as " 12" and "12", give the
        // same hash, as equals requires. Every instance without an id shares the hash of "".
        return getId().hashCode();
    }
}
