/*
 * A popup window set up to take focus, accept touches and close on an outside tap, sized to wrap
 * its content; no content view is set here.
 */
package com.share.yktong.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class BasePopuwindow extends PopupWindow {

    public BasePopuwindow(Context mContext) {
        super(mContext);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());// 不加这一行会到导致点击外部，popuwindow无法消失的问题
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
    }

}
