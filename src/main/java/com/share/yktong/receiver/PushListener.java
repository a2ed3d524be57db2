package com.share.yktong.receiver;

/**
 * Success and failure callbacks, each carrying a message string.
 */
public interface PushListener {
    ///接口名称 ：
    ///onSuccess
    ///用途 ：
    ///成功
    ///参数 ：
    ///String message
    void onSuccess(String message);

    ///接口名称 ：
    ///onError
    ///用途 ：
    ///失败
    ///参数 ：
    ///String message
    void onError(String message);
}
