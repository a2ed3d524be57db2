/*
 * Splash screen that plays an entrance animation, waits one second after it ends, and then decides
 * between auto-login and the login screen. check falls back to the login screen unless push
 * binding is on, a base channel URL is stored, remember-password is set, and both the stored
 * username and password are non-empty. When all of these hold, it points the API at that URL and
 * logs in with the stored credentials plus the push user and channel ids. On failure the login
 * override opens the login screen and unbinds push. On success the inherited routing runs first,
 * then push is bound.
 */
package com.share.yktong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.norrinix.utils.StringUtils;
import com.share.yktong.R;
import com.share.yktong.ShareApp;
import com.share.yktong.api.BaseApi;
import com.share.yktong.api.ClientApi;
import com.share.yktong.bean.BaiduPushEntity;
import com.share.yktong.utils.ActyJump;

public class WelcomeActivity extends UserFilterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and animated before being set as the content view.
        View welcome = LayoutInflater.from(this).inflate(R.layout.acty_welcome, null);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_down);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // onAnimationEnd runs on the UI thread, so this no-argument Handler posts check
                // back to the main thread after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        check();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        welcome.startAnimation(animation);
        setContentView(welcome);
    }


    private void check(){
        // Checks run in a fixed order, and the first one that fails sends the user to the login
        // screen, so no request is made without push binding, a base URL and saved credentials.
        boolean isOpenPush = isBindBaiduPush();
        if(!isOpenPush){
            tranceLogin();
        }
        else{

            String baseUrl = ShareApp.getBaseChannelUrl();
            if(TextUtils.isEmpty(baseUrl)){
                tranceLogin();
            }
            else{

                // The domain is set before login so the request goes to the stored channel URL.
                BaseApi.setDomin(baseUrl);
                boolean isRempass = mLoginInfo.isRememberPass();
                if(isRempass){
                    String username = mLoginInfo.getUserName();
                    String pass = mLoginInfo.getPassword();
                    if(StringUtils.isEmpty(username)||StringUtils.isEmpty(pass)){
                        tranceLogin();
                    }
                    else{
                        // The push info's userId and channelId are sent with the credentials so
                        // the server can target this device.
                        BaiduPushEntity baiduPush = getBaiduPushInfo();
                        login(username,pass,baiduPush.getUserId(),baiduPush.getChannelId());
                    }
                }
                else{
                    tranceLogin();
                }
            }
        }
    }


    private void tranceLogin(){
        ActyJump.startLoginActy(this);
        finish();
    }

    @Override
    public void login(String username, String pass, String userId, String channelId) {
        ClientApi.login(username, pass, userId, channelId, new LoginCallback() {
            @Override
            public void requestError(String errMsg) {
                // finish has already been called in tranceLogin, but acty still serves as the
                // context for unbinding.
                tranceLogin();
                PushManager.unbind(acty);
            }

            @Override
            public void requestSuccess(JSON json) {
                // super stores the login and navigates first; for a non-service user startMain
                // unbinds push, and the bind that follows leaves push bound again.
                super.requestSuccess(json);
                PushManager.bind(acty,0);
            }

            @Override
            public void onEnd() {

            }

        });
    }
}
