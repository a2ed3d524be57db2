/*
 * Base for reviewable message items, a message or a reply, with fastjson mapping the server's ID,
 * Status, CreateDateTime and Content keys onto its fields. It implements IMessageBean by holding
 * an ItemData that is marked transient, so that value is left out when the object is serialized
 * and has to be set again afterwards.
 */
package com.share.yktong.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 可以审核的留言内容：留言或回复，都有时间和内容
 */
public abstract class AMessageContent extends BaseEntity implements IMessageBean {
	private static final long serialVersionUID = 3581208816224470815L;
	@JSONField(name = "ID")
	private String id;
	/**状态 0：未审核 1：已审核 -1：静音*/
	@JSONField(name = "Status")
	private int status;
	@JSONField(name = "CreateDateTime")
	private String time;
	@JSONField(name = "Content")
	private String content;
	private transient ItemData data;

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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

	@Override
	public void setItemData(ItemData data) {
		this.data = data;
	}

	@Override
	public ItemData getData() {
		return data;
	}
}
