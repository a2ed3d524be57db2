/*
 * Holds three push binding values, appid, userId and channelId, as plain fields without
 * @JSONField, so fastjson reads and writes them under those field names.
 */
package com.share.yktong.bean;

/**
 * 百度推送绑定信息，保存后用于登录
 */
public class BaiduPushEntity extends BaseEntity {
	private static final long serialVersionUID = 405698379690803391L;
	private String appid;
	private String userId;
	private String channelId;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
