/*
 * Holds one coupon's data as strings, filled by setField from named attributes or by the Parcel
 * constructor, and written by writeToParcel in declaration order. Getters return "" for null and
 * trim every value except couponCode, statusDesc and score. The checked flag and position change
 * only through toggleChecked and setPosition. Neither is written to the parcel, so a rebuilt
 * coupon is unchecked with position -1.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 团购券
 * 
 * @Package com.elreza.entity
 * 
 */
public class Coupon extends BaseEntity {
	/**
	 * couponid 券ID
	 */
	private String couponId;
	/** batchid 批次ID*/
	private String batchId;
	/**name 券档期名称*/
	private String name;
	/** facevalue 券面值*/
	private String faceValue;
	/** starttime 开始时间 */
	private String startTime;
	/**endtime 结束时间*/
	private String endTime;
	/** status 状态码 */
	private String status;
	/** usetype 券类型 */
	private String useType;
	/** desc 券描述*/
	private String desc;
	/** couponcode券码*/
	private String couponCode;
	/** statusdesc 状态说明 */
	private String statusDesc;
	/** score 券积分 */
	private String score;
    /**
     * 是否被选中
     */
    private boolean checked = false;
    /**
     * Only getPosition reads it back; this class never uses the value itself.
     */
    private int position = -1;

	public Coupon() {
		super();
	}

	public boolean isChecked() {
        return checked;
    }

    /**
     * There is no setter for checked, so the flag can only be flipped; calling this twice restores
     * the earlier state.
     */
    public void toggleChecked() {
        this.checked = !this.checked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Coupon(Attributes attributes) {
		super(attributes);
	}

	/**
     * 序列化构造方法
     */
    public Coupon(Parcel source) {
        // 必须按照写入的顺序读取
        couponId = source.readString();
        // Reads twelve strings in the exact order writeToParcel writes them. Any reordering on
        // either side shifts every later field.
        batchId = source.readString();
        name = source.readString();
        faceValue = source.readString();
        startTime = source.readString();
        endTime = source.readString();
        status = source.readString();
        useType = source.readString();
        desc = source.readString();
        couponCode = source.readString();
        statusDesc = source.readString();
        score = source.readString();
    }

	/* (non-Javadoc)
	 * @see com.elreza.entity.BaseEntity#applyAttribute(java.lang.String, java.lang.String)
	 */
	@Override
	public void setField(String name, String value) {
		// Both "couponid" and "id" set couponId, and both "value" and "facevalue" set faceValue,
		// so the last of two aliases applied wins. Unknown names are ignored.
		if ("couponid".equals(name) || "id".equals(name)) {
			couponId = value;
		}else if("batchid".equals(name)){
			batchId = value;
		}else if("name".equals(name)){
			// The parameter name shadows the field, so the this qualifier is required; a bare name
			// = value would change only the parameter.
			this.name = value;
		}else if("value".equals(name) || "facevalue".equals(name)){
			faceValue = value;
		}else if("starttime".equals(name)){
			startTime = value;
		}else if("endtime".equals(name)){
			endTime = value;
		}else if("status".equals(name)){
			status = value;
		}else if("usetype".equals(name)){
			useType = value;
		}else if("desc".equals(name)){
			desc = value;
		}else if("couponcode".equals(name)){
			couponCode = value;
		}else if("statusdesc".equals(name)){
			statusDesc = value;
		}else if("score".equals(name)){
			score = value;
		}
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 注意序列化顺序
        dest.writeString(couponId);
        // The layout mirrors the Parcel constructor: twelve strings, with no flags or lists.
        dest.writeString(batchId);
        dest.writeString(name);
        dest.writeString(faceValue);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(status);
        dest.writeString(useType);
        dest.writeString(desc);
        dest.writeString(couponCode);
        dest.writeString(statusDesc);
        dest.writeString(score);
	}
	
	/**
     * 实现Parcelable协议
     */
    public static final Parcelable.Creator<Coupon> CREATOR = new CouponCreator();
	public String getCouponId() {
		return couponId == null? "" : couponId.trim();
	}
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	public String getBatchId() {
		return batchId == null? "" : batchId.trim();
	}
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	public String getName() {
		return name == null? "" : name.trim();
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFaceValue() {
		return faceValue == null? "" : faceValue.trim();
	}
	public void setFaceValue(String faceValue) {
		this.faceValue = faceValue;
	}
	public String getStartTime() {
		return startTime == null? "" : startTime.trim();
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime == null ? "" : endTime.trim();
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getStatus() {
		return status == null? "" : status.trim();
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getUseType() {
		return useType == null? "" : useType.trim();
	}
	public void setUseType(String useType) {
		this.useType = useType;
	}
	public String getDesc() {
		return desc == null? "" : desc.trim();
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getCouponCode() {
		// This getter and the next two map null to "" without trimming, unlike the getters above
		// them.
		return couponCode == null ? "" :couponCode;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public String getStatusDesc() {
		return statusDesc == null ? "" :statusDesc;
	}
	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
	public String getScore() {
		return score == null? "" : score;
	}
	public void setScore(String score) {
		this.score = score;
	}

	
}
