/*
 * Describes one media item on top of BaseModel, holding a bitmap URL, a video URL and a boolean
 * flag that tells the two kinds apart.
 */
package com.ellarex.jimoyue.data.model;

public class VideoOrImage extends BaseModel{
    private String bitmapUrl;
    private boolean isVideo;
    private String videoUrl;

    /**
     * The only constructor takes all three values, so Java supplies no no-argument constructor and
     * every instance starts fully set.
     */
    public VideoOrImage(String bitmapUrl, boolean isVideo, String videoUrl) {
        this.bitmapUrl = bitmapUrl;
        this.isVideo = isVideo;
        this.videoUrl = videoUrl;
    }

    public String getBitmapUrl() {
        return bitmapUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setBitmapUrl(String bitmapUrl) {
        this.bitmapUrl = bitmapUrl;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
