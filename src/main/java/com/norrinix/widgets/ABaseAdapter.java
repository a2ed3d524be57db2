/*
 * Extends AAdapter with row creation: getView inflates resId only when no view is being reused,
 * creates a holder from getViewHolder and stores it as the view's tag, and on reuse reads that
 * holder back from the tag. Either way, buildData then receives the position and its item.
 */
package com.norrinix.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ABaseAdapter<T> extends AAdapter<T> {
	private LayoutInflater layoutInflater;
	protected int resId;
	private Context context;

	@Override
	public Context getContext() {
		return context;
	}

	public ABaseAdapter(Context cxt, List<T> list, int resId) {
		super(cxt, list);
		context = cxt;
		layoutInflater = LayoutInflater.from(cxt);
		this.resId = resId;
	}

	public ABaseAdapter(Context cxt, int resId) {
		super(cxt);
		context = cxt;
		layoutInflater = LayoutInflater.from(cxt);
		this.resId = resId;
	}

	/**
	 * 初始化一个viewholder
	 */
	protected abstract IViewHolder<T> getViewHolder();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IViewHolder<T> holder = null;
		if (convertView == null) {
			// Inflated without a parent, so the row root's layout attributes have no parent to
			// apply to here.
			convertView = layoutInflater.inflate(resId, null);
			holder = getViewHolder();
			holder.createView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (IViewHolder<T>) convertView.getTag();
		}
		holder.buildData(position, getItem(position));
		return convertView;
	}

}
