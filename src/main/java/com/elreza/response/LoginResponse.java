/*
 * Holds the login reply. parseField copies thirteen named attributes into string fields after
 * BaseResponse handles its own: the session id, the stamps, the upgrade info, the verification
 * fields, the IMEI and the short-named values. The category, topic and advertisement lists can
 * come from a Parcel, but their getters fall back to the local database through BaseDao:
 * categories on every call, topics and advertisements only while the field is null. writeToParcel
 * and the Parcel constructor keep the same order: thirteen strings, then three lists.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Advertisement;
import com.elreza.entity.Category;
import com.elreza.entity.Topic;

import api.BaseDao;

import java.util.List;

public class LoginResponse extends BaseResponse {

	/**
	 * Android looks up this static CREATOR field by name to rebuild the object from a Parcel.
	 */
	public static final Parcelable.Creator<LoginResponse> CREATOR = new LoginResponseCreator();
	private String sessionId;
	private String tgbcStamp;
	private String categoryStamp;// 分类标识串
	private String runAdsStamp;//跑马灯广告时间戳
	private String download;// 下载地址
	private String upgradePrompt;// 客户端升级提示信息
	private String upgradeVid;// 当前客户端版本号
	private String mu;
	private String tn;
	private String wob;
	private String verify;
	private String verifyCodeUrl;
	private String imei;// IMEI号
	/**
	 * Defaults to false; parseField never sets it and it is not part of the Parcel data, so it
	 * changes only through setLoggedIn.
	 */
	private boolean loggedIn;

	private List<Category> categories;
	private List<Topic> topics;
	private List<Advertisement> advertisements;
	
	public LoginResponse() {
	}

	@Override
	public void parseField(String name, String attr) {
		super.parseField(name, attr);
		// Attribute names are matched exactly in lower case, so "sessionId" would not match; a
		// name that appears twice keeps its last value.
		if ("sessionid".equals(name)) {
			sessionId = attr;
		} else if ("categorystamp".equals(name)) {
			categoryStamp = attr;
		} else if ("tgbcstamp".equals(name)) {
			tgbcStamp = attr;
		} else if ("runadsstamp".equals(name)) {
			runAdsStamp = attr;
		} else if ("download".equals(name)) {
			download = attr;
		}  else if ("upgradeprompt".equals(name)) {
			upgradePrompt = attr;
		}  else if ("upgradevid".equals(name)) {
			upgradeVid = attr;
		} else if ("mu".equals(name)) {
			mu = attr;
		} else if ("tn".equals(name)) {
			tn = attr;
		}  else if ("wob".equals(name)) {
			wob = attr;
		}  else if ("verify".equals(name)) {
			verify = attr;
		}  else if ("verifycodeurl".equals(name)) {
			verifyCodeUrl = attr;
		}
		else if ("imei".equals(name)) {
			imei = attr;
		} 
	}

	/**
	 * Unchecked because readArrayList returns a raw list that is assigned to typed lists.
	 */
	@SuppressWarnings("unchecked")
	public LoginResponse(Parcel source) {
		super(source);
		// Each read must mirror writeToParcel step for step; adding a field to only one of the two
		// shifts every later value.
		sessionId = source.readString();
		tgbcStamp = source.readString();
		categoryStamp = source.readString();
		runAdsStamp = source.readString();
		download = source.readString();
		upgradePrompt = source.readString();
		upgradeVid = source.readString();
		mu = source.readString();
		tn = source.readString();
		wob = source.readString();
		verify = source.readString();
		verifyCodeUrl = source.readString();
		imei = source.readString();
		// A list written as null reads back as null, which lets getTopics and getAdvertisements
		// fall back to the database.
		categories = source.readArrayList(LoginResponse.class.getClassLoader());
		topics = source.readArrayList(LoginResponse.class.getClassLoader());
		advertisements = source.readArrayList(LoginResponse.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(sessionId);
		dest.writeString(tgbcStamp);
		dest.writeString(categoryStamp);
		dest.writeString(runAdsStamp);
		dest.writeString(download);
		dest.writeString(upgradePrompt);
		dest.writeString(upgradeVid);
		dest.writeString(mu);
		dest.writeString(tn);
		dest.writeString(wob);
		dest.writeString(verify);
		dest.writeString(verifyCodeUrl);
		dest.writeString(imei);
		dest.writeList(categories);
		dest.writeList(topics);
		dest.writeList(advertisements);
	}

	public String getSessionId() {
		// Null becomes "" and other values are trimmed, e.g. " abc " gives "abc"; the other
		// trimmed getters here work the same way.
		return sessionId == null ? "" : sessionId.trim();
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getCategoryStamp() {
		return categoryStamp == null ? "" : categoryStamp.trim();
	}

	public void setCategoryStamp(String categoryStamp) {
		this.categoryStamp = categoryStamp;
	}

	public String getTgbcStamp() {
		return tgbcStamp == null ? "" : tgbcStamp.trim();
	}

	public void setTgbcStamp(String tgbcStamp) {
		this.tgbcStamp = tgbcStamp;
	}

	public String getDownload() {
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

	public String getMu() {
		return mu == null ? "" : mu.trim();
	}

	public void setMu(String mu) {
		this.mu = mu;
	}

	public String getTn() {
		return tn == null ? "" : tn.trim();
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public String getWob() {
		return wob == null ? "" : wob.trim();
	}

	public void setWob(String wob) {
		this.wob = wob;
	}

	public String getVerify() {
		return verify == null ? "" : verify.trim();
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public String getVerifyCodeUrl() {
		return verifyCodeUrl == null ? "" : verifyCodeUrl.trim();
	}

	public void setVerifyCodeUrl(String verifyCodeUrl) {
		this.verifyCodeUrl = verifyCodeUrl;
	}

	// always read from the database; the stored field is not used here
	public List<Category> getCategories() {
		// Each call runs a new queryAll and keeps nothing, so two calls may return different list
		// instances.
		final List<Category> allCategories = (List<Category>) BaseDao.CategoryDao.getInstance().queryAll();
		return allCategories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public List<Topic> getTopics() {
		// On the first call with no list, this queries TopicDao and keeps the result, so later
		// calls skip the database. An empty list is not null, so it does not trigger a reload.
		if (topics == null) {
			topics = (List<Topic>) BaseDao.TopicDao.getInstance().queryAll();
		}
		return topics;
	}

	public void setTopics(List<Topic> topics) {
		this.topics = topics;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public String getImei() {
		// Returns the stored value as is, which may be null, with no trimming.
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getRunAdsStamp() {
		// Null becomes "", but the value is not trimmed.
		return runAdsStamp == null ? "" : runAdsStamp;
	}

	public void setRunAdsStamp(String runAdsStamp) {
		this.runAdsStamp = runAdsStamp;
	}
	
	public List<Advertisement> getAdvertisements() {
		// Uses the same lazy load as getTopics, through AdvertisementDao.
		if(advertisements == null){
			advertisements = (List<Advertisement>) BaseDao.AdvertisementDao.getInstance().queryAll();
		}
		return advertisements;
	}

	public void setAdvertisements(List<Advertisement> advertisements) {
		this.advertisements = advertisements;
	}
	
}
