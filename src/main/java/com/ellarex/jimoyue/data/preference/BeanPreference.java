/*
 * Keeps the diamond balance under the key "counts" in the "bean" file; saveUserBean only forwards
 * the bean's count, and getBeanCount returns 0 before any save.
 */
package com.ellarex.jimoyue.data.preference;

import com.ellarex.jimoyue.data.model.UserBean;

/**
 * 钻石余额
 */
public class BeanPreference {
    private static final Prefs P = new Prefs("bean");

    public static void saveUserBean(UserBean bean) {
        setBeanCount(bean.getCounts());
    }

    public static int getBeanCount() {
        return P.getInt("counts");
    }

    public static void setBeanCount(int count) {
        P.put("counts", count);
    }
}
