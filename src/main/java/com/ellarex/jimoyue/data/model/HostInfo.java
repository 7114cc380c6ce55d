/*
 * Holds a host's pricing, activity totals and balances keyed by guid and userId, as a plain bean
 * that does not extend BaseModel. Per-kind send counters and balance are ints, price, the message
 * and minute totals, total income, incomeBalance and balanceCash are floats, and monthlyIncome is
 * a long. Every setter stores its argument unchanged and every getter returns the field, so no
 * value here is derived from another.
 */
package com.ellarex.jimoyue.data.model;

public class HostInfo {
    private long guid;
    private long userId;
    private String hostType;
    /**
     * price is a float while audioPrice is an int, so the two prices do not share one numeric
     * type.
     */
    private float price;
    /**
     * totalMsg and totalMinute are held as floats, while the totalSendText to totalSendCallAudio
     * counters below are ints.
     */
    private float totalMsg;
    private float totalMinute;
    private float totalIncome;
    private float incomeBalance;
    /**
     * addTime is kept as text and is not parsed anywhere in this class.
     */
    private String addTime;
    /**
     * monthlyIncome is the only long amount; combining it with the float totalIncome or
     * incomeBalance promotes the result to float under Java's rules.
     */
    private long monthlyIncome;
    private float balanceCash;
    private int audioPrice;
    private int totalSendText;
    private int totalSendPhoto;
    private int totalSendVideo;
    private int totalSendCallVideo;
    private int totalSendCallAudio;
    /**
     * balance is an int kept apart from the float balanceCash and incomeBalance; none of the three
     * is computed from the others here.
     */
    private int balance;
    /**
     * 接听率和投诉率（整数百分比，不带 %），还没有通话时为空
     */
    private String receivePercent;
    /**
     * Also a string like receivePercent, so turning it into a number needs a parse, and
     * Integer.parseInt throws NumberFormatException on an empty value.
     */
    private String complainPercent;

    public String getReceivePercent() {
        return receivePercent;
    }

    public String getComplainPercent() {
        return complainPercent;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getAudioPrice() {
        return audioPrice;
    }

    public int getBalance() {
        return balance;
    }

    public float getBalanceCash() {
        return balanceCash;
    }

    public long getGuid() {
        return guid;
    }

    public String getHostType() {
        return hostType;
    }

    public float getIncomeBalance() {
        return incomeBalance;
    }

    public long getMonthlyIncome() {
        return monthlyIncome;
    }

    public float getPrice() {
        return price;
    }

    public float getTotalIncome() {
        return totalIncome;
    }

    public float getTotalMinute() {
        return totalMinute;
    }

    public float getTotalMsg() {
        return totalMsg;
    }

    public int getTotalSendCallAudio() {
        return totalSendCallAudio;
    }

    public int getTotalSendCallVideo() {
        return totalSendCallVideo;
    }

    public int getTotalSendPhoto() {
        return totalSendPhoto;
    }

    public int getTotalSendText() {
        return totalSendText;
    }

    public int getTotalSendVideo() {
        return totalSendVideo;
    }

    public long getUserId() {
        return userId;
    }


    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAudioPrice(int audioPrice) {
        this.audioPrice = audioPrice;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setBalanceCash(float balanceCash) {
        this.balanceCash = balanceCash;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public void setHostType(String hostType) {
        this.hostType = hostType;
    }

    public void setIncomeBalance(float incomeBalance) {
        this.incomeBalance = incomeBalance;
    }

    public void setMonthlyIncome(long monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setTotalIncome(float totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setTotalMinute(float totalMinute) {
        this.totalMinute = totalMinute;
    }

    public void setTotalMsg(float totalMsg) {
        this.totalMsg = totalMsg;
    }

    public void setTotalSendCallAudio(int totalSendCallAudio) {
        this.totalSendCallAudio = totalSendCallAudio;
    }

    public void setTotalSendCallVideo(int totalSendCallVideo) {
        this.totalSendCallVideo = totalSendCallVideo;
    }

    public void setTotalSendPhoto(int totalSendPhoto) {
        this.totalSendPhoto = totalSendPhoto;
    }

    public void setTotalSendText(int totalSendText) {
        this.totalSendText = totalSendText;
    }

    public void setTotalSendVideo(int totalSendVideo) {
        this.totalSendVideo = totalSendVideo;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }


    /**
     * Leaves out totalSendCallVideo, totalSendCallAudio, balance, receivePercent and
     * complainPercent, so those values do not appear in logged output.
     */
    @Override
    public String toString() {
        return "HostInfo{" +
                "guid=" + guid +
                ", userId=" + userId +
                ", hostType='" + hostType + '\'' +
                ", price=" + price +
                ", totalMsg=" + totalMsg +
                ", totalMinute=" + totalMinute +
                ", totalIncome=" + totalIncome +
                ", incomeBalance=" + incomeBalance +
                ", addTime='" + addTime + '\'' +
                ", monthlyIncome=" + monthlyIncome +
                ", balanceCash=" + balanceCash +
                ", audioPrice=" + audioPrice +
                ", totalSendText=" + totalSendText +
                ", totalSendPhoto=" + totalSendPhoto +
                ", totalSendVideo=" + totalSendVideo +
                '}';
    }
}
