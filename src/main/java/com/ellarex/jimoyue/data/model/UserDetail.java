/*
 * Aggregates what is shown for one user profile: a UserBase, HostInfo, UserBean, UserMend and
 * UserKey, lists of photos, video shows and tags, plus distance, follow, VIP days, free-message,
 * say-hello and block values. It only stores references: setters keep the objects and lists passed
 * in and getters hand back those same references, so a change made through a returned list is seen
 * by every holder. UserDetailforOther wraps one of these with a success flag.
 */
package com.ellarex.jimoyue.data.model;

import java.util.List;

//用户信息详情
public class UserDetail {

	/**
	 * distance is a boxed Double, so it can be null when absent, and unboxing a null into a double
	 * throws NullPointerException.
	 */
	private Double distance;
	private UserBase userBase;
	private HostInfo hostInfo;
	private UserBean userBean;
	/**
	 * isFollow and isWriteMsgFree are strings while isSayHello and isBlock are ints defaulting to
	 * 0, so these flags must be tested in different ways.
	 */
	private String isFollow;
	private UserMend userMend;
	private UserKey userKey;
	private String vipDays;
	private String isWriteMsgFree;
	private int isSayHello;
	private int isBlock;
	/**
	 * The list fields stay null, not empty, until set, so callers must null-check before
	 * iterating.
	 */
	private List<UserPhoto> userPhotos;
	private List<TUserVideoShow> userVideoShows;
	private List<UserTag> userTags;

	public Double getDistance() {
		return distance;
	}

	public HostInfo getHostInfo() {
		return hostInfo;
	}

	public int getIsBlock() {
		return isBlock;
	}

	public String getIsFollow() {
		return isFollow;
	}

	public int getIsSayHello() {
		return isSayHello;
	}

	public String getIsWriteMsgFree() {
		return isWriteMsgFree;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public UserBean getUserBean() {
		return userBean;
	}

	public UserKey getUserKey() {
		return userKey;
	}

	public UserMend getUserMend() {
		return userMend;
	}

	public List<UserPhoto> getUserPhotos() {
		return userPhotos;
	}

	public List<UserTag> getUserTags() {
		return userTags;
	}

	public List<TUserVideoShow> getUserVideoShows() {
		return userVideoShows;
	}

	public String getVipDays() {
		return vipDays;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public void setHostInfo(HostInfo hostInfo) {
		this.hostInfo = hostInfo;
	}

	public void setIsBlock(int isBlock) {
		this.isBlock = isBlock;
	}

	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}

	public void setIsSayHello(int isSayHello) {
		this.isSayHello = isSayHello;
	}

	public void setIsWriteMsgFree(String isWriteMsgFree) {
		this.isWriteMsgFree = isWriteMsgFree;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

	public void setUserBean(UserBean userBean) {
		this.userBean = userBean;
	}

	public void setUserKey(UserKey userKey) {
		this.userKey = userKey;
	}

	public void setUserMend(UserMend userMend) {
		this.userMend = userMend;
	}

	public void setUserPhotos(List<UserPhoto> userPhotos) {
		this.userPhotos = userPhotos;
	}

	public void setUserTags(List<UserTag> userTags) {
		this.userTags = userTags;
	}

	public void setUserVideoShows(List<TUserVideoShow> userVideoShows) {
		this.userVideoShows = userVideoShows;
	}

	public void setVipDays(String vipDays) {
		this.vipDays = vipDays;
	}

	/**
	 * Nested objects print through their own toString, so the output expands parts such as
	 * UserBase and UserMend, a list prints each element that way inside brackets, and UserKey,
	 * which defines no toString, prints only as its class name and hash code.
	 */
	@Override
	public String toString() {
		return "UserDetail{" +
				"userBase=" + userBase +
				", userPhotos=" + userPhotos +
				", userVideoShows=" + userVideoShows +
				", hostInfo=" + hostInfo +
				", userBean=" + userBean +
				", isFollow='" + isFollow + '\'' +
				", userMend=" + userMend +
				", userKey=" + userKey +
				", vipDays='" + vipDays + '\'' +
				", isWriteMsgFree='" + isWriteMsgFree + '\'' +
				", isSayHello=" + isSayHello +
				", isBlock=" + isBlock +
				'}';
	}
}
