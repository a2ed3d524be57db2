package com.share.yktong.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 可以审核的留言内容：留言或回复
 */
public abstract class AMessageContent extends BaseEntity implements IMessageBean {
	private static final long serialVersionUID = 3581208816224470815L;
	@JSONField(name = "ID")
	private String id;
	/**状态 0：未审核 1：已审核 -1：静音*/
	@JSONField(name = "Status")
	private int status;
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

	@Override
	public void setItemData(ItemData data) {
		this.data = data;
	}

	@Override
	public ItemData getData() {
		return data;
	}
}
