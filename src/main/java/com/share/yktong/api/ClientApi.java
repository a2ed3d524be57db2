/*
 * Posts the login and home-page requests to DOMIN plus /API/ and passes each response to the given
 * callback.
 */
package com.share.yktong.api;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ClientApi extends BaseApi {

    public static String getBaseUrl() {
        return DOMIN + "/API/";
    }

    /**
     * 登录
     *
     * @param loginName
     * @param pwd
     * @param callBack
     */
    public static final void login(String loginName, String pwd, String userid, String channelid, AjaxCallBack<String> callBack) {
        String url = getBaseUrl() + "Login";
        AjaxParams params = getParams();
        params.put("loginName", loginName);
        params.put("pwd", pwd);
        // companyCode always carries the login name, so the server receives that value twice.
        params.put("companyCode", loginName);
        // userid and channelid are forwarded unchanged alongside the credentials.
        params.put("userid", userid);
        params.put("channelid", channelid);
        params.put("devicetype", "3");// 安卓
        post(url, params, callBack);
    }

    /**
     * 首页请求
     *
     * @param masterId
     * @param callBack
     */
    public static final void index(String masterId, AjaxCallBack<String> callBack) {
        String url = getBaseUrl() + "Index";
        AjaxParams params = getParams();
        // Home-page data is requested by masterId alone.
        params.put("masterId", masterId);
        post(url, params, callBack);
    }
}
