/*
 * Checks strings for emptiness after trimming, and formats the current time in a fixed pattern.
 */
package com.norrinix.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /**
     * null, "" and blank strings count as empty.
     */
    public final static boolean isEmpty(String str) {
	return str == null || str.trim().length() == 0;
    }

    /**
     * 当前时间, 格式 yyyy-MM-dd HH:mm:ss
     */
    public final static String getCurrTime() {
	// A new SimpleDateFormat is made on each call because that class is not thread-safe to share.
	return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

}
