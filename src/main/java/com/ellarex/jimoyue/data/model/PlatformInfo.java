/*
 * Collects device and app environment details as strings: identifiers, screen size, app and system
 * versions, carrier, network type, IP, platform, language and country. Every field is a String
 * with a plain getter and setter and no validation, so callers must format and parse numeric
 * values such as width and height. toString prints every field in declaration order.
 */
package com.ellarex.jimoyue.data.model;

public class PlatformInfo {
    private String pid; //唯一标识符
    private String imsi;//手机终端标识符
    /**
     * Width and height are stored as strings rather than ints, so a value like 1080 is held as the
     * text "1080" and compares as text.
     */
    private String w;//分辨率（宽）
    private String h;//分辨率（高）
    private String version;//APP版本号
    private String phonetype;//机型
    private String fid;//运营商
    private String product;//手机型号
    private String netType;//网络类型
    /**
     * Every field holds null until it is set, because the implicit constructor assigns nothing.
     */
    private String mobileIP;//手机IP
    private String release;//Release
    private String platform;//安卓或者ios
    private String systemVersion;//系统版本
    private String language;//国家语言，如zh-CN
    private String country;//所在国家 , cn

    public String getCountry() {
        return country;
    }

    public String getFid() {
        return fid;
    }

    public String getH() {
        return h;
    }

    public String getImsi() {
        return imsi;
    }

    public String getLanguage() {
        return language;
    }

    public String getMobileIP() {
        return mobileIP;
    }

    public String getNetType() {
        return netType;
    }

    public String getPhonetype() {
        return phonetype;
    }

    /**
     * The pid is returned unchanged; nothing in this class generates or checks it.
     */
    public String getPid() {
        return pid;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProduct() {
        return product;
    }

    public String getRelease() {
        return release;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getVersion() {
        return version;
    }

    public String getW() {
        return w;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setH(String h) {
        this.h = h;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMobileIP(String mobileIP) {
        this.mobileIP = mobileIP;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setPhonetype(String phonetype) {
        this.phonetype = phonetype;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Accepts any string, and nothing here limits the value to the two platforms named on the
     * field.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setW(String w) {
        this.w = w;
    }

    /**
     * Builds a one-line dump of all fifteen fields with each value single-quoted, so a field that
     * was never set prints as 'null'.
     */
    @Override
    public String toString() {
        return "PlatformInfo{" +
                "pid='" + pid + '\'' +
                ", imsi='" + imsi + '\'' +
                ", w='" + w + '\'' +
                ", h='" + h + '\'' +
                ", version='" + version + '\'' +
                ", phonetype='" + phonetype + '\'' +
                ", fid='" + fid + '\'' +
                ", product='" + product + '\'' +
                ", netType='" + netType + '\'' +
                ", mobileIP='" + mobileIP + '\'' +
                ", release='" + release + '\'' +
                ", platform='" + platform + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", language='" + language+ '\'' +
                ", country='" + country + '\'' +
                '}';
    }

}
