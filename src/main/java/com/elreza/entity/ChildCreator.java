/*
 * Rebuilds Child objects from a Parcel for Android's Parcelable machinery: the untyped Creator
 * methods forward to typed helpers, and Child's Parcel constructor does the actual reading.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ChildCreator implements Parcelable.Creator {   
    //Parcel是对象序列化和反序列化的容器  
    @Override
    public Object createFromParcel(Parcel parcel) {   
        //调用自定义方法来读取并创建对象  
        return createChild(parcel);   
    }   
    //创建一个新数组  
    @Override
    public Object[] newArray(int size) {   
        return createChildArray(size);   
    }   
    
    //自定义创建对象方法  
    public Child createChild(Parcel parcel) {   
        Child child=new Child(parcel);   
        return child;   
    }   
    //自定义创建数组方法  
    public Child[] createChildArray(int size) {   
        // Every slot starts null until it is filled.
        return new Child[size];   
    }   
}
