package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ExCodeEntityCreator implements Parcelable.Creator {   
    //Parcel是对象序列化和反序列化的容器  
    @Override
    public Object createFromParcel(Parcel parcel) {   
        //调用自定义方法来读取并创建对象  
        return createExCodeEntity(parcel);   
    }   
    //创建一个新数组  
    @Override
    public Object[] newArray(int size) {   
        return createExCodeEntityArray(size);   
    }   
    
    //自定义创建对象方法  
    public ExCodeEntity createExCodeEntity(Parcel parcel) {   
        // Fields are filled here directly rather than in an ExCodeEntity(Parcel) constructor.
        ExCodeEntity c=new ExCodeEntity();   
        
        // Fifteen strings are read in a fixed order that must mirror the write order; inserting or
        // moving one shifts every later field.
        c. code=parcel.readString();
        c. secret=parcel.readString();
        c. cardNo=parcel.readString();
        c. password=parcel. readString();
    	c. validDate=parcel.readString();
    	c. note=parcel.readString();
    	c. status=parcel.readString();
    	c. origin=parcel.readString();	
    	c. amount=parcel.readString();
    	c. type=parcel.readString();
    	c. codeHeader=parcel.readString();
    	c. codeSubtitle=parcel.readString();
    	c. codeDescription=parcel.readString();
    	c. maxCount=parcel.readString();
    	c. codes=parcel.readString();
    	
        return c;   
    }   
    //自定义创建数组方法  
    public ExCodeEntity[] createExCodeEntityArray(int size) {   
        return new ExCodeEntity[size];   
    }   
}
