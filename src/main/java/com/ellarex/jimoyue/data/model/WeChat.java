/*
 * Read-only holder of pay parameters with getters but no setters or constructor, so its values
 * arrive only through Gson, which matches JSON keys to field names; every value, the timestamp
 * included, is kept as a string.
 */
package com.ellarex.jimoyue.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端生成的微信支付参数（WeChatInfo.weixinPayOrder 里的 JSON）
 */
public class WeChat {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * "package" is a Java keyword, so the field takes another name; without this annotation Gson
     * would look for a JSON key named packageX and leave the field null.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
