/*
 * Converts dp to px using the display density, and reports the screen width in pixels.
 */
package com.norrinix.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * dp转px, 四舍五入
     */
    public final static int dip2px(Context cxt, float dp) {
	// Example: 3 dp at density 1.5 is 4.5, plus 0.5 is 5.0, cast to 5 px.
	return (int) (dp * cxt.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public final static int getScreenWidth(Context cxt) {
	return cxt.getResources().getDisplayMetrics().widthPixels;
    }

}
