/*
 * Result model extending BaseModel that holds one order string in aliPayOrder.
 */
package com.ellarex.jimoyue.data.model;

public class AlipayInfo extends BaseModel {
    private String aliPayOrder;

    public String getAliPayOrder() {
        return aliPayOrder;
    }

    public void setAliPayOrder(String aliPayOrder) {
        this.aliPayOrder = aliPayOrder;
    }
}
