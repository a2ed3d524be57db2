/*
 * Routes a user after a successful login. LoginCallback casts the response to a JSON object,
 * stores the parsed login info as a JSON string, then opens the customer-service chat list or the
 * main screen depending on isCustomerService. startMain unbinds push before leaving, and startWkf
 * does not; each path finishes the current screen.
 */
package com.share.yktong.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushManager;
import com.share.yktong.api.JsonCallback;
import com.share.yktong.bean.LoginInfoEntity;
import com.share.yktong.utils.ActyJump;

public abstract class UserFilterActivity extends AuthActivity{

    public void startMain(){
        PushManager.unbind(acty);
        ActyJump.startMainActy(acty);
        finish();

    }

    public void startWkf(){
        ActyJump.startVkfActivity(acty);
        finish();
    }

    public abstract class LoginCallback extends JsonCallback{

        @Override
        public void requestSuccess(JSON json) {
            // Assumes the response is a JSON object; an array here throws ClassCastException.
            JSONObject object = (JSONObject)json;
            LoginInfoEntity infoEntity = getLoginInfo(object);
            saveLoginInfo(JSONObject.toJSONString(infoEntity));
            if(infoEntity.isCustomerService()){
                startWkf();
            }
            else{
                startMain();
            }
        }
    }
}
