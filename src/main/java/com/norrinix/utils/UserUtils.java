/*
 * Keeps the last login type through Store under the single key login_type, so the value
 * saveLoginType writes is what getLoginType later returns.
 */
package com.norrinix.utils;

import android.content.Context;

public class UserUtils {
    
    final static String LOGINTYPE_KEY = "login_type";
    
    /**
     *  获取最后一次登录类型
     */
    public final static String getLoginType(Context cxt) {
	return Store.getValue(cxt, LOGINTYPE_KEY);
    }
    
    /**
     *  存储上次登录 类型
     */
    public final static void saveLoginType(Context cxt, String type) {
	Store.setValue(cxt, LOGINTYPE_KEY, type);
    }

}
