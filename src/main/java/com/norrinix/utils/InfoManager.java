/*
 * Stores one JSON string per class in the private "norrinix_info" preferences file, keyed by the
 * class's full name; getInfoByObj parses that string back into the same class with fastjson.
 * Saving again for the same class replaces the old string, and clear removes the entries of every
 * class.
 */
package com.norrinix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * Keeps one JSON string per class (keyed by the class name) in its own preferences file.
 */
public class InfoManager {

    private static InfoManager instance;
    private SharedPreferences mPreferences;

    private InfoManager(Context context) {
	mPreferences = context.getSharedPreferences("norrinix_info", Context.MODE_PRIVATE);
    }

    public static synchronized InfoManager getInstance(Context context) {
	if (instance == null) {
	    // Keeps the application context rather than the caller's, because the single instance
	    // lives longer than any one activity.
	    instance = new InfoManager(context.getApplicationContext());
	}
	return instance;
    }

    public void saveInfoByJson(Class<?> clazz, String json) {
	// commit writes synchronously, so the value is stored when this returns.
	mPreferences.edit().putString(clazz.getName(), json).commit();
    }

    /**
     * 保存的json, 没有时为""
     */
    public String getInfoByJson(Class<?> clazz) {
	return mPreferences.getString(clazz.getName(), "");
    }

    /**
     * 保存的json解析成对象, 没有时为null
     */
    public <T> T getInfoByObj(Class<T> clazz) {
	String json = getInfoByJson(clazz);
	// A blank saved string also counts as missing, because isEmpty trims.
	return StringUtils.isEmpty(json) ? null : JSON.parseObject(json, clazz);
    }

    /**
     * 清除所有保存的信息
     */
    public void clear() {
	mPreferences.edit().clear().commit();
    }

}
