/*
 * Stores and reads a single boolean Baidu-binding flag through Store under one fixed key, reading
 * false when it was never set.
 */
package com.share.yktong.utils;

import android.content.Context;

import com.norrinix.utils.Store;

public class Configs {
	
	private static final String BIND_KEY = "baidu_bind_key";

	public static void setBindBaidu(Context context, boolean flag) {
		Store.setValue(context, BIND_KEY, flag);
	}
	
	public static boolean isBindBaidu(Context context) {
		return Store.getValueOfBoolean(context, BIND_KEY, false);
	}
	
}
