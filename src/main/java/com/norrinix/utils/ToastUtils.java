/*
 * Shows the given text as a short toast, with its gravity set to the screen centre before it is
 * displayed.
 */
package com.norrinix.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    
    public final static void showToast(Context cxt,String toast){
	Toast tt = Toast.makeText(cxt, toast, Toast.LENGTH_SHORT);
	tt.setGravity(Gravity.CENTER, 0, 0);
	tt.show();
    }
    
}
