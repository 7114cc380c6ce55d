/*
 * Entry in a followed-users list that sorts alphabetically. The constructor copies the name into
 * pinyin and takes its upper-case first letter, turning anything outside A-Z into #. compareTo
 * places # entries after lettered ones and otherwise compares pinyin ignoring case.
 */
package com.ellarex.jimoyue.data.model;

public class FollowName implements Comparable<FollowName> {
    private String remoteUid;
    private String name;
    private String pinyin;
    private String icon;
    private int age;
    private String state;
    private String firstLetter;

    /**
     * Leaves pinyin and firstLetter null, which compareTo and getPinyin both need.
     */
    public FollowName() {
    }

    public FollowName(String name, String remoteUid, String icon, int age, String state) {
        this.name = name;
        this.remoteUid = remoteUid;
        this.icon = icon;
        this.pinyin = name;
        this.age = age;
        this.state = state;
        // name must be non-null and at least one character long, or substring(0, 1) throws.
        this.firstLetter = this.pinyin.substring(0, 1).toUpperCase();

        // 如果firstLetter不属于A-Z之间，就把它指定为 “#”
        if (!firstLetter.matches("[A-Z]")) {
            firstLetter = "#";
        }
    }

    @Override
    public int compareTo(FollowName other) {
        // For example, "#" against "B" returns 1, so the # entry sorts last; two # entries fall
        // back to comparing pinyin.
        if (firstLetter.equals("#") && !other.getFirstLetter().equals("#")) {
            return 1;
        } else if (!firstLetter.equals("#") && other.getFirstLetter().equals("#")) {
            return -1;
        } else {
            return pinyin.compareToIgnoreCase(other.pinyin);
        }
    }

    public String getRemoteUid() {
        return remoteUid;
    }

    public String getName() {
        return name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getIcon() {
        return icon;
    }

    public int getAge() {
        return age;
    }

    public String getPinyin() {
        // 首字母不在A-Z之间时返回 “#”
        String result;
        // Entries outside A-Z return "#" instead of their name.
        if (!firstLetter.matches("[A-Z]")) {
            firstLetter = "#";
            result = "#";
        } else {
            result = pinyin;
        }
        return result;
    }

    public String getState() {
        return state;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRemoteUid(String remoteUid) {
        this.remoteUid = remoteUid;
    }

    public void setState(String state) {
        this.state = state;
    }
}
