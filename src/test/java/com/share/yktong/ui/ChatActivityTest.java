/*
 * Runs one customer-service chat end to end. Two pushed messages put a conversation on the agent's
 * list. The chat screen shows its history, including an image fetched from the server. The emoji
 * panel inserts and sends faces, a later push arrives while the chat is open, and the activity is
 * rebuilt from saved state. List counts, rows in the local FinalDb store and the server's recorded
 * chats are checked against each other, so every wait depends on the count the step before left.
 */
package com.share.yktong.ui;

import static com.share.yktong.receiver.PushMessageReceiverTest.chat;
import static com.share.yktong.receiver.PushMessageReceiverTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.share.yktong.AppTest;
import com.share.yktong.R;
import com.share.yktong.bean.ChatEntity;
import com.share.yktong.db.FinalDbFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

import net.tsz.afinal.FinalDb;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatActivityTest extends AppTest {

	@Test
	public void chatShowsHistorySendsAndShowsPushedMessages() throws Exception {
		// Both messages are pushed before login, so the agent list already holds one conversation
		// when it first loads.
		push(chat(0));
		push(chat(1)); // an image the server serves
		VkfActivity vkf = login("kf001", VkfActivity.class);
		ListView vl = vkf.findViewById(R.id.listView);
		waitFor(() -> vl.getCount() == 1);
		vl.performItemClick(vl.getChildAt(0), 0, 0);
		ChatActivity chat = next(ChatActivity.class);
		ListView lv = chat.findViewById(R.id.listView);
		waitFor(() -> lv.getCount() == 2);
		ImageView img = lv.getChildAt(1).findViewById(R.id.img_emoji);
		// The width is 32 only once the fetched image is the drawable, so this waits for the
		// download to finish.
		waitFor(() -> img.getDrawable().getIntrinsicWidth() == 32); // photo.png, 32 x 24
		assertTrue(texts(chat.getWindow().getDecorView()).containsAll(List.of("与 张三 聊天", "你好，在吗？")));

		EditText edit = chat.findViewById(R.id.edit_chat_content);
		// Opens the emoji panel; its pager holds three pages of faces.
		chat.onEmoji((View) null);
		ViewPager pager = chat.findViewById(R.id.view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		edit.setText("好的");
		// The cursor after the first character makes the face code go in mid-text rather than at
		// the end.
		edit.setSelection(1);
		page(pager, 0).performItemClick(null, 0, 0);
		assertEquals("好[smiley001]的", edit.getText().toString());
		// The edit text keeps the code as characters, and one ImageSpan over them shows the face.
		assertFace(edit.getText(), "[smiley001]");
		chat.onSend(null); // the text goes with its code, and its bubble shows the face
		waitFor(() -> lv.getCount() == 3);
		assertFace(((TextView) lv.getChildAt(2).findViewById(R.id.text_content)).getText(), "[smiley001]");
		// The first face on pages 1 and 2 is sent on click, without onSend, and each adds a row at
		// once.
		page(pager, 1).performItemClick(null, 0, 0);
		waitFor(() -> lv.getCount() == 4);
		page(pager, 2).performItemClick(null, 0, 0);
		waitFor(() -> lv.getCount() == 5);

		FinalDb db = FinalDbFactory.getInstance(chat);
		// The store holds all five rows: the two pushed and the three sent.
		waitFor(() -> db.findAllByWhere(ChatEntity.class, null).size() == 5); // sent ones stored
		push(chat(0).fluentPut("Msg", "[smiley002]")); // a text from a WeChat user
		waitFor(() -> lv.getCount() == 6);
		// Scrolling to the sixth row and idling lays it out, so the last child is the newly pushed
		// message.
		lv.setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		assertFace(((TextView) lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.text_content)).getText(), "[smiley002]");
		snapshot(chat, "chat");
		// The sixth stored row, index 5, is that push; its read state must be 1 with the chat
		// open.
		assertEquals(1, db.findAllByWhere(ChatEntity.class, null).get(5).getReadState());
		// the server records each sent message with its type, not its text
		Field f = server.getClass().getDeclaredField("db");
		f.setAccessible(true);
		List<String> types = ((JSONObject) f.get(server)).getJSONArray("chats").stream()
				.map(o -> ((JSONObject) o).getString("MsgType")).toList();
		assertEquals(List.of("0", "2", "0", "1", "1"), types);

		// The first back press only hides the open emoji panel; the second finishes the activity.
		back(chat); // closes the emoji panel first
		assertEquals(View.GONE, chat.findViewById(R.id.fl_emoji).getVisibility());
		assertFalse(chat.isFinishing());
		back(chat);
		assertTrue(chat.isFinishing());
		// rebuilt from its saved state, as after a rotation, the screen shows the chat again
		Bundle state = new Bundle();
		// The saved Bundle goes to setup as on recreation, and the new activity from the same
		// intent must load all six messages again.
		new Instrumentation().callActivityOnSaveInstanceState(chat, state);
		ListView again = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup(state).get().findViewById(R.id.listView);
		waitFor(() -> again.getCount() == 6);
	}

	private static void back(ChatActivity chat) {
		// A full key press, ACTION_DOWN then ACTION_UP, as the device sends it.
		chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static void assertFace(CharSequence text, String code) {
		Spanned s = (Spanned) text;
		// Exactly one ImageSpan must exist, and the characters it covers must be the code itself.
		ImageSpan[] faces = s.getSpans(0, s.length(), ImageSpan.class);
		assertEquals(1, faces.length);
		assertEquals(code, s.subSequence(s.getSpanStart(faces[0]), s.getSpanEnd(faces[0])).toString());
	}

	private static GridView page(ViewPager pager, int i) {
		// Selecting the page and idling the main looper lets the pager build that page before its
		// grid is looked up.
		pager.setCurrentItem(i);
		shadowOf(Looper.getMainLooper()).idle();
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.grid_emoji);
	}
}
