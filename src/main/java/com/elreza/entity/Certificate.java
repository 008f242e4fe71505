/*
 * Holds one certificate record and moves it between a database row (the Cursor constructor and
 * populateValues), parsed attributes fed one by one into setField, and an Android Parcel. The
 * cursor and ContentValues paths use the same column names, so a stored row reads back into the
 * same fields. A nested GroupBuyDetail travels with it: setField feeds it every attribute, the
 * Parcel carries it, and otherwise getGroupBuyDetail fetches it by order id on first use.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xml.sax.Attributes;

import api.BaseDao.GroupBuyDetailDao;

public class Certificate extends BaseEntity {
	private String state;
	private String desc;
	private String orderId;
	private String deadline;
	private String qrCode;
	private String qrCodeName;
	private String codeName;
	private String code;
	private String dcode;
	private String payTime;
	private String city;
	private String certId;
	private String qsLabel;
	/**
	 * Not kept in this entity's own columns; it is filled by setField, by the Parcel, or on demand
	 * by getGroupBuyDetail.
	 */
	private GroupBuyDetail groupBuyDetail;

	public Certificate() {

	}

	/**
	 * Copies each column the cursor has. A column the query did not select gives index -1 and
	 * leaves its field null, which the getters report as "". Some column names differ from field
	 * names, for example "qcode" fills qrCode and "id" fills certId. The group-buy detail is not
	 * read here.
	 */
	public Certificate(android.database.Cursor cursor) {
		int index = cursor.getColumnIndex("state");
		if (index > -1)
			state = cursor.getString(index);

		index = cursor.getColumnIndex("desc");
		if (index > -1)
			desc = cursor.getString(index);

		index = cursor.getColumnIndex("orderid");
		if (index > -1)
			orderId = cursor.getString(index);

		index = cursor.getColumnIndex("deadline");
		if (index > -1)
			deadline = cursor.getString(index);

		index = cursor.getColumnIndex("qcode");
		if (index > -1)
			qrCode = cursor.getString(index);

		index = cursor.getColumnIndex("qcodename");
		if (index > -1)
			qrCodeName = cursor.getString(index);

		index = cursor.getColumnIndex("codename");
		if (index > -1)
			codeName = cursor.getString(index);

		index = cursor.getColumnIndex("code");
		if (index > -1)
			code = cursor.getString(index);

		index = cursor.getColumnIndex("dcode");
		if (index > -1)
			dcode = cursor.getString(index);

		index = cursor.getColumnIndex("paytime");
		if (index > -1)
			payTime = cursor.getString(index);

		index = cursor.getColumnIndex("city");
		if (index > -1)
			city = cursor.getString(index);

		index = cursor.getColumnIndex("id");
		if (index > -1)
			certId = cursor.getString(index);

		index = cursor.getColumnIndex("qs");
		if (index > -1)
			qsLabel = cursor.getString(index);
	};

	@Override
	protected void populateValues(android.content.ContentValues values) {
		// Values go through the getters, so a null field is stored as "" and most values are
		// trimmed; qcodename, codename and code keep their spaces.
		values.put("state", getState());
		values.put("desc", getDesc());
		values.put("orderid", getOrderId());
		values.put("deadline", getDeadline());
		values.put("qcode", getQrCode());
		values.put("qcodename", getQrCodeName());
		values.put("codename", getCodeName());
		values.put("code", getCode());
		values.put("dcode", getDcode());
		values.put("paytime", getPayTime());
		values.put("city", getCity());
		values.put("id", getCertId());
		values.put("qs", getQsLabel());

	};

	public Certificate(Attributes attributes) {
		super(attributes);
	}

	@Override
	public void setField(String name, String value) {
		if ("state".equals(name))
			state = value;
		else if ("desc".equals(name))
			desc = value;
		else if ("orderid".equals(name))
			orderId = value;
		else if ("deadline".equals(name))
			deadline = value;
		else if ("qcode".equals(name))
			qrCode = value;
		else if ("dcode".equals(name))
			dcode = value;
		else if ("paytime".equals(name))
			payTime = value;
		else if ("city".equals(name))
			city = value;
		else if ("id".equals(name))
			certId = value;
		else if ("qs".equals(name))
			qsLabel = value;
		else if ("codename".equals(name))
			codeName = value;
		else if ("code".equals(name))
			code = value;
		else if ("qcodename".equals(name))
			qrCodeName = value;

		// This runs whether or not a field above matched, so every attribute, including shared
		// names such as "id" and "state", is also offered to the nested detail. Because the detail
		// object is created here, a certificate filled through setField never reaches the database
		// lookup in getGroupBuyDetail.
		if (groupBuyDetail == null) {
			groupBuyDetail = new GroupBuyDetail();
		}
		groupBuyDetail.setField(name, value);
	}

	public Certificate(Parcel source) {
		// Reads must follow writeToParcel exactly, and that is not the declaration order: dcode
		// follows qrCode, the detail sits between qsLabel and codeName, and qrCodeName is last.
		// Moving one read shifts every later field.
		state = source.readString();
		desc = source.readString();
		orderId = source.readString();
		deadline = source.readString();
		qrCode = source.readString();
		dcode = source.readString();
		payTime = source.readString();
		city = source.readString();
		certId = source.readString();
		qsLabel = source.readString();
		// readValue returns what writeValue stored, including null when there was no detail; the
		// class loader lets it rebuild GroupBuyDetail.
		groupBuyDetail = (GroupBuyDetail) source.readValue(Certificate.class
				.getClassLoader());
		codeName = source.readString();
		code = source.readString();
		qrCodeName = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(state);
		dest.writeString(desc);
		dest.writeString(orderId);
		dest.writeString(deadline);
		dest.writeString(qrCode);
		dest.writeString(dcode);
		dest.writeString(payTime);
		dest.writeString(city);
		dest.writeString(certId);
		dest.writeString(qsLabel);
		dest.writeValue(groupBuyDetail);
		dest.writeString(codeName);
		dest.writeString(code);
		dest.writeString(qrCodeName);
	}

	public static final Parcelable.Creator<Certificate> CREATOR = new CertificateCreator();

	public String getState() {
		// Null reads as "", and padding is dropped, so "  A12 " gives "A12"; the other trimmed
		// getters follow the same rule.
		return (state == null) ? "" : state.trim();
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDesc() {
		return (desc == null) ? "" : desc.trim();
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getOrderId() {
		return (orderId == null) ? "" : orderId.trim();
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getDeadline() {
		return (deadline == null) ? "" : deadline.trim();
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getQrCode() {
		return (qrCode == null) ? "" : qrCode.trim();
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getDcode() {
		return (dcode == null) ? "" : dcode.trim();
	}

	public void setDcode(String dcode) {
		this.dcode = dcode;
	}

	public String getPayTime() {
		return (payTime == null) ? "" : payTime.trim();
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getCity() {
		return (city == null) ? "" : city.trim();
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCertId() {
		return (certId == null) ? "" : certId.trim();
	}

	public void setCertId(String certId) {
		this.certId = certId;
	}

	public String getQsLabel() {
		return (qsLabel == null) ? "" : qsLabel.trim();
	}

	public void setQsLabel(String qsLabel) {
		this.qsLabel = qsLabel;
	}

	public GroupBuyDetail getGroupBuyDetail() {
		// Lazily loaded from the database by order id
		if (groupBuyDetail == null) {
			// The lookup runs only while the field is null; if the query finds no row the field
			// stays null and the next call queries again.
			GroupBuyDetailDao groupBuyDetailDao = GroupBuyDetailDao
					.getInstance();
			// Matches rows whose "foreignkey" column equals this order id, which is "" when
			// orderId is unset.
			List<GroupBuyDetail> groupBuyDetails = (List<GroupBuyDetail>) groupBuyDetailDao.query(
					new String[] { "foreignkey" },
					new String[] { getOrderId() });
			if ((groupBuyDetails != null)
					&& (groupBuyDetails.size() > 0)) {
				// When several rows match, only the first is kept.
				groupBuyDetail = groupBuyDetails.get(0);
			}
		}
		return groupBuyDetail;
	}

	public void setGroupBuyDetail(GroupBuyDetail groupBuyDetail) {
		this.groupBuyDetail = groupBuyDetail;
	}

	public String getQrCodeName() {
		// This getter and the two below replace null with "" but do not trim.
		return qrCodeName == null ? "" : qrCodeName;
	}

	public void setQrCodeName(String qrCodeName) {
		this.qrCodeName = qrCodeName;
	}

	public String getCodeName() {
		return codeName == null ? "" : codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCode() {
		return code == null ? "" : code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
