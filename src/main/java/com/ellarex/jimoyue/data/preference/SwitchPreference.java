/*
 * Saves the two server switches from a Switch into the "switch" file and reads them back as ints;
 * until saveSwitch runs, both read 0.
 */
package com.ellarex.jimoyue.data.preference;

import com.ellarex.jimoyue.data.model.Switch;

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

    public static void saveSwitch(Switch info) {
        P.put("alipay", info.getAlipaySwitch());
        P.put("allPay", info.getAllpaySwitch());
    }
}
