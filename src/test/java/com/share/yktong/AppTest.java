/*
 * Runs every test under Robolectric. startServer starts the stub server only once per JVM run and
 * points the push lookup property at it. resetState runs before each test, resetting the server
 * and nulling static fields by reflection. The helpers drive screens: login fills in the login
 * form and follows to the next activity through next. waitFor pumps the main looper until a
 * condition holds. texts and snapshot read back what a screen shows.
 */
package com.share.yktong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.share.yktong.receiver.PushMessageReceiver;
import com.share.yktong.ui.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Base of the app's tests: one stub back office for the whole run (re-seeded before each test),
 * the app's singletons cleared, and helpers to wait for the worker threads' answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Static and shared by every test class; the null check in startServer keeps a single instance
	 * for the whole run.
	 */
	protected static StubServer server;

	@BeforeClass
	public static void startServer() {
		if (server == null) {
			server = StubServer.start(0);
			// Set during @BeforeClass, before any test builds a screen, so the app's push address
			// lookup goes to the stub server.
			System.setProperty("yktong.push.url", server.getUrl() + "/WebServiceBDPush.asmx/GetServerUrl");
		}
	}

	@Before
	public void resetState() throws Exception {
		// Resetting the server first keeps data written by the previous test out of this one.
		server.reset();
		// Nulling these statics keeps state stored in them by an earlier test from carrying over
		// into this one.
		clearStatic("com.share.yktong.ui.AuthActivity$RememberPass", "rememberPass");
		clearStatic("com.share.yktong.db.FinalDbFactory", "finalDb");
		clearStatic("com.norrinix.utils.InfoManager", "instance");
		clearStatic("com.norrinix.app.AppManager", "instance");
		clearStatic(PushMessageReceiver.class.getName(), "chatListLisenter");
		clearStatic(PushMessageReceiver.class.getName(), "baiduBindListener");
		// This field is cleared in place rather than set to null; the cast below requires it to
		// hold a List.
		Field f = PushMessageReceiver.class.getDeclaredField("chatMessageLisenters");
		f.setAccessible(true);
		((List<?>) f.get(null)).clear();
	}

	/**
	 * Works only on static fields, because set(null, ...) has no instance; a static final field
	 * would make set throw.
	 */
	static void clearStatic(String className, String field) throws Exception {
		Field f = Class.forName(className).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Runs the main looper until cond holds (worker threads answer through it). */
	public static void waitFor(BooleanSupplier cond) {
		// Ten seconds of wall-clock time, after which the loop fails with an AssertionError
		// instead of hanging.
		long end = System.currentTimeMillis() + 10000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Idling runs the tasks already posted, including answers from worker threads; the 10
			// ms sleep gives those threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Logs in through the login screen on channel demo and returns the screen it opens. */
	public static <T extends Activity> T login(String company, Class<T> next) {
		// setup() takes the login screen through create, start and resume, so its views exist
		// before they are filled in.
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = controller.get();
		((EditText) login.findViewById(R.id.edit_channel)).setText("demo");
		((EditText) login.findViewById(R.id.edit_username)).setText(company);
		((EditText) login.findViewById(R.id.edit_pass)).setText("123456");
		// The click handler is called directly with a null view, as if clicked.
		login.onLogin(null);
		waitFor(login::isFinishing);
		// The finished login screen is taken through pause, stop and destroy, so its teardown runs
		// before the next screen is built.
		controller.pause().stop().destroy();
		return next(next);
	}

	/** Starts the activity the last screen asked for and returns it. */
	public static <T extends Activity> T next(Class<T> clz) {
		// Each call takes one queued start intent, so calls must follow the order in which screens
		// were started.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// A missing intent or one for another class fails with both names in the message.
		if (intent == null || !clz.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + clz.getSimpleName() + " but was " + intent);
		}
		return Robolectric.buildActivity(clz, intent).setup().get();
	}

	/** Prints the screen's class and texts and saves it as target/NAME.png. */
	public static List<String> snapshot(Activity acty, String name) throws Exception {
		View root = acty.getWindow().getDecorView();
		// The decor view must already be laid out: a width or height of 0 makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must exist, because FileOutputStream does not create directories.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		List<String> texts = texts(root);
		System.out.println("Screen: " + acty.getClass().getSimpleName() + " " + texts + " -> target/" + name + ".png");
		return texts;
	}

	public static String toast() {
		// Returns null when no toast has been shown in the current test, which the scanner test
		// relies on.
		return ShadowToast.getTextOfLatestToast();
	}

	/** All texts shown under a view, in layout order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		// A hidden or gone view contributes nothing, and neither do its children.
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			CharSequence h = ((TextView) v).getHint();
			// A non-empty text always wins. An empty text yields its hint if it has one, and
			// otherwise an empty string, so empty fields still take a place in the list.
			out.add(t.length() > 0 || h == null ? t.toString() : h.toString());
		} else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				out.addAll(texts(g.getChildAt(i)));
			}
		}
		return out;
	}
}
