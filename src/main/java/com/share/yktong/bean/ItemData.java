/*
 * Mutable holder that pairs a list position with any object; IMessageBean attaches it through
 * setItemData and returns it from getData.
 */
package com.share.yktong.bean;

public class ItemData {
	public ItemData(int position, Object obj) {
		this.position = position;
		this.obj = obj;
	}
	
	public int position;
	public Object obj;
	

}
