/*
 * Unmarshals Code objects from a Parcel; because the Creator is raw-typed, the overridden methods
 * return Object and forward to Code-typed helpers that callers can use directly.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class CodeCreator implements Parcelable.Creator {   
    //Parcel是对象序列化和反序列化的容器  
    @Override
    public Object createFromParcel(Parcel parcel) {   
        //调用自定义方法来读取并创建对象  
        return createCode(parcel);   
    }   
    //创建一个新数组  
    @Override
    public Object[] newArray(int size) {   
        return createCodeArray(size);   
    }   
    
    //自定义创建对象方法  
    public Code createCode(Parcel parcel) {   
        // Each call returns a new Code.
        return new Code(parcel);   
    }   
    //自定义创建数组方法  
    public Code[] createCodeArray(int size) {   
        return new Code[size];   
    }   
}
