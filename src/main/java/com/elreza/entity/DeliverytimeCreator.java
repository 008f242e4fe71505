/*
 * Parcelable.Creator for Deliverytime: Android calls createFromParcel to unmarshal one instance
 * and newArray when it needs an array, and each forwards to a Deliverytime-typed method.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class DeliverytimeCreator implements Parcelable.Creator {   
    //Parcel是对象序列化和反序列化的容器  
    @Override
    public Object createFromParcel(Parcel parcel) {   
        //调用自定义方法来读取并创建对象  
        return createDeliverytime(parcel);   
    }   
    //创建一个新数组  
    @Override
    public Object[] newArray(int size) {   
        return createDeliverytimeArray(size);   
    }   
    
    //自定义创建对象方法  
    public Deliverytime createDeliverytime(Parcel parcel) {   
        return new Deliverytime(parcel);   
    }   
    //自定义创建数组方法  
    public Deliverytime[] createDeliverytimeArray(int size) {   
        // The array holds only nulls until filled; a negative size throws
        // NegativeArraySizeException.
        return new Deliverytime[size];   
    }   
}
