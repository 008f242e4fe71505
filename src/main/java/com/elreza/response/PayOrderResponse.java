/*
 * Holds the server's reply to a pay-order request. parseField fills it one key/value pair at a
 * time: each pair goes to the superclass first, then through a chain of exact, case-sensitive key
 * matches, and any key not matched here is kept in a lazily created OneKey. The object moves
 * between Android components as a Parcelable, so the Parcel constructor must read every field in
 * exactly the order writeToParcel writes it, after the superclass part. Most string getters turn
 * null into "" and trim whitespace, so callers can compare results without null checks; a few
 * return raw values, as noted on each.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.OneKey;
import com.elreza.entity.TMessage;

import java.util.List;

/**
 * Extends RcodeResponse, whose parseField, Parcel constructor and writeToParcel run before this
 * class's own steps in each of those methods.
 */
public class PayOrderResponse extends RcodeResponse {

	/**
	 * String values are stored exactly as received, untrimmed; trimming and null defaults happen
	 * only in the getters.
	 */
	private String                payPwdMsg;
	private String                useBalance;
    private String                message;
    private String                needAmount;
    private String                url;
    /**
     * Catch-all for keys parseField does not recognise. It stays null until the first such key
     * arrives, so code reading it must allow for null.
     */
    private OneKey extraKey;
    
    private String                priKey;
    private String                pubKey;
    private String                seller;
    private String                notifyUrl;
    private String                partnerId;
    private String                title;
    private String                desc;
    private String                price;
    
    private String                timestamp;
    /**
     * Never set by parseField; it is filled only through setMessages or from a Parcel, so after
     * parsing alone it is null.
     */
    private List<TMessage>        messages;
    private String                isAllBalance;
    
    private String                hasWwq;
    /**
     * Kept as a boolean rather than raw text; the toalipay branch in parseField decides how the
     * string converts.
     */
    private boolean               toAlipay;
    private String                payState;
    
    private String                tenPriKey;
    private String                tokenId;
    private String                userId;
    private String                bargainorId;
    
    private String                wxAppId;
    private String                wxPartnerId;
    private String                wxPrepayId;
    private String                wxNonceStr;
    private String                wxTimestamp;
    private String                wxPackageValue;
    private String                wxSign;
    private String                wxExtData;
    
    private String                eaTradeNo;
    private String                eaPriKey;
    private String                eaPubKey;
    private String                eaSeller;
    private String                eaNotifyUrl;
    private String                eaPartnerId;
    private String                eaTitle;
    private String                eaDesc;
    private String                eaPrice;
    
	/**
	 * Used before parsing; every field starts null and toAlipay starts false until parseField sets
	 * them.
	 */
	public PayOrderResponse() {
		super();
	}

