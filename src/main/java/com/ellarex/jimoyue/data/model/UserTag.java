/*
 * Pairs a tag id with its display name as two plain strings; both stay null until set, and neither
 * setter checks its input.
 */
package com.ellarex.jimoyue.data.model;

public class UserTag {
    private String tagId;
    private String tagName;

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
