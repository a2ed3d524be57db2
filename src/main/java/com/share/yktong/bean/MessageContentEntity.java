/*
 * Holds a top-level leave-message as fastjson parses it, adding the keys WxUserName, HeadImgUrl
 * and ReplyCount to what AMessageContent carries. As a list item it names its own content row
 * layout and type 1. MessageItemHeadEntity wraps an instance of it and reads its name, head and
 * time to draw the header row above it.
 */
package com.share.yktong.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.share.yktong.R;

/**
 * 留言
 */
public class MessageContentEntity extends AMessageContent {
	private static final long serialVersionUID = -2730594105637371362L;
	@JSONField(name = "WxUserName")
	private String userName;
	@JSONField(name = "HeadImgUrl")
	private String head;
	/**回复数*/
	@JSONField(name = "ReplyCount")
	private int count;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getResId() {
		return R.layout.item_leave_message_content;
	}

	/**
	 * Type 1 sits among the numbers the message beans use: 0 for the header row, 2 for a reply and
	 * 3 for the reply edit row.
	 */
	@Override
	public int getType() {
		return 1;
	}
}
