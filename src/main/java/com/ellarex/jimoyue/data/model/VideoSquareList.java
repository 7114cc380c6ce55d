/*
 * A BaseModel subclass wrapping a list of VideoSquare items; the list reference is stored and
 * returned as given, so it may be null.
 */
package com.ellarex.jimoyue.data.model;

import java.util.List;

public class VideoSquareList extends BaseModel {
    private List<VideoSquare> videoSquareList;

    public List<VideoSquare> getVideoSquareList() {
        return videoSquareList;
    }

    public void setVideoSquareList(List<VideoSquare> videoSquareList) {
        this.videoSquareList = videoSquareList;
    }
}
