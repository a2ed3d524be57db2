/*
 * Carries one appointment type as fastjson parses it from the ID, Name and Count keys; count is
 * kept as the server's raw String, not as a number.
 */
package com.share.yktong.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 预约类型
 */
public class AppointEntity extends BaseEntity {
	private static final long serialVersionUID = 3803871077555311064L;
	@JSONField(name = "ID")
	private String id;
	@JSONField(name = "Name")
	private String name;
	/**待确认订单数*/
	@JSONField(name = "Count")
	private String count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
