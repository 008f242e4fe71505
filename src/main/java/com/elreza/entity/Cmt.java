/*
 * Holds a rating summary: an average score, a total count, one count per star from one to five,
 * and counts of high, middle and low comments. Values arrive as strings from setField or a Parcel
 * and stay strings; the getters turn a missing value into "0" and trim the rest.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class Cmt extends BaseEntity {
	private String avgScore;
	private String totalCount;
	private String oneStarCount;
	private String twoStarCount;
	private String threeStarCount;
	private String fourStarCount;
	private String fiveStarCount;
	private String highCommentCount;
	private String midCommentCount;
	private String lowCommentCount;

	public Cmt() {
	}

	public Cmt(Attributes attributes) {
		super(attributes);
	}

	@Override
	public void setField(String name, String value) {
		// Attribute names put the star number after "star", for example "staronecount" fills
		// oneStarCount and "starfivecount" fills fiveStarCount; names not listed are ignored.
		if ("avgscore".equals(name)) {
			avgScore = value;
		} else if ("totalcount".equals(name)) {
			totalCount = value;
		} else if ("staronecount".equals(name)) {
			oneStarCount = value;
		} else if ("startwocount".equals(name)) {
			twoStarCount = value;
		} else if ("starthreecount".equals(name)) {
			threeStarCount = value;
		} else if ("starfourcount".equals(name)) {
			fourStarCount = value;
		} else if ("starfivecount".equals(name)) {
			fiveStarCount = value;
		} else if ("highcommentcount".equals(name)) {
			highCommentCount = value;
		} else if ("midcommentcount".equals(name)) {
			midCommentCount = value;
		} else if ("lowcommentcount".equals(name)) {
			lowCommentCount = value;
		}
	}

	public Cmt(Parcel source) {
		// Reads follow the order writeToParcel uses, which is the declaration order; a new field
		// has to go at the same place in both.
		avgScore = source.readString();
		totalCount = source.readString();
		oneStarCount = source.readString();
		twoStarCount = source.readString();
		threeStarCount = source.readString();
		fourStarCount = source.readString();
		fiveStarCount = source.readString();
		highCommentCount = source.readString();
		midCommentCount = source.readString();
		lowCommentCount = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must stay in step with the read order of the Parcel constructor.
		dest.writeString(avgScore);
		dest.writeString(totalCount);
		dest.writeString(oneStarCount);
		dest.writeString(twoStarCount);
		dest.writeString(threeStarCount);
		dest.writeString(fourStarCount);
		dest.writeString(fiveStarCount);
		dest.writeString(highCommentCount);
		dest.writeString(midCommentCount);
		dest.writeString(lowCommentCount);
	}

	public static final Parcelable.Creator<Cmt> CREATOR = new CmtCreator();

	public String getAvgScore() {
		// A missing score reads as "0" rather than "", so a caller parsing it gets zero; " 4.5 "
		// comes back as "4.5". The count getters below use the same rule.
		return (avgScore == null) ? "0" : avgScore.trim();
	}

	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}

	public String getTotalCount() {
		// Nothing checks that the text is numeric; whatever the source sent is returned, trimmed.
		return (totalCount == null) ? "0" : totalCount.trim();
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getOneStarCount() {
		return (oneStarCount == null) ? "0" : oneStarCount.trim();
	}

	public void setOneStarCount(String oneStarCount) {
		this.oneStarCount = oneStarCount;
	}

	public String getTwoStarCount() {
		return (twoStarCount == null) ? "0" : twoStarCount.trim();
	}

	public void setTwoStarCount(String twoStarCount) {
		this.twoStarCount = twoStarCount;
	}

	public String getThreeStarCount() {
		return (threeStarCount == null) ? "0" : threeStarCount.trim();
	}

	public void setThreeStarCount(String threeStarCount) {
		this.threeStarCount = threeStarCount;
	}

	public String getFourStarCount() {
		return (fourStarCount == null) ? "0" : fourStarCount.trim();
	}

	public void setFourStarCount(String fourStarCount) {
		this.fourStarCount = fourStarCount;
	}

	public String getFiveStarCount() {
		return (fiveStarCount == null) ? "0" : fiveStarCount.trim();
	}

	public void setFiveStarCount(String fiveStarCount) {
		this.fiveStarCount = fiveStarCount;
	}

	public String getHighCommentCount() {
		// The high, middle and low counts are kept apart from the star counts; nothing here checks
		// that either set adds up to totalCount.
		return (highCommentCount == null) ? "0" : highCommentCount.trim();
	}

	public void setHighCommentCount(String highCommentCount) {
		this.highCommentCount = highCommentCount;
	}

	public String getMidCommentCount() {
		return (midCommentCount == null) ? "0" : midCommentCount.trim();
	}

	public void setMidCommentCount(String midCommentCount) {
		this.midCommentCount = midCommentCount;
	}

	public String getLowCommentCount() {
		return (lowCommentCount == null) ? "0" : lowCommentCount.trim();
	}

	public void setLowCommentCount(String lowCommentCount) {
		this.lowCommentCount = lowCommentCount;
	}
}
