/*
 * Holds one ad entry parsed from JSON, with plain getters and setters. parseAppInfo reads the ad
 * fields with JSONObject's opt methods, so missing keys leave 0 or empty text. It hands a nested
 * "appinfo" object to ApkInfo.parse as JSON text.
 */
package com.qihoo.gamead.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class AdInfo implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable while the fields stay compatible;
     * serializing also writes mApkInfo, which must then be Serializable.
     */
    private static final long serialVersionUID = -4042205152653958117L;
    private long ad_content_id = 0;
    private String img_url = "", action = "", action_url = "";
    private int img_width = 0, img_height = 0, type = 0, screen = 0;
    private ApkInfo mApkInfo=null;
    
    /**
     * 传入JsonObject对象，解析创建AdInfo
     */
    public static AdInfo parseAppInfo(JSONObject jsonObject) {
        // Null input gives null; any other input gives a non-null object, even if a later step
        // throws.
        if (jsonObject == null) {
            return null;
        }
        AdInfo ainfo = null;

        try {
            ainfo=new AdInfo();

            // The opt getters return defaults instead of throwing: 0 for a missing number, empty
            // text for a missing string.
            ainfo.ad_content_id = jsonObject.optLong("ad_content_id");
            ainfo.img_url = jsonObject.optString("img_url");
            ainfo.action = jsonObject.optString("action");
            ainfo.action_url = jsonObject.optString("action_url");
            ainfo.img_height = jsonObject.optInt("img_height");
            ainfo.img_width = jsonObject.optInt("img_width");

            // type and screen aren't read from the JSON and stay 0 unless set later.
            JSONObject obj = jsonObject.optJSONObject("appinfo");
            if (obj != null) {
                // The nested object is turned back into text because ApkInfo.parse takes a string.
                ainfo.mApkInfo = ApkInfo.parse(obj.toString());
            }
        } catch (Exception e) {
            // The error is printed, and the partly filled object is still returned.
            e.printStackTrace();
        }

        return ainfo;
    }
    
    public String getAction() {
    
        return action;
    }

    public String getAction_url() {
    
        return action_url;
    }

    public long getAd_content_id() {
    
        return ad_content_id;
    }

    public int getImg_height() {
    
        return img_height;
    }

    public String getImg_url() {
    
        return img_url;
    }

    public int getImg_width() {
    
        return img_width;
    }

    public int getScreen() {
    
        return screen;
    }

    public int getType() {
    
        return type;
    }

    public void setAction(String action) {
    
        this.action = action;
    }

    public void setAction_url(String action_url) {
    
        this.action_url = action_url;
    }

    /**
     * Takes an int that widens into the long field, so ids beyond the int range can't be set
     * through here.
     */
    public void setAd_content_id(int ad_content_id) {
    
        this.ad_content_id = ad_content_id;
    }

    public void setImg_height(int img_height) {
    
        this.img_height = img_height;
    }

    public void setImg_url(String img_url) {
    
        this.img_url = img_url;
    }

    public void setImg_width(int img_width) {
    
        this.img_width = img_width;
    }

    public void setScreen(int screen) {
    
        this.screen = screen;
    }

    public void setType(int type) {
    
        this.type = type;
    }

    public ApkInfo getmApkInfo() {
        return mApkInfo;
    }

    public void setmApkInfo(ApkInfo mApkInfo) {
        this.mApkInfo = mApkInfo;
    }
}
