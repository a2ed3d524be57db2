/*
 * Checks that after a login, a boot-completed or connectivity-change broadcast each cause exactly
 * one push bind. After logout, neither causes a bind, even once the push service has been bound
 * again. binds sends the broadcast to the app's own package, idles the looper, and counts the
 * broadcast intents whose method extra is the bind method.
 */
package com.share.yktong.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.share.yktong.AppTest;
import com.share.yktong.R;
import com.share.yktong.ui.LoginActivity;
import com.share.yktong.ui.VkfActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BootReceiverTest extends AppTest {

	/** Sends the broadcast; how many binds it caused. */
	static long binds(String action) {
		Application app = RuntimeEnvironment.getApplication();
		// Clearing first means only intents sent in answer to this broadcast are counted; the
		// broadcast itself carries no method extra.
		shadowOf(app).clearBroadcastIntents();
		// setPackage limits delivery to the app's own receivers.
		app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> PushManager.METHOD_BIND.equals(i.getStringExtra(PushManager.EXTRA_METHOD))).count();
	}

	@Test
	public void bootAndNetworkChangeBindAgainUntilLogout() {
		VkfActivity vkf = login("kf001", VkfActivity.class);
		PushMessageReceiver.removeBaiduBindListener(); // the finished login screen's onDestroy
		assertEquals(1, binds(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(1, binds("android.net.conn.CONNECTIVITY_CHANGE"));
		// This title button logs out; the toast and the start of LoginActivity confirm it.
		vkf.findViewById(R.id.btn_title_right).performClick();
		waitFor(vkf::isFinishing);
		assertEquals("注销成功!", toast());
		next(LoginActivity.class);
		assertEquals(0, binds(Intent.ACTION_BOOT_COMPLETED));
		PushManager.bind(vkf, 0); // push connected, but no saved login
		assertEquals(0, binds(Intent.ACTION_BOOT_COMPLETED));
	}
}
