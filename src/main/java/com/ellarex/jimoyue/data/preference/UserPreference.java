/*
 * Caches the logged-in user's profile, login flags, mass call state, gift content and payout
 * accounts in the "user" preferences file. saveUserInfo copies a UserBase into separate keys and
 * turns the numeric gender and user type into booleans; every other member reads or writes one
 * key. Reads before any write return the Prefs defaults: "" for strings, 0 for the mass call state
 * and false for every flag.
 */
package com.ellarex.jimoyue.data.preference;

import com.ellarex.jimoyue.data.model.UserBase;

/**
 * 当前登录用户的信息
 */
public class UserPreference {
    private static final Prefs P = new Prefs("user");

    public static void saveUserInfo(UserBase user) {
        P.put("account", user.getAccount());
        // 有些接口返回的 UserBase 不带密码，不覆盖已保存的密码
        if (user.getPassword() != null) {
            P.put("password", user.getPassword());
        }
        // The numeric guid is stored as text, so getId returns "1024" for guid 1024, and "" before
        // any save.
        P.put("id", String.valueOf(user.getGuid()));
        // Gender 0 maps to male; every other value, including unknown codes, is stored as not
        // male.
        P.put("male", user.getGender() == 0);
        // Only userType 1 counts as anchor; any other value stores false.
        P.put("anchor", user.getUserType() == 1);
        P.put("nickname", user.getNickName());
        P.put("status", user.getStatus());
        // All three avatar sizes are overwritten together here, while the setters below replace
        // one size at a time and leave the others as they were.
        P.put("originalImage", user.getIconUrl());
        P.put("middleImage", user.getIconUrlMiddle());
        P.put("smallImage", user.getIconUrlMininum());
    }

    public static String getAccount() {
        return P.getString("account");
    }

    public static String getPassword() {
        return P.getString("password");
    }

    public static String getId() {
        return P.getString("id");
    }

    public static boolean isMale() {
        return P.getBoolean("male");
    }

    public static boolean isAnchor() {
        return P.getBoolean("anchor");
    }

    /**
     * saveUserInfo never writes vip; it changes only through setVip and reads false until then.
     */
    public static boolean isVip() {
        return P.getBoolean("vip");
    }

    public static void setVip(boolean vip) {
        P.put("vip", vip);
    }

    public static String getNickname() {
        return P.getString("nickname");
    }

    public static String getStatus() {
        return P.getString("status");
    }

    public static void setOriginalImage(String url) {
        P.put("originalImage", url);
    }

    public static void setMiddleImage(String url) {
        P.put("middleImage", url);
    }

    public static String getMiddleImage() {
        return P.getString("middleImage");
    }

    public static void setSmallImage(String url) {
        P.put("smallImage", url);
    }

    public static String getSmallImage() {
        return P.getString("smallImage");
    }

    /**
     * 客户端是否已激活
     */
    public static boolean isActivated() {
        // Only markActivated writes this key, and only with true, so nothing in this class clears
        // it once set.
        return P.getBoolean("activated");
    }

    public static void markActivated() {
        P.put("activated", true);
    }

    public static boolean isExitFromLoginView() {
        return P.getBoolean("exitFromLoginView");
    }

    /**
     * 退出登录后置为 true，下次启动进入登录页；在登录页登录后清除
     */
    public static void setExitFromLoginView(boolean exit) {
        P.put("exitFromLoginView", exit);
    }

    public static boolean isRegisterSign() {
        return P.getBoolean("registerSign");
    }

    public static void setRegisterSign(boolean sign) {
        P.put("registerSign", sign);
    }

    public static void registered() {
        P.put("registered", true);
    }

    public static void guided() {
        P.put("guided", true);
    }

    public static void setCountryId(String countryId) {
        P.put("countryId", countryId);
    }

    public static void saveGiftsContent(String content) {
        P.put("giftsContent", content);
    }

    public static String getGiftsContent() {
        return P.getString("giftsContent");
    }

    /**
     * 群发邀请的状态：1 已发出，2 已有人接通
     */
    public static int getMassCallState() {
        // Reads 0 when never set, a value outside the documented 1 and 2.
        return P.getInt("qunFa");
    }

    public static void setMassCallState(int state) {
        P.put("qunFa", state);
    }

    /**
     * Payout names and accounts are independent keys for each method; setting one never clears
     * another.
     */
    public static String getAlipayName() {
        return P.getString("alipayName");
    }

    public static void setAlipayName(String name) {
        P.put("alipayName", name);
    }

    public static String getAlipayAccount() {
        return P.getString("alipayAccount");
    }

    public static void setAlipayAccount(String account) {
        P.put("alipayAccount", account);
    }

    public static String getWechatName() {
        return P.getString("wechatName");
    }

    public static void setWechatName(String name) {
        P.put("wechatName", name);
    }

    public static String getWechatAccount() {
        return P.getString("wechatAccount");
    }

    public static void setWechatAccount(String account) {
        P.put("wechatAccount", account);
    }
}
