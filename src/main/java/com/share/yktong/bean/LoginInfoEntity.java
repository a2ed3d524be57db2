/*
 * Login result parsed from JSON: whether customer service is enabled, an ID and the default public
 * account ID.
 */
package com.share.yktong.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class LoginInfoEntity extends BaseEntity {
	private static final long serialVersionUID = 4066126000857617895L;
	/**是否开通客服功能*/
	@JSONField(name = "customerService")
	private boolean customerService;
	private String id;
	/**公众号ID*/
	@JSONField(name = "defPubAccountId")
	private String defPubAccountId;
	
	public boolean isCustomerService() {
		return customerService;
	}

	public void setCustomerService(boolean customerService) {
		this.customerService = customerService;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDefPubAccountId() {
		return defPubAccountId;
	}

	public void setDefPubAccountId(String defPubAccountId) {
		this.defPubAccountId = defPubAccountId;
	}

}
