/*
 * Holds the reply to placing an order. parseField fills string and boolean fields from key/value
 * pairs after the superclass has seen each pair, and keys matched by neither class are dropped.
 * Boolean flags are decoded from text under two different rules, described at their branches, and
 * useCoupons defaults to true when the reply omits it. The Parcel constructor must read the
 * superclass part and then every field in exactly the order writeToParcel writes it, which differs
 * from the declaration order. Most string getters turn null into "" and trim, but several return
 * raw values and getUseBalance defaults to "1".
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Inventory;
import com.elreza.entity.PayType;
import com.elreza.entity.TMessage;

import java.util.List;

/**
 * Extends RcodeResponse; its parseField, Parcel constructor and writeToParcel run first in each of
 * the matching methods here.
 */
public class PlaceOrderResponse extends RcodeResponse {

	private String       balance;
    private String       account;
    private String       amount;
    private String       buyCount;
    private String       orderId;
    private String       payedAmount;
    private String       mobile;
    private String       payType;
    private String       upperLimit;
    private String       userMsg;
    private String       tmstamp;
    private String       hasPayPwd;
    private String       useBalance;
    
    private String       teamId;
    private String       hasWwq;
    /**
     * messages, inventories and payTypes are not set by parseField; they come only from setters or
     * a Parcel, so after parsing alone they are null.
     */
    private List<TMessage> messages;
    private List<Inventory> inventories;
    private boolean         csEnabled;
    /**
     * Starts true in the no-argument constructor, so a reply without a "usecoupons" key leaves
     * coupons enabled.
     */
    private boolean         useCoupons;
    private List<PayType>   payTypes;
    private String          leftTime;
    private String supportRefund;
    private boolean	 needBespeak;
    private String  discount;
    private String  needAmount;
    private String  surplus;
    /**
     * False by default; only the exact value "1" from parseField, or a 1 from a Parcel, makes it
     * true.
     */
    private boolean useMovieCode = false;
    // Constructors

    public PlaceOrderResponse() {
        super();
        // Set right after super() so the default is in place before any parseField call can turn
        // it off with "0".
        useCoupons = true;
    }
    

