/*
 * Holds one reply to a leave-message as fastjson parses it, adding the UserName key to
 * AMessageContent, and shows as list item type 2 with its own reply row layout.
 */
package com.share.yktong.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.share.yktong.R;

/**
 * 留言的回复
 */
public class MessageRepayEntity extends AMessageContent {
	private static final long serialVersionUID = 5236618950275023841L;
	@JSONField(name = "UserName")
	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public int getResId() {
		return R.layout.item_leave_message_repay;
	}

	@Override
	public int getType() {
		return 2;
	}
}
