/*
 * Paged result model extending BaseModel. Page number and page size are kept as strings, and
 * listRecord holds the VideoRecord entries of that page. listRecord stays null until set.
 */
package com.ellarex.jimoyue.data.model;

import java.util.List;

public class CallRecord extends BaseModel {
    private String pageNum;
    private String pageSize;
    private List<VideoRecord> listRecord;

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<VideoRecord> getListRecord() {
        return listRecord;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setListRecord(List<VideoRecord> listRecord) {
        this.listRecord = listRecord;
    }
}
