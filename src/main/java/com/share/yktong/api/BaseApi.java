/*
 * Shared base for the API classes. It holds the server domain, the push-service lookup URL and the
 * requests that sit outside any feature path. DOMIN is a mutable static that every getBaseUrl
 * reads at call time, so setDomin redirects all later requests at once.
 */
package com.share.yktong.api;

import com.norrinix.api.AApi;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BaseApi extends AApi {

    // 下面是服务器地址


     public static String DOMIN = "https://api.example";

	/**
	 * Read once, when the class loads, from the yktong.push.url system property, with the built-in
	 * default used when the property is unset.
	 */
	public static final String GET_SERVER_URL = System.getProperty("yktong.push.url", "https://push.example/WebServiceBDPush.asmx/GetServerUrl");

	public static void setDomin(String domin) {
		DOMIN  = domin;
	}

	public static final AjaxParams getParams() {
		return new AjaxParams();
	}

	public static final void getServerUrl(String areaCode,
			AjaxCallBack<String> callBack) {
		// Posts to GET_SERVER_URL rather than DOMIN, so setDomin has no effect on this request.
		String url = GET_SERVER_URL;
		AjaxParams params = new AjaxParams();
		params.put("areaCode", areaCode);
		post(url, params, callBack);
	}

	/**
	 * 检测更新
	 * 
	 * @param callBack
	 */
	public static final void update(AjaxCallBack<String> callBack) {
		String url = DOMIN + "/API/GetSysVersion";
		AjaxParams params = getParams();
		post(url, params, callBack);
	}

	/**
	 * 退出登录
	 * 
	 * @param customerId
	 * @param pubAccountId
	 * @param callBack
	 */
	public static final void Logout(String customerId, String pubAccountId,
			AjaxCallBack<String> callBack) {
		String url = DOMIN + "/API/Logout";
		AjaxParams params = getParams();
		params.put("customerId", customerId);
		params.put("pubAccountId", pubAccountId);
		post(url, params, callBack);
	}
}
