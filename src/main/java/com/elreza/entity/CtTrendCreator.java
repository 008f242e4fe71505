/*
 * Recreates CtTrend objects and arrays from a Parcel by delegating to CtTrend's Parcel constructor
 * and a typed array allocator.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class CtTrendCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		// Returned as Object because the Creator is raw-typed.
		return createCtTrend(source);  
	}

	@Override
	public Object[] newArray(int size) {
		 return createCtTrendArray(size);   
	}
	 //自定义创建对象方法  
    public CtTrend createCtTrend(Parcel parcel) {   
        return new CtTrend(parcel);   
    }   
    //自定义创建数组方法  
    public CtTrend[] createCtTrendArray(int size) {   
        return new CtTrend[size];   
    }  

}
