/*
 * Posts appointment requests to DOMIN plus /APIAppoint/. These list appointment types, list the
 * orders of one type by status, and confirm or cancel an order by its id. Each call builds a fresh
 * parameter set and returns at once, and the results reach the given AjaxCallBack.
 */
package com.share.yktong.api;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AppointAPI extends BaseApi {

	/**
	 * Computed from DOMIN on each call, so it follows any setDomin change.
	 */
	public static String getBaseUrl() {
		return DOMIN + "/APIAppoint/";
	}

	/***
	 * 预约类型列表
	 * 
	 * @param pubAccountId
	 * @param callBack
	 */
	public static final void appointList(String pubAccountId,
			AjaxCallBack<String> callBack) {
		String url = getBaseUrl() + "AppointList";
		AjaxParams params = getParams();
		params.put("pubAccountId", pubAccountId);
		post(url, params, callBack);
	}

	/***
	 * 预约订单列表
	 * 
	 * @param appointId
	 * @param orderStatus
	 * @param callBack
	 */
	public static final void AppointOrderList(String appointId,
			String orderStatus, AjaxCallBack<String> callBack) {
		String url = getBaseUrl() + "AppointOrderList";
		AjaxParams params = getParams();
		params.put("appointId", appointId);
		params.put("orderStatus", orderStatus);
		// orderStatus is sent exactly as passed; no value is checked here.
		post(url, params, callBack);
	}

	/***
	 * 预约受理
	 * 
	 * @param orderId
	 * @param callBack
	 */
	public static final void OrderConfirm(String orderId,
			AjaxCallBack<String> callBack) {
		String url = getBaseUrl() + "OrderConfirm";
		AjaxParams params = getParams();
		params.put("orderId", orderId);
		post(url, params, callBack);
	}
	
	/***
	 * 预约回单
	 * 
	 * @param orderId
	 * @param callBack
	 */
	public static final void OrderCancel(String orderId,
			AjaxCallBack<String> callBack) {
		String url = getBaseUrl() + "OrderCancel";
		AjaxParams params = getParams();
		params.put("orderId", orderId);
		post(url, params, callBack);
	}

}
