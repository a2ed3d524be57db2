/*
 * Holds one main-menu entry, parsed from JSON. Its funName is matched against the five FunName
 * keys to choose the normal background, the icon and the Chinese label. status and sort stay
 * strings, and the item is enabled only when status is exactly "1". Unknown keys get 0 for the
 * drawables and show the raw funName as the label.
 */
package com.share.yktong.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.share.yktong.R;

/**
 * 菜单Item
 */
public class MainItemEntity extends BaseEntity implements IMinItem {
	private static final long serialVersionUID = 7143659238445066686L;

	/**
	 * Menu keys that the server sends in FunName; each drawable and label lookup below checks them
	 * in the same order.
	 */
	public static class FunName{
		//主页面目录
		/** 微报名*/
		public static final String microenroll  = "microenroll";
		/** 微预约*/
		public static final String microappoint = "microappoint";
		/** 微活动*/
		public static final String microactivitymgr = "microactivitymgr";
		/** 微留言*/
		public static final String micromessage = "micromessage";
		/** 微投票*/
		public static final String microvote = "microvote";
	}
	
	@JSONField(name = "FunName")
	private String funName;
	@JSONField(name = "Status")
	private String status;
	@JSONField(name = "Sort")
	private String sort;

	public String getFunName() {
		return funName;
	}
	public void setFunName(String funName) {
		this.funName = funName;
	}

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	
	@Override
	public int getEnabledNextResId() {
		return 0;
	}
	
	@Override
	public int getEnableNextResId() {
		return 0;
	}
	
	@Override
	public int getEnabledBgResId() {
		return R.drawable.bg_enable;
	}
	
	@Override
	public int getEnableBgResId() {
		if (FunName.microactivitymgr.equals(funName)) {
			return R.drawable.bg_microactivitymgr;
		}else if(FunName.microappoint.equals(funName)) {
			return R.drawable.bg_microappoint;
		}else if(FunName.microenroll.equals(funName)) {
			return R.drawable.bg_microenroll;
		}else if(FunName.micromessage.equals(funName)) {
			return R.drawable.bg_micromessage;
		}else if(FunName.microvote.equals(funName)) {
			return R.drawable.bg_microvote;
		}
		// An unknown or null funName gets no background resource.
		return 0;
	}
	
	@Override
	public int getIcoId() {
		if (FunName.microactivitymgr.equals(funName)) {
			return R.drawable.ico_microactivitymgr;
		}else if(FunName.microappoint.equals(funName)) {
			return R.drawable.ico_microappoint;
		}else if(FunName.microenroll.equals(funName)) {
			return R.drawable.ico_microenroll;
		}else if(FunName.micromessage.equals(funName)) {
			return R.drawable.ico_micromessage;
		}else if(FunName.microvote.equals(funName)) {
			return R.drawable.ico_microvote;
		}
		return 0;
	}
	
	@Override
	public String getName() {
		if (FunName.microactivitymgr.equals(funName)) {
			return "活动兑奖";
		}else if(FunName.microappoint.equals(funName)) {
			return "预约";
		}else if(FunName.microenroll.equals(funName)) {
			return "签到报名";
		}else if(FunName.micromessage.equals(funName)) {
			return "留言板";
		}else if(FunName.microvote.equals(funName)) {
			return "投票";
		}
		// Falls back to the raw funName, so a new server key still shows text; a null funName
		// returns null.
		return funName;
	}
	
	@Override
	public boolean isEnable() {
		return "1".equals(status);
	}
	
}
