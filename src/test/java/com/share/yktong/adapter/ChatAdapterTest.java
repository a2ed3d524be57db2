/*
 * Fills ChatAdapter with five chats for user 2001. It checks the row type of an own message
 * against another sender's, then binds rows 1 to 4 through a single recycled view. For each row it
 * records which of the text, emoji image and gif views is visible.
 */
package com.share.yktong.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.share.yktong.AppTest;
import com.share.yktong.R;
import com.share.yktong.bean.ChatEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ChatAdapterTest extends AppTest {

	/** Own messages take the right row; a recycled row shows only its message type's view. */
	@Test
	public void rowTypes() {
		ChatAdapter adapter = new ChatAdapter(RuntimeEnvironment.getApplication(), "2001");
		String[][] chats = {{"2001", "0", "在的"}, {"oWx001", "1", "[xiong001]"}, {"oWx001", "1", "[mayi001]"},
				{"oWx001", "2", "/images/photo.png"}, {"oWx001", "0", "你好"}};
		for (String[] c : chats) {
			ChatEntity e = new ChatEntity();
			e.setSendUser(c[0]);
			e.setMsgType(Integer.parseInt(c[1]));
			e.setMsg(c[2]);
			adapter.addObj(e);
		}
		// Row 0 is sent by 2001, the adapter's own user, so it gets type 1; row 4, from another
		// sender, gets 0.
		assertEquals(1, adapter.getItemViewType(0));
		assertEquals(0, adapter.getItemViewType(4));
		View row = null;
		String shown = "";
		// row is passed back each time, so every row after the first reuses the previous one and
		// must hide the views of the previous message type.
		for (int i = 1; i < 5; i++) {
			row = adapter.getView(i, row, null);
			for (int id : new int[]{R.id.text_content, R.id.img_emoji, R.id.gif_view}) {
				// Each row adds three digits in the order text_content, img_emoji, gif_view. Row 1
				// gives 010, row 2 gives 001, row 3 gives 010 and row 4 gives 100.
				shown += row.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
			}
		}
		assertEquals("010" + "001" + "010" + "100", shown); // sticker, ant, image, text
	}
}
