/*
 * ABaseAdapter calls createView once per inflated row and buildData on every bind.
 */
package com.norrinix.widgets;

import android.view.View;

public interface IViewHolder<T> {
	public void createView(View convertView);
	public void buildData(int pos ,T ojb);
	
}
