package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 图文详情: the <gb> part of a second-level detail reply, a list of info blocks (each with a type,
 * a description and its items).
 */
public class Twolvldetail implements Parcelable {

	public static final Parcelable.Creator<Twolvldetail> CREATOR = new TwolvldetailCreator();

	private List<TwolvlInfo> infos;

	public Twolvldetail() {
	}

	public Twolvldetail(Parcel source) {
		infos = source.readArrayList(Twolvldetail.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(infos);
	}

	public List<TwolvlInfo> getInfoList() {
		return infos;
	}

	public void setInfos(List<TwolvlInfo> infos) {
		this.infos = infos;
	}
}
