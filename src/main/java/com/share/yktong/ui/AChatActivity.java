/*
 * Base for chat screens: while one is in front it is registered with PushMessageReceiver as a chat
 * message listener and its notifications are cleared, and pausing removes the registration.
 */
package com.share.yktong.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.share.yktong.receiver.ChatMessageLisenter;
import com.share.yktong.receiver.PushMessageReceiver;

public abstract class AChatActivity extends ContentActivity implements ChatMessageLisenter{

	private NotificationManager nm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PushMessageReceiver.removeChatMessageLisenter(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// cancelAll clears every notification this app has shown, not only chat ones; nm is always
		// set because onCreate runs before any onResume.
		nm.cancelAll();
		PushMessageReceiver.addChatMessageLisenter(this);
	}
}
