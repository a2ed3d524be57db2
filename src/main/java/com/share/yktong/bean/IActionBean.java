/*
 * Defines the view data for one prize activity: its ID, two background drawables, an icon, a name
 * and a description. The three funName constants below are the keys ActionEntity compares against
 * to choose its resources.
 */
package com.share.yktong.bean;

/**
 * 活动Model
 */
public interface IActionBean {
	public static final String GGL		= "activitycardmgr";//刮刮乐
	public static final String HITJD	= "hitgoldeneggmgr";//砸金蛋
	public static final String BIG_ZP	= "bigwheelmgr";	//大转盘
	
	public String getId();
	
	/**
	 * 获取背景图片，带立体效果。主要用于主页面。
	 * @return
	 */
	public int getBackgroupResId();
	
	/**
	 * 获取背景图片，无立体效果。主要用于活动页面上部。
	 * @return
	 */
	public int getBackgrounpNorId();
	
	public int getIcoResId();
	
	public String getActionName();
	
	public String getActionDesc();
}
