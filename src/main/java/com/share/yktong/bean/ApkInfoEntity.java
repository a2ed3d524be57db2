/*
 * Holds the server's latest release as fastjson parses it from the VerCode, Content and DownUrl
 * keys; it only carries data and has no logic of its own.
 */
package com.share.yktong.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 服务器上的最新版本
 */
public class ApkInfoEntity extends BaseEntity {
	private static final long serialVersionUID = 1086595271523040860L;
	/**版本号，大于本机versionCode时提示更新*/
	@JSONField(name = "VerCode")
	private int verCode;
	/**更新内容(html)*/
	@JSONField(name = "Content")
	private String content;
	/**下载地址*/
	@JSONField(name = "DownUrl")
	private String downUrl;

	public int getVerCode() {
		return verCode;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
}
