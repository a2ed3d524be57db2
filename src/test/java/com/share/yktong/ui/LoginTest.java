/*
 * Checks the login screen's validation messages, the server's refusals, a successful login with
 * push binding and remembered fields, the customer-service account's route, and the start screen's
 * automatic login. fill builds a fresh login screen for each case. loginShows presses login, waits
 * for the toast and checks the screen stayed open. Tests that log in leave saved preferences,
 * which the later screen starts in the same method read back.
 */
package com.share.yktong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.share.yktong.AppTest;
import com.share.yktong.R;
import com.share.yktong.ShareApp;
import com.share.yktong.utils.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Log in (LoginActivity) and the start's auto-login (WelcomeActivity). */
public class LoginTest extends AppTest {

	static LoginActivity fill(String channel, String company, String pass) {
		// A new activity per case, so no field carries over from the case before.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_channel)).setText(channel);
		((EditText) login.findViewById(R.id.edit_username)).setText(company);
		((EditText) login.findViewById(R.id.edit_pass)).setText(pass);
		return login;
	}

	static String text(LoginActivity login, int id) {
		return ((TextView) login.findViewById(id)).getText().toString();
	}

	static void loginShows(LoginActivity login, String msg) {
		// onLogin accepts null as its view.
		login.onLogin(null);
		waitFor(() -> msg.equals(toast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void emptyFieldsAreAskedForInOrder() {
		// Fields are checked in the order channel, company code, password; each case fills only
		// the fields before the one left empty.
		loginShows(fill("", "", ""), "输入微信通道!");
		loginShows(fill("demo", "", ""), "输入公司编号!");
		loginShows(fill("demo", "ykt001", ""), "输入密码!");
	}

	@Test
	public void unknownChannelWrongPasswordAndDeadChannelHaveTheirMessages() {
		// Three refusals: an unknown channel, a wrong password, and a channel without a usable
		// URL.
		loginShows(fill("nochannel", "ykt001", "123456"), "微信通道不存在!");
		loginShows(fill("demo", "ykt001", "bad"), "公司编号或密码错误!");
		loginShows(fill("dead", "ykt001", "123456"), "通道不存在!");
		// After that failure the channel's stored URL is "", not null.
		assertEquals("", ShareApp.getChannelUrl("dead"));
	}

	@Test
	public void loginBindsPushOpensMainAndRemembersPassword() {
		MainActivity main = login("ykt001", MainActivity.class);
		// Login stores the channel's URL under its name; here it is the test server's own URL.
		assertEquals(server.getUrl(), ShareApp.getChannelUrl("demo"));
		assertTrue(Configs.isBindBaidu(main));
		// The push user id kept in these preferences must match the one the main screen holds.
		String userId = main.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE).getString("user_id", null);
		assertEquals(userId, main.getBaiduPushInfo().getUserId());
		// The remembered password is stored, but not as the plain text typed.
		assertFalse(main.getSharedPreferences(AuthActivity.RememberPass.class.getCanonicalName(), Context.MODE_PRIVATE)
				.getString("pass", "").contains("123456"));
		// the next start of the login screen fills channel, company code and password
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("demo", text(login, R.id.edit_channel));
		assertEquals("ykt001", text(login, R.id.edit_username));
		assertEquals("123456", text(login, R.id.edit_pass));
		// unchecked: the password is not filled next time
		((CheckBox) login.findViewById(R.id.login_remember_pass)).setChecked(false);
		login.onLogin(null);
		waitFor(login::isFinishing);
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("ykt001", text(login, R.id.edit_username));
		assertEquals("", text(login, R.id.edit_pass));
		assertFalse(((CheckBox) login.findViewById(R.id.login_remember_pass)).isChecked());
	}

	@Test
	public void customerServiceAccountOpensVkf() {
		// Getting a VkfActivity instead of MainActivity is the check here.
		login("kf001", VkfActivity.class).finish();
	}

	@Test
	public void startLogsInBySelfOrFallsBackToLogin() {
		// The first login saves the credentials that the start screen then uses by itself.
		login("ykt001", MainActivity.class);
		assertTrue(welcome().isFinishing());
		next(MainActivity.class);
		// a remembered password the server refuses
		AuthActivity.RememberPass.getInstance(RuntimeEnvironment.getApplication()).setPassword("bad");
		welcome();
		next(LoginActivity.class);
	}

	static WelcomeActivity welcome() {
		// Idling three seconds runs the start screen's delayed step; the following wait covers the
		// network answer.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		waitFor(welcome::isFinishing);
		return welcome;
	}
}
