/*
 * Caches an anchor's prices and income in the "anchor" preferences file: saveHostInfo writes all
 * three values from one HostInfo, the getters read them back, and setIncome overwrites the income
 * alone.
 */
package com.ellarex.jimoyue.data.preference;

import com.ellarex.jimoyue.data.model.HostInfo;

/**
 * 主播的价格和收入
 */
public class AnchorPreference {
    private static final Prefs P = new Prefs("anchor");

    public static void saveHostInfo(HostInfo host) {
        // The price is stored as its string form, so getPrice returns "" until this first runs.
        P.put("price", String.valueOf(host.getPrice()));
        P.put("audioPrice", host.getAudioPrice());
        // Income is stored as an int, and getIncome turns it back into text, giving "0" when
        // nothing has been saved.
        P.put("income", (int) host.getTotalIncome());
    }

    public static String getPrice() {
        return P.getString("price");
    }

    public static int getAudioPrice() {
        return P.getInt("audioPrice");
    }

    public static String getIncome() {
        return String.valueOf(P.getInt("income"));
    }

    public static void setIncome(int income) {
        P.put("income", income);
    }
}
