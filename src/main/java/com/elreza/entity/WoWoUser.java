package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 用户资料: the <wowouser> element of a login or user info reply.
 */
public class WoWoUser extends BaseEntity {

	public static final Parcelable.Creator<WoWoUser> CREATOR = new WoWoUserCreator();

	private String username;
	private String email;
	private String phone;
	private String balance;
	private String score;
	private String ncc;
	private String rcash;
	private String rcashTotal;
	private String quickState;
	private String userMsg;
	private String payPwdFlag;
	private String accountState;
	private boolean cancelOk;
	private String alipayToken;
	private String alipayExpires;
	private String alipayName;
	private String overdueScoreDesc;
	private boolean showAlipayCouponState;
	private String level;
	private String expValue;
	private boolean changeName;
	private String rank;

	public WoWoUser() {
	}

	public WoWoUser(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public WoWoUser(Parcel source) {
		username = source.readString();
		email = source.readString();
		phone = source.readString();
		balance = source.readString();
		score = source.readString();
		ncc = source.readString();
		rcash = source.readString();
		rcashTotal = source.readString();
		quickState = source.readString();
		userMsg = source.readString();
		payPwdFlag = source.readString();
		accountState = source.readString();
		cancelOk = source.readInt() == 1;
		alipayToken = source.readString();
		alipayExpires = source.readString();
		alipayName = source.readString();
		overdueScoreDesc = source.readString();
		showAlipayCouponState = source.readInt() == 1;
		level = source.readString();
		expValue = source.readString();
		changeName = source.readInt() == 1;
		rank = source.readString();
	}

	@Override
	public void setField(String name, String value) {
		if ("username".equals(name) || "name".equals(name)) {
			username = value;
		} else if ("email".equals(name)) {
			email = value;
		} else if ("phone".equals(name) || "mobile".equals(name)) {
			phone = value;
		} else if ("balance".equals(name)) {
			balance = value;
		} else if ("score".equals(name)) {
			score = value;
		} else if ("ncc".equals(name)) {
			ncc = value;
		} else if ("rcash".equals(name)) {
			rcash = value;
		} else if ("rcashtotal".equals(name)) {
			rcashTotal = value;
		} else if ("quickstate".equals(name)) {
			quickState = value;
		} else if ("usermsg".equals(name)) {
			userMsg = value;
		} else if ("haspaypwd".equals(name) || "paypwdflag".equals(name)) {
			payPwdFlag = value;
		} else if ("state".equals(name) || "accountstate".equals(name)) {
			accountState = value;
		} else if ("cancelok".equals(name)) {
			cancelOk = "1".equals(value);
		} else if ("alipaytoken".equals(name) || "token".equals(name)) {
			alipayToken = value;
		} else if ("alipayexpires".equals(name) || "expires".equals(name)) {
			alipayExpires = value;
		} else if ("alipayname".equals(name)) {
			alipayName = value;
		} else if ("overduescoredesc".equals(name)) {
			overdueScoreDesc = value;
		} else if ("showalipaycouponstate".equals(name)) {
			showAlipayCouponState = "1".equals(value);
		} else if ("level".equals(name)) {
			level = value;
		} else if ("expvalue".equals(name)) {
			expValue = value;
		} else if ("changename".equals(name)) {
			changeName = "1".equals(value);
		} else if ("rank".equals(name)) {
			rank = value;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(username);
		dest.writeString(email);
		dest.writeString(phone);
		dest.writeString(balance);
		dest.writeString(score);
		dest.writeString(ncc);
		dest.writeString(rcash);
		dest.writeString(rcashTotal);
		dest.writeString(quickState);
		dest.writeString(userMsg);
		dest.writeString(payPwdFlag);
		dest.writeString(accountState);
		dest.writeInt(cancelOk ? 1 : 0);
		dest.writeString(alipayToken);
		dest.writeString(alipayExpires);
		dest.writeString(alipayName);
		dest.writeString(overdueScoreDesc);
		dest.writeInt(showAlipayCouponState ? 1 : 0);
		dest.writeString(level);
		dest.writeString(expValue);
		dest.writeInt(changeName ? 1 : 0);
		dest.writeString(rank);
	}

	public String getUsername() {
		return username == null ? "" : username.trim();
	}

	public String getEmail() {
		return email == null ? "" : email.trim();
	}

	public String getPhone() {
		return phone == null ? "" : phone.trim();
	}

	public String getMobile() {
		return phone == null ? "" : phone.trim();
	}

	public String getBalance() {
		return balance == null ? "" : balance.trim();
	}

	public String getScore() {
		return score == null ? "" : score.trim();
	}

	public String getNcc() {
		return ncc == null ? "" : ncc.trim();
	}

	public String getRcash() {
		return rcash == null ? "" : rcash.trim();
	}

	public String getRcashTotal() {
		return rcashTotal == null ? "" : rcashTotal.trim();
	}

	public String getQuickState() {
		return quickState == null ? "" : quickState.trim();
	}

	public String getUserMsg() {
		return userMsg == null ? "" : userMsg.trim();
	}

	public String getPayPwdFlag() {
		return payPwdFlag == null ? "" : payPwdFlag.trim();
	}

	public String getAccountState() {
		return accountState == null ? "" : accountState.trim();
	}

	public boolean isCancelOk() {
		return cancelOk;
	}

	public String getAlipayToken() {
		return alipayToken == null ? "" : alipayToken.trim();
	}

	public String getAlipayExpires() {
		return alipayExpires == null ? "" : alipayExpires.trim();
	}

	public String getAlipayName() {
		return alipayName == null ? "" : alipayName.trim();
	}

	public String getOverdueScoreDesc() {
		return overdueScoreDesc == null ? "" : overdueScoreDesc.trim();
	}

	public boolean isShowAlipayCouponState() {
		return showAlipayCouponState;
	}

	public String getLevel() {
		return level == null ? "" : level.trim();
	}

	public String getExpValue() {
		return expValue == null ? "" : expValue.trim();
	}

	public boolean isChangeName() {
		return changeName;
	}

	public String getRank() {
		return rank == null ? "" : rank.trim();
	}

}
