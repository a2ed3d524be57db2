/*
 * Tracks activities in the order they were added, so the last one counts as current, and can
 * finish one or all of them; BaseActivity adds itself in onCreate and removes itself in onDestroy.
 */
package com.norrinix.app;

import java.util.ArrayList;
import java.util.Stack;

import android.app.Activity;

/**
 * Keeps the running activities on a stack; the top one is the current screen.
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static AppManager getAppManager() {
	if (instance == null) {
	    instance = new AppManager();
	}
	return instance;
    }

    /**
     * 添加Activity到栈（在onCreate中调用）
     */
    public void addActivity(Activity activity) {
	activityStack.add(activity);
    }

    /**
     * 从栈中移除Activity（在onDestroy中调用）
     */
    public void removeActivity(Activity activity) {
	activityStack.remove(activity);
    }

    /**
     * 当前Activity（最后压入的），栈空时为null
     */
    public Activity currentActivity() {
	return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束当前Activity
     */
    public void finishActivity() {
	finishActivity(currentActivity());
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
	if (activity != null) {
	    // Removed before finish, so currentActivity already skips it even though its onDestroy
	    // comes later.
	    activityStack.remove(activity);
	    activity.finish();
	}
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
	// Iterates over a copy so the stack may change while activities finish; clear then empties it
	// at once.
	for (Activity activity : new ArrayList<Activity>(activityStack)) {
	    activity.finish();
	}
	activityStack.clear();
    }

}
