/*
 * Reads and writes string and boolean values by key in the private "norrinix_store" preferences
 * file, fetching the SharedPreferences again on every call; each setter commits synchronously.
 */
package com.norrinix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in one SharedPreferences file.
 */
public class Store {

    final static String STORE_NAME = "norrinix_store";

    private static SharedPreferences getPreferences(Context cxt) {
	return cxt.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key was never set.
     */
    public final static String getValue(Context cxt, String key) {
	return getPreferences(cxt).getString(key, "");
    }

    public final static void setValue(Context cxt, String key, String value) {
	getPreferences(cxt).edit().putString(key, value).commit();
    }

    /**
     * SharedPreferences.getBoolean throws ClassCastException when the key holds a string, so each
     * key must keep one type.
     */
    public final static boolean getValueOfBoolean(Context cxt, String key, boolean defValue) {
	return getPreferences(cxt).getBoolean(key, defValue);
    }

    public final static void setValue(Context cxt, String key, boolean value) {
	getPreferences(cxt).edit().putBoolean(key, value).commit();
    }

}
