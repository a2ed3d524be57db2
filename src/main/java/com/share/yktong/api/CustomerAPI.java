/*
 * Posts a single customer-service chat message to DOMIN plus /APICustomer/CustomerSendMessage.
 */
package com.share.yktong.api;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class CustomerAPI extends BaseApi {

    public static String getBaseUrl() {
        return DOMIN + "/APICustomer/";
    }

    /***
     * 发送消息接口
     *
     * @param SendUser
     * @param RecevieUser
     * @param icon
     * @param SendDateTime
     * @param MsgType
     * @param Msg
     * @param PublicAccountID
     * @param callBack
     */
    public static final void CustomerSendMessage(String SendUser, String RecevieUser, String icon,
                                                 String SendDateTime, String MsgType, String Msg, String PublicAccountID, AjaxCallBack<String> callBack) {
        String url = getBaseUrl() + "CustomerSendMessage";
        AjaxParams params = getParams();
        // UserType, MsgStatus and TotalCount are always "1", and RecevieUserNickName is always the
        // fixed text, whatever the caller passes.
        params.put("UserType", "1");
        params.put("SendUser", SendUser);
        params.put("RecevieUser", RecevieUser);
        params.put("RecevieUserNickName", "客户人员");
        // SendDateTime is sent exactly as the caller formatted it; nothing here converts it.
        params.put("SendDateTime", SendDateTime);
        params.put("MsgStatus", "1");
        params.put("MsgType", MsgType);
        params.put("Msg", Msg);
        params.put("TotalCount", "1");
        params.put("PublicAccountID", PublicAccountID);
        post(url, params, callBack);
    }
}
