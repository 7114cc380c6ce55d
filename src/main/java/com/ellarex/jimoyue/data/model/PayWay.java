/*
 * Holds payment options offered together with VIP offers: a list of PayDict entries, a list of
 * UserVip entries, description strings and two int counters. The getters and setters share these
 * fields with no checks, so a list reads null until it is set.
 */
package com.ellarex.jimoyue.data.model;

import java.util.List;

public class PayWay extends BaseModel {

    private List<PayDict> dictPayList;
    private List<UserVip> vipList;//VIP列表
    private List<String> descList;
    private int vipCount;//vip剩余人数
    private int vipSaleCutdown;//vip限时优惠倒计时

    public List<String> getDescList() {
        return descList;
    }

    public List<PayDict> getDictPayList() {
        return dictPayList;
    }

    public int getVipCount() {
        return vipCount;
    }

    public List<UserVip> getVipList() {
        return vipList;
    }

    public int getVipSaleCutdown() {
        return vipSaleCutdown;
    }

    public void setDescList(List<String> descList) {
        this.descList = descList;
    }

    public void setDictPayList(List<PayDict> dictPayList) {
        this.dictPayList = dictPayList;
    }

    public void setVipCount(int vipCount) {
        this.vipCount = vipCount;
    }

    public void setVipList(List<UserVip> vipList) {
        this.vipList = vipList;
    }

    public void setVipSaleCutdown(int vipSaleCutdown) {
        this.vipSaleCutdown = vipSaleCutdown;
    }

    /**
     * Prints the three lists and vipCount, with vipList shown under the label userVips;
     * vipSaleCutdown is not printed.
     */
    @Override
    public String toString() {
        return "PayWay{" +
                "dictPayList=" + dictPayList +
                ", vipCount=" + vipCount +
                ", descList=" + descList +
                ", userVips=" + vipList +
                '}';
    }

}
