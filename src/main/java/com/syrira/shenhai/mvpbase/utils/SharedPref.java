/*
 * Wraps one private preferences file, with a getter and a setter for each key. Each setter opens
 * its own editor and ends with apply, so later getters see the value at once while the disk write
 * happens in the background. HttpModule reads the token here on every request, ApiConfig reads the
 * token, phone, userId and safeProductUrl when it builds page addresses, and BaseUtils.clean
 * resets the session keys on logout.
 */
package com.syrira.shenhai.mvpbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：登录状态、渠道地址与页面缓存，存于 SharedPreferences。
 * Unset strings read as "", unset numbers as 0.
 */
public class SharedPref {
    /**
     * Every instance opens this same file name and so sees the same values; with another name
     * every key would read as its default.
     */
    private static final String NAME = "park_pref";
    private final SharedPreferences sp;

    public SharedPref(Context context) {
        // The application context is used, so an instance never holds on to the Activity that
        // created it.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getToken() {
        // Sent as the parkToken header on each request and appended to H5 addresses; it is ""
        // after logout.
        return sp.getString("token", "");
    }

    public void setToken(String token) {
        // BaseUtils.clean writes "" here rather than removing the key, so the getter returns "" in
        // both cases.
        sp.edit().putString("token", token).apply();
    }

    public String getPhone() {
        // Appended as phone to each H5 address that ApiConfig builds; BaseUtils.clean leaves it in
        // place.
        return sp.getString("phone", "");
    }

    public void setPhone(String phone) {
        sp.edit().putString("phone", phone).apply();
    }

    public String getDeviceId() {
        return sp.getString("deviceId", "");
    }

    public void setDeviceId(String deviceId) {
        sp.edit().putString("deviceId", deviceId).apply();
    }

    public int getUserId() {
        // Appended as userId by ApiConfig.getUserInfoUrl; it is 0 both before login and after
        // logout.
        return sp.getInt("userId", 0);
    }

    public void setUserId(int userId) {
        sp.edit().putInt("userId", userId).apply();
    }

    public String getUserType() {
        return sp.getString("userType", "");
    }

    public void setUserType(String userType) {
        sp.edit().putString("userType", userType).apply();
    }

    /**
     * Each key must keep one type: SharedPreferences throws ClassCastException when a key written
     * as one type is read as another.
     */
    public int getUserConfirmState() {
        return sp.getInt("userConfirmState", 0);
    }

    public void setUserConfirmState(int userConfirmState) {
        sp.edit().putInt("userConfirmState", userConfirmState).apply();
    }

    public int getUserPostionState() {
        return sp.getInt("userPostionState", 0);
    }

    public void setUserPostionState(int userPostionState) {
        sp.edit().putInt("userPostionState", userPostionState).apply();
    }

    public String getUserInfo() {
        return sp.getString("userInfo", "");
    }

    public void setUserInfo(String userInfo) {
        sp.edit().putString("userInfo", userInfo).apply();
    }

    public long getChannelId() {
        // Defaults to 0, while ApiConfig.CHANNEL_ID starts at -1, so an unset stored channel and
        // an unset live channel differ.
        return sp.getLong("channelId", 0L);
    }

    public void setChannelId(long channelId) {
        // BillTest stores 41 here, together with talentBackUrl, before it opens the bill screens.
        sp.edit().putLong("channelId", channelId).apply();
    }

    public String getChannelData() {
        return sp.getString("channelData", "");
    }

    public void setChannelData(String channelData) {
        sp.edit().putString("channelData", channelData).apply();
    }

    public String getBaseUrl() {
        // HttpModule builds its Api from ApiConfig.BASE_URL, not from this key.
        return sp.getString("baseUrl", "");
    }

    public void setBaseUrl(String baseUrl) {
        sp.edit().putString("baseUrl", baseUrl).apply();
    }

    public String getMortarUrl() {
        return sp.getString("mortarUrl", "");
    }

