/*
 * Paged response model holding a list of users, with the page number and page size kept as
 * strings.
 */
package com.ellarex.jimoyue.data.model;

import java.util.List;

public class FollowUser extends BaseModel {

    private String pageSize;
    private String pageNum;
    /**
     * Accessed through getUserBaseList and setUserBaseList, whose names differ from the field's.
     */
    private List<UserBase> listUser;

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<UserBase> getUserBaseList() {
        return listUser;
    }


    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserBaseList(List<UserBase> userBaseList) {
        this.listUser = userBaseList;
    }

    @Override
    public String toString() {
        // pageSize and isSucceed are left out.
        return "FollowUser{" +
                "pageNum='" + pageNum + '\'' +
                ", userBaseList=" + listUser +
                '}';
    }
}
