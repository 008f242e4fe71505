/*
 * Holds the download, upgrade prompt and upgrade vid strings parsed from a response, and carries
 * them through a Parcel after the parent's fields.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

public class NewVersionResponse extends BaseResponse {
	
	
	public static final Parcelable.Creator<NewVersionResponse> CREATOR = new NewVersionResponseCreator();
	
	private String download;
	private String upgradePrompt;
	private String upgradeVid;

	public NewVersionResponse() {
		super();
	}

	@Override
	public void parseField(String qName, String value) {
		super.parseField(qName, value);
		// Only the exact lowercase keys download, upgradeprompt and upgradevid are taken; other
		// keys reach only the parent's parseField.
		if("download".equals(qName)){
			download = value;
		}
		else if("upgradeprompt".equals(qName)){
			upgradePrompt = value;
		}else if("upgradevid".equals(qName)){
			upgradeVid = value;
		}
	}
	
	/**
	 * Reads the three strings in the order writeToParcel writes them; changing one side without
	 * the other shifts every value.
	 */
	public NewVersionResponse(Parcel in){
		super(in);
		download = in.readString();
		upgradePrompt = in.readString();
		upgradeVid = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(download);
		dest.writeString(upgradePrompt);
		dest.writeString(upgradeVid);
	}

	public String getDownload() {
		// A null field gives an empty string, and a stored " x " comes back as "x".
		return download == null ? "" : download.trim();
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public String getUpgradePrompt() {
		return upgradePrompt == null ? "" : upgradePrompt.trim();
	}

	public void setUpgradePrompt(String upgradePrompt) {
		this.upgradePrompt = upgradePrompt;
	}

	public String getUpgradeVid() {
		return upgradeVid == null ? "" : upgradeVid.trim();
	}

	public void setUpgradeVid(String upgradeVid) {
		this.upgradeVid = upgradeVid;
	}
	

}
