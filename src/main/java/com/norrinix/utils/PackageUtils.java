/*
 * Reads this app's versionCode from PackageManager; a failed lookup is logged and gives 0.
 */
package com.norrinix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * 本应用的versionCode, 取不到时为0
     */
    public final static int getVersionCode(Context cxt) {
	try {
	    return cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0).versionCode;
	} catch (PackageManager.NameNotFoundException e) {
	    LogUtils.logE(cxt, e);
	    return 0;
	}
    }

}
