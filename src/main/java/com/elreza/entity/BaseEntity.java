/*
 * Base for the Parcelable entities: the Attributes constructor skips a null attrs and otherwise
 * sends each attribute, by local name, to the subclass's setField; toContentValues returns a new
 * ContentValues filled by populateValues, which adds nothing unless overridden.
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public abstract class BaseEntity implements Parcelable {

	public BaseEntity() {
		
	}
	
	public BaseEntity(Attributes attrs) {
		if (attrs != null) {
			applyAttributes(attrs);
		}
	}
	
	public abstract void setField(String localName, String value);
	
	private void applyAttributes(Attributes attrs) {
		int len = attrs.getLength();
		for (int i = 0; i < len; i++) {
			String localName = attrs.getLocalName(i);
			setField(localName, attrs.getValue(localName));
		}
	}
	
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		populateValues(cv);
		return cv;
	}
	
	protected void populateValues(ContentValues cv) {
		
	}
}
