/*
 * Wraps a MessageContentEntity so that the message's header row (name, head image and time) is a
 * separate list item of type 0. Name, head, time and id are all forwarded to the wrapped message;
 * only the ItemData set through setItemData belongs to this object.
 */
package com.share.yktong.bean;

import com.share.yktong.R;

/**
 * 留言头部：留言人、头像和时间
 */
public class MessageItemHeadEntity implements IMessageBean {
	private MessageContentEntity content;
	private ItemData data;

	/**
	 * content must not be null, because every getter except getResId, getType and getData
	 * dereferences it.
	 */
	public MessageItemHeadEntity(MessageContentEntity content) {
		this.content = content;
	}

	public String getUserName() {
		return content.getUserName();
	}

	public String getTime() {
		return content.getTime();
	}

	public String getHead() {
		return content.getHead();
	}

	@Override
	public int getResId() {
		return R.layout.item_leave_message_head;
	}

	@Override
	public String getId() {
		return content.getId();
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void setItemData(ItemData data) {
		this.data = data;
	}

	@Override
	public ItemData getData() {
		return data;
	}
}