    public void setMortarUrl(String mortarUrl) {
        sp.edit().putString("mortarUrl", mortarUrl).apply();
    }

    public String getCompanyUrl() {
        return sp.getString("companyUrl", "");
    }

    public void setCompanyUrl(String companyUrl) {
        sp.edit().putString("companyUrl", companyUrl).apply();
    }

    public String getArchivesUrl() {
        return sp.getString("archivesUrl", "");
    }

    public void setArchivesUrl(String archivesUrl) {
        sp.edit().putString("archivesUrl", archivesUrl).apply();
    }

    public String getSafeProductUrl() {
        // ApiConfig.getSafeH5Url puts this in front of a path; an empty value leaves only the
        // path.
        return sp.getString("safeProductUrl", "");
    }

    public void setSafeProductUrl(String safeProductUrl) {
        sp.edit().putString("safeProductUrl", safeProductUrl).apply();
    }

    public String getTalentBackUrl() {
        return sp.getString("talentBackUrl", "");
    }

    public void setTalentBackUrl(String talentBackUrl) {
        sp.edit().putString("talentBackUrl", talentBackUrl).apply();
    }

    public String getIndexData() {
        // BaseUtils.clean resets this and serviceCenter to ""; doorCache, badgeCount and the video
        // keys keep their values.
        return sp.getString("indexData", "");
    }

    public void setIndexData(String indexData) {
        sp.edit().putString("indexData", indexData).apply();
    }

    public String getServiceCenter() {
        return sp.getString("serviceCenter", "");
    }

    public void setServiceCenter(String serviceCenter) {
        sp.edit().putString("serviceCenter", serviceCenter).apply();
    }

    public String getDoorCache() {
        return sp.getString("doorCache", "");
    }

    public void setDoorCache(String doorCache) {
        sp.edit().putString("doorCache", doorCache).apply();
    }

    public int getBadgeCount() {
        return sp.getInt("badgeCount", 0);
    }

    public void setBadgeCount(int badgeCount) {
        sp.edit().putInt("badgeCount", badgeCount).apply();
    }

    public String getSelectedItemId() {
        return sp.getString("selectedItemId", "");
    }

    public void setSelectedItemId(String selectedItemId) {
        sp.edit().putString("selectedItemId", selectedItemId).apply();
    }

    public String getSelectedItemName() {
        return sp.getString("selectedItemName", "");
    }

    public void setSelectedItemName(String selectedItemName) {
        sp.edit().putString("selectedItemName", selectedItemName).apply();
    }

    public String getSingleVediosUrl() {
        return sp.getString("singleVediosUrl", "");
    }

    public void setSingleVediosUrl(String singleVediosUrl) {
        sp.edit().putString("singleVediosUrl", singleVediosUrl).apply();
    }

    public String getFourVediosId() {
        return sp.getString("fourVediosId", "");
    }

    public void setFourVediosId(String fourVediosId) {
        sp.edit().putString("fourVediosId", fourVediosId).apply();
    }

    public String getFourVediosUrl() {
        return sp.getString("fourVediosUrl", "");
    }

    public void setFourVediosUrl(String fourVediosUrl) {
        sp.edit().putString("fourVediosUrl", fourVediosUrl).apply();
    }

    public String getNineVediosId() {
        return sp.getString("nineVediosId", "");
    }

    public void setNineVediosId(String nineVediosId) {
        sp.edit().putString("nineVediosId", nineVediosId).apply();
    }

    public String getNineVediosUrl() {
        return sp.getString("nineVediosUrl", "");
    }

    public void setNineVediosUrl(String nineVediosUrl) {
        sp.edit().putString("nineVediosUrl", nineVediosUrl).apply();
    }

    /**
     * 应用的本地存储（无需传入 Context）
     */
    public static SharedPref newInstance() {
        // Builds a new wrapper on each call, but the values behind it are shared with every other
        // instance.
        return new SharedPref(com.syrira.shenhai.mvpbase.App.Companion.getInstance());
    }
}
