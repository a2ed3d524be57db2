/*
 * Row holder base that stores the view from createView and then calls initWidgets, so subclasses'
 * findViewById lookups work from that point.
 */
package com.norrinix.widgets;

import android.view.View;

public abstract class BaseViewHolder<T> implements IViewHolder<T> {
    private View contentView;

    public void createView(View v) {
	this.contentView = v;
	initWidgets();
    }

    public abstract void initWidgets();

    public View findViewById(int resId) {
	return contentView.findViewById(resId);
    }

}
