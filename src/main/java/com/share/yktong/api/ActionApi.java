/*
 * Builds and posts form requests for the activity endpoints. Each URL is the current DOMIN plus
 * /APIActivity/ plus the action name. Every method starts from a fresh AjaxParams, adds its
 * arguments under fixed keys and passes the callback to post. The response therefore arrives
 * asynchronously through AjaxCallBack rather than as a return value.
 */
package com.share.yktong.api;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ActionApi extends BaseApi {

    /**
     * The URL is rebuilt on every call, so a setDomin change applies to every request sent after
     * it.
     */
    public static String getBaseUrl() {
        return DOMIN + "/APIActivity/";
    }

    /**
     * Sends only masterId; unlike the other calls here it carries no funName.
     */
    public static final void ActivityType(String masterId,
                                          AjaxCallBack<String> callBack) {
        String url = getBaseUrl() + "ActivityType";
        AjaxParams params = getParams();
        params.put("masterId", masterId);
        post(url, params, callBack);
    }

    public static final void ActivityList(String funName, String pubAccountId,
                                          AjaxCallBack<String> callBack) {
        String url = getBaseUrl() + "ActivityList";
        AjaxParams params = getParams();
        params.put("funName", funName);
        params.put("pubAccountId", pubAccountId);
        post(url, params, callBack);
    }

    public static final void ActivityTicket(String funName, String activityId,
                                            AjaxCallBack<String> callBack) {
        String url = getBaseUrl() + "ActivityTicket";
        AjaxParams params = getParams();
        params.put("funName", funName);
        params.put("activityId", activityId);
        post(url, params, callBack);
    }

    /**
     * Each value goes under its own key. For example, ActivitySearch("f", "s", "a", cb) posts
     * funName=f, operSn=s and activityId=a.
     */
    public static final void ActivitySearch(String funName, String operSn, String activityId,
                                            AjaxCallBack<String> callBack) {
        String url = getBaseUrl() + "ActivitySearch";
        AjaxParams params = getParams();
        params.put("funName", funName);
        params.put("operSn", operSn);
        params.put("activityId", activityId);
        post(url, params, callBack);
    }

    public static final void ActivityExchange(String funName, String winRecordId, String tel,
                                              AjaxCallBack<String> callBack) {
        String url = getBaseUrl() + "ActivityExchange";
        AjaxParams params = getParams();
        params.put("funName", funName);
        params.put("winRecordId", winRecordId);
        params.put("tel", tel);
        post(url, params, callBack);
    }
}
