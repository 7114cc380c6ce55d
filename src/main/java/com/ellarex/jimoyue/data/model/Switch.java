/*
 * Holds six int switches for payment methods and the wallet entry: one for all methods, one each
 * for Alipay, WeChat Pay, bean pay and VIP pay, and one for the wallet. Each is a raw int with no
 * mapping to on or off here, so the reader decides which value enables a feature; an unset switch
 * reads 0.
 */
package com.ellarex.jimoyue.data.model;

public class Switch extends BaseModel {

    /**
     * allpaySwitch is stored separately from the per-method switches, and nothing in this class
     * combines it with them.
     */
    private int allpaySwitch;//多种方式支付开关
    private int alipaySwitch;//支付宝支付开关
    private int weixinpaySwitch;//微信支付开关
    private int beanpaySwitch;//贝儿支付开关
    private int vippaySwitch;//vip支付开关
    private int walletSwitch;//钱包入口开关

    public int getAlipaySwitch() {
        return alipaySwitch;
    }

    public int getAllpaySwitch() {
        return allpaySwitch;
    }

    public int getBeanpaySwitch() {
        return beanpaySwitch;
    }

    public int getVippaySwitch() {
        return vippaySwitch;
    }

    public int getWalletSwitch() {
        return walletSwitch;
    }

    public int getWeixinpaySwitch() {
        return weixinpaySwitch;
    }

    public void setAlipaySwitch(int alipaySwitch) {
        this.alipaySwitch = alipaySwitch;
    }

    public void setAllpaySwitch(int allpaySwitch) {
        this.allpaySwitch = allpaySwitch;
    }

    public void setBeanpaySwitch(int beanpaySwitch) {
        this.beanpaySwitch = beanpaySwitch;
    }

    public void setVippaySwitch(int vippaySwitch) {
        this.vippaySwitch = vippaySwitch;
    }

    public void setWalletSwitch(int walletSwitch) {
        this.walletSwitch = walletSwitch;
    }

    public void setWeixinpaySwitch(int weixinpaySwitch) {
        this.weixinpaySwitch = weixinpaySwitch;
    }

    /**
     * Prints all six switches in declaration order.
     */
    @Override
    public String toString() {
        return "Switch{" +
                "allpaySwitch=" + allpaySwitch +
                ", alipaySwitch=" + alipaySwitch +
                ", weixinpaySwitch=" + weixinpaySwitch +
                ", beanpaySwitch=" + beanpaySwitch +
                ", vippaySwitch=" + vippaySwitch +
                ", walletSwitch=" + walletSwitch +
                '}';
    }
}
