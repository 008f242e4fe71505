/*
 * Holds a page of favorite goods as GroupBuyDetail entries, with a page marker read from the "p"
 * key. The list is filled by setGoods or a Parcel.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.GroupBuyDetail;

import java.util.List;

import org.xml.sax.Attributes;

public class FavoriteGoodsResponse extends BaseResponse {

	private String page;
	private List<GroupBuyDetail> goods;

	@Override
	public void parseField(String name, String value) {
		super.parseField(name, value);
		if ("p".equals(name)) {
			this.page = value;
		}
	}

	public FavoriteGoodsResponse() {
		super();
	}

	public FavoriteGoodsResponse(Attributes attrs) {
		// Each attribute goes through parseField, so only "p" and the base keys take effect.
		for (int i = 0; i < attrs.getLength(); i++) {
			String name = attrs.getLocalName(i);
			String value = attrs.getValue(name);
			parseField(name, value);
		}
	}

	public FavoriteGoodsResponse(Parcel in) {
		super(in);
		this.page = in.readString();
		// Read after page to match writeToParcel; a null list written there comes back null.
		this.goods = in.readArrayList(FavoriteGoodsResponse.class
				.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.page);
		dest.writeList(this.goods);
	}

	public static final Parcelable.Creator<FavoriteGoodsResponse> CREATOR = new FavoriteGoodsResponseCreator();

	public String getPage() {
		// Unlike CouponsResponse, "0" is returned as "0". Only null maps to an empty string, and
		// spaces are trimmed.
		return this.page == null ? "" : this.page.trim();
	}

	public void setPage(String page) {
		this.page = page;
	}

	public List<GroupBuyDetail> getGoods() {
		return goods;
	}

	public void setGoods(List<GroupBuyDetail> goods) {
		this.goods = goods;
	}
}
