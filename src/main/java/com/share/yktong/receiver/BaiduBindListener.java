package com.share.yktong.receiver;

import com.share.yktong.bean.BaiduPushEntity;

/**
 * Receives the result of a push bind, as reported from PushMessageReceiver.onBind.
 */
public interface BaiduBindListener {
    ///接口名称 ：
    ///onBindSuccess
    ///用途 ：
    ///绑定成功
    ///参数 ：
    ///BaiduPushEntity baiduPushEntity
    void onBindSuccess(BaiduPushEntity baiduPushEntity);

    ///接口名称 ：
    ///onError
    ///用途 ：
    ///绑定失败
    ///参数 ：
    ///String message
    void onError(String message);
}
