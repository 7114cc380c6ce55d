/*
 * Paged result model extending BaseModel. Page number and page size are kept as strings, and
 * searchUserList holds the SearchUser entries of that page. searchUserList stays null until set.
 */
package com.ellarex.jimoyue.data.model;

import java.util.List;

public class SearchUserList extends BaseModel {
    private String pageNum;
    private String pageSize;
    private List<SearchUser> searchUserList;

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<SearchUser> getSearchUserList() {
        return searchUserList;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchUserList(List<SearchUser> searchUserList) {
        this.searchUserList = searchUserList;
    }
}
