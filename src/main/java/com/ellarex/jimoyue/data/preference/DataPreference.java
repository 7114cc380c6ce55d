/*
 * Stores app-wide state in the "data" preferences file. Every dictionary read (getMap, both
 * lookups, getABTest and getSystemIcon) goes through getData, which parses the saved JSON with
 * Gson and falls back to an empty FaceBookAccount, so none of them sees a null account object. The
 * remaining members are single-key reads and writes whose unset defaults come from Prefs.
 */
package com.ellarex.jimoyue.data.preference;

import android.text.TextUtils;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseApplication;
import com.ellarex.jimoyue.data.model.FaceBookAccount;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 应用数据：服务端字典（sys/init.json）、屏幕尺寸、来电和邀请的状态
 */
public class DataPreference {
    private static final Prefs P = new Prefs("data");

    public static void saveScreenWidth(int width) {
        P.put("screenWidth", width);
    }

    public static void saveScreenHeight(int height) {
        P.put("screenHeight", height);
    }

    public static void saveDataJson(String json) {
        P.put("dataJson", json);
    }

    /**
     * A parse failure is swallowed and a null result is replaced by a fresh FaceBookAccount, so
     * callers only need to null-check the maps inside it.
     */
    private static FaceBookAccount getData() {
        FaceBookAccount data = null;
        try {
            data = new Gson().fromJson(P.getString("dataJson"), FaceBookAccount.class);
        } catch (Exception e) {
            // 字典损坏时按没有字典处理
        }
        return data == null ? new FaceBookAccount() : data;
    }

    /**
     * type：1 情感状态，2 学历，3 收入，4 职业，5 男用户标签，6 女用户标签
     */
    public static Map<String, String> getMap(int type) {
        // Every call re-reads and re-parses the stored dictionary; nothing is cached, so a
        // saveDataJson takes effect on the very next lookup.
        FaceBookAccount data = getData();
        switch (type) {
            case 1:
                return data.getRelationshipMap();
            case 2:
                return data.getEducationMap();
            case 3:
                return data.getIncomeMap();
            case 4:
                return data.getOccupationMap();
            case 5:
                return data.getManUserTagMap();
            default:
                // Any type other than 1 to 5, such as 0 or 7, falls through to the woman tag map.
                return data.getWomanUserTagMap();
        }
    }

    /**
     * 按显示文字查找字典里的编码，找不到返回 ""
     */
    public static String getPersonMapKey(String text, int type) {
        // Linear scan over the entries; if two codes share the same display text, whichever one
        // the map's iteration yields first is returned.
        Map<String, String> map = getMap(type);
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (TextUtils.equals(e.getValue(), text)) {
                    return e.getKey();
                }
            }
        }
        return "";
    }

    /**
     * 按编码查找字典里的显示文字，找不到返回 ""
     */
    public static String getValueByKey(String key, int type) {
        Map<String, String> map = getMap(type);
        // A missing map and a missing key both collapse to "", so the caller cannot tell them
        // apart.
        String value = map == null ? null : map.get(key);
        return value == null ? "" : value;
    }

    public static String getABTest() {
        // A null from the dictionary becomes "", whereas getSystemIcon returns its value
        // unchanged.
        String abTest = getData().getAbTest();
        return abTest == null ? "" : abTest;
    }

    public static String getSystemIcon() {
        return getData().getSystemIcon();
    }

    public static void saveIncomingCallJson(String json) {
        P.put("yeJiaoJson", json);
    }

    public static String getIncomingCallJson() {
        return P.getString("yeJiaoJson");
    }

    public static void saveIncomingCallTime(long time) {
        P.put("yeJiaoTime", time);
    }

    public static long getIncomingCallTime() {
        return P.getLong("yeJiaoTime");
    }

    public static void saveIncomingCallState(int state) {
        P.put("yeJiaoState", state);
    }

    /**
     * 接听了来电弹窗（状态 1）时邀请页显示的提示，否则为 ""
     */
    public static String getIncomingCallTip() {
        // Any nonzero saved state yields the tip, not just 1; with nothing saved the int reads 0
        // and the result is "".
        return P.getInt("yeJiaoState") == 0 ? "" : BaseApplication.getContext().getString(R.string.yejiao_tip);
    }

    public static void saveNoSeeVideo(boolean noSeeVideo) {
        P.put("noSeeVideo", noSeeVideo);
    }

    public static boolean getIsSeeVideo() {
        // The stored flag is inverted, so with nothing saved it reads false and videos count as
        // visible.
        return !P.getBoolean("noSeeVideo");
    }

    /**
     * 群发邀请倒计时的开始时间，0 为没有倒计时
     */
    public static void saveCountdownStartTime(long time) {
        // Saving 0 clears the countdown, because 0 is also what getCountdownStartTime returns when
        // the key is unset.
        P.put("time", time);
    }

    public static long getCountdownStartTime() {
        return P.getLong("time");
    }

    public static void saveCurrentTime(long time) {
        P.put("currentTime", time);
    }

    public static void saveChatActivityAccount(String account) {
        P.put("chatAccount", account);
    }

    public static void saveChatActivityStatus(int status) {
        P.put("chatStatus", status);
    }
}
