/*
 * Holds one enrolment record as fastjson parses it: the @JSONField names map the JSON keys
 * WxUserName and SignUpStatus onto userName and state, and the accessors only read and write those
 * two fields.
 */
package com.share.yktong.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 报名记录
 */
public class EnrollDetailsEntity extends BaseEntity {
	private static final long serialVersionUID = 8195510501699463091L;
	@JSONField(name = "WxUserName")
	private String userName;
	/**签到状态 0：未签到 1：已签到*/
	@JSONField(name = "SignUpStatus")
	private int state;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
