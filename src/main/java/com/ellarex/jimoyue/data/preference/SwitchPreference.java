package com.ellarex.jimoyue.data.preference;

/**
 * 服务端下发的功能开关，1 为打开
 */
public class SwitchPreference {
    private static final Prefs P = new Prefs("switch");

    public static int getAlipay() {
        return P.getInt("alipay");
    }

    public static int getAllPay() {
        return P.getInt("allPay");
    }
}
