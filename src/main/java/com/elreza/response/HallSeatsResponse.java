/*
 * Carries seat data for a hall. Only mobile comes from parseField; seatIds and the map of HallSeat
 * lists are set through setters or read back from a Parcel in the order writeToParcel wrote them:
 * ids, map, then mobile.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.HallSeat;

import java.util.List;
import java.util.Map;

public class HallSeatsResponse extends BaseResponse {
	public static final Parcelable.Creator<HallSeatsResponse> CREATOR = new HallSeatsResponseCreator();

	private List<String> seatIds;
	private Map<String, List<HallSeat>> seatMap;
	private String mobile;

	public HallSeatsResponse() {
	}

	@Override
	public void parseField(String name, String attr) {
		super.parseField(name, attr);
		if ("mobile".equals(name)) {
			mobile = attr;
		}
	}

	@SuppressWarnings("unchecked")
	public HallSeatsResponse(Parcel source) {
		super(source);
		seatIds = source.readArrayList(HallSeatsResponse.class.getClassLoader());
		// readHashMap returns an untyped map, so assigning it to Map<String, List<HallSeat>> is
		// the unchecked step.
		seatMap = source.readHashMap(HallSeatsResponse.class.getClassLoader());
		mobile = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(seatIds);
		dest.writeMap(seatMap);
		dest.writeString(mobile);
	}

	public List<String> getSeatIds() {
		return seatIds;
	}

	public void setSeatIds(List<String> seatIds) {
		this.seatIds = seatIds;
	}

	public Map<String, List<HallSeat>> getSeatMap() {
		return seatMap;
	}

	public void setSeatMap(Map<String, List<HallSeat>> seatMap) {
		this.seatMap = seatMap;
	}

	public String getMobile() {
		// Null becomes "" here, but the value is not trimmed.
		return mobile == null ? "" : mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
