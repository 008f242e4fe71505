/*
 * Holds a ManJian rule: id, name, short name, the man, jian and supportDjq values, title and
 * description colours, a unit and a CheckState. Text fields come from parser attributes through
 * setField. colorState is never set there and arrives only through setColorState or a parcel. All
 * amounts stay strings. The Parcel constructor and writeToParcel must keep the same ten-value
 * order.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.creatorder.util.CheckState;

import org.xml.sax.Attributes;

public class ManJian extends BaseEntity {
	
	private String id;
	private String name;
	private String shortName;
	private String man;
	private String jian;
	private String supportDjq;
	
	// 标题颜色
	private String titleColor;
	
	// 说明颜色
	private String descColor;
	
	private CheckState colorState;

	// 减免金额的单位
	private String unit;
	
	/**
	 * @return the colorState
	 */
	public CheckState getColorState() {
		// A null state is replaced by ASHED and stored, so callers never get null. It can be null
		// because it was never set, because setColorState(null) was called, or because it was read
		// as null from a parcel.
		if (colorState == null) {
			colorState = CheckState.ASHED;
		}
		return colorState;
	}

	/**
	 * @param colorState the colorState to set
	 */
	public void setColorState(CheckState colorState) {
		this.colorState = colorState;
	}
	
	public ManJian() {
	}

	public ManJian(Attributes attributes) {
		super(attributes);
	}
	
	@Override
	public void setField(String qName, String value) {
		// sname fills shortName, issupportdjq fills supportDjq, and tcolor and dcolor fill the
		// colours. Any other name is ignored.
		if ("id".equals(qName)) {
			id = value;
		} else if ("name".equals(qName)) {
			name = value;
		} else if ("sname".equals(qName)) {
			shortName = value;
		} else if ("man".equals(qName)) {
			man = value;
		} else if ("jian".equals(qName)) {
			jian = value;
		} else if ("issupportdjq".equals(qName)) {
			supportDjq = value;
		} else if ("tcolor".equals(qName)) {
			titleColor = value;
		} else if ("dcolor".equals(qName)) {
			descColor = value;
		} else if ("unit".equals(qName)) {
			unit = value;
		}
	}
	
	public static final Parcelable.Creator<ManJian> CREATOR = new ManJianCreator();
	
	public ManJian(Parcel source) {
		this.id = source.readString();
		this.name = source.readString();
		this.shortName = source.readString();
		this.man = source.readString();
		this.jian = source.readString();
		this.supportDjq = source.readString();
		this.titleColor = source.readString();
		this.descColor = source.readString();
		// colorState travels through readValue and writeValue as the ninth value, between
		// descColor and unit. Moving it on one side alone shifts every later read.
		this.colorState = (CheckState)source.readValue(ManJian.class.getClassLoader());
		this.unit = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(shortName);
		dest.writeString(man);
		dest.writeString(jian);
		dest.writeString(supportDjq);
		dest.writeString(titleColor);
		dest.writeString(descColor);
		dest.writeValue(colorState);
		dest.writeString(unit);
	}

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

	public String getShortName() {
		return shortName == null ? "" : shortName.trim();
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getMan() {
		return man == null ? "" : man.trim();
	}

	public void setMan(String man) {
		this.man = man;
	}

	public String getJian() {
		return jian == null ? "" : jian.trim();
	}

	public void setJian(String jian) {
		this.jian = jian;
	}

	public String getSupportDjq() {
		return supportDjq == null ? "" : supportDjq.trim();
	}

	public void setSupportDjq(String supportDjq) {
		this.supportDjq = supportDjq;
	}

	/**
	 * @return the titleColor
	 */
	public String getTitleColor() {
		// The colour getters return "" for null but do not trim, unlike the text getters above.
		return titleColor == null ? "" : titleColor;
	}

	/**
	 * @param titleColor the titleColor to set
	 */
	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	/**
	 * @return the descColor
	 */
	public String getDescColor() {
		return descColor == null ? "" : descColor;
	}

	/**
	 * @param descColor the descColor to set
	 */
	public void setDescColor(String descColor) {
		this.descColor = descColor;
	}

	public String getUnit() {
		return unit == null ? "" : unit;
	}

}