    @Override
    public void parseField(String field, String value) {
        // Superclass first; because the chain has no final else, keys matched by neither class are
        // ignored.
        super.parseField(field, value);
        if ("balance".equals(field)) {
            this.balance = value;
        }else if ("account".equals(field)) {
            this.account = value;
        }else if ("amount".equals(field)) {
            this.amount = value;
        }else if ("buycount".equals(field)) {
            this.buyCount = value;
        }else if ("orderid".equals(field)) {
            this.orderId = value;
        }else if ("payedamount".equals(field)) {
            this.payedAmount = value;
        }else if ("mobile".equals(field)) {
            this.mobile = value;
        }else if ("paytype".equals(field)) {
            this.payType = value;
        }else if ("upperlimit".equals(field)) {
            this.upperLimit = value;
        }else if ("usermsg".equals(field)) {
            this.userMsg = value;
        }else if ("tmstamp".equals(field)) {
            this.tmstamp = value;
        }else if ("haspaypwd".equals(field)) {
            this.hasPayPwd = value;
        }else if ("usebalance".equals(field)) {
            this.useBalance = value;
        }else if ("teamid".equals(field)) {
            this.teamId = value;
        }else if ("haswwq".equals(field)) {
            this.hasWwq = value;
        }else if ("cs".equals(field)) {
            // Any value other than exactly "0" counts as enabled, including "1", "", "yes" and a
            // null value, since "0".equals(null) is false.
            this.csEnabled = !"0".equals(value);
        }else if ("usecoupons".equals(field)) {
            // Same rule as cs: only the exact "0" disables coupons, so "00" or " 0" leave them on.
            this.useCoupons = !"0".equals(value);
        }
        else if ("lefttime".equals(field)) {
            this.leftTime = value;
        }
        else if ("supportrefund".equals(field)) {
            this.supportRefund = value;
        }
         else if ("needbespeak".equals(field)) {
            // A stricter rule than cs: only the exact "1" sets true, so "true", " 1" or null give
            // false.
            this.needBespeak = "1".equals(value);
        }else if ("usemoviecode".equals(field)) {
            this.useMovieCode = "1".equals(value);
        } else if ("discount".equals(field)) {
        	discount = value;
        } else if ("needamount".equals(field)) {
        	needAmount = value;
        } else if ("surplus".equals(field)) {
        	surplus = value;
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data carries no file descriptors.
        return 0;
    }

    // Constructor for Parcelable
    @SuppressWarnings("unchecked")
    public PlaceOrderResponse(Parcel in) {
        // readArrayList returns a raw ArrayList, which is why unchecked warnings are suppressed.
        // Reads must keep the same order and methods as writeToParcel, superclass part first.
        super(in);
        this.useCoupons = true;
        this.balance = in.readString();
        this.account = in.readString();
        this.amount = in.readString();
        this.buyCount = in.readString();
        this.orderId = in.readString();
        this.payedAmount = in.readString();
        this.mobile = in.readString();
        this.payType = in.readString();
        this.upperLimit = in.readString();
        this.userMsg = in.readString();
        this.tmstamp = in.readString();
        this.hasPayPwd = in.readString();
        this.useBalance = in.readString();
        
        this.teamId = in.readString();
        this.hasWwq = in.readString();
        this.messages = in.readArrayList(PlaceOrderResponse.class.getClassLoader());
        this.inventories = in.readArrayList(PlaceOrderResponse.class.getClassLoader());
        // Booleans travel as ints: 1 means true and anything else false, matching the
        // writeInt(flag ? 1 : 0) calls.
        this.csEnabled = in.readInt() == 1 ? true : false;
        this.useCoupons = in.readInt() == 1 ? true : false;
        // useMovieCode sits here, right after useCoupons rather than in declaration order, and the
        // write side uses the same position.
        this.useMovieCode = in.readInt() == 1 ? true : false;
        this.payTypes = in.readArrayList(PlaceOrderResponse.class.getClassLoader());
        // The tail runs leftTime, discount, needAmount, surplus, supportRefund, then needBespeak,
        // and must stay in step with the end of writeToParcel.
        this.leftTime = in.readString();
        this.discount = in.readString();
        this.needAmount = in.readString();
        this.surplus = in.readString();
        this.supportRefund = in.readString();
        this.needBespeak = in.readInt() == 1 ? true : false;
    }

    /**
     * Android looks up this public static field by name when rebuilding a PlaceOrderResponse from
     * a Parcel.
     */
    public static final Parcelable.Creator<PlaceOrderResponse> CREATOR = new PlaceOrderResponseCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, so super(in) in the Parcel constructor consumes its part
        // before this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.balance);
        dest.writeString(this.account);
        dest.writeString(this.amount);
        dest.writeString(this.buyCount);
        dest.writeString(this.orderId);
        dest.writeString(this.payedAmount);
        dest.writeString(this.mobile);
        dest.writeString(this.payType);
        dest.writeString(this.upperLimit);
        dest.writeString(this.userMsg);
        dest.writeString(this.tmstamp);
        dest.writeString(this.hasPayPwd);
        dest.writeString(this.useBalance);
        
        dest.writeString(this.teamId);
        dest.writeString(this.hasWwq);
        // writeList writes each element with writeValue, so elements must be types Parcel can
        // write; a null list is written as a marker and read back as null.
        dest.writeList(this.messages);
        dest.writeList(this.inventories);
        dest.writeInt(this.csEnabled ? 1 : 0);
        dest.writeInt(this.useCoupons ? 1 : 0);
        dest.writeInt(this.useMovieCode ? 1 : 0);
        dest.writeList(this.payTypes);
        dest.writeString(this.leftTime);
        dest.writeString(this.discount);
        dest.writeString(this.needAmount);
        dest.writeString(this.surplus);
        dest.writeString(this.supportRefund);
        dest.writeInt(this.needBespeak ? 1 : 0);
    }

