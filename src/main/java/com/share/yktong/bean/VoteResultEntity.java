/*
 * Holds one vote option and its tally as fastjson parses them: ID, Title and Count map onto id,
 * title and count. Because count is a plain int, a reply without a Count key leaves it at 0.
 */
package com.share.yktong.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 投票选项及票数
 */
public class VoteResultEntity extends BaseEntity {
	private static final long serialVersionUID = 7075636519605698661L;
	/**选项id*/
	@JSONField(name = "ID")
	private String id;
	@JSONField(name = "Title")
	private String title;
	/**票数*/
	@JSONField(name = "Count")
	private int count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
