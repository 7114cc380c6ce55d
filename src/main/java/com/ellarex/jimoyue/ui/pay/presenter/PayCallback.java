package com.ellarex.jimoyue.ui.pay.presenter;

/**
 * 钥匙列表的回调方（PayAdapter.setCallback 保存）
 */
public interface PayCallback {
}
