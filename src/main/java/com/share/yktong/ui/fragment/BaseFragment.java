/*
 * Subclasses supply only a layout id, and onCreateView inflates it. findViewById goes through
 * getView(), so it can be called only after onCreateView has returned a view and before the view
 * is destroyed.
 */
package com.share.yktong.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates the layout of getResId(); findViewById looks inside that view.
 */
public abstract class BaseFragment extends Fragment {

	protected abstract int getResId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// false leaves attaching to the fragment manager; attaching here as well would add the
		// view to the container twice.
		return inflater.inflate(getResId(), container, false);
	}

	public View findViewById(int id) {
		return getView().findViewById(id);
	}
}
