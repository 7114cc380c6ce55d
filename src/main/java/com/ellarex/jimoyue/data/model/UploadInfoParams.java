/*
 * Carries profile fields a user edits, such as nickname, sign, education, country and state,
 * birthday, age, weight and height, spoken language, occupation, income, relationship and the
 * free-text ownWords, all as strings. It extends nothing and defines no toString, so printing it
 * shows only the default class name and hash code. Getters and setters copy values in and out
 * unchanged.
 */
package com.ellarex.jimoyue.data.model;

public class UploadInfoParams {

    private String nickName;

    /**
     * sign is declared below its accessors; Java fields are visible throughout the class body, so
     * this ordering has no effect on behaviour.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    private String sign;//签名
    /**
     * The Id fields hold their values as strings; this class does no lookup or validation on them.
     */
    private String educationId;//教育
    private String country;
    private String state;

    /**
     * birthday and age are stored independently, so setting one does not update the other, and
     * keeping them consistent is up to the caller.
     */
    private String birthday;
    private String age;
    /**
     * weight and height are free strings with no unit or range check here.
     */
    private String weight;
    private String height; // 身高
    private String spokenLanguage;
    private String occupationId;
    private String incomeId;//薪资
    private String relationshipId;
    private String ownWords;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEducationId() {
        return educationId;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }


    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getSpokenLanguage() {
        return spokenLanguage;
    }

    public void setSpokenLanguage(String spokenLanguage) {
        this.spokenLanguage = spokenLanguage;
    }

    public String getOccupationId() {
        return occupationId;
    }

    public void setOccupationId(String occupationId) {
        this.occupationId = occupationId;
    }

    public String getIncomeId() {
        return incomeId;
    }

    public void setIncomeId(String incomeId) {
        this.incomeId = incomeId;
    }

    public String getRelationshipId() {
        return relationshipId;
    }

    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    public String getOwnWords() {
        return ownWords;
    }

    public void setOwnWords(String ownWords) {
        this.ownWords = ownWords;
    }
}
