/*
 * Holds a card type, parsed from the cardtype attribute, and a list of Bank objects that only the
 * setter or a Parcel supplies, so after XML parsing getBanks returns null.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * 卡片
 * 
 */
public class Card extends BaseEntity {

	/**
	 * 卡片类型
	 */
	private String cardType;

	private List<Bank> banks;
	
	public Card() {
		super();
	}
	
	public Card(Attributes attrs) {
		super(attrs);
	}
	
	@Override
	public void setField(String localName, String value) {
		if ("cardtype".equals(localName)) {
			this.cardType = value;
		}
	}

	/**
	 * Byte util constructor
	 */
	public Card(Parcel in) {
		super();
		// cardType must be read before the list, matching writeToParcel; readArrayList uses this
		// class loader to rebuild each Bank, and a null list written by writeList reads back as
		// null.
		this.cardType = in.readString();
		this.banks = in.readArrayList(Card.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.cardType);
		dest.writeList(banks);
	}

	public static final Parcelable.Creator<Card> CREATOR = new CardCreator();

	/**
	 * @return cardType:卡片类型
	 */
	public String getCardType() {
		return cardType == null ? "" : cardType.trim();
	}

	/**
	 * @param cardType
	 *            cardType:卡片类型
	 */
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * @return banks:银行列表
	 */
	public List<Bank> getBanks() {
		return banks;
	}

	/**
	 * @param banks
	 *            banks:银行列表
	 */
	public void setBanks(List<Bank> banks) {
		this.banks = banks;
	}
}
