/*
 * Holds one voter as fastjson parses it: WxUserName, VoteDateTime and HeadImgUrl map onto name,
 * time and head. time stays exactly the string the server sent, since nothing here parses it.
 */
package com.share.yktong.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 投票人
 */
public class VoteUserEntity extends BaseEntity {
	private static final long serialVersionUID = 6199555286313102859L;
	@JSONField(name = "WxUserName")
	private String name;
	@JSONField(name = "VoteDateTime")
	private String time;
	@JSONField(name = "HeadImgUrl")
	private String head;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}
}
