/*
 * Base callback that turns each HTTP outcome into either a requestError message or a success()
 * call, and calls onEnd once per request in both cases. Failures are sorted by the last characters
 * of the message. Successful bodies are logged and then passed to success() unless filter()
 * returns true.
 */
package com.share.yktong.api;

import android.app.Activity;

import com.norrinix.app.AppManager;
import com.norrinix.utils.LogUtils;
import com.norrinix.utils.StringUtils;
import com.norrinix.utils.ToastUtils;
import com.share.yktong.ShareApp;
import com.share.yktong.utils.ActyJump;

import net.tsz.afinal.http.AjaxCallBack;

public abstract class AResultCallback extends AjaxCallBack<String> {

	public static final String ERR_NETWORK = "请检查网络是否连接正常!";
	public static final String ERR_CONNECT_TIME = "连接超时,请检查网络!";
	public static final String ERR_SERVICE = "服务器数据错误!";
	public static final String ERR_SERVICE_EXCEPTION = "服务器异常!";

	public abstract void requestError(String msg);

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		onEnd();
		System.out.println("strMsg:" + strMsg);
		
		// A null or empty message becomes empty, so the checks below cannot throw and it ends in
		// the network error.
		if(StringUtils.isEmpty(strMsg)){
			strMsg = "";
		}
		// A message ending in "500" after trimming gives ERR_SERVICE_EXCEPTION. One ending in
		// "404" calls no requestError and goes to the login screen instead.
		if (strMsg.trim().endsWith("500")) {
			requestError(ERR_SERVICE_EXCEPTION);
		}
		else if(strMsg.endsWith("404")){
			// 通道失效：清除通道地址并返回登录
			ShareApp.delChannelUrl();
			final Activity acty = AppManager.getAppManager().currentActivity();
			ToastUtils.showToast(acty,"通道发送问题,请重新登录!");
			ActyJump.startLoginActy(acty);
		}else {
			requestError(ERR_NETWORK);
		}
		
	}

	public boolean filter() {
		return false;
	}

	public abstract void onEnd();

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public final void onSuccess(String t) {
		super.onSuccess(t);
		LogUtils.logOut("请求返回数据:" + t);
		if (!filter()) {
			try {
				success(t);
			} catch (Exception e) {
				LogUtils.logE(this, e);
				requestError(ERR_SERVICE);
			}
		}
		onEnd();
	}

	public abstract void success(String t) throws Exception;

}
