/*
 * Popup window base that turns on focus, touch and outside touches and gives the window an empty
 * BitmapDrawable background.
 */
package com.norrinix.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context cxt) {
	this.setFocusable(true);
	this.setTouchable(true);
	this.setOutsideTouchable(true);
	this.setBackgroundDrawable(new BitmapDrawable());
    }

}
