/*
 * Defines a message item with a resource id, ID and type. It uses integer audit-status constants
 * and an attached ItemData that holds the list position and a payload.
 */
package com.share.yktong.bean;

public interface IMessageBean {
	public static final int STATUS_NO_AUDIT		=  0; //未审核
	public static final int STATUS_AUDIT		=  1; //已审核
	public static final int STATUS_BACK_LIST 	= -1;

	
	public int getResId();

	public String getId();
	
	public int getType();
	
	public void setItemData(ItemData data);
	
	public ItemData getData();
}
