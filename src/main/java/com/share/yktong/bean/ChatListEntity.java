/*
 * One conversation row as a plain bean, identified by the pair wxId and kfId; equals and hashCode
 * use only those two, so the id, name, photo, time and unread count never affect identity, and two
 * rows for the same pair match as keys in sets and maps.
 */
package com.share.yktong.bean;

/**
 * 会话列表，存入本地数据库(FinalDb，id为主键)
 */
public class ChatListEntity {
	/**数据库主键*/
	private int id;
	/**微信用户*/
	private String wxId;
	/**客服*/
	private String kfId;
	private String userName;
	private String headPhoto;
	private String lastTime;
	/**未读数*/
	private int noReadNum;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWxId() {
		return wxId;
	}

	public void setWxId(String wxId) {
		this.wxId = wxId;
	}

	public String getKfId() {
		return kfId;
	}

	public void setKfId(String kfId) {
		this.kfId = kfId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public int getNoReadNum() {
		return noReadNum;
	}

	public void setNoReadNum(int noReadNum) {
		this.noReadNum = noReadNum;
	}

	/**
	 * 同一个会话：微信用户和客服都相同
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ChatListEntity))
			return false;
		ChatListEntity other = (ChatListEntity) obj;
		// String.valueOf turns null into "null" before comparing, so two rows with a null wxId
		// still match.
		return String.valueOf(wxId).equals(String.valueOf(other.wxId))
				&& String.valueOf(kfId).equals(String.valueOf(other.kfId));
	}

	@Override
	public int hashCode() {
		// Combines the same two values as equals with a multiplier of 31, so objects that are
		// equal always hash alike.
		return String.valueOf(wxId).hashCode() * 31 + String.valueOf(kfId).hashCode();
	}
}
