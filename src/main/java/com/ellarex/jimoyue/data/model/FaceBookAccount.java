package com.ellarex.jimoyue.data.model;

import java.util.Map;

/**
 * Response model holding lookup maps for relationship, education, income and occupation options.
 * It also holds separate tag maps for male and female users, an A/B test string, a
 * goldHostFacebook value and a system avatar URL. The fields are public and also have getters and
 * setters, so callers may use either path.
 */
public class FaceBookAccount extends BaseModel{
    /**
     * Each map is String to String and stays null until set.
     */
    public Map<String, String> relationshipMap;
    public Map<String, String> educationMap;
    public Map<String, String> incomeMap;
    public Map<String, String> occupationMap;

    /**
     * Raw A/B test value kept as text.
     */
    public String abTest;

    public String goldHostFacebook;

    public String systemIcon;//系统（客服）头像

    public Map<String, String> manUserTagMap;//男用户标签

    public Map<String, String> womanUserTagMap;//女用户标签

    public String getAbTest() {
        return abTest;
    }

    public Map<String, String> getEducationMap() {
        return educationMap;
    }

    public String getSystemIcon() {
        return systemIcon;
    }

    public String getGoldHostFacebook() {
        return goldHostFacebook;
    }

    public Map<String, String> getIncomeMap() {
        return incomeMap;
    }

    public Map<String, String> getManUserTagMap() {
        return manUserTagMap;
    }

    public Map<String, String> getOccupationMap() {
        return occupationMap;
    }

    public Map<String, String> getRelationshipMap() {
        return relationshipMap;
    }

    public Map<String, String> getWomanUserTagMap() {
        return womanUserTagMap;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
    }

    public void setEducationMap(Map<String, String> educationMap) {
        this.educationMap = educationMap;
    }

    public void setGoldHostFacebook(String goldHostFacebook) {
        this.goldHostFacebook = goldHostFacebook;
    }

    public void setIncomeMap(Map<String, String> incomeMap) {
        this.incomeMap = incomeMap;
    }

    public void setManUserTagMap(Map<String, String> manUserTagMap) {
        this.manUserTagMap = manUserTagMap;
    }

    public void setOccupationMap(Map<String, String> occupationMap) {
        this.occupationMap = occupationMap;
    }

    public void setRelationshipMap(Map<String, String> relationshipMap) {
        this.relationshipMap = relationshipMap;
    }

    public void setWomanUserTagMap(Map<String, String> womanUserTagMap) {
        this.womanUserTagMap = womanUserTagMap;
    }

    @Override
    public String toString() {
        // Prints only the four option maps. The tag maps, abTest, goldHostFacebook, systemIcon and
        // isSucceed are left out.
        return "FaceBookAccount{" +
                "relationshipMap=" + relationshipMap +
                ", educationMap=" + educationMap +
                ", incomeMap=" + incomeMap +
                ", occupationMap=" + occupationMap +
                '}';
    }
}
