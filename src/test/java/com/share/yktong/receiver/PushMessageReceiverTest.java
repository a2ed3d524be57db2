/*
 * Exercises PushMessageReceiver through MESSAGE broadcasts shaped as the push service sends them,
 * and through createChatList called directly. chat reads a sample chat from the stub server's data
 * file. push broadcasts it and waits for the receiver's thread pool to store it. conversations
 * reads the stored ChatListEntity rows. The tests cover unread counts per conversation, the
 * notification, the VkfActivity list it opens, newest-first ordering, and clearing the unread
 * count on tap.
 */
package com.share.yktong.receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushManager;
import com.share.yktong.AppTest;
import com.share.yktong.R;
import com.share.yktong.bean.ChatEntity;
import com.share.yktong.bean.ChatListEntity;
import com.share.yktong.db.FinalDbFactory;
import com.share.yktong.ui.ChatActivity;
import com.share.yktong.ui.VkfActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

/** Pushed chat messages (the push stand-in's MESSAGE broadcast) and the 微客服 list. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushMessageReceiverTest extends AppTest {

	/** A chat of the stub server's data file as a ChatEntity (without the server's ID). */
	public static JSONObject chat(int i) throws Exception {
		String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8");
		// Every {url} in the data file is replaced by the running server's address before parsing,
		// so links in the chat resolve against it.
		JSONObject chat = JSON.parseObject(data.replace("{url}", server.getUrl())).getJSONArray("chats").getJSONObject(i);
		chat.remove("ID");
		return chat;
	}

	/** Pushes the chat as the service does and waits until the receiver's pool has written it. */
	public static void push(JSONObject chat) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The stored chats are counted before sending, so the wait below can tell when exactly one
		// more row exists.
		int n = FinalDbFactory.getInstance(app).findAllByWhere(ChatEntity.class, null).size();
		app.sendBroadcast(new Intent(PushManager.ACTION_MESSAGE).setPackage(app.getPackageName())
				.putExtra("message", new JSONObject().fluentPut("jsondata", chat.toJSONString()).toJSONString()));
		Field f = PushMessageReceiver.class.getDeclaredField("executorService");
		f.setAccessible(true);
		// The cast requires the receiver's static pool to be a ThreadPoolExecutor.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) f.get(null);
		// Both conditions are needed: the row count shows the chat was written, and completed
		// equal to total task count shows no queued task is still running.
		waitFor(() -> FinalDbFactory.getInstance(app).findAllByWhere(ChatEntity.class, null).size() == n + 1
				&& pool.getCompletedTaskCount() == pool.getTaskCount());
	}

	static List<ChatListEntity> conversations() {
		return FinalDbFactory.getInstance(RuntimeEnvironment.getApplication()).findAllByWhere(ChatListEntity.class, null);
	}

	@Test
	public void pushWithNoChatOpenIsStoredUnreadNotifiedAndListed() throws Exception {
		VkfActivity home = login("kf001", VkfActivity.class);
		// Pausing the home screen leaves no screen in front, the case in which pushes raise a
		// notification.
		new Instrumentation().callActivityOnPause(home);
		push(chat(0));
		push(chat(0));
		// Two pushes from the same sender make one conversation with 2 unread.
		waitFor(() -> conversations().get(0).getNoReadNum() == 2);
		assertEquals(1, conversations().size());
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's PendingIntent is unwrapped to its saved Intent, which builds the
		// screen that a tap would open.
		Intent tap = shadowOf(shadowOf(nm).getNotification(PushMessageReceiver.NOTI_ID).contentIntent).getSavedIntent();
		VkfActivity vkf = Robolectric.buildActivity(VkfActivity.class, tap).setup().get();
		ListView list = vkf.findViewById(R.id.listView);
		waitFor(() -> list.getCount() == 1);
		ImageView head = list.getChildAt(0).findViewById(R.id.img_head);
		waitFor(() -> head.getDrawable().getIntrinsicWidth() == 16); // head.png from the server
		// One row's texts: the sender's name, the last time, the unread count and its label.
		assertEquals(List.of("张三", conversations().get(0).getLastTime(), "2", "条未读"), texts(list));
		snapshot(vkf, "vkf");
	}

	@Test
	public void vkfMovesPushedConversationToTopAndTapClearsUnread() throws Exception {
		VkfActivity vkf = login("kf001", VkfActivity.class);
		ListView list = vkf.findViewById(R.id.listView);
		// A second sender is built from the same sample by changing SendUser and SendName.
		JSONObject other = chat(0).fluentPut("SendUser", "oWx002").fluentPut("SendName", "李四");
		push(other);
		push(other);
		push(chat(0));
		// The other sender's two pushes come first, giving it 2 unread; the later single push
		// moves the first sender to the top.
		waitFor(() -> list.getCount() == 2 && conversations().get(0).getNoReadNum() == 2);
		assertEquals("张三", texts(list).get(0)); // 1 unread, but the newest
		// Clicks row 1, the other sender's conversation with 2 unread.
		list.performItemClick(list.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// With texts beginning with "20" filtered out, the tapped row shows only its name and no
		// unread count.
		assertEquals(List.of("张三", "1", "条未读", "李四"), texts(list).stream().filter(t -> !t.startsWith("20")).toList());
		// The database row clears asynchronously, so it is waited for separately from the list.
		waitFor(() -> conversations().get(0).getNoReadNum() == 0);
		next(ChatActivity.class);
	}

	@Test
	public void createChatListCountsUnreadPerConversation() throws Exception {
		// The listener may run on another thread while the test reads the list, so a copy-on-write
		// list is used.
		List<ChatListEntity> changes = new CopyOnWriteArrayList<ChatListEntity>();
		PushMessageReceiver.setChatListLisenter(changes::add);
		ChatEntity read = chat(0).toJavaObject(ChatEntity.class);
		read.setReadState(1);
		ChatEntity unread = chat(0).toJavaObject(ChatEntity.class);
		// A different RecevieUser makes a separate conversation; the quote in the id must survive
		// storage and lookup.
		ChatEntity other = chat(0).fluentPut("RecevieUser", "kf'2").toJavaObject(ChatEntity.class);
		for (ChatEntity e : new ChatEntity[]{read, unread, read, other, unread}) {
			int n = changes.size();
			new PushMessageReceiver().createChatList(RuntimeEnvironment.getApplication(), e);
			// Each call is waited for until the listener has reported it and a stored row matches
			// the report, so the calls never overlap.
			waitFor(() -> changes.size() == n + 1 && conversations().stream().anyMatch(c ->
					c.getId() == changes.get(n).getId() && c.getNoReadNum() == changes.get(n).getNoReadNum()));
		}
		int[] counts = changes.stream().mapToInt(ChatListEntity::getNoReadNum).toArray();
		// Trace: read opens a conversation at 0, unread raises it to 1, read leaves it at 1, other
		// opens a second conversation at 1, and unread raises the first to 2.
		assertArrayEquals(new int[]{0, 1, 1, 1, 2}, counts); // a read message keeps the count
		assertEquals(2, conversations().size());
		assertEquals("kf'2", changes.get(3).getKfId());
		// five at once from a new sender: one conversation, each counted
		ChatEntity fresh = chat(0).fluentPut("SendUser", "oWx003").toJavaObject(ChatEntity.class);
		// These five calls are not waited for in between and so run concurrently; the check below
		// requires them to merge into one row with all five counted.
		for (int i = 0; i < 5; i++)
			new PushMessageReceiver().createChatList(RuntimeEnvironment.getApplication(), fresh);
		waitFor(() -> List.of(5).equals(conversations().stream().filter(c -> "oWx003".equals(c.getWxId()))
				.map(ChatListEntity::getNoReadNum).toList()));
	}
}
