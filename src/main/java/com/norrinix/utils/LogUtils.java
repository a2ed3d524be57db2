/*
 * Writes info lines under one fixed tag, and error lines with their stack trace under the class
 * name of the object passed in.
 */
package com.norrinix.utils;

import android.util.Log;

public class LogUtils {

    final static String TAG = "norrinix";

    public final static void logOut(String msg) {
	Log.i(TAG, msg);
    }

    /**
     * Logs the exception under the class name of the object that caught it.
     */
    public final static void logE(Object obj, Throwable e) {
	// String.valueOf turns a null message into "null", so Log.e always gets a string.
	Log.e(obj.getClass().getName(), String.valueOf(e.getMessage()), e);
    }

}
