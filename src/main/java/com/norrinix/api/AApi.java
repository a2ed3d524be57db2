/*
 * Sends every form POST through one shared FinalHttp client; the callback receives the response
 * body as a String.
 */
package com.norrinix.api;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.FinalHttp;

/**
 * 接口基类: 以表单 POST 请求 url, 结果在主线程回调
 */
public class AApi {

	private static final FinalHttp finalHttp = new FinalHttp();

	public static void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		finalHttp.post(url, params, callBack);
	}
}