	@Override
	public void parseField(String field, String value) {
		// The superclass sees every pair first, and the chain below ends in a catch-all else. So
		// any key the superclass consumes but that is not listed here also ends up in extraKey.
		super.parseField(field, value);
		// Keys match exactly and by case, so "PayPwdMsg" would fall through to extraKey; a
		// repeated key overwrites the earlier value.
		if ("paypwdmsg".equals(field)) {
		    this.payPwdMsg = value;
		}else if ("usebalance".equals(field)) {
			this.useBalance = value;
		}else if ("msg".equals(field)) {
		    this.message = value;
		}else if ("needamount".equals(field)) {
		    this.needAmount = value;
		}else if ("url".equals(field)) {
			this.url = value;
		}else if ("prikey".equals(field)) {
			this.priKey = value;
		}else if ("pubkey".equals(field)) {
			this.pubKey = value;
		}else if ("seller".equals(field)) {
			this.seller = value;
		}else if ("notifyurl".equals(field)) {
			this.notifyUrl = value;
		}else if ("partnerid".equals(field)) {
			this.partnerId = value;
		}else if ("stitle".equals(field)) {
			this.title = value;
		}else if ("desc".equals(field)) {
			this.desc = value;
		}else if ("price".equals(field)) {
			this.price = value;
		}else if ("tmstamp".equals(field)) {
			this.timestamp = value;
		}else if ("isallbalance".equals(field)) {
			this.isAllBalance = value;
		}else if ("haswwq".equals(field)) {
			this.hasWwq = value;
		}else if ("toalipay".equals(field)) {
			// Only the exact string "1" gives true; "0", "true", " 1" or a null value all give
			// false, and a later pair replaces an earlier one.
			this.toAlipay = "1".equals(value);
		}else if ("paystate".equals(field)) {
			this.payState = value;
		}else if ("tenprikey".equals(field)) {
			this.tenPriKey = value;
		}else if ("tokenid".equals(field)) {
			this.tokenId = value;
		}else if ("userid".equals(field)) {
			this.userId = value;
		}else if ("bargainorid".equals(field)) {
			this.bargainorId = value;
		}else if ("wxappid".equals(field)) {
			this.wxAppId = value;
		}else if ("wxpartnerid".equals(field)) {
			this.wxPartnerId = value;
		}else if ("wxprepayid".equals(field)) {
			this.wxPrepayId = value;
		}else if ("wxnoncestr".equals(field)) {
			this.wxNonceStr = value;
		}else if ("wxtimestamp".equals(field)) {
			this.wxTimestamp = value;
		}else if ("wxpackagevalue".equals(field)) {
			this.wxPackageValue = value;
		}else if ("wxsign".equals(field)) {
			this.wxSign = value;
		}else if ("wxextdata".equals(field)) {
			this.wxExtData = value;
		}else if ("eatradeno".equals(field)) {
			this.eaTradeNo = value;
		}else if ("eaprikey".equals(field)) {
			this.eaPriKey = value;
		}else if ("eapubkey".equals(field)) {
			this.eaPubKey = value;
		}else if ("easeller".equals(field)) {
			this.eaSeller = value;
		}else if ("eanotifyurl".equals(field)) {
			this.eaNotifyUrl = value;
		}else if ("eapartnerid".equals(field)) {
			this.eaPartnerId = value;
		}else if ("eastitle".equals(field)) {
			this.eaTitle = value;
		}else if ("eadesc".equals(field)) {
			this.eaDesc = value;
		}else if ("eaprice".equals(field)) {
			this.eaPrice = value;
		}else{
			// Because extraKey is created lazily, a reply with no unmatched keys leaves it null. A
			// null field name matches no branch above and also reaches here.
			if (extraKey == null) {
				extraKey = new OneKey();
			}
			// Each unmatched pair is forwarded to OneKey.setField, which decides how repeated keys
			// are stored.
			extraKey.setField(field, value);
		}
	}

    
    // Parcelable
    public PayOrderResponse(Parcel in) {
        // Reads must mirror writeToParcel one for one: the superclass part first, then each field
        // in the same order with the matching read method. Otherwise every later value shifts into
        // the wrong field.
        super(in);
        this.payPwdMsg = in.readString();
        this.useBalance = in.readString();
        this.message = in.readString();
        this.needAmount = in.readString();
        this.url = in.readString();
        // readValue pairs with writeValue and restores a written null as null; this class's loader
        // resolves the stored type, and the cast assumes a OneKey was written.
        this.extraKey = (OneKey) in.readValue(PayOrderResponse.class.getClassLoader());
        
        this.priKey = in.readString();
        this.pubKey = in.readString();
        this.seller = in.readString();
        this.notifyUrl = in.readString();
        this.partnerId = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.price = in.readString();
        
        this.timestamp = in.readString();
        // readArrayList rebuilds the list that writeList stored, using this class's loader for the
        // elements; a null list written out comes back as null.
        this.messages = in.readArrayList(PayOrderResponse.class.getClassLoader());
        this.isAllBalance = in.readString();
        
        this.hasWwq = in.readString();
        // The boolean travels as an int: 1 maps to true and any other value to false, matching
        // writeInt(toAlipay ? 1 : 0).
        this.toAlipay = in.readInt() == 1 ? true : false;
        this.payState = in.readString();
        
        this.tenPriKey = in.readString();
        this.tokenId = in.readString();
        this.userId = in.readString();
        this.bargainorId = in.readString();
        
        this.wxAppId = in.readString();
        this.wxPartnerId = in.readString();
        this.wxPrepayId = in.readString();
        this.wxNonceStr = in.readString();
        this.wxTimestamp = in.readString();
        this.wxPackageValue = in.readString();
        this.wxSign = in.readString();
        this.wxExtData = in.readString();
        
        this.eaTradeNo = in.readString();
        this.eaPriKey = in.readString();
        this.eaPubKey = in.readString();
        this.eaSeller = in.readString();
        this.eaNotifyUrl = in.readString();
        this.eaPartnerId = in.readString();
        this.eaTitle = in.readString();
        this.eaDesc = in.readString();
        this.eaPrice = in.readString();
    }
    
    /**
     * Android looks up this public static field by name when rebuilding a PayOrderResponse from a
     * Parcel, so it must keep this name and stay static.
     */
    public static final Parcelable.Creator<PayOrderResponse> CREATOR = new PayOrderResponseCreator();
    