    /**
     * Null becomes "" and whitespace is trimmed, so " 30.00 " gives "30.00"; the getters through
     * getHasPayPwd do the same.
     */
    public String getBalance() {
        return balance == null ? "" : balance.trim();
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAccount() {
        return account == null ? "" : account.trim();
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAmount() {
        return amount == null ? "" : amount.trim();
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBuyCount() {
        return buyCount == null ? "" : buyCount.trim();
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId.trim();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayedAmount() {
        return payedAmount == null ? "" : payedAmount.trim();
    }

    public void setPayedAmount(String payedAmount) {
        this.payedAmount = payedAmount;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile.trim();
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPayType() {
        return payType == null ? "" : payType.trim();
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getUpperLimit() {
        return upperLimit == null ? "" : upperLimit.trim();
    }

    public void setUpperLimit(String upperLimit) {
        this.upperLimit = upperLimit;
    }

    public String getUserMsg() {
        return userMsg == null ? "" : userMsg.trim();
    }

    public void setUserMsg(String userMsg) {
        this.userMsg = userMsg;
    }

    public String getTmstamp() {
        return tmstamp == null ? "" : tmstamp.trim();
    }

    public void setTmstamp(String tmstamp) {
        this.tmstamp = tmstamp;
    }

    public String getHasPayPwd() {
        return hasPayPwd == null ? "" : hasPayPwd.trim();
    }

    public void setHasPayPwd(String hasPayPwd) {
        this.hasPayPwd = hasPayPwd;
    }

    /**
     * Unlike the other getters, a missing value reads as "1" rather than "", so callers see "1"
     * when the reply had no "usebalance" key.
     */
    public String getUseBalance() {
        return useBalance == null ? "1" : useBalance.trim();
    }

    public void setUseBalance(String useBalance) {
        this.useBalance = useBalance;
    }

    public List<TMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<TMessage> messages) {
        this.messages = messages;
    }
    
    /**
     * Returned raw and possibly null, as are getHasWwq and getLeftTime.
     */
    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getHasWwq() {
        return hasWwq;
    }

    public void setHasWwq(String hasWwq) {
        this.hasWwq = hasWwq;
    }


    /**
     * Returns the list itself, null unless it was set or restored from a Parcel.
     */
    public List<Inventory> getInventories() {
        return inventories;
    }


    public void setInventories(List<Inventory> inventories) {
        this.inventories = inventories;
    }


    public boolean isCsEnabled() {
        return csEnabled;
    }


    public void setCsEnabled(boolean csEnabled) {
        this.csEnabled = csEnabled;
    }


    /**
     * True even when nothing was parsed, because the constructors start it at true.
     */
    public boolean isUseCoupons() {
        return useCoupons;
    }


    public void setUseCoupons(boolean useCoupons) {
        this.useCoupons = useCoupons;
    }


    public List<PayType> getPayTypes() {
        return payTypes;
    }


    public void setPayTypes(List<PayType> payTypes) {
        this.payTypes = payTypes;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }


    /**
     * Null becomes "" without trimming; getDiscount, getNeedAmount and getSurplus follow the same
     * rule.
     */
    public String getSupportRefund() {
        return supportRefund == null ? "" : supportRefund;
    }


    public void setSupportRefund(String supportRefund) {
        this.supportRefund = supportRefund;
    }


    public boolean isNeedBespeak() {
        return needBespeak;
    }


    public void setNeedBespeak(boolean needBespeak) {
        this.needBespeak = needBespeak;
    }


    public String getDiscount() {
		return discount == null ? "" : discount;
	}


	public void setDiscount(String discount) {
		this.discount = discount;
	}


	public String getNeedAmount() {
		return needAmount == null ? "" : needAmount;
	}


	public void setNeedAmount(String needAmount) {
		this.needAmount = needAmount;
	}


	public String getSurplus() {
		return surplus == null ? "" : surplus;
	}


	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}


	public boolean isUseMovieCode() {
        return useMovieCode;
    }

    public void setUseMovieCode(boolean useMovieCode) {
        this.useMovieCode = useMovieCode;
    }
}
