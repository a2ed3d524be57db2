/*
 * Defines an activity list row: its ID, name, ticket count and the isDuijiang flag, which
 * ActionListEntity derives from a positive ticket count.
 */
package com.share.yktong.bean;

public interface IActionListBean {
	
	public String getId();
	
	public String getActionName();
	
	public boolean isDuijiang();
	
	public int getTicketCount();
}
