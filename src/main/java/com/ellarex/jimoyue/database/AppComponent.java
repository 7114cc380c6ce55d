/*
 * Lazily creates one process-wide holder of a single AccountDao built from the application
 * context. getInstance is synchronized, so concurrent first calls still end up with one instance
 * and one DAO.
 */
package com.ellarex.jimoyue.database;

import com.ellarex.jimoyue.base.BaseApplication;

/**
 * 本地数据库的唯一入口
 */
public class AppComponent {
    private static AppComponent instance;

    /**
     * Built once, together with the singleton, so every caller of getAccountDao shares this DAO.
     */
    private final AccountDao accountDao = new AccountDao(BaseApplication.getContext());

    public static synchronized AppComponent getInstance() {
        if (instance == null) {
            instance = new AppComponent();
        }
        return instance;
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }
}
