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
	@JSONField(name = "CreateDateTime")
	private String time;
	@JSONField(name = "Content")
	private String content;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	@Override
	public int getType() {
		return 1;
	}
}
