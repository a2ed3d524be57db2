/*
 * One prize winner record, parsed from the server's JSON field names. Its redeemed flag comes from
 * the numeric OperStatus. Identity rests on the ID alone, so hash-based collections treat records
 * with equal IDs as the same winner.
 */
package com.share.yktong.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ActionWinnerEntity extends BaseEntity implements IActionWinnerBean {
	private static final long serialVersionUID = -7429649470403439419L;
	@JSONField(name = "ID")
	private String id;
	@JSONField(name = "WxUserName")
	private String wxName;
	@JSONField(name = "WxOpenId")
	private String wxId;
	@JSONField(name = "OperDateTime")
	private String cjsj;
	/**
	 * Only the value 1 counts as redeemed in isFj; every other value, including 0, reads as not
	 * redeemed.
	 */
	@JSONField(name = "OperStatus")
	private int operStatus;
	@JSONField(name = "OperSn")
	private String djm;
	@JSONField(name = "JxName")
	private String czjx;

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getWxName() {
		return wxName;
	}

	public void setWxName(String wxName) {
		this.wxName = wxName;
	}

	@Override
	public String getWxId() {
		return wxId;
	}

	public void setWxId(String wxId) {
		this.wxId = wxId;
	}

	@Override
	public String getCjsj() {
		return cjsj;
	}

	public void setCjsj(String cjsj) {
		this.cjsj = cjsj;
	}

	public int getOperStatus() {
		return operStatus;
	}

	public void setOperStatus(int operStatus) {
		this.operStatus = operStatus;
	}
	
	@Override
	public String getDjm() {
		return djm;
	}

	public void setDjm(String djm) {
		this.djm = djm;
	}
	@Override
	public String getCzjx() {
		return czjx;
	}

	public void setCzjx(String czjx) {
		this.czjx = czjx;
	}

	@Override
	public boolean isFj() {
		return 1 == operStatus;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ActionWinnerEntity other = (ActionWinnerEntity) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
}
