/*
 * Holds an id, a name and a list of Child entries. setField fills only id and name from parser
 * attributes. The children come from setChildren or are restored from a parcel. The parcel order
 * is id, name, then the list.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xml.sax.Attributes;

public class Model extends BaseEntity {
	
	private String id;
	private String name;
	private List<Child> children;
	
	public static final Parcelable.Creator<Model> CREATOR = new ModelCreator();
	
	public Model() {
	}

	public Model(Attributes attributes) {
		super(attributes);
	}

	@Override
	public void setField(String qName, String value) {
		if ("id".equals(qName)) {
			this.id = value;
		} else if ("name".equals(qName)) {
			this.name = value;
		}
	}
	
	public Model(Parcel source) {
		this.id = source.readString();
		this.name = source.readString();
		// readArrayList uses this class's class loader to rebuild each Child written by writeList.
		// A null list that was written comes back as null.
		this.children = source.readArrayList(Model.class.getClassLoader());
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeList(children);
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

	public List<Child> getChildren() {
		return children;
	}

	public void setChildren(List<Child> children) {
		this.children = children;
	}

}
