/*
 * Describes one state within a country as four strings: its own guid, its name, the owning
 * country's guid in country_id, and a language. The field and its accessors keep the underscore
 * name country_id.
 */
package com.ellarex.jimoyue.data.model;

public class State {

    private String guid; //州guid
    private String name; //州名称
    private String country_id; //国家guid
    private String language; //国家语言

    public String getCountry_id() {
        return country_id;
    }

    public String getGuid() {
        return guid;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints all four fields single-quoted.
     */
    @Override
    public String toString() {
        return "State{" +
                "guid='" + guid + '\'' +
                ", name='" + name + '\'' +
                ", country_id='" + country_id + '\'' +
                ", language='" + language + '\'' +
                '}';
    }

}
