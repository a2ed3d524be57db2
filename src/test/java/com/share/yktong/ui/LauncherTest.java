/*
 * Starts whatever activity the manifest marks as launcher, with no saved login, and checks that it
 * finishes and opens the login screen with its fields.
 */
package com.share.yktong.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.share.yktong.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The start: the manifest's launcher, with nothing saved, ends on the login screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest extends AppTest {

	@Test
	public void startWithNothingSavedOpensLogin() throws Exception {
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class comes from the package's launch intent, so the test follows whichever activity
		// the manifest declares.
		Class<? extends Activity> launcher = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
		Activity welcome = Robolectric.buildActivity(launcher, main).setup().get();
		snapshot(welcome, "welcome");
		// Advances the main looper's clock three seconds, running anything the start screen posts
		// with a delay up to that.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(welcome.isFinishing());
		List<String> texts = snapshot(next(LoginActivity.class), "start");
		assertTrue(texts.toString(), texts.containsAll(List.of("微信通道", "公司编号", "密码", "记住密码", "登录")));
	}
}
