/*
 * Re-binds the device to the push service when the phone finishes booting or connectivity changes.
 * It does this only if the push manager reports a connection, the network is up and a login record
 * is stored.
 */
package com.share.yktong.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.norrinix.utils.IContants;
import com.norrinix.utils.InfoManager;
import com.norrinix.utils.NetworkUtils;
import com.share.yktong.bean.LoginInfoEntity;

/**
 * @Description BootReceiver
 */
public class BootReceiver extends BroadcastReceiver implements IContants {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored, and both listed broadcasts lead to the same checks.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED") || intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            System.out.println("网络变化");
            startMsgService(context);
        }
    }

    /**
     * 启动推送消息服务
     *
     * @param context
     */
    private void startMsgService(Context context) {
        // If either connection check fails, nothing happens, not even a log line.
        if (PushManager.isConnected(context) && NetworkUtils.isConnected(context)) {
            InfoManager infoManager = InfoManager.getInstance(context);
            //判断是否登录
            LoginInfoEntity loginInfoEntity = infoManager.getInfoByObj(LoginInfoEntity.class);
            // A non-null stored LoginInfoEntity is the only login test; none of its fields are
            // examined.
            if (loginInfoEntity != null) {//如果用户已登录
                System.out.println("绑定....");
                PushManager.bind(context, 0);
            } else {
                System.out.println("没有登录...不进行绑定...");
            }
        }
    }
}
