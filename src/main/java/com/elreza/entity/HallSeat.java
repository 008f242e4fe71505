package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 影厅座位: one <column> of a seat row. Status "1" free, "2" sold, "0" no seat (an aisle), as
 * SeatAdapter draws them; null also leaves a gap.
 */
public class HallSeat extends BaseEntity {

	public static final Parcelable.Creator<HallSeat> CREATOR = new HallSeatCreator();

	private String seatNo;
	private String seatName;
	private String status;

	public HallSeat() {
	}

	public HallSeat(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public HallSeat(Parcel source) {
		seatNo = source.readString();
		seatName = source.readString();
		status = source.readString();
	}

	@Override
	public void setField(String name, String value) {
		if ("seatno".equals(name) || "id".equals(name)) {
			seatNo = value;
		} else if ("seatname".equals(name) || "name".equals(name)) {
			seatName = value;
		} else if ("status".equals(name)) {
			status = value;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(seatNo);
		dest.writeString(seatName);
		dest.writeString(status);
	}

	public String getSeatNo() {
		return seatNo == null ? "" : seatNo.trim();
	}

	public String getSeatName() {
		return seatName == null ? "" : seatName.trim();
	}

	public String getName() {
		return seatName == null ? "" : seatName.trim();
	}

	/**
	 * Null when the element carried no status: the seat adapter draws that cell as a gap.
	 */
	public String getStatus() {
		return status;
	}

}
