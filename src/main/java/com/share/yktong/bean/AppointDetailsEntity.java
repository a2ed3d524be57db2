package com.share.yktong.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.norrinix.utils.StringUtils;

/**
 * Holds one appointment, parsed from JSON. It carries five optional name/value content pairs, a
 * date, a time, a remark and a numeric status. The getValue methods turn each pair into a display
 * line, getTime joins the date and time, and getState maps the status number to the State enum of
 * IAppointDetailsBean.
 */
public class AppointDetailsEntity extends BaseEntity implements IAppointDetailsBean {
	private static final long serialVersionUID = -5613923754732121293L;
	/**id*/
	@JSONField(name = "ID")
	private String id;
	/**openId*/
	@JSONField(name = "WxOpenID")
	private String wxOpenId;
	/**内容1名称*/
	@JSONField(name = "ContentName1")
	private String contentName1;
	/**内容2名称*/
	@JSONField(name = "ContentName2")
	private String contentName2;
	/**内容3名称*/
	@JSONField(name = "ContentName3")
	private String contentName3;
	/**内容4名称*/
	@JSONField(name = "ContentName4")
	private String contentName4;
	/**内容5名称*/
	@JSONField(name = "ContentName5")
	private String contentName5;
	/**内容1*/
	@JSONField(name = "ContentValue1")
	private String contentValue1;
	/**内容2*/
	@JSONField(name = "ContentValue2")
	private String contentValue2;
	/**内容3*/
	@JSONField(name = "ContentValue3")
	private String contentValue3;
	/**内容4*/
	@JSONField(name = "ContentValue4")
	private String contentValue4;
	/**内容5*/
	@JSONField(name = "ContentValue5")
	private String contentValue5;
	/**预约日期*/
	@JSONField(name = "AppointDate")
	private String appointDate;
	/**预约时间*/
	@JSONField(name = "AppointTime")
	private String appointTime;
	/**备注*/
	@JSONField(name = "Remark")
	private String remark;
	/**预约状态 0：待确认 1：已确认  -1：已取消*/
	@JSONField(name = "AppointStatus")
	private int status;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getWxOpenId() {
		return wxOpenId;
	}
	public void setWxOpenId(String wxOpenId) {
		this.wxOpenId = wxOpenId;
	}
	public String getContentName1() {
		return contentName1;
	}
	public void setContentName1(String contentName1) {
		this.contentName1 = contentName1;
	}
	public String getContentName2() {
		return contentName2;
	}
	public void setContentName2(String contentName2) {
		this.contentName2 = contentName2;
	}
	public String getContentName3() {
		return contentName3;
	}
	public void setContentName3(String contentName3) {
		this.contentName3 = contentName3;
	}
	public String getContentName4() {
		return contentName4;
	}
	public void setContentName4(String contentName4) {
		this.contentName4 = contentName4;
	}
	public String getContentName5() {
		return contentName5;
	}
	public void setContentName5(String contentName5) {
		this.contentName5 = contentName5;
	}
	public String getContentValue1() {
		return contentValue1;
	}
	public void setContentValue1(String contentValue1) {
		this.contentValue1 = contentValue1;
	}
	public String getContentValue2() {
		return contentValue2;
	}
	public void setContentValue2(String contentValue2) {
		this.contentValue2 = contentValue2;
	}
	public String getContentValue3() {
		return contentValue3;
	}
	public void setContentValue3(String contentValue3) {
		this.contentValue3 = contentValue3;
	}
	public String getContentValue4() {
		return contentValue4;
	}
	public void setContentValue4(String contentValue4) {
		this.contentValue4 = contentValue4;
	}
	public String getContentValue5() {
		return contentValue5;
	}
	public void setContentValue5(String contentValue5) {
		this.contentValue5 = contentValue5;
	}
	public String getAppointDate() {
		return appointDate;
	}
	public void setAppointDate(String appointDate) {
		this.appointDate = appointDate;
	}
	public String getAppointTime() {
		return appointTime;
	}
	public void setAppointTime(String appointTime) {
		this.appointTime = appointTime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * Returns "name:  value", with a colon and two spaces, only when StringUtils.isEmpty rejects
	 * neither part; otherwise it returns "". For example, name "Room" with value "A2" gives "Room:
	 * A2", and "Room" with an empty value gives "".
	 */
	public String getValue1() {
		return !StringUtils.isEmpty(contentName1) && !StringUtils.isEmpty(contentValue1) ? contentName1 + ":  " + contentValue1 : "";
	}
	/**
	 * Uses the same rule as getValue1, applied to the second pair; the pairs are independent, so
	 * any of them can be blank.
	 */
	public String getValue2() {
		return !StringUtils.isEmpty(contentName2) && !StringUtils.isEmpty(contentValue2) ? contentName2 + ":  " + contentValue2 : "";
	}
	public String getValue3() {
		return !StringUtils.isEmpty(contentName3) && !StringUtils.isEmpty(contentValue3) ? contentName3 + ":  " + contentValue3 : "";
	}
	/**
	 * Same pattern for the fourth pair; a missing name alone is enough to blank the line.
	 */
	public String getValue4() {
		return !StringUtils.isEmpty(contentName4) && !StringUtils.isEmpty(contentValue4) ? contentName4 + ":  " + contentValue4 : "";
	}
	public String getValue5() {
		return !StringUtils.isEmpty(contentName5) && !StringUtils.isEmpty(contentValue5) ? contentName5 + ":  " + contentValue5 : "";
	}
	/**
	 * Joins the date and time with a single space. String concatenation turns a null field into
	 * the text "null", so a missing time gives "date null".
	 */
	public String getTime() {
		return getAppointDate() + " " + getAppointTime();
	}
	/**
	 * Maps the status as 0 to DQR, 1 to YQR and -1 to CANCEL, matching the status field's own
	 * comment.
	 */
	public State getState() {
		State result;
		switch (status) {
		case 0:
			result = State.DQR;
			break;
		case 1:
			result = State.YQR;
			break;
		case -1:
			result = State.CANCEL;
			break;
		// Any other status, such as 2, falls back to DQR, the same as 0, so an unexpected server
		// value shows as awaiting confirmation.
		default:
			result = State.DQR;
			break;
		}
		return result;
	}

}
