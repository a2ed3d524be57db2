/*
 * Tests the main menu after login. It covers the update offer, which functions a tap opens, a
 * failed load and its reload, the back key's exit dialog, logout from both home screens, and a 404
 * that sends the user back to login. row and find locate a menu entry by its text_content label.
 * tap sends touch events, so a disabled button ignores it, while performClick would run its
 * listener anyway. BaseApi.setDomin redirects the requests that follow, so the tests that switch
 * it depend on when in the flow they do so.
 */
package com.share.yktong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.norrinix.app.AppManager;
import com.share.yktong.AppTest;
import com.share.yktong.R;
import com.share.yktong.ShareApp;
import com.share.yktong.api.BaseApi;
import com.share.yktong.utils.Configs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.util.List;

/** Main menu (MainActivity), log out, and a 404 on a logged-in screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends AppTest {

	/** The menu row showing name, once loaded. */
	static View row(MainActivity main, String name) {
		ViewGroup list = main.getListView();
		// The menu comes from the server, so the wait comes first; find runs again because the
		// lambda's result is not kept.
		waitFor(() -> find(list, name) != null);
		return find(list, name);
	}

	static View find(ViewGroup list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// Rows without a text_content view are skipped, and the label must match whole, not in
			// part.
			TextView t = list.getChildAt(i).findViewById(R.id.text_content);
			if (t != null && name.equals(t.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** A finger's tap: down and up on the view. */
	static void tap(View v) {
		// Down and up at the same instant form a tap; the click the view posts on ACTION_UP runs
		// when the main looper idles.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog updateDialog() {
		// The update dialog appears only after the version check answers, so the latest alert
		// dialog is polled.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static void confirm(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void menuOffersUpdateAndOpensEachEnabledFunction() throws Exception {
		MainActivity main = login("ykt001", MainActivity.class);
		AlertDialog update = updateDialog();
		// The message lists the changes, and confirming starts a view intent on the APK's URL
		// under the server.
		assertTrue(shadowOf(update).getMessage().toString().contains("1.修复已知问题"));
		confirm(update);
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(server.getUrl() + "/apk/yktong.apk", view.getDataString());
		// 投票 is off for this account: greyed and a tap does nothing
		View vote = row(main, "投票").findViewById(R.id.btn_main);
		snapshot(main, "main");
		assertFalse(vote.isEnabled());
		tap(vote);
		// getNextStartedActivity takes intents off the queue, and the update's intent was taken
		// above, so null means the greyed tap started nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Each pair is a menu label and the activity it must start; taking each intent off the
		// queue checks every tap alone.
		String[][] funs = {{"活动兑奖", "ActionTypeActivity"}, {"预约", "AppointActivity"},
				{"签到报名", "EnrollListActivity"}, {"留言板", "LeaveMessageActivity"}};
		for (String[] f : funs) {
			tap(row(main, f[0]).findViewById(R.id.btn_main));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals("com.share.yktong.ui." + f[1], next.getComponent().getClassName());
		}
	}

	@Test
	public void failedLoadShowsErrorAndReloadLoadsAgain() throws Exception {
		LoginActivity login = LoginTest.fill("demo", "ykt001", "123456");
		login.onLogin(null);
		waitFor(login::isFinishing);
		// Port 0 gives a free port, which closes on leaving the block, so requests to it fail.
		try (ServerSocket closed = new ServerSocket(0)) {
			BaseApi.setDomin("http://127.0.0.1:" + closed.getLocalPort());
		}
		// The domain changes after login but before the main screen is built, so only the menu
		// load fails.
		MainActivity main = next(MainActivity.class);
		ViewGroup err = main.findViewById(R.id.llay_err_toast);
		waitFor(() -> err.getVisibility() == View.VISIBLE);
		assertEquals("请检查网络是否连接正常!", ((TextView) main.findViewById(R.id.text_err_info)).getText().toString());
		BaseApi.setDomin(server.getUrl());
		// The error layout's second child is the reload button; pointing back at the server first
		// lets the reload fill the menu and hide the layout.
		err.getChildAt(1).performClick();
		row(main, "留言板");
		assertEquals(View.GONE, err.getVisibility());
	}

	@Test
	public void backKeyAsksAndExitClosesScreens() {
		MainActivity main = login("ykt001", MainActivity.class);
		// Dismissing the update dialog first makes the latest alert dialog below the exit dialog.
		updateDialog().dismiss();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗?", shadowOf(exit).getMessage().toString());
		assertFalse(main.isFinishing());
		confirm(exit);
		assertTrue(main.isFinishing());
		// Exiting also empties AppManager's activity stack.
		assertNull(AppManager.getAppManager().currentActivity());
	}

	@Test
	public void logoutFromMainAndVkfForgetsLogin() {
		for (Class<? extends Activity> clz : List.of(MainActivity.class, VkfActivity.class)) {
			// ykt001 opens MainActivity and kf001 opens VkfActivity; both have the logout button
			// at btn_title_right.
			Activity screen = login(clz == MainActivity.class ? "ykt001" : "kf001", clz);
			screen.findViewById(R.id.btn_title_right).performClick();
			waitFor(screen::isFinishing);
			assertEquals("注销成功!", toast());
			LoginActivity login = next(LoginActivity.class);
			// Logout clears the auth state, unbinds push and forgets the company code and
			// password.
			assertFalse(login.isAuth());
			assertFalse(Configs.isBindBaidu(login) || PushManager.isConnected(login));
			assertEquals("", LoginTest.text(login, R.id.edit_username));
			assertEquals("", LoginTest.text(login, R.id.edit_pass));
		}
	}

	@Test
	public void notFoundOnLoggedInScreenReturnsToLogin() {
		MainActivity main = login("ykt001", MainActivity.class);
		View appoint = row(main, "预约").findViewById(R.id.btn_main);
		// The row is found before the switch; requests under /dead then get the server's 404.
		BaseApi.setDomin(server.getUrl() + "/dead");
		tap(appoint);
		next(AppointActivity.class);
		waitFor(() -> "通道发送问题,请重新登录!".equals(toast()));
		// The 404 also clears the channel's stored URL.
		assertEquals("", ShareApp.getChannelUrl("demo"));
		// a new task without the screens under it
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
				next(LoginActivity.class).getIntent().getFlags());
	}
}
