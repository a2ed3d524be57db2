/*
 * Handles the login screen, which collects a channel name, a company number and a password.
 * onLogin first resolves the channel to a server address, using ShareApp's cached value or
 * fetching one with getServerUrl, which calls onLogin again on success. It then points BaseApi at
 * that address. If Baidu push is not yet bound, initWithApiKey starts binding and onBindSuccess
 * continues the login; otherwise the saved push ids are used directly. A successful login stores
 * the typed credentials and the remember state in mLoginInfo.
 */
package com.share.yktong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushManager;
import com.norrinix.utils.StringUtils;
import com.share.yktong.R;
import com.share.yktong.ShareApp;
import com.share.yktong.api.BaseApi;
import com.share.yktong.api.ClientApi;
import com.share.yktong.bean.BaiduPushEntity;
import com.share.yktong.receiver.BaiduBindListener;
import com.share.yktong.receiver.PushMessageReceiver;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

public class LoginActivity extends UserFilterActivity implements BaiduBindListener{

	@ViewInject(id = R.id.edit_username)
	private EditText textUsername;
	@ViewInject(id = R.id.edit_pass)
	private TextView textPass;
	@ViewInject(id = R.id.edit_channel)
	private EditText textChannel;
	@ViewInject(id = R.id.login_remember_pass)
	private CompoundButton btnRememberPass;
	
