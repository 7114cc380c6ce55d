package com.ellarex.jimoyue.database;

import com.ellarex.jimoyue.base.BaseApplication;

/**
 * 本地数据库的唯一入口
 */
public class AppComponent {
    private static AppComponent instance;

    private final AccountDao accountDao = new AccountDao(BaseApplication.getContext());

    public static synchronized AppComponent getInstance() {
        if (instance == null) {
            instance = new AppComponent();
        }
        return instance;
    }

    public static AppComponent get() {
        return getInstance();
    }

    public AccountDao getDao() {
        return accountDao;
    }

    public AccountDao getSession() {
        return accountDao;
    }

    public AccountDao getDatabase() {
        return accountDao;
    }

    public AccountDao getRepository() {
        return accountDao;
    }

    public AccountDao getDataManager() {
        return accountDao;
    }

    public AccountDao getUserDao() {
        return accountDao;
    }

    public AccountDao getDbHelper() {
        return accountDao;
    }

    public AccountDao getHuanXinUserDao() {
        return accountDao;
    }
}
