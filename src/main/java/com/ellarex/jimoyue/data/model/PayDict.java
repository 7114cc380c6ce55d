/*
 * Describes one purchasable item as a plain bean not derived from BaseModel. It holds serviceId
 * and productId, a name and description, a price string with its currency, and country and
 * language. It also holds bean and day counts, a validity string, a source channel, a service type
 * and an add time. Setters store values unchanged and nothing converts or checks them, so price
 * and isvalid stay text.
 */
package com.ellarex.jimoyue.data.model;

/**
 * 功能描述：充值单元项目<br>
 */
public class PayDict {

    private String language;
    private String serviceDesc;
    private String serviceId;
    /**
     * dayNumber and beanNumber are ints that default to 0, so a 0 cannot be told apart from a
     * value that was never set.
     */
    private int dayNumber;
    /**
     * isvalid is a string rather than a boolean, so this class does not limit which values it can
     * hold.
     */
    private String isvalid;
    /**
     * fromChannel is a String here, while IncomeRecord keeps its fromChannel as an int.
     */
    private String fromChannel;
    private String serviceName;
    /**
     * price is text, so arithmetic on it needs a parse first. For example, Double.parseDouble
     * turns "9.99" into 9.99 but throws NumberFormatException on an empty or non-numeric string.
     */
    private String price;
    /**
     * addTime is a long, so items compare on it numerically without parsing.
     */
    private long addTime;
    private String currency;
    private String serviceType;
    private String country;
    private int beanNumber;
    private String productId;

    public long getAddTime() {
        return addTime;
    }

    public int getBeanNumber() {
        return beanNumber;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public String getFromChannel() {
        return fromChannel;
    }

    public String getIsvalid() {
        return isvalid;
    }

    public String getLanguage() {
        return language;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setBeanNumber(int beanNumber) {
        this.beanNumber = beanNumber;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public void setFromChannel(String fromChannel) {
        this.fromChannel = fromChannel;
    }

    public void setIsvalid(String isvalid) {
        this.isvalid = isvalid;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Omits serviceDesc and serviceType; every other field is printed.
     */
    @Override
    public String toString() {
        return "PayDict{" +
                "isvalid='" + isvalid + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", price='" + price + '\'' +
                ", beanNumber=" + beanNumber +
                ", dayNumber=" + dayNumber +
                ", currency='" + currency + '\'' +
                ", country='" + country + '\'' +
                ", language='" + language + '\'' +
                ", productId='" + productId + '\'' +
                ", fromChannel='" + fromChannel + '\'' +
                ", addTime=" + addTime +
                '}';
    }
}
