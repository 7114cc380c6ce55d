/*
 * Describes one user video entry: links to the icon, video and thumbnail, the video's size and
 * length in seconds, its audit state with a description and admin field, plus nickname, sex and a
 * recommend value. It is a mutable bean whose getters and setters pass values straight through,
 * and toString prints every field. UserDetail keeps a list of these objects for a user's profile.
 */
package com.ellarex.jimoyue.data.model;

public class TUserVideoShow extends BaseModel{

    /**
     * id and guid are kept as two separate string fields; nothing here ties one to the other.
     */
    private String id;
	private String guid;
	private String sex;
	private String iconUrl;
	private String videoUrl;
	/**
	 * Size and duration are primitive ints, so an unset value reads as 0 rather than null, and a
	 * value above Integer.MAX_VALUE cannot be held.
	 */
	private int videoSize;
	private int videoSeconds;
	/**
	 * Audit status is a short that defaults to 0 when never set; because method arguments are not
	 * narrowed implicitly, callers of setAuditStatus must cast int values, even literals such as
	 * 1, to short.
	 */
	private short auditStatus;
	private String auditDesc;
	private String auditAdmin;
	private String nickName;
	private String thumbnailUrl;
	/**
	 * recommend is a string rather than a boolean, so nothing here limits it to two values.
	 */
	private String recommend;

	public String getAuditAdmin() {
		return auditAdmin;
	}

    public String getAuditDesc() {
		return auditDesc;
	}

    public short getAuditStatus() {
		return auditStatus;
	}

    public String getGuid() {
        return guid;
    }

    public String getIconUrl() {
		return iconUrl;
	}

    public String getId() {
		return id;
	}

    public String getNickName() {
        return nickName;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getSex() {
		return sex;
	}

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getVideoSeconds() {
		return videoSeconds;
	}

    public int getVideoSize() {
		return videoSize;
	}

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAuditAdmin(String auditAdmin) {
		this.auditAdmin = auditAdmin;
	}

    public void setAuditDesc(String auditDesc) {
		this.auditDesc = auditDesc;
	}

    public void setAuditStatus(short auditStatus) {
		this.auditStatus = auditStatus;
	}

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

    public void setId(String id) {
		this.id = id;
	}

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setSex(String sex) {
		this.sex = sex;
	}

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setVideoSeconds(int videoSeconds) {
		this.videoSeconds = videoSeconds;
	}

    public void setVideoSize(int videoSize) {
		this.videoSize = videoSize;
	}

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Numeric fields are printed unquoted and string fields quoted, which keeps an int or short 0
     * distinguishable from a string "0" in the output.
     */
    @Override
    public String toString() {
        return "TUserVideoShow{" +
                "id='" + id + '\'' +
                ", guid='" + guid + '\'' +
                ", sex='" + sex + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoSize=" + videoSize +
                ", videoSeconds=" + videoSeconds +
                ", auditStatus=" + auditStatus +
                ", auditDesc='" + auditDesc + '\'' +
                ", auditAdmin='" + auditAdmin + '\'' +
                ", nickName='" + nickName + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", recommend='" + recommend + '\'' +
                '}';
    }
}
