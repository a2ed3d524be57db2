/*
 * Every screen extends this: onCreate registers it with AppManager and makes a shared
 * ProgressDialog, and onDestroy unregisters it. Each setContentView overload then runs
 * onContentView, which fills the @ViewInject fields, passes a TitleBar to initTitle when the
 * layout has R.id.title_bar, and finally calls buildData, so subclasses can use their views in
 * both hooks.
 */
package com.share.yktong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.norrinix.app.AppManager;
import com.norrinix.utils.ToastUtils;
import com.share.yktong.ui.TitleBar;

import java.lang.reflect.Field;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Base of every screen. setContentView fills the @ViewInject fields of the concrete class, builds
 * the TitleBar when the layout has one, then calls buildData().
 */
public class BaseActivity extends FragmentActivity {

	protected BaseActivity acty;

	protected ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		acty = this;
		// Made here so subclasses, such as CaptureActivity during sign-up, can show and dismiss it
		// at any later step.
		mDialog = new ProgressDialog(this);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().removeActivity(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onContentView();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onContentView();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onContentView();
	}

	private void onContentView() {
		// Only fields declared in the concrete class are scanned; @ViewInject fields declared in a
		// superclass stay null unless initView is also called with that class.
		initView(getClass());
		View titleView = findViewById(R.id.title_bar);
		if (titleView != null) {
			initTitle(new TitleBar(titleView));
		}
		buildData();
	}

	/**
	 * 注入clz中声明的@ViewInject控件
	 */
	protected void initView(Class<?> clz) {
		for (Field field : clz.getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null)
				continue;
			try {
				field.setAccessible(true);
				// An id missing from the layout gives null from findViewById, and that null is
				// stored without error.
				field.set(this, findViewById(inject.id()));
			} catch (IllegalAccessException e) {
				// Not expected after setAccessible(true); rethrown unchecked so setContentView
				// callers need no catch.
				throw new RuntimeException(e);
			}
		}
	}

	protected void initTitle(TitleBar titleBar) {
	}

	protected void buildData() {
	}

	public void showToast(String msg) {
		ToastUtils.showToast(this, msg);
	}

	public ProgressDialog getDialog() {
		return mDialog;
	}

	public void hideSoftKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Needs the focused view's window token, which is why it only acts when a view has
			// focus.
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
