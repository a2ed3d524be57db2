/*
 * Robolectric tests of the 留言板 screen. open() logs in, clicks the menu entry and waits for the
 * first page of 10 messages, and it sets the acty and list fields that every helper reads, so each
 * screen test calls it first. The helpers search the view tree, read adapter items, scroll a
 * position into view and replay slow finger drags; a drag down at the top refreshes and a drag up
 * at the end loads more. The tests cover paging, the audit dialog, the single reply editor and
 * lazy loading of the second tab, and the last test checks MessageCallback.getList on its own
 * without any screen.
 */
package com.share.yktong.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.norrinix.widgets.PullListView;
import com.share.yktong.AppTest;
import com.share.yktong.R;
import com.share.yktong.bean.IMessageBean;
import com.share.yktong.ui.LeaveMessageActivity;
import com.share.yktong.ui.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** 留言板: tabs, pull-to-refresh, load-more, audit and inline reply (type mt1 holds 12 messages, mt2 two). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageFragmentTest extends AppTest {

	private LeaveMessageActivity acty;
	private PullListView list;

	/** From the main menu's 留言板 to the first tab's loaded list. */
	private void open() {
		MainActivity main = login("ykt001", MainActivity.class);
		waitFor(() -> find(main.getWindow().getDecorView(), "留言板") != null);
		((View) find(main.getWindow().getDecorView(), "留言板").getParent().getParent()).findViewById(R.id.btn_main).performClick();
		acty = next(LeaveMessageActivity.class);
		// list is assigned inside the condition so it is set once the activity has laid out. 10
		// rows is one page of mt1's 12 messages.
		waitFor(() -> (list = (PullListView) acty.findViewById(R.id.listView)) != null && messages().size() == 10);
	}

	/**
	 * A depth-first search that returns the first shown TextView whose text matches exactly, or
	 * null. Hidden views never match even when their text is equal.
	 */
	static View find(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Contents of the message rows loaded in the list, in order. */
	private List<String> messages() {
		List<String> out = new ArrayList<>();
		// Adapter position 0 and the last one are the PullListView's header and footer, so they
		// are skipped. Each message has a type-0 head row and a type-1 row with the same id (see
		// getListGivesHeadMessageThenReplies), so counting type 1 lists each message once.
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			IMessageBean bean = (IMessageBean) list.getAdapter().getItem(i);
			if (bean.getType() == 1)
				out.add(bean.getId());
		}
		return out;
	}

	/** The row view of adapter position pos, scrolled into sight. */
	private View row(int pos) {
		// The +1 skips the header, so row(-1) scrolls to the very top. Idling the main looper lays
		// out the new selection before the child index is worked out relative to the first visible
		// position.
		list.setSelection(pos + 1);
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(pos + 1 - list.getFirstVisiblePosition());
	}

	/** A finger drag from y to y, held still before lifting so no fling follows. */
	private void drag(float from, float to) {
		// There are ten moves 30 ms apart, then one more at the end point 500 ms in. Because of
		// that last move the velocity at lift is about zero and no fling scrolls on afterwards.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, to, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 510, MotionEvent.ACTION_UP, 100, to, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** No spinner: the header's and the footer's answers are in. */
	private boolean loaded() {
		return find(list, "正在加载...") == null;
	}

	/** Drags up until the footer row shows, then waits for what it loads. */
	private void scrollToEnd() {
		// There are at most 20 drags of 280 px up. They stop once the footer, the last adapter
		// position, is visible, and then the test waits for the load it started.
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++)
			drag(300, 20);
		waitFor(this::loaded);
	}

	/** The id of the row above the reply editor, or null with no editor shown. */
	private String editorUnder() {
		// The loop starts at 2 so that the row above the editor (type 3) is never the header. For
		// example, "1m4" means the editor sits under message m4's type-1 row.
		for (int i = 2; i < list.getAdapter().getCount() - 1; i++) {
			if (((IMessageBean) list.getAdapter().getItem(i)).getType() == 3)
				return ((IMessageBean) list.getAdapter().getItem(i - 1)).getType() + ((IMessageBean) list.getAdapter().getItem(i - 1)).getId();
		}
		return null;
	}

	@Test
	public void tabsPagesAuditAndReply() throws Exception {
		open();
		View pager = acty.findViewById(R.id.view_pager);
		assertEquals(List.of("咨询", "建议"), texts(acty.findViewById(R.id.tab_indicator)));
		// load-more at the end adds page 1; a pull at the top refreshes back to page 0
		scrollToEnd();
		assertEquals(12, messages().size());
		row(-1);
		// From the header, a 380 px drag down pulls to refresh, which goes back to a single page
		// of 10.
		drag(20, 400);
		waitFor(this::loaded);
		assertEquals(10, messages().size());

		// 审核 on m1 (row 1), confirmed in the dialog: the row shows 回复
		row(1).findViewById(R.id.btn_leave_message_audit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// row(1) is called again on each poll, because after the audit the row view may be rebound
		// or replaced.
		waitFor(() -> row(1).findViewById(R.id.btn_leave_message_repay).isShown());
		assertFalse(row(1).findViewById(R.id.btn_leave_message_audit).isShown());

		// 回复 on m2 (row 3): empty, then sent; the reply takes the editor's place (row 4)
		row(3).findViewById(R.id.btn_leave_message_repay).performClick();
		// With no text entered, the send is refused with a toast and no request is made.
		row(4).findViewById(R.id.btn_message_repay).performClick();
		assertEquals("请输入回复的内容", toast());
		((EditText) row(4).findViewById(R.id.edit_message_repay_content)).setText("已安排");
		row(4).findViewById(R.id.btn_message_repay).performClick();
		waitFor(() -> "回复成功!".equals(toast()));
		assertEquals("客服人员 回复: 已安排", texts(row(4)).get(0));
		assertTrue(texts(row(3)).contains("回复数: 3"));
		snapshot(acty, "message_board");

		// the second tab loads when first selected; its two messages leave load-more off
		assertNull(find(pager, "建议增加停车位。"));
		find(acty.findViewById(R.id.tab_indicator), "建议").performClick();
		waitFor(() -> find(pager, "建议增加停车位。") != null);
		View second = find(pager, "建议增加停车位。");
		// The test climbs from the found text to its own PullListView so that the footer check
		// looks only at the second tab.
		while (!(second instanceof PullListView))
			second = (View) second.getParent();
		assertNull(find(second, "查看更多"));
	}

	@Test
	public void loadMoreFollowsPagesThenTurnsOff() {
		open();
		// Load-more, then refresh, then load-more again: after a refresh the next load-more must
		// ask for page 1 again, which gives m1..m12 with no gap or duplicate.
		scrollToEnd();
		row(-1);
		drag(20, 400);
		waitFor(this::loaded);
		assertEquals(10, messages().size());
		scrollToEnd();
		assertEquals(List.of("m1", "m2", "m3", "m4", "m5", "m6", "m7", "m8", "m9", "m10", "m11", "m12"), messages());
		assertNull(find(list, "查看更多"));
		// With the last page in and the footer gone, one more drag up must not add rows.
		drag(300, 20);
		waitFor(this::loaded);
		assertEquals(12, messages().size());
	}

	@Test
	public void replyEditorMovesAndCloses() {
		open();
		// Row 9 is m4's type-1 row while no editor is open.
		row(9).findViewById(R.id.btn_leave_message_repay).performClick();
		assertEquals("1m4", editorUnder());
		row(3).findViewById(R.id.btn_leave_message_repay).performClick();
		assertEquals("1m2", editorUnder());
		// m2's open editor is an extra row above m4, so m4's row has moved to 10. Opening m4's
		// editor there moves the single editor instead of adding a second one.
		row(9 + 1).findViewById(R.id.btn_leave_message_repay).performClick();
		assertEquals("1m4", editorUnder());
		// Clicking 回复 on the row that already has the editor closes it.
		row(9).findViewById(R.id.btn_leave_message_repay).performClick();
		assertNull(editorUnder());
	}

	@Test
	public void getListGivesHeadMessageThenReplies() {
		JSONArray array = JSONArray.parseArray("[{\"ID\":\"a\",\"SubMessages\":[{\"ID\":\"a1\"},{\"ID\":\"a2\"}]},{\"ID\":\"b\"}]");
		List<String> rows = new ArrayList<>();
		// MessageCallback is an inner class, so it needs an enclosing MessageFragment instance.
		// The expected rows show that a message without SubMessages still gives its two rows.
		for (IMessageBean bean : new MessageFragment().new MessageCallback().getList(array))
			rows.add(bean.getType() + bean.getId());
		assertEquals(List.of("0a", "1a", "2a1", "2a2", "0b", "1b"), rows);
	}
}
