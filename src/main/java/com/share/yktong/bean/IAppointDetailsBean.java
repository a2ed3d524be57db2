/*
 * Defines the display data for an appointment row: its ID, remark, five value lines, a combined
 * time and a State.
 */
package com.share.yktong.bean;

public interface IAppointDetailsBean {
	/**
	 * AppointDetailsEntity maps status -1, 0 and 1 to CANCEL, DQR and YQR, and sends unknown
	 * values to DQR.
	 */
	public enum State {CANCEL, DQR, YQR};
	
	/**获取bean的唯一ID*/
	public String getId();
	
	/**获取备注信息*/
	public String getRemark();
	
	/**获取Item显示的值1*/
	public String getValue1();
	
	public String getValue2();
	
	public String getValue3();
	
	public String getValue4();
	
	public String getValue5();
	
	/**获取预约时间*/
	public String getTime();
	
	public State getState();

}
