/*
 * Holds search filters: one country string and a list of spoken languages. The list is kept by
 * reference and reads null if it was never set.
 */
package com.ellarex.jimoyue.data.model;

import java.util.List;

public class SearchCriteria {
    /**
     *国家
     */
    private String country;
    /**
     * 口语
     */
    private List<String> spokenLanguage;

    public String getCountry() {
        return country;
    }

    public List<String> getSpokenLanguage() {
        return spokenLanguage;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSpokenLanguage(List<String> spokenLanguage) {
        this.spokenLanguage = spokenLanguage;
    }
}
