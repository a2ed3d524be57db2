/*
 * Abstract base for dialogs without a title bar; passing a layout to setContentView then sets up
 * views in initWidgets and listeners in initEvents, in that order. Subclasses must also provide
 * onDismiss and onConfirm.
 */
package com.norrinix.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Dialog without a title; setting the content view runs initWidgets and then initEvents.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
	super(context);
	// Requested in the constructor because a window feature must be set before any content is
	// added.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
	super.setContentView(layoutResID);
	initWidgets();
	initEvents();
    }

    protected abstract void initWidgets();

    protected abstract void initEvents();

    protected abstract void onDismiss();

    protected abstract void onConfirm();

}
