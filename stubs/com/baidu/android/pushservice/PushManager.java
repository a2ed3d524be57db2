// Stand-in for Baidu push's PushManager. No push service is reached: startWork/bind make (once)
// and keep an app id, user id and channel id in SharedPreferences and answer at once through the
// app's own receiver (broadcast ACTION_RECEIVE, method "method_bind", error 0); unbind answers
// "method_unbind". isConnected is true while bound.
// To deliver a pushed message in a run or test, broadcast to the app's package:
//   new Intent(PushManager.ACTION_MESSAGE).putExtra("message", payload).setPackage(pkg)
// (optional extra "custom_content"); it arrives in the receiver's onMessage.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

public class PushManager {
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_TITLE = "notification_title";
	public static final String EXTRA_DESCRIPTION = "notification_content";
	public static final String EXTRA_METHOD = "method";
	public static final String EXTRA_ERROR = "error_msg";
	public static final String EXTRA_CONTENT = "content";
	public static final String METHOD_BIND = "method_bind";
	public static final String METHOD_UNBIND = "method_unbind";

	private static final String PREFS = "push_stand_in";
	private static final Random random = new Random();

	/**
	 * Here apiKey and loginType are ignored and the bind answer is broadcast at once with ids kept
	 * in preferences. Baidu's real PushManager registers with its push service using the API key
	 * and reports onBind only after that service replies.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		bind(context, loginType);
	}

	public static void bind(Context context, int loginType) {
		SharedPreferences sp = prefs(context);
		SharedPreferences.Editor edit = sp.edit().putBoolean("bound", true);
		for (String key : new String[]{"appid", "user_id", "channel_id"}) {
			if (!sp.contains(key)) edit.putString(key, String.valueOf(random.nextLong() & Long.MAX_VALUE));
		}
		edit.commit();
		JSONObject content = new JSONObject();
		try {
			content.put("appid", sp.getString("appid", null));
			content.put("user_id", sp.getString("user_id", null));
			content.put("channel_id", sp.getString("channel_id", null));
			content.put("request_id", String.valueOf(random.nextInt() & Integer.MAX_VALUE));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		answer(context, METHOD_BIND, content);
	}

	public static void unbind(Context context) {
		prefs(context).edit().putBoolean("bound", false).commit();
		JSONObject content = new JSONObject();
		try {
			content.put("request_id", String.valueOf(random.nextInt() & Integer.MAX_VALUE));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		answer(context, METHOD_UNBIND, content);
	}

	public static boolean isConnected(Context context) {
		return prefs(context).getBoolean("bound", false);
	}

	private static void answer(Context context, String method, JSONObject content) {
		Intent intent = new Intent(ACTION_RECEIVE);
		intent.putExtra(EXTRA_METHOD, method);
		intent.putExtra(EXTRA_ERROR, 0);
		intent.putExtra(EXTRA_CONTENT, content.toString());
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
