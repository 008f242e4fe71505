/*
 * Rebuilds GroupBuyDetail objects from a Parcel: the framework's untyped callbacks forward to
 * typed methods, which construct from the parcel or allocate an array of the asked length.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupBuyDetailCreator implements Parcelable.Creator {   
    //Parcel是对象序列化和反序列化的容器  
    @Override
    public Object createFromParcel(Parcel parcel) {   
        //调用自定义方法来读取并创建对象  
        return createGroupBuyDetail(parcel);   
    }   
    //创建一个新数组  
    @Override
    public Object[] newArray(int size) {   
        return createGroupBuyDetailArray(size);   
    }   
    
    //自定义创建对象方法  
    public GroupBuyDetail createGroupBuyDetail(Parcel parcel) {   
        return new GroupBuyDetail(parcel);   
    }   
    //自定义创建数组方法  
    public GroupBuyDetail[] createGroupBuyDetailArray(int size) {   
        // Size zero yields an empty array; every slot starts null.
        return new GroupBuyDetail[size];   
    }   
}
