// Stand-in for Baidu Frontia's FrontiaPushMessageReceiver: turns the push stand-in's broadcasts
// (see PushManager) into the callbacks below.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (PushManager.ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra(PushManager.EXTRA_MESSAGE),
					intent.getStringExtra(PushManager.EXTRA_CUSTOM_CONTENT));
		} else if (PushManager.ACTION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra(PushManager.EXTRA_TITLE),
					intent.getStringExtra(PushManager.EXTRA_DESCRIPTION),
					intent.getStringExtra(PushManager.EXTRA_CUSTOM_CONTENT));
		} else if (PushManager.ACTION_RECEIVE.equals(action)) {
			String method = intent.getStringExtra(PushManager.EXTRA_METHOD);
			int error = intent.getIntExtra(PushManager.EXTRA_ERROR, 0);
			String content = intent.getStringExtra(PushManager.EXTRA_CONTENT);
			JSONObject json;
			try {
				json = content == null ? new JSONObject() : new JSONObject(content);
			} catch (JSONException e) {
				json = new JSONObject();
			}
			// Only bind and unbind answers reach a callback; onSetTags, onDelTags and onListTags
			// are never called here. Frontia's receiver reports tag requests through them.
			if (PushManager.METHOD_BIND.equals(method)) {
				onBind(context, error, json.optString("appid", null), json.optString("user_id", null),
						json.optString("channel_id", null), json.optString("request_id", null));
			} else if (PushManager.METHOD_UNBIND.equals(method)) {
				onUnbind(context, error, json.optString("request_id", null));
			}
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);
}
