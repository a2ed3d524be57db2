/*
 * Posts enrollment requests to DOMIN plus /APIEnroll/. These list enrollment types, list sign-up
 * records by status, and sign up with a qrCode value.
 */
package com.share.yktong.api;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class EnrollAPI extends BaseApi {

	public static String getBaseUrl() {
		return DOMIN + "/APIEnroll/";
	}

	/**
	 * 报名类型列表
	 * 
	 * @param pubAccountId
	 * @param callBack
	 */
	public static void EnrollList(String pubAccountId,
			AjaxCallBack<String> callBack) {
		String url = getBaseUrl() + "EnrollList";
		AjaxParams params = getParams();
		params.put("pubAccountId", pubAccountId);
		post(url, params, callBack);
	}

	/**
	 * 报名处理列表
	 * 
	 * @param enrollId
	 * @param signUpStatus
	 * @param callBack
	 */
	public static void EnrollRecordList(String enrollId, String signUpStatus,
			AjaxCallBack<String> callBack) {
		String url = getBaseUrl() + "EnrollRecordList";
		AjaxParams params = getParams();
		params.put("enrollId", enrollId);
		// signUpStatus is sent as given; no value is checked here.
		params.put("signUpStatus", signUpStatus);
		post(url, params, callBack);
	}
	
	public static void EnrollSignUp(String enrollId, String qrCode,
			AjaxCallBack<String> callBack) {
		String url = getBaseUrl() + "EnrollSignUp";
		AjaxParams params = getParams();
		params.put("enrollId", enrollId);
		// The qrCode string is forwarded unchanged together with the enrollId.
		params.put("qrCode", qrCode);
		post(url, params, callBack);
	}
}