    @Override
    public int describeContents() {
        // Zero means the parcelled data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its part first so that super(in) in the Parcel constructor
        // consumes it before this class's fields are read.
        super.writeToParcel(dest, flags);
        dest.writeString(payPwdMsg);
        dest.writeString(this.useBalance);
        dest.writeString(message);
        dest.writeString(needAmount);
        dest.writeString(url);
        // writeValue tags the value with its type and accepts null, but it throws if the object is
        // not a type Parcel can write.
        dest.writeValue(extraKey);
        
        dest.writeString(priKey);
        dest.writeString(pubKey);
        dest.writeString(seller);
        dest.writeString(notifyUrl);
        dest.writeString(partnerId);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(price);
        
        dest.writeString(timestamp);
        dest.writeList(messages);
        dest.writeString(isAllBalance);
        
        dest.writeString(hasWwq);
        // Written as 1 or 0 because the reading side treats only 1 as true.
        dest.writeInt(toAlipay ? 1 : 0);
        dest.writeString(payState);
        
        dest.writeString(tenPriKey);
        dest.writeString(tokenId);
        dest.writeString(userId);
        dest.writeString(bargainorId);
        
        dest.writeString(wxAppId);
        dest.writeString(wxPartnerId);
        dest.writeString(wxPrepayId);
        dest.writeString(wxNonceStr);
        dest.writeString(wxTimestamp);
        dest.writeString(wxPackageValue);
        dest.writeString(wxSign);
        dest.writeString(wxExtData);
        
        dest.writeString(eaTradeNo);
        dest.writeString(eaPriKey);
        dest.writeString(eaPubKey);
        dest.writeString(eaSeller);
        dest.writeString(eaNotifyUrl);
        dest.writeString(eaPartnerId);
        dest.writeString(eaTitle);
        dest.writeString(eaDesc);
        dest.writeString(eaPrice);
    }
    
    /**
     * Reads rcode2 from the superclass, the same field setResultMessage writes, not a field of
     * this class. Whitespace is trimmed, so "  -1 " comes back as "-1".
     */
    public String getResultMessage() {
        // The sub-status (rcode) the pay task branches on ("-1", "-2", "-3"); never null.
        return rcode2 == null ? "" : rcode2.trim();
    }

    /**
     * Stores the value untrimmed; trimming happens only when it is read back.
     */
    public void setResultMessage(String resultMessage) {
        this.rcode2 = resultMessage;
    }

    /**
     * Like most getters here, null becomes "" and surrounding whitespace is removed, so " 12.50 "
     * returns "12.50"; the stored field keeps its spaces.
     */
    public String getPayPwdMsg() {
        return payPwdMsg == null ? "" : payPwdMsg.trim();
    }

    public void setPayPwdMsg(String payPwdMsg) {
        this.payPwdMsg = payPwdMsg;
    }
    
    public String getUseBalance() {
        return useBalance == null ? "" : useBalance.trim();
    }

    public void setUseBalance(String useBalance) {
        this.useBalance = useBalance;
    }

