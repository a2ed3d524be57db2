package com.share.yktong.bean;

/**
 * Read-only view of a winner record. In ActionWinnerEntity, isFj is derived from OperStatus being
 * 1.
 */
public interface IActionWinnerBean {
	
	public String getId();
	
	/**
	 * 获取微信名称
	 * @return
	 */
	public String getWxName();
	
	/**
	 * 获取微信ID
	 * @return
	 */
	public String getWxId();
	
	/**
	 * 获取中奖时间
	 * @return
	 */
	public String getCjsj();
	
	/**
	 * 是否已经兑奖
	 * @return true:已经兑奖 | false:未兑奖
	 */
	public boolean isFj();
	
	/**
	 * 获取兑奖码
	 * @return
	 */
	public String getDjm();
	
	/**
	 * 获取中奖奖项
	 * @return
	 */
	public String getCzjx();
}
