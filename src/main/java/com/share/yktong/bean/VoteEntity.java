/*
 * Holds one vote as fastjson parses it, mapping the JSON keys ID and Name onto id and name; the
 * accessors only read and write them.
 */
package com.share.yktong.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 投票
 */
public class VoteEntity extends BaseEntity {
	private static final long serialVersionUID = 4420599881912813667L;
	@JSONField(name = "ID")
	private String id;
	@JSONField(name = "Name")
	private String name;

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
}
