/*
 * Describes one movie code. Unlike the other entities, it implements Parcelable directly and
 * parses its own SAX attributes. parseAttributes walks every attribute and hands each name and
 * value to setAttribute, which maps known lowercase names to fields. Two flags, selected and
 * marked, hold local state: they start false and change only through their toggle methods. Neither
 * flag is parsed or parcelled, so an unparcelled copy starts unselected and unmarked.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * @ClassName: Moviecode
 * @Description:影片码
 */
public class Moviecode implements Parcelable {

    /** 影片码ID **/
    private String moviecodeId;
    /** 影片码名称 **/
    private String name;
    /** 开始时间 **/
    private String startTime;
    /** 结束使用时间 **/
    private String endTime;
    /** 影片码状态 **/
    private String status;
    /** 描述 **/
    private String desc;
    /** 影片码 */
    private String movieCode;
    /** 影片码是否可用 */
    private boolean usable;
    /** 影片码状态描述 */
    private String statusDesc;
    /** 本地变量 **/
    private boolean selected = false;
    /** 本地变量 **/
    private boolean marked = false;
    /** 影片码前缀 */
    private String prefix;

    public Moviecode() {
        super();
    }

    public Moviecode(Attributes attributes) {
        parseAttributes(attributes);
    }

    /**
     * Each value is fetched by name through getValue(localName), not by index; names that
     * setAttribute does not recognize have no effect.
     */
    public void parseAttributes(Attributes attributes) {
        String localName;
        for (int i = 0; i < attributes.getLength(); i++) {
            localName = attributes.getLocalName(i);
            setAttribute(localName, attributes.getValue(localName));
        }
    }

    public void setAttribute(String localName, String value) {
        if ("moviecodeid".equals(localName)) {
            this.moviecodeId = value;
        } else if ("name".equals(localName)) {
            this.name = value;
        } else if ("starttime".equals(localName)) {
            this.startTime = value;
        } else if ("endtime".equals(localName)) {
            this.endTime = value;
        } else if ("status".equals(localName)) {
            this.status = value;
        } else if ("desc".equals(localName)) {
            this.desc = value;
        } else if ("moviecode".equals(localName)) {
            this.movieCode = value;
        } else if ("isusable".equals(localName)) {
            // Only the exact string "1" marks the code usable. null, "0" and "true" all give
            // false, and a null value does not throw here.
            this.usable = "1".equals(value) ? true : false;
        } else if ("statusdesc".equals(localName)) {
            this.statusDesc = value;
        } else if ("prefix".equals(localName)) {
            this.prefix = value;
        }
    }

    /**
     * Field order must match writeToParcel; selected and marked are not read and stay false.
     */
    public Moviecode(Parcel in) {
        this.moviecodeId = in.readString();
        this.name = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.status = in.readString();
        this.desc = in.readString();
        this.movieCode = in.readString();
        this.usable = 1 == in.readInt();
        this.statusDesc = in.readString();
        this.prefix = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.moviecodeId);
        dest.writeString(this.name);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.status);
        dest.writeString(this.desc);
        dest.writeString(this.movieCode);
        // Written as 1 or 0 to match the 1 == readInt() check on the reading side.
        dest.writeInt(this.usable ? 1 : 0);
        dest.writeString(this.statusDesc);
        dest.writeString(this.prefix);
    }

    public static final Parcelable.Creator<Moviecode> CREATOR = new MoviecodeCreator();

    public String getMoviecodeId() {
        return this.moviecodeId == null ? "" : moviecodeId.trim();
    }

    public void setMoviecodeId(String moviecodeId) {
        this.moviecodeId = moviecodeId;
    }

    public String getName() {
        return this.name == null ? "" : name.trim();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return this.startTime == null ? "" : startTime.trim();
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return this.endTime == null ? "" : endTime.trim();
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return this.status == null ? "" : status.trim();
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return this.desc == null ? "" : desc.trim();
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMovieCode() {
        return this.movieCode == null ? "" : movieCode.trim();
    }

    public void setMovieCode(String movieCode) {
        this.movieCode = movieCode;
    }

    /**
     * usable, statusDesc and prefix have no setters; they are filled only from attributes or from
     * a Parcel.
     */
    public boolean isUsable() {
        return this.usable;
    }

    /**
     * Maps null to empty text but, unlike most getters here, does not trim.
     */
    public String getStatusDesc() {
        return this.statusDesc == null ? "" : this.statusDesc;
    }

    /**
     * Flips local state only; the value is never written to a Parcel.
     */
    public void toggleSelected() {
        this.selected = !this.selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void toggleMarked() {
        this.marked = !this.marked;
    }

    public boolean isMarked() {
        return this.marked;
    }

    /**
     * @return the prefix
     */
    public String getPrefix() {
        // Returns the raw field, so it is null when no prefix attribute was parsed and nothing
        // came from a Parcel.
        return this.prefix;
    }

}
