package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;
import java.util.List;

/**
 * 商家详情: the <vendordetail> element of a store detail reply, with its <mditem> rows.
 */
public class VendorDetail extends BaseEntity {

	public static final Parcelable.Creator<VendorDetail> CREATOR = new VendorDetailCreator();

	private String id;
	private String name;
	private String desc;
	private List<MDItem> mdItems;

	public VendorDetail() {
	}

	public VendorDetail(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public VendorDetail(Parcel source) {
		id = source.readString();
		name = source.readString();
		desc = source.readString();
		mdItems = source.readArrayList(VendorDetail.class.getClassLoader());
	}

	@Override
	public void setField(String name, String value) {
		if ("id".equals(name)) {
			id = value;
		} else if ("name".equals(name)) {
			this.name = value;
		} else if ("desc".equals(name)) {
			desc = value;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(desc);
		dest.writeList(mdItems);
	}

	public String getId() {
		return id == null ? "" : id.trim();
	}

	public String getName() {
		return name == null ? "" : name.trim();
	}

	public String getDesc() {
		return desc == null ? "" : desc.trim();
	}

	public List<MDItem> getMdItems() {
		return mdItems;
	}

	public void setMdItems(List<MDItem> mdItems) {
		this.mdItems = mdItems;
	}

}
