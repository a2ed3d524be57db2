package com.share.yktong.bean;

public interface IMinItem {
	/**
	 * 菜单唯一标识，用于判断Item切换
	 * @return
	 */
	public String getFunName();
	
	/**
	 * Item名字
	 * @return
	 */
	public String getName();
	
	public boolean isEnable();
	
	public int getIcoId();
	
	/**
	 * Enable状态下背景色
	 * @return
	 */
	public int getEnabledBgResId();
	
	/**
	 * Counterpart of getEnabledBgResId. MainItemEntity returns a per-function drawable here, and 0
	 * for an unknown function.
	 */
	public int getEnableBgResId();
	
	/**
	 * 右侧enabled状态下的下一步图标
	 * <p>返回0则不显示
	 * @return
	 */
	public int getEnabledNextResId();
	
	/**
	 * 右侧disabled状态下的下一步图标
	 * <p>返回0则不显示
	 * @return
	 */
	public int getEnableNextResId();

}