    public String getMessage() {
        return message == null ? "" : message.trim();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNeedAmount() {
        return needAmount == null ? "" : needAmount.trim();
    }

    public void setNeedAmount(String needAmount) {
        this.needAmount = needAmount;
    }

    public String getUrl() {
        return url == null ? "" : url.trim();
    }

    public void setUrl(String url) {
        this.url = url;
    }
    
    /**
     * Returns the catch-all holder itself, which is null when parseField never met an unmatched
     * key.
     */
    public OneKey getExtraKey() {
		return extraKey;
	}

	public void setExtraKey(OneKey extraKey) {
		this.extraKey = extraKey;
	}

    public String getPriKey() {
        return priKey == null ? "" : priKey.trim();
    }

    public void setPriKey(String priKey) {
        this.priKey = priKey;
    }

    public String getPubKey() {
        return pubKey == null ? "" : pubKey.trim();
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public String getSeller() {
        return seller == null ? "" : seller.trim();
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getNotifyUrl() {
        return notifyUrl == null ? "" : notifyUrl.trim();
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getPartnerId() {
        return partnerId == null ? "" : partnerId.trim();
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getTitle() {
        return title == null ? "" : title.trim();
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getDesc() {
        return desc == null ? "" : desc.trim();
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price == null ? "" : price.trim();
    }

    public void setPrice(String price) {
        this.price = price;
    }
    
    public String getTimestamp() {
        return timestamp == null ? "" : timestamp.trim();
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    
    /**
     * Returns the list itself, null unless it was set or restored from a Parcel.
     */
    public List<TMessage> getMessages() {
        return messages;
    }
    
    public void setMessages(List<TMessage> messages) {
        this.messages = messages;
    }
    
    /**
     * Unlike most getters, returns the raw value, which may be null or carry spaces.
     */
    public String getIsAllBalance() {
        return isAllBalance;
    }
    
    public void setIsAllBalance(String isAllBalance) {
		this.isAllBalance = isAllBalance;
	}

	/**
	 * Also raw and possibly null.
	 */
	public String getHasWwq() {
		return hasWwq;
	}

	public void setHasWwq(String hasWwq) {
		this.hasWwq = hasWwq;
	}

	/**
	 * False when no "toalipay" key was parsed, since a boolean field starts false.
	 */
	public boolean isToAlipay() {
		return toAlipay;
	}

	public void setToAlipay(boolean toAlipay) {
		this.toAlipay = toAlipay;
	}

	/**
	 * Turns null into "" but does not trim, so " 1" stays " 1"; the getters from here through
	 * getBargainorId follow the same rule.
	 */
	public String getPayState() {
		return payState == null ? "" : payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	public String getTenPriKey() {
		return tenPriKey == null ? "" : tenPriKey;
	}

	public void setTenPriKey(String tenPriKey) {
		this.tenPriKey = tenPriKey;
	}

	public String getTokenId() {
		return tokenId == null ? "" : tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getUserId() {
		return userId == null ? "" : userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBargainorId() {
		return bargainorId == null ? "" : bargainorId;
	}

	public void setBargainorId(String bargainorId) {
		this.bargainorId = bargainorId;
	}

	/**
	 * From here to the end, getters return to the null-to-"" plus trim rule.
	 */
	public String getWxAppId() {
		return wxAppId == null ? "" : wxAppId.trim();
	}

	public void setWxAppId(String wxAppId) {
		this.wxAppId = wxAppId;
	}

	public String getWxPartnerId() {
		return wxPartnerId == null ? "" : wxPartnerId.trim();
	}

	public void setWxPartnerId(String wxPartnerId) {
		this.wxPartnerId = wxPartnerId;
	}

	public String getWxPrepayId() {
		return wxPrepayId == null ? "" : wxPrepayId.trim();
	}

	public void setWxPrepayId(String wxPrepayId) {
		this.wxPrepayId = wxPrepayId;
	}

	public String getWxNonceStr() {
		return wxNonceStr == null ? "" : wxNonceStr.trim();
	}

	public void setWxNonceStr(String wxNonceStr) {
		this.wxNonceStr = wxNonceStr;
	}

	public String getWxTimestamp() {
		return wxTimestamp == null ? "" : wxTimestamp.trim();
	}

	public void setWxTimestamp(String wxTimestamp) {
		this.wxTimestamp = wxTimestamp;
	}

	public String getWxPackageValue() {
		return wxPackageValue == null ? "" : wxPackageValue.trim();
	}

	public void setWxPackageValue(String wxPackageValue) {
		this.wxPackageValue = wxPackageValue;
	}

	public String getWxSign() {
		return wxSign == null ? "" : wxSign.trim();
	}

	public void setWxSign(String wxSign) {
		this.wxSign = wxSign;
	}

	public String getWxExtData() {
		return wxExtData == null ? "" : wxExtData.trim();
	}

	public void setWxExtData(String wxExtData) {
		this.wxExtData = wxExtData;
	}

	/**
	 * The ea-prefixed getters behave like the others: an unset field gives "", and a value with
	 * spaces around it comes back trimmed.
	 */
	public String getEaTradeNo() {
		return eaTradeNo == null ? "" : eaTradeNo.trim();
	}

	public void setEaTradeNo(String eaTradeNo) {
		this.eaTradeNo = eaTradeNo;
	}

	public String getEaPriKey() {
		return eaPriKey == null ? "" : eaPriKey.trim();
	}

	public void setEaPriKey(String eaPriKey) {
		this.eaPriKey = eaPriKey;
	}

	public String getEaPubKey() {
		return eaPubKey == null ? "" : eaPubKey.trim();
	}

	public void setEaPubKey(String eaPubKey) {
		this.eaPubKey = eaPubKey;
	}

	public String getEaSeller() {
		return eaSeller == null ? "" : eaSeller.trim();
	}

	public void setEaSeller(String eaSeller) {
		this.eaSeller = eaSeller;
	}

	public String getEaNotifyUrl() {
		return eaNotifyUrl == null ? "" : eaNotifyUrl.trim();
	}

	public void setEaNotifyUrl(String eaNotifyUrl) {
		this.eaNotifyUrl = eaNotifyUrl;
	}

	public String getEaPartnerId() {
		return eaPartnerId == null ? "" : eaPartnerId.trim();
	}

	public void setEaPartnerId(String eaPartnerId) {
		this.eaPartnerId = eaPartnerId;
	}

	public String getEaTitle() {
		return eaTitle == null ? "" : eaTitle.trim();
	}

	public void setEaTitle(String eaTitle) {
		this.eaTitle = eaTitle;
	}

	public String getEaDesc() {
		return eaDesc == null ? "" : eaDesc.trim();
	}

	public void setEaDesc(String eaDesc) {
		this.eaDesc = eaDesc;
	}

	public String getEaPrice() {
		return eaPrice == null ? "" : eaPrice.trim();
	}

	public void setEaPrice(String eaPrice) {
		this.eaPrice = eaPrice;
	}
    
}
