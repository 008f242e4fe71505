package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 影票订单: one movie ticket order of the order list and its detail screen.
 * Passed between screens as the "order" extra.
 */
public class MovieOrder extends BaseEntity {

	public static final Parcelable.Creator<MovieOrder> CREATOR = new MovieOrderCreator();

	private String orderId;
	private String orderNumber;
	private String title;
	private String subtitle;
	private String movieName;
	private String vendorName;
	private String shopId;
	private String showDate;
	private String showTime;
	private String seats;
	private String totalPrice;
	private String statusText;
	private String statusType;
	private String statusCode;
	private String payStatus;
	private String payFlag;
	private String paymentMethod;
	private String orderTime;
	private String endTime;
	private String refundFlag;
	private String note;
	private String imageUrl;

	public MovieOrder() {
	}

	public MovieOrder(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public MovieOrder(Parcel source) {
		orderId = source.readString();
		orderNumber = source.readString();
		title = source.readString();
		subtitle = source.readString();
		movieName = source.readString();
		vendorName = source.readString();
		shopId = source.readString();
		showDate = source.readString();
		showTime = source.readString();
		seats = source.readString();
		totalPrice = source.readString();
		statusText = source.readString();
		statusType = source.readString();
		statusCode = source.readString();
		payStatus = source.readString();
		payFlag = source.readString();
		paymentMethod = source.readString();
		orderTime = source.readString();
		endTime = source.readString();
		refundFlag = source.readString();
		note = source.readString();
		imageUrl = source.readString();
	}

	@Override
	public void setField(String name, String value) {
		if ("orderid".equals(name)) {
			orderId = value;
		} else if ("ordernumber".equals(name) || "orderno".equals(name)) {
			orderNumber = value;
		} else if ("title".equals(name)) {
			title = value;
		} else if ("subtitle".equals(name)) {
			subtitle = value;
		} else if ("moviename".equals(name)) {
			movieName = value;
		} else if ("vendorname".equals(name) || "cinemaname".equals(name)) {
			vendorName = value;
		} else if ("shopid".equals(name) || "vendorid".equals(name)) {
			shopId = value;
		} else if ("showdate".equals(name)) {
			showDate = value;
		} else if ("showtime".equals(name)) {
			showTime = value;
		} else if ("seats".equals(name)) {
			seats = value;
		} else if ("totalprice".equals(name) || "money".equals(name)) {
			totalPrice = value;
		} else if ("statustext".equals(name) || "statusdesc".equals(name)) {
			statusText = value;
		} else if ("statustype".equals(name)) {
			statusType = value;
		} else if ("statuscode".equals(name) || "status".equals(name)) {
			statusCode = value;
		} else if ("paystatus".equals(name)) {
			payStatus = value;
		} else if ("payflag".equals(name) || "ispay".equals(name)) {
			payFlag = value;
		} else if ("paymentmethod".equals(name) || "paytype".equals(name)) {
			paymentMethod = value;
		} else if ("ordertime".equals(name)) {
			orderTime = value;
		} else if ("endtime".equals(name)) {
			endTime = value;
		} else if ("refundflag".equals(name) || "canrefund".equals(name)) {
			refundFlag = value;
		} else if ("note".equals(name)) {
			note = value;
		} else if ("imgurl".equals(name) || "img".equals(name)) {
			imageUrl = value;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderId);
		dest.writeString(orderNumber);
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeString(movieName);
		dest.writeString(vendorName);
		dest.writeString(shopId);
		dest.writeString(showDate);
		dest.writeString(showTime);
		dest.writeString(seats);
		dest.writeString(totalPrice);
		dest.writeString(statusText);
		dest.writeString(statusType);
		dest.writeString(statusCode);
		dest.writeString(payStatus);
		dest.writeString(payFlag);
		dest.writeString(paymentMethod);
		dest.writeString(orderTime);
		dest.writeString(endTime);
		dest.writeString(refundFlag);
		dest.writeString(note);
		dest.writeString(imageUrl);
	}

	public String getOrderId() {
		return orderId == null ? "" : orderId.trim();
	}

	public String getOrderNumber() {
		return orderNumber == null ? "" : orderNumber.trim();
	}

	public String getTitle() {
		return title == null ? "" : title.trim();
	}

	public String getSubtitle() {
		return subtitle == null ? "" : subtitle.trim();
	}

	public String getMovieName() {
		return movieName == null ? "" : movieName.trim();
	}

	public String getVendorName() {
		return vendorName == null ? "" : vendorName.trim();
	}

	public String getShopId() {
		return shopId == null ? "" : shopId.trim();
	}

	public String getShowDate() {
		return showDate == null ? "" : showDate.trim();
	}

	public String getShowTime() {
		return showTime == null ? "" : showTime.trim();
	}

	public String getSeats() {
		return seats == null ? "" : seats.trim();
	}

	public String getTotalPrice() {
		return totalPrice == null ? "" : totalPrice.trim();
	}

	public String getMoney() {
		return totalPrice == null ? "" : totalPrice.trim();
	}

	public String getStatusText() {
		return statusText == null ? "" : statusText.trim();
	}

	public String getStatusType() {
		return statusType == null ? "" : statusType.trim();
	}

	public String getStatusCode() {
		return statusCode == null ? "" : statusCode.trim();
	}

	public String getPayStatus() {
		return payStatus == null ? "" : payStatus.trim();
	}

	public String getPayFlag() {
		return payFlag == null ? "" : payFlag.trim();
	}

	public String getPaymentMethod() {
		return paymentMethod == null ? "" : paymentMethod.trim();
	}

	public String getOrderTime() {
		return orderTime == null ? "" : orderTime.trim();
	}

	public String getEndTime() {
		return endTime == null ? "" : endTime.trim();
	}

	public String getRefundFlag() {
		return refundFlag == null ? "" : refundFlag.trim();
	}

	public String getNote() {
		return note == null ? "" : note.trim();
	}

	public String getImageUrl() {
		return imageUrl == null ? "" : imageUrl.trim();
	}

}
