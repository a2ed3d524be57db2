/*
 * Base activity for screens that need the signed-in user: it reads and writes the login record and
 * the push binding through InfoManager and Configs. It also holds RememberPass, a
 * preferences-backed store for the saved user name, password and remember flag. isAuth treats any
 * stored login JSON as being signed in. logout asks the server to end the session and, on success,
 * unbinds push, wipes both stores and goes back to the login screen. Subclasses supply login.
 */
package com.share.yktong.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushManager;
import com.norrinix.utils.InfoManager;
import com.norrinix.utils.MD5Utils;
import com.norrinix.utils.StringUtils;
import com.share.yktong.BaseActivity;
import com.share.yktong.api.BaseApi;
import com.share.yktong.api.JSONObjectCallback;
import com.share.yktong.bean.BaiduPushEntity;
import com.share.yktong.bean.IUserLoginInfo;
import com.share.yktong.bean.LoginInfoEntity;
import com.share.yktong.utils.ActyJump;
import com.share.yktong.utils.Configs;
import com.share.yktong.utils.Contacts;

public abstract class AuthActivity extends BaseActivity implements Contacts{
	InfoManager infoManager;
	protected IUserLoginInfo mLoginInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		infoManager = InfoManager.getInstance(this);
		// mLoginInfo is the process-wide RememberPass singleton, so every subclass shares the same
		// saved credentials.
		mLoginInfo = RememberPass.getInstance(this);
	}

	public boolean isAuth() {
		String json = getLoginInfo();
		// True as soon as any non-empty login JSON is stored; its content is not checked.
		return !(StringUtils.isEmpty(json));
	}

	/**
	 * 保存百度推送信息
	 * 
	 * @param json
	 */
	public void saveBaiduPushInfo(String json) {
		infoManager.saveInfoByJson(BaiduPushEntity.class, json);
		// The bound flag is set after the push info is saved, so isBindBaiduPush reports true only
		// after a save has been made.
		Configs.setBindBaidu(acty,true);
	}

	/**
	 * 获取百度推送信息
	 */
	public BaiduPushEntity getBaiduPushInfo() {
		return infoManager.getInfoByObj(BaiduPushEntity.class);
	}
	
	/**
	 * 取消百度推送绑定
	 */
	public void unbindBaiduPush() {
		Configs.setBindBaidu(acty,false);
		PushManager.unbind(acty);
	}

	/**
	 * 是否已绑定百度推送
	 */
	public boolean isBindBaiduPush() {
		return Configs.isBindBaidu(acty);
	}
	
	/**
	 * 保存登录信息
	 * 
	 * @param json
	 */
	public void saveLoginInfo(String json) {
		infoManager.saveInfoByJson(LoginInfoEntity.class, json);
	}

	/**
	 * 获取登录信息
	 */
	public String getLoginInfo() {
		return infoManager.getInfoByJson(LoginInfoEntity.class);
	}

	/**
	 * 获取登录信息对象
	 */
	public LoginInfoEntity getLoginInfoByJson() {
		return infoManager.getInfoByObj(LoginInfoEntity.class);
	}

	/**
	 * 退出登录
	 */
	public void logout() {
		// Reads the stored login for the user id and default public account id the server call
		// needs, so a saved login is expected here.
		LoginInfoEntity loginInfo = getLoginInfoByJson();
		BaseApi.Logout(loginInfo.getId(),loginInfo.getDefPubAccountId(),new JSONObjectCallback() {
			@Override
			public void onStart() {
				super.onStart();
				mDialog.setMessage("注销");
				mDialog.show();
			}

			@Override
			public void requestError(String message) {
				showToast("注销失败:"+message);
			}

			@Override
			public void onEnd() {
				mDialog.dismiss();
			}

			@Override
			public void requestSuccess(JSONObject json) {
				showToast("注销成功!");
				// The order is: stop push, erase the stored login and push info, erase the
				// remembered user name, password and flag, then open the login screen. finish
				// removes this activity, so Back does not return to the signed-in screen.
				unbindBaiduPush();
				infoManager.clear();
				mLoginInfo.clear();
				ActyJump.startLoginActy(acty);
				finish();
			}
		});
	}

	/**
	 * Overload that parses a login response, where the user record is the string under "result"
	 * and is deserialized into LoginInfoEntity.
	 */
	public LoginInfoEntity getLoginInfo(JSONObject json) {
		return JSONObject.parseObject(
				json.getString("result"), LoginInfoEntity.class);
	}

	/**
	 * 登录
	 * 
	 * @param userName
	 * @param password
	 * @param registrationID
	 * @param channelId
	 */
	abstract public void login(String userName, String password,
			String registrationID, String channelId);

	public static class RememberPass implements IUserLoginInfo {
		static final String MD5_KEY = "MD5_KEY_PLACEHOLDER";
		private static RememberPass rememberPass;
		static final String USER_NAME = "user";
		static final String PASSWORD = "pass";
		static final String REMEMBER_PASS = "remember_pass";
		private Context mContext;
		private SharedPreferences mPreferences;

		/**
		 * Keeps the application context, not the caller, because the singleton outlives any one
		 * activity. The preferences file is named after this class's canonical name.
		 */
		private RememberPass(Context context) {
			mContext = context.getApplicationContext();
			mPreferences = mContext.getSharedPreferences(
					RememberPass.class.getCanonicalName(),
					Context.MODE_MULTI_PROCESS);
		}

		/**
		 * Synchronized, so concurrent first calls create only one instance. Later calls ignore
		 * their context argument.
		 */
		public static synchronized RememberPass getInstance(Context context) {
			if (rememberPass == null) {
				rememberPass = new RememberPass(context);
			}
			return rememberPass;
		}

		public String getUserName() {
			return mPreferences.getString(USER_NAME, "");
		}

		public String getPassword() {
			String pass = mPreferences.getString(PASSWORD, "");
			// A missing value gives "" without calling decode. Otherwise the stored text is passed
			// through MD5Utils.decode with MD5_KEY, the reverse of setPassword.
			return StringUtils.isEmpty(pass)?"":MD5Utils.decode(MD5_KEY, pass);
		}

		public void setUsername(String username) {
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putString(USER_NAME, username);
			editor.commit();
		}

		public void setPassword(String password) {
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putString(PASSWORD, MD5Utils.encode(MD5_KEY, password));
			editor.commit();
		}

		public boolean isRememberPass() {
			// Defaults to true when never set, including after clear.
			return mPreferences.getBoolean(REMEMBER_PASS, true);
		}

		public void setRememberPass(boolean state) {
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putBoolean(REMEMBER_PASS, state);
			editor.commit();
		}

		@Override
		public void clear() {
			SharedPreferences.Editor editor = mPreferences.edit();
			// Removes the user name, password and remember flag together. commit writes
			// synchronously, and its result is ignored.
			editor.clear().commit();
		}
	}

}
