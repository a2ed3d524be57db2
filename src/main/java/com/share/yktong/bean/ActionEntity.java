/*
 * Holds one prize activity's data, parsed from JSON using the server field names. funName is
 * matched against the three IActionBean constants to choose the styled background, plain
 * background, icon and display name. Any other funName gives 0 for each drawable and an empty
 * name.
 */
package com.share.yktong.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.share.yktong.R;

/**
 * 活动接口，显示中奖详细 
 */
public class ActionEntity extends BaseEntity implements IActionBean {
	private static final long serialVersionUID = -9073905585780949943L;
	/**
	 * Key compared with GGL, HITJD and BIG_ZP in every lookup below; a null value matches none of
	 * them.
	 */
	@JSONField(name = "FunName")
	private String funName;
	@JSONField(name = "Status")
	private int state;
	@JSONField(name = "Sort")
	private int sort;

	public String getFunName() {
		return funName;
	}

	public void setFunName(String funName) {
		this.funName = funName;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * 背景图片，带立体效果。主要用于主页面。
	 */
	@Override
	public int getBackgroupResId() {
		if (GGL.equals(funName)) {
			return R.drawable.btn_ykt_ggl_style;
		} else if (HITJD.equals(funName)) {
			return R.drawable.btn_ykt_zd_style;
		} else if (BIG_ZP.equals(funName)) {
			return R.drawable.btn_ykt_zp_style;
		}
		// No drawable for an unknown or null funName; callers get resource id 0.
		return 0;
	}

	@Override
	public int getIcoResId() {
		if (GGL.equals(funName)) {
			return R.drawable.ico_ykt_ggl;
		} else if (HITJD.equals(funName)) {
			return R.drawable.ico_ykt_zjd;
		} else if (BIG_ZP.equals(funName)) {
			return R.drawable.ico_ykt_zp;
		}
		return 0;
	}

	@Override
	public String getActionName() {
		if (GGL.equals(funName)) {
			return "刮刮乐";
		} else if (HITJD.equals(funName)) {
			return "砸金蛋";
		} else if (BIG_ZP.equals(funName)) {
			return "大转盘";
		}
		return "";
	}

	@Override
	public String getActionDesc() {
		return "点击查看中奖详情";
	}

	@Override
	public String getId() {
		return null;
	}

	/**
	 * 背景图片，无立体效果。主要用于活动页面上部。
	 */
	@Override
	public int getBackgrounpNorId() {
		if (GGL.equals(funName)) {
			return R.drawable.btn_ykt_ggl_nor;
		} else if (HITJD.equals(funName)) {
			return R.drawable.btn_ykt_zjd_nor;
		} else if (BIG_ZP.equals(funName)) {
			return R.drawable.btn_ykt_zp_nor;
		}
		return 0;
	}

}
