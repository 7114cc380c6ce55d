/*
 * Serializes the device PlatformInfo to JSON with Gson once, when it is set, and later hands back
 * that stored string without parsing it, ready to be attached to requests.
 */
package com.ellarex.jimoyue.data.preference;

import com.ellarex.jimoyue.data.model.PlatformInfo;
import com.google.gson.Gson;

/**
 * 设备信息，以 JSON 作为 platformInfo 随每个请求发送
 */
public class PlatformPreference {
    private static final Prefs P = new Prefs("platform");

    public static void setPlatformInfo(PlatformInfo info) {
        P.put("platformInfo", new Gson().toJson(info));
    }

    public static String getPlatformJsonString() {
        return P.getString("platformInfo");
    }
}
