/*
 * Holds the details of one purchasable item: ids, title, counts, stock, postage, prices, delivery
 * and refund rule as strings, plus an Address and lists of Model, Inventory, Deliverytime and
 * ManJian entries. The strings come from parseField under lowercase keys, while the Address and
 * the lists are set only through setters or a Parcel. writeToParcel and the Parcel constructor
 * share one field order. Most getters trim and turn null into an empty string, so callers can test
 * for emptiness rather than null.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Address;
import com.elreza.entity.Deliverytime;
import com.elreza.entity.Inventory;
import com.elreza.entity.ManJian;
import com.elreza.entity.Model;

import java.util.List;

public class GoodsInfoResponse extends BaseResponse {

	private String goodsId;
	private String title;
	private String limitCount;
	private String teamId;
	private String orderId;
	private String buyCount;
	private String buyMobile;
	private String stock;
	private String postage;
	private String hasModel;
	private String delivery;
	private Address address;
	private List<Model> models;
	private List<Inventory> inventories;
	private List<Deliverytime> deliveryTimes;
	private List<ManJian> manJians;
	private String price;
	private String minLimit;
	private String postCount;
	private String refundRule;
	/** 优惠标签, 逗号分隔 */
	private String tags;

	@Override
	public void parseField(String name, String value) {
		// Keys are exact lowercase strings. "refoundrule" fills refundRule, and any name not
		// listed, including any for the address or the lists, is ignored here.
		super.parseField(name, value);
		if ("goodsid".equals(name)) {
			this.goodsId = value;
		} else if ("title".equals(name)) {
			this.title = value;
		} else if ("price".equals(name)) {
			this.price = value;
		} else if ("limitcount".equals(name)) {
			this.limitCount = value;
		} else if ("teamid".equals(name)) {
			this.teamId = value;
		} else if ("orderid".equals(name)) {
			this.orderId = value;
		} else if ("buycount".equals(name)) {
			this.buyCount = value;
		} else if ("buymobile".equals(name)) {
			this.buyMobile = value;
		} else if ("stock".equals(name)) {
			this.stock = value;
		} else if ("postage".equals(name)) {
			this.postage = value;
		} else if ("hasmodel".equals(name)) {
			this.hasModel = value;
		} else if ("delivery".equals(name)) {
			this.delivery = value;
		} else if ("minlimit".equals(name)) {
			this.minLimit = value;
		} else if ("postcount".equals(name)) {
			this.postCount = value;
		} else if ("refoundrule".equals(name)) {
			this.refundRule = value;
		} else if ("tags".equals(name)) {
			this.tags = value;
		}
	}

	public GoodsInfoResponse() {
		super();
	}

	public GoodsInfoResponse(Parcel in) {
		// The read order is: base fields, eleven strings from goodsId to delivery, the address,
		// four lists, then price, minLimit, postCount, refundRule and tags. price is read late,
		// even though parseField handles it early, because writeToParcel writes it after the
		// lists.
		super(in);
		this.goodsId = in.readString();
		this.title = in.readString();
		this.limitCount = in.readString();
		this.teamId = in.readString();
		this.orderId = in.readString();
		this.buyCount = in.readString();
		this.buyMobile = in.readString();
		this.stock = in.readString();
		this.postage = in.readString();
		this.hasModel = in.readString();
		this.delivery = in.readString();
		// readValue returns what writeValue stored in writeToParcel, so a null address stays null,
		// and the cast relies on an Address having been written.
		this.address = (Address) in.readValue(GoodsInfoResponse.class
				.getClassLoader());
		// Each list uses this class's loader to resolve its elements, and a null list written by
		// writeList comes back null, not empty.
		this.models = in.readArrayList(GoodsInfoResponse.class.getClassLoader());
		this.inventories = in.readArrayList(GoodsInfoResponse.class
				.getClassLoader());
		this.deliveryTimes = in.readArrayList(GoodsInfoResponse.class
				.getClassLoader());
		this.manJians = in.readArrayList(GoodsInfoResponse.class
				.getClassLoader());
		this.price = in.readString();
		this.minLimit = in.readString();
		this.postCount = in.readString();
		this.refundRule = in.readString();
		this.tags = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.goodsId);
		dest.writeString(this.title);
		dest.writeString(this.limitCount);
		dest.writeString(this.teamId);
		dest.writeString(this.orderId);
		dest.writeString(this.buyCount);
		dest.writeString(this.buyMobile);

		dest.writeString(this.stock);
		dest.writeString(this.postage);
		dest.writeString(this.hasModel);
		dest.writeString(this.delivery);
		// The address goes through writeValue, which tags its type so that readValue in the Parcel
		// constructor can rebuild it.
		dest.writeValue(address);
		dest.writeList(models);
		dest.writeList(inventories);
		dest.writeList(deliveryTimes);
		dest.writeList(manJians);
		// These five strings must stay after the lists. Inserting a field anywhere requires the
		// same change at the same spot in the Parcel constructor.
		dest.writeString(this.price);
		dest.writeString(this.minLimit);
		dest.writeString(this.postCount);
		dest.writeString(this.refundRule);
		dest.writeString(this.tags);

	}

	public static final Parcelable.Creator<GoodsInfoResponse> CREATOR = new GoodsInfoResponseCreator();

	public String getGoodsId() {
		// Trimmed and null-safe, so an id sent as " 42 " reads as "42" and a missing one reads as
		// an empty string.
		return goodsId == null ? "" : goodsId.trim();
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getTitle() {
		return title == null ? "" : title.trim();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLimitCount() {
		return limitCount == null ? "" : limitCount.trim();
	}

	public void setLimitCount(String limitCount) {
		this.limitCount = limitCount;
	}

	public String getTeamId() {
		return teamId == null ? "" : teamId.trim();
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getOrderId() {
		return orderId == null ? "" : orderId.trim();
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getBuyCount() {
		return buyCount == null ? "" : buyCount.trim();
	}

	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}

	public String getBuyMobile() {
		return buyMobile == null ? "" : buyMobile.trim();
	}

	public void setBuyMobile(String buyMobile) {
		this.buyMobile = buyMobile;
	}

	public String getStock() {
		// An absent stock yields an empty string, so a caller converting it to a number must
		// handle that case.
		return stock == null ? "" : stock.trim();
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getPostage() {
		return postage == null ? "" : postage.trim();
	}

	public void setPostage(String postage) {
		this.postage = postage;
	}

	public String getHasModel() {
		return hasModel == null ? "" : hasModel.trim();
	}

	public void setHasModel(String hasModel) {
		this.hasModel = hasModel;
	}

	public String getDelivery() {
		return delivery == null ? "" : delivery.trim();
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public List<Model> getModels() {
		return models;
	}

	public void setModels(List<Model> models) {
		this.models = models;
	}

	public List<Inventory> getInventories() {
		return inventories;
	}

	public void setInventories(List<Inventory> inventories) {
		this.inventories = inventories;
	}

	public List<Deliverytime> getDeliveryTimes() {
		return deliveryTimes;
	}

	public void setDeliveryTimes(List<Deliverytime> deliveryTimes) {
		this.deliveryTimes = deliveryTimes;
	}

	public String getPrice() {
		return price == null ? "" : price.trim();
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMinLimit() {
		return minLimit == null ? "" : minLimit.trim();
	}

	public void setMinLimit(String minLimit) {
		this.minLimit = minLimit;
	}

	public String getPostCount() {
		return postCount == null ? "" : postCount.trim();
	}

	public void setPostCount(String postCount) {
		this.postCount = postCount;
	}

	public String getRefundRule() {
		// Returned raw, so it may be null or padded, unlike the trimmed getters above.
		return refundRule;
	}

	public void setRefundRule(String refundRule) {
		this.refundRule = refundRule;
	}

	public List<ManJian> getManJians() {
		// Returned as stored, so the list may be null when nothing set it or when a null list was
		// parceled.
		return manJians;
	}

	public void setManJians(List<ManJian> manJians) {
		this.manJians = manJians;
	}

	public String getTags() {
		// Returned raw and possibly null. There is no setter, so only parseField or a Parcel fill
		// it.
		return tags;
	}

}
