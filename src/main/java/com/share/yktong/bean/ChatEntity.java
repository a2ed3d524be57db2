/*
 * One chat message as a plain bean: fastjson fills the message fields from the server's keys,
 * while id and readState have no @JSONField and are used for the local copy. Unlike the other
 * beans it extends no base class.
 */
package com.share.yktong.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 聊天消息，推送收到或发出后存入本地数据库(FinalDb，id为主键)
 */
public class ChatEntity {
	/**数据库主键*/
	private int id;
	/**发送者*/
	@JSONField(name = "SendUser")
	private String sendUser;
	/**接收者*/
	@JSONField(name = "RecevieUser")
	private String recevieUser;
	@JSONField(name = "SendName")
	private String sendName;
	/**发送者头像*/
	@JSONField(name = "SendHead")
	private String sendHead;
	/**
	 * Kept as the server's date-time string, not parsed into a date.
	 */
	@JSONField(name = "SendDateTime")
	private String sendTime;
	@JSONField(name = "Msg")
	private String msg;
	/**0：文字 1：表情 2：图片*/
	@JSONField(name = "MsgType")
	private int msgType;
	/**0：未读 1：已读*/
	private int readState;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSendUser() {
		return sendUser;
	}

	public void setSendUser(String sendUser) {
		this.sendUser = sendUser;
	}

	public String getRecevieUser() {
		return recevieUser;
	}

	public void setRecevieUser(String recevieUser) {
		this.recevieUser = recevieUser;
	}

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getSendHead() {
		return sendHead;
	}

	public void setSendHead(String sendHead) {
		this.sendHead = sendHead;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	/**
	 * An int field starts at 0, so a newly parsed message counts as unread until it is set to 1.
	 */
	public int getReadState() {
		return readState;
	}

	public void setReadState(int readState) {
		this.readState = readState;
	}
}
