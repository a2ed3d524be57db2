/*
 * Lays out base classes for content screens that tie each network request to the activity's shared
 * progress dialog and toast. In the inner callbacks, onStart shows mDialog with a message, onEnd
 * dismisses it, and requestError shows the server message as a toast. Subclasses extend these
 * callbacks and supply only the success handling. checkUpdate fetches the latest package details
 * and offers an update dialog only when the installed build is older.
 */
package com.share.yktong.ui;

import android.os.Bundle;
import android.text.Html;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinix.utils.PackageUtils;
import com.share.yktong.api.BaseApi;
import com.share.yktong.api.JSONObjectCallback;
import com.share.yktong.api.JsonArrayCallback;
import com.share.yktong.api.JsonCallback;
import com.share.yktong.bean.ApkInfoEntity;
import com.share.yktong.dialog.AlertDialogFactory;

public class ContentActivity extends AuthActivity {
	
	/**
	 * An inner (non-static) class, so it can reach the enclosing activity's mDialog and showToast;
	 * subclasses still provide requestSuccess.
	 */
	public abstract class JSONCallback extends JsonCallback {
		protected JSONCallback() {}

		@Override
		public void onStart() {
			super.onStart();
			mDialog.setMessage("请求...");
			mDialog.show();
		}
		
		@Override
		public void onEnd() {
			mDialog.dismiss();
		}
		
		@Override
		public void requestError(String message) {
			showToast(message);
		}
		
	}

	protected abstract class JSONArrayCallback<T> extends JsonArrayCallback<T> {

		public JSONArrayCallback(Class<T> clz) {
			super(clz);
		}

		@Override
		public void onStart() {
			super.onStart();
			mDialog.setMessage("加载...");
			mDialog.show();
		}

		@Override
		public void onEnd() {
			mDialog.dismiss();
		}

		@Override
		public void requestError(String message) {
			showToast(message);
		}
	}
	
	/**
	 * requestSuccess is final and casts the response to a JSONObject, so this callback needs an
	 * object-shaped response. Subclasses receive only its "result" member, which is null when that
	 * key is absent.
	 */
	protected abstract class JsonObjectCallback extends JSONCallback {

		@Override
		public final void requestSuccess(JSON json) {
			JSONObject jsonObj = ((JSONObject)json).getJSONObject("result");
			onSuccess(jsonObj);
		}
		
		public abstract void onSuccess(JSONObject jsonObj);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}


	
	@Override
	protected void initTitle(TitleBar titleBar) {
		super.initTitle(titleBar);
	}

	/**
	 * Errors and the end of the request are ignored, and no dialog is shown while checking. For
	 * example, installed version code 3 and server verCode 4 shows the dialog; 4 and 4 shows
	 * nothing.
	 */
	public void checkUpdate(){
		BaseApi.update(new JSONObjectCallback() {

			@Override
			public void requestError(String message) {
				
			}

			@Override
			public void onEnd() {
				
			}

			@Override
			public void requestSuccess(JSONObject json) {
				ApkInfoEntity apkInfoEntity=JSONObject.toJavaObject(json, ApkInfoEntity.class);
				if(PackageUtils.getVersionCode(acty)<apkInfoEntity.getVerCode()){
					AlertDialogFactory.getUpdateDialog(acty, Html.fromHtml(apkInfoEntity.getContent()), apkInfoEntity.getDownUrl()).show();
				}
			}
			
		});
	}

	@Override
	public void login(String username, String pass, String userId,
			String channelId) {
		
	}


}
