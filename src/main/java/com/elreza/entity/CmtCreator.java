/*
 * Parcelable.Creator for Cmt: the framework calls createFromParcel to unmarshal one object and
 * newArray for arrays, and both delegate to typed methods that return Cmt values.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class CmtCreator implements Parcelable.Creator {   
    //Parcel是对象序列化和反序列化的容器  
    @Override
    public Object createFromParcel(Parcel parcel) {   
        //调用自定义方法来读取并创建对象  
        return createCmt(parcel);   
    }   
    //创建一个新数组  
    @Override
    public Object[] newArray(int size) {   
        return createCmtArray(size);   
    }   
    
    //自定义创建对象方法  
    public Cmt createCmt(Parcel parcel) {   
        return new Cmt(parcel);   
    }   
    //自定义创建数组方法  
    public Cmt[] createCmtArray(int size) {   
        // A negative size throws NegativeArraySizeException.
        return new Cmt[size];   
    }   
}
