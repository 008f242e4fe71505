/*
 * Vendor record that adds address, phone, location, date text, delivery flag, type, minimum price
 * and a list to a group-buy detail. It can be filled from SAX XML attributes, with each attribute
 * routed by local name through setField. It can also be rebuilt from a Parcel, where the
 * superclass fields come first and this class's fields follow in a fixed order.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xml.sax.Attributes;

import com.elreza.entity.ChoiceVendorCreator;

/**
 * 类型: 实体类<br>
 * 功能: 精品推荐<br>
 */
public class ChoiceVendor extends GroupBuyDetail implements Parcelable {

	private String id;
	private String address;
	private String tel;
	private String location;
	private String dateText;
	private boolean delivery;
	private String type;
	private String minPrice;
	private List list;

	public static final Parcelable.Creator CREATOR = new ChoiceVendorCreator();

	public ChoiceVendor() {
		super();
	}

	public void setId(String id) {
		this.id = id;
	}

	public ChoiceVendor(Attributes attributes) {
		super();
		parseAttributes(attributes);
	}

	/**
	 * Each key is matched with its own if, so unknown names are ignored and a repeated name keeps
	 * its last value; vendername goes to the superclass setter. For dz, "0" gives no delivery and
	 * any other string, such as "1", gives delivery.
	 */
	@Override
	public void setField(String name, String value) {
		if (("id").equals(name)) {
			this.id = value;
		}

		if (("vendername").equals(name)) {
			setVendorName(value);
		}

		if (("address").equals(name)) {
			this.address = value;
		}

		if (("vendertel").equals(name)) {
			this.tel = value;
		}

		if (("dtxy").equals(name)) {
			this.location = value;
		}

		if (("dt").equals(name)) {
			this.dateText = value;
		}

		if (("dz").equals(name)) {
			this.delivery = value.equals("0") ? false : true;
		}

		if (("movietype").equals(name)) {
			this.type = value;
		}

		if (("minprice").equals(name)) {
			this.minPrice = value;
		}

	}

	public void setList(List list) {
		this.list = list;
	}

	/**
	 * Passes every attribute to setField in order, fetching each value by its local name rather
	 * than by index.
	 */
	public void parseAttributes(Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
			String name = attributes.getLocalName(i);
			String value = attributes.getValue(name);
			setField(name, value);
		}
	}

	/**
	 * The string getters return an empty string for an unset field and strip surrounding
	 * whitespace, so callers need no null check.
	 */
	public String getId() {
		return id == null ? "" : id.trim();
	}

	public String getAddress() {
		return address == null ? "" : address.trim();
	}

	public String getTel() {
		return tel == null ? "" : tel.trim();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getLocation() {
		return location == null ? "" : location.trim();
	}

	public String getDateText() {
		return dateText == null ? "" : dateText.trim();
	}

	public boolean isDelivery() {
		return delivery;
	}

	public String getMinPrice() {
		return minPrice == null ? "" : minPrice.trim();
	}

	public List getList() {
		return list;
	}

	/**
	 * The superclass writes first to match the Parcel constructor, which calls super(in) before
	 * reading these fields.
	 */
	@Override
	public void writeToParcel(Parcel out, int flg) {
		super.writeToParcel(out, flg);

		out.writeString(id);
		out.writeString(address);
		out.writeString(tel);
		out.writeString(location);
		out.writeString(dateText);
		out.writeInt(delivery ? 1 : 0);
		out.writeString(type);
		out.writeString(minPrice);
		out.writeList(list);
	}

	public ChoiceVendor(Parcel in) {
		super(in);
		this.id = in.readString();
		this.address = in.readString();
		this.tel = in.readString();
		this.location = in.readString();
		this.dateText = in.readString();
		this.delivery = in.readInt() == 0 ? false : true;
		this.type = in.readString();
		this.minPrice = in.readString();
		// The list is read with this class's class loader, which must be able to load the element
		// types that writeList stored.
		this.list = in.readArrayList(ChoiceVendor.class.getClassLoader());
	}
}
