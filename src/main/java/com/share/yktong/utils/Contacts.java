/*
 * Holds a TEST flag, the Baidu API key and an intent action string, alongside what IContants
 * declares.
 */
package com.share.yktong.utils;

import com.norrinix.utils.IContants;

public interface Contacts extends IContants {
	
	boolean TEST = true;
	
	public static final String BAIDU_API_KEY = "YOUR_BAIDU_API_KEY";
	
	public static final String BAIDU_LOGIN = "com.share.baidupush.INTNET_LOGIN";
	
}
