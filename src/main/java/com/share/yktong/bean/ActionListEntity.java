/*
 * One activity row in a list, parsed from the ID, Name and TicketCount JSON fields. Its redeem
 * flag is derived from the ticket count rather than stored.
 */
package com.share.yktong.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 活动列表Item
 */
public class ActionListEntity extends BaseEntity implements IActionListBean {
	private static final long serialVersionUID = 122533748097690948L;
	@JSONField(name = "ID")
	private String id;
	@JSONField(name = "Name")
	private String actionName;
	@JSONField(name = "TicketCount")
	private int ticketCount;

	public void setId(String id) {
		this.id = id;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	
	public void setTicketCount(int ticketCount) {
		this.ticketCount = ticketCount;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getActionName() {
		return actionName;
	}

	@Override
	public boolean isDuijiang() {
		return ticketCount > 0;
	}
	
	public int getTicketCount() {
		return ticketCount;
	}
}
