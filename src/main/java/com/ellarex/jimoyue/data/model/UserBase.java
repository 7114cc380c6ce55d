/*
 * Holds a user's core account and profile data: a numeric guid, account, password and email, type
 * and status, age, birthday and gender, nickname and self-description, several icon links with an
 * icon status, location and language fields, source channel, product and a registration time
 * string. It is a mutable bean with a getter and setter per field and no validation, and toString
 * concatenates every field in declaration order. UserDetail embeds one instance as the base of its
 * profile aggregate.
 */
package com.ellarex.jimoyue.data.model;

public class UserBase {

    /**
     * guid is a primitive long, so an unset id reads as 0; UserBean also uses long, while
     * TUserVideoShow, UserKey and UserMend keep guid as a string, so comparing ids across these
     * models needs a conversion.
     */
    private long guid;
    private String account;
    private String password;
    /**
     * userType, age, sign, gender, fromChannel and product are ints that default to 0 when never
     * set, so 0 cannot be told apart from an absent value, whereas string fields such as status
     * stay null.
     */
    private int userType;
    private String status;
    private String email;
    /**
     * age and birthday are independent fields; setting birthday does not recompute age.
     */
    private int age;
    private String birthday;
    /**
     * sign is an int here but a String in UploadInfoParams, so copying between them needs parsing,
     * for example Integer.parseInt, which throws NumberFormatException on non-numeric text.
     */
    private int sign;
    private int gender;
    private String nickName;
    private String ownWords;
    /**
     * Four icon fields are kept side by side; setting one does not derive, update or clear the
     * others.
     */
    private String icon;
    private String iconUrl;
    private String iconUrlMiddle;
    private String iconUrlMininum;
    private String country;
    private String iconStatus;
    private String state;
    private String city;
    private String language;
    private String spokenLanguage;
    private int fromChannel;
    private int product;
    /**
     * regTime19 is a plain string that this class neither parses nor formats.
     */
    private String regTime19;

    public String getAccount() {
        return account;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public int getFromChannel() {
        return fromChannel;
    }

    public int getGender() {
        return gender;
    }

    public long getGuid() {
        return guid;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconStatus() {
        return iconStatus;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlMiddle() {
        return iconUrlMiddle;
    }

    public String getIconUrlMininum() {
        return iconUrlMininum;
    }

    public String getLanguage() {
        return language;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOwnWords() {
        return ownWords;
    }

    public String getPassword() {
        return password;
    }

    public int getProduct() {
        return product;
    }

    public String getRegTime19() {
        return regTime19;
    }

    public int getSign() {
        return sign;
    }

    public String getSpokenLanguage() {
        return spokenLanguage;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public int getUserType() {
        return userType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFromChannel(int fromChannel) {
        this.fromChannel = fromChannel;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconStatus(String iconStatus) {
        this.iconStatus = iconStatus;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconUrlMiddle(String iconUrlMiddle) {
        this.iconUrlMiddle = iconUrlMiddle;
    }

    public void setIconUrlMininum(String iconUrlMininum) {
        this.iconUrlMininum = iconUrlMininum;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOwnWords(String ownWords) {
        this.ownWords = ownWords;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProduct(int product) {
        this.product = product;
    }

    public void setRegTime19(String regTime19) {
        this.regTime19 = regTime19;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public void setSpokenLanguage(String spokenLanguage) {
        this.spokenLanguage = spokenLanguage;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * String fields are quoted and numeric ones are not; a null string field prints as the text
     * null.
     */
    @Override
    public String toString() {
        return "UserBase{" +
                "guid=" + guid +
                ", account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", userType=" + userType +
                ", status='" + status + '\'' +
                ", email='" + email + '\'' +
                ", age=" + age +
                ", birthday='" + birthday + '\'' +
                ", sign=" + sign +
                ", gender=" + gender +
                ", nickName='" + nickName + '\'' +
                ", ownWords='" + ownWords + '\'' +
                ", icon='" + icon + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", iconUrlMiddle='" + iconUrlMiddle + '\'' +
                ", iconUrlMininum='" + iconUrlMininum + '\'' +
                ", country='" + country + '\'' +
                ", iconStatus='" + iconStatus + '\'' +
                ", state='" + state + '\'' +
                ", city='" + city + '\'' +
                ", language='" + language + '\'' +
                ", spokenLanguage='" + spokenLanguage + '\'' +
                ", fromChannel=" + fromChannel +
                ", product=" + product +
                ", regTime19='" + regTime19 + '\'' +
                '}';
    }
}