	/**
	 * Bind results reach this activity through BaiduBindListener and are posted here, so views and
	 * the dialog are updated on the main thread.
	 */
	private Handler handler=new Handler(Looper.getMainLooper());
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_login);
		View v=findViewById(R.id.llay_login);
		Animation anim=AnimationUtils.loadAnimation(this, R.anim.login_anim);
		anim.setFillAfter(true);
		v.startAnimation(anim);
		// Paired with removeBaiduBindListener in onDestroy, so the receiver does not keep calling
		// a destroyed activity.
		PushMessageReceiver.setBaiduBindListener(this);
		String chanelName=ShareApp.getChannel();
		if(!StringUtils.isEmpty(chanelName)){
			textChannel.setText(chanelName);
			textChannel.setSelection(chanelName.length());
		}
	}
	

	@Override
	protected void buildData() {
		super.buildData();
		boolean remember =getSaveRemeberpassState();
		String username = mLoginInfo.getUserName();
		if(StringUtils.isEmpty(username)){
			username = "";
		}
		textUsername.setText(username);
		textUsername.setSelection(username.length());
		if(remember&&!StringUtils.isEmpty(username)){
			String pass=mLoginInfo.getPassword();
			textPass.setText(pass);
		}
		btnRememberPass.setChecked(remember);
	}
	
	/**
	 * Fields are checked in the order channel, username, password, and only the first empty one is
	 * reported. The View argument is unused, which lets getServerUrl call onLogin(null).
	 */
	public void onLogin(View v){
		String channelName=textChannel.getText().toString().trim();
		String username=textUsername.getText().toString().trim();
		String password=textPass.getText().toString().trim();
		if(StringUtils.isEmpty(channelName)){
			showToast("输入微信通道!");
		}else if(StringUtils.isEmpty(username)){
			showToast("输入公司编号!");
		}else if(StringUtils.isEmpty(password)){
			showToast("输入密码!");
		}else{
			String channelUrl=ShareApp.getChannelUrl(channelName);
			
			if(StringUtils.isEmpty(channelUrl)){
				getServerUrl(channelName);
			}else{
				// The channel key and API domain are set before any request to that server is
				// made.
				ShareApp.setChannelKey(channelName);
				BaseApi.setDomin(channelUrl);
				if(!isBindBaiduPush()){
					initWithApiKey();
				}else{
					BaiduPushEntity entity=getBaiduPushInfo();
					login(username, password, entity.getUserId(), entity.getChannelId());
				}
			}
		}
	}

	/**
	 * The typed username and password are written to mLoginInfo on every successful login; the
	 * checkbox state is saved separately and decides in buildData whether the password is filled
	 * back in.
	 */
	private void loginSuccess(){
		remeberpass();
		saveRemeberpassState();
	}
	
	void remeberpass(){
		String username=textUsername.getText().toString().trim();
		String password=textPass.getText().toString().trim();
		mLoginInfo.setPassword(password);
		mLoginInfo.setUsername(username);
	}
	
	void saveRemeberpassState(){
		mLoginInfo.setRememberPass(btnRememberPass.isChecked());
	}
	
	boolean getSaveRemeberpassState(){
		return mLoginInfo.isRememberPass();
	}

	/**
	 * 初始化百度推送
	 */
	private void initWithApiKey() {
		// This dialog stays up until the bind result arrives: onError dismisses it, or
		// onBindSuccess starts login, whose onEnd dismisses it.
		mDialog.setMessage("授权...");
		mDialog.show();
		// 0: log in with API key
		PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PushMessageReceiver.removeBaiduBindListener();
	}
	
	public void getServerUrl(final String channelName){
		BaseApi.getServerUrl(channelName, new AjaxCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				mDialog.setMessage("请求通道地址..");
				mDialog.show();
			}
			
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					// The "err" field carries the channel's server address when success is true
					// and the error message otherwise. After caching the address, onLogin(null)
					// finds it in ShareApp and continues with the login.
					JSONObject jsonObj=JSONObject.parseObject(response);
					boolean success=jsonObj.getBooleanValue("success");
					String err=jsonObj.getString("err");
					if(success){
						ShareApp.setChannelKey(channelName);
						ShareApp.setChannelValue(channelName, err);
						onLogin(null);
					}else{
						mDialog.dismiss();
						showToast(err);
					}
				} catch (Exception e) {
					mDialog.dismiss();
					showToast("数据错误!");
				}
			}
			
			@Override
			public void onFailure(Throwable throwable, String strMsg) {
				super.onFailure(throwable, strMsg);
				mDialog.dismiss();
				showToast("检查网络是否连接正常!");
			}
		});
	}


	@Override
	public void login(String username, String pass, String userId,
			String channelId) {
		ClientApi.login(username, pass, userId, channelId, new LoginCallback() {
			
			@Override
			public void onStart() {
				super.onStart();
				mDialog.setMessage("登录...");
				mDialog.show();
			}
			
			@Override
			public void requestSuccess(JSON json) {
				// Credentials are saved before the superclass success handling runs.
				mDialog.setMessage("登录成功！");
				loginSuccess();
				super.requestSuccess(json);
			}
			
			@Override
			public void requestError(String message) {
				showToast(message);
				PushManager.unbind(acty);
			}


			@Override
			public boolean filter() {
				return !mDialog.isShowing();
			}


			@Override
			public void onEnd() {
				mDialog.dismiss();
			}


			@Override
			public void onFailure(Throwable throwable, String strMsg) {
				onEnd();
				if(StringUtils.isEmpty(strMsg)||!strMsg.endsWith("404")){
					showToast("检查网络是否连接正常!");
				}else{
					serverNoPage();
				}
			}


			private void serverNoPage() {
				String channelName=textChannel.getText().toString().trim();
				ShareApp.delChannelUrl(channelName);
				showToast("通道不存在!");
			}
		});
	}


	@Override
	public void onBindSuccess(final BaiduPushEntity entity) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// The bind result is saved as JSON so later logins can reuse its userId and
				// channelId without binding again.
				saveBaiduPushInfo(JSONObject.toJSONString(entity));
				String username=textUsername.getText().toString().trim();
				String password=textPass.getText().toString().trim();
				login(username, password, entity.getUserId(), entity.getChannelId());
			}
		});
		
	}
	

	@Override
	public void onError(final String error) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// Closes the dialog opened by initWithApiKey, since no login follows a failed
				// bind.
				mDialog.dismiss();
				showToast(error);
			}
		});
		
	}

}
