/*
 * Parcelable.Creator for FineGroupBuyDetail: createFromParcel and newArray are the framework entry
 * points, each forwarding to a typed helper, and the FineGroupBuyDetail constructor receives the
 * parcel.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class FineGroupBuyDetailCreator implements Parcelable.Creator {   
    //Parcel是对象序列化和反序列化的容器  
    @Override
    public Object createFromParcel(Parcel parcel) {   
        //调用自定义方法来读取并创建对象  
        return createFineGroupBuyDetail(parcel);   
    }   
    //创建一个新数组  
    @Override
    public Object[] newArray(int size) {   
        return createFineGroupBuyDetailArray(size);   
    }   
    
    //自定义创建对象方法  
    public FineGroupBuyDetail createFineGroupBuyDetail(Parcel parcel) {   
        // A new object per call; nothing is cached or shared between calls.
        return new FineGroupBuyDetail(parcel);   
    }   
    //自定义创建数组方法  
    public FineGroupBuyDetail[] createFineGroupBuyDetailArray(int size) {   
        return new FineGroupBuyDetail[size];   
    }   
}
