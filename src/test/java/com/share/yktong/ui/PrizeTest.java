/*
 * Tests prize redemption: the prize types, a type's activities, an activity's winners, the redeem
 * screen, and search by redeem code. row, find and menu are also used by AppointTest. redeem and
 * back perform the system's start-for-result round trip by hand, passing both intents through a
 * Parcel, so each screen sees only copies, as it would across processes.
 */
package com.share.yktong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.share.yktong.AppTest;
import com.share.yktong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** 活动兑奖: types -> activities -> winners -> redeem, and search. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrizeTest extends AppTest {

	/** The laid-out row of list that shows text. */
	static View row(ListView list, String text) {
		// Waits until a laid-out row shows text; find runs again because the lambda's result is
		// not kept.
		waitFor(() -> find(list, text) != null);
		return find(list, text);
	}

	/**
	 * Only laid-out children are searched; returns null when none shows text.
	 */
	private static View find(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text))
				return list.getChildAt(i);
		}
		return null;
	}

	/** Opens a function of main's menu by clicking its row. */
	static <T extends Activity> T menu(MainActivity main, String name, Class<T> clz) {
		// The click goes to the row's btn_main, not to the row itself.
		row(main.getListView(), name).findViewById(R.id.btn_main).performClick();
		return next(clz);
	}

	/**
	 * Writes the intent, rewinds to position 0 to read it back, then recycles the parcel; the
	 * copy's Parcelable extras are new objects, so a change on one side never reaches the other.
	 */
	static Intent parcelled(Intent intent) {
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return copy;
	}

	/** 兑奖 on the row of winner name (its entity crosses to the redeem screen as a copy), phone tel. */
	static ActionDjActivity redeem(AWinnerActivity winners, String name, String tel) {
		row(winners.getListView(), name).findViewById(R.id.btn_duijiang).performClick();
		// peek leaves the request queued, so back can later take it with
		// getNextStartedActivityForResult.
		Intent intent = shadowOf(winners).peekNextStartedActivityForResult().intent;
		ActionDjActivity dj = Robolectric.buildActivity(ActionDjActivity.class, parcelled(intent)).setup().get();
		((EditText) dj.findViewById(R.id.edit_phone)).setText(tel);
		// Submits at once, so a blank phone gives its toast right away.
		dj.onSubmit(null);
		return dj;
	}

	/** Back from the redeem screen: its result reaches the winner list as a copy. */
	static void back(AWinnerActivity winners, ActionDjActivity dj) {
		Intent request = shadowOf(winners).getNextStartedActivityForResult().intent;
		// receiveResult hands the redeem screen's result code and a copy of its data to the
		// request's sender, matched by the request intent.
		shadowOf(winners).receiveResult(request, shadowOf(dj).getResultCode(), parcelled(shadowOf(dj).getResultIntent()));
	}

	@Test
	public void browseAndRedeem() throws Exception {
		ActionTypeActivity types = menu(login("ykt001", MainActivity.class), "活动兑奖", ActionTypeActivity.class);
		ListView typeList = types.findViewById(R.id.listView);
		View ggl = row(typeList, "刮刮乐");
		assertTrue(texts(typeList).containsAll(List.of("砸金蛋", "大转盘", "点击查看中奖详情")));
		snapshot(types, "prize_types");
		ggl.findViewById(R.id.llay_action).performClick();

		ActionListActivity acts = next(ActionListActivity.class);
		ListView actList = acts.findViewById(R.id.listView);
		row(actList, "新春刮刮乐");
		// title, header, the type's ticket counts: 2 open in a1, none in a2
		assertEquals(List.of("返回", "刮刮乐", "刮刮乐", "新春刮刮乐", "待兑奖: ", "2", "周年庆刮刮乐"), texts(acts.getWindow().getDecorView()));
		// The list background is the chosen type's own drawable.
		assertEquals(R.drawable.btn_ykt_ggl_nor, shadowOf(actList.getBackground()).getCreatedFromResId());
		snapshot(acts, "prize_list");
		// Position 0 is the header, so clicking it starts nothing; the first activity sits at
		// position 1.
		actList.performItemClick(actList.getChildAt(0), 0, 0);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		actList.performItemClick(row(actList, "新春刮刮乐"), 1, 0);

		ActionWinnerActivity winners = next(ActionWinnerActivity.class);
		ListView list = winners.getListView();
		assertTrue(texts(row(list, "张三")).containsAll(List.of("张三", "oWx001", "一等奖", "2015-02-01 10:00:00", "SN1001", "未发奖", "兑奖")));
		// A redeemed row hides its button but keeps its space.
		assertEquals(View.INVISIBLE, row(list, "李四").findViewById(R.id.btn_duijiang).getVisibility());
		assertTrue(texts(row(list, "李四")).contains("已发奖"));

		// A phone of one space counts as empty, so blank input is rejected like no input.
		ActionDjActivity dj = redeem(winners, "张三", " ");
		assertEquals("请输入电话号码!", toast());
		assertTrue(texts(dj.getWindow().getDecorView()).containsAll(List.of("张三", "oWx001", "SN1001")));
		snapshot(dj, "prize_dj");
		((EditText) dj.findViewById(R.id.edit_phone)).setText("13900000001");
		dj.onSubmit(null);
		waitFor(dj::isFinishing);
		server.reset(); // a reload would show 未发奖 again
		back(winners, dj);
		assertEquals("兑奖成功!", toast());
		// same row, now redeemed, without a reload
		assertEquals(3, list.getAdapter().getCount());
		waitFor(() -> texts(list.getChildAt(0)).containsAll(List.of("张三", "已发奖")));
		View row = list.getChildAt(0);
		assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_duijiang).getVisibility());
		snapshot(winners, "prize_winners");
	}

	@Test
	public void searchAndRedeem() throws Exception {
		ActionTypeActivity types = menu(login("ykt001", MainActivity.class), "活动兑奖", ActionTypeActivity.class);
		row(types.findViewById(R.id.listView), "刮刮乐").findViewById(R.id.llay_action).performClick();
		ActionListActivity acts = next(ActionListActivity.class);
		ListView actList = acts.findViewById(R.id.listView);
		actList.performItemClick(row(actList, "新春刮刮乐"), 1, 0);
		ActionWinnerActivity winners = next(ActionWinnerActivity.class);
		// The title bar's right image opens search.
		winners.findViewById(R.id.btn_title_right_img).performClick();

		ActionSearchActivity search = next(ActionSearchActivity.class);
		EditText edit = search.findViewById(R.id.edit_search);
		View button = search.findViewById(R.id.btn_search);
		View prompt = search.findViewById(R.id.text_prompt);
		// An empty search gives its toast and sends nothing.
		button.performClick();
		assertEquals("输入搜索的内容!", toast());
		// a code of another activity (a3) is no match here
		edit.setText("SN2001");
		button.performClick();
		waitFor(() -> prompt.getVisibility() == View.VISIBLE);
		assertEquals(List.of("没有该兑奖码的中奖记录!"), texts(prompt));
		assertEquals(View.GONE, search.getListView().getVisibility());

		// The code is found despite the spaces around it, so the input is trimmed before
		// searching.
		edit.setText(" SN1003 ");
		button.performClick();
		ActionDjActivity dj = redeem(search, "王五", "13900000003");
		waitFor(dj::isFinishing);
		back(search, dj);
		// The result updates the search list in place: one match, now redeemed, with the prompt
		// still hidden.
		waitFor(() -> texts(search.getListView()).contains("已发奖"));
		assertEquals(View.GONE, prompt.getVisibility());
		assertEquals(1, search.getListView().getAdapter().getCount());
		snapshot(search, "prize_search");
	}
}
