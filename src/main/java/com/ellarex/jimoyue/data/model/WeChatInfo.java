/*
 * A BaseModel subclass holding the pay order as one unparsed string; turning it into a WeChat
 * object is up to the caller.
 */
package com.ellarex.jimoyue.data.model;

public class WeChatInfo extends BaseModel {
    private String weixinPayOrder;

    public String getWeixinPayOrder() {
        return weixinPayOrder;
    }

    public void setWeixinPayOrder(String weixinPayOrder) {
        this.weixinPayOrder = weixinPayOrder;
    }
}
