/*
 * Tests sign-in for an enrolment. The steps are: open it from the main menu, read its records,
 * sign one in by scanning a QR code on the capture screen, and filter the records by status
 * through the title bar's drop-down. rows reads every text of the list in order, so each record
 * gives its name and then its state. The scan changes server data, which a new instance of the
 * details screen then reloads in full.
 */
package com.share.yktong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.CaptureActivity;
import com.google.zxing.CaptureActivityTest;
import com.share.yktong.AppTest;
import com.share.yktong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** 报名签到: menu -> enrolments -> records by status -> scan a record's QR code. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnrollTest extends AppTest {

	/** Clicks view id in the list's row showing text, once it is shown. */
	static void tap(ViewGroup list, String text, int id) {
		// Rows appear only after the server answers, so the wait comes first; row is called again
		// for the click because the lambda's result is not kept.
		waitFor(() -> row(list, text) != null);
		row(list, text).findViewById(id).performClick();
	}

	/**
	 * Returns the first laid-out child whose texts contain text, or null if none does; rows
	 * scrolled off screen are not searched.
	 */
	static View row(ViewGroup list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text))
				return list.getChildAt(i);
		}
		return null;
	}

	/** Logs in and opens 春季讲座报名 from the menu. */
	public static EnrollDetailsActivity openEnrolment() {
		MainActivity main = login("ykt001", MainActivity.class);
		tap(main.getListView(), "签到报名", R.id.btn_main);
		EnrollListActivity list = next(EnrollListActivity.class);
		tap((ViewGroup) list.findViewById(R.id.listView), "春季讲座报名", R.id.llay_enroll);
		EnrollDetailsActivity details = next(EnrollDetailsActivity.class);
		// The records load after the screen opens, so returning only once the list has a row lets
		// callers read it at once.
		waitFor(() -> rows(details).size() > 0);
		return details;
	}

	static List<String> rows(EnrollDetailsActivity details) {
		// Two texts per record, name then state, in list order.
		return texts(details.findViewById(R.id.listView));
	}

	/** Chooses a status in the drop-down popup and waits for the reload. */
	static void choose(EnrollDetailsActivity details, int rb) {
		((ViewGroup) details.findViewById(R.id.btn_title_downpull)).getChildAt(0).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(rb).performClick();
		// The choice must close the popup at once, before the reload ends.
		assertFalse(popup.isShowing());
		waitFor(() -> !details.getDialog().isShowing());
	}

	@Test
	public void scanSignsHolderIn() throws Exception {
		EnrollDetailsActivity details = openEnrolment();
		assertEquals("春季讲座报名", ((TextView) details.findViewById(R.id.text_title)).getText().toString());
		assertEquals(List.of("张三", "未签到", "李四", "已签到", "王五", "未签到"), rows(details));
		TextView state = (TextView) row((ViewGroup) details.findViewById(R.id.listView), "李四").findViewById(R.id.text_state);
		// The signed-in state carries a right-hand compound drawable, index 2 of left, top, right,
		// bottom.
		assertNotNull(state.getCompoundDrawables()[2]);
		snapshot(details, "enroll_details");
		// onShaomiao opens the capture screen; scanning QR1001 signs that record in and finishes
		// the capture screen.
		details.onShaomiao(null);
		CaptureActivity capture = next(CaptureActivity.class);
		CaptureActivityTest.scan(capture, "QR1001");
		waitFor(capture::isFinishing);
		assertEquals("签到成功!", toast());
		choose(details, R.id.rb_yqr);
		// The signed-in filter now lists two records, the newly scanned one first.
		assertEquals(List.of("张三", "已签到", "李四", "已签到"), rows(details));
		// A fresh activity from the same intent reloads with no filter and shows the sign-in the
		// server kept.
		EnrollDetailsActivity again = Robolectric.buildActivity(EnrollDetailsActivity.class, details.getIntent()).setup().get();
		waitFor(() -> rows(again).size() > 0);
		assertEquals(List.of("张三", "已签到", "李四", "已签到", "王五", "未签到"), rows(again));
	}

	@Test
	public void eachStatusChoiceReloadsWithItsCode() throws Exception {
		EnrollDetailsActivity details = openEnrolment();
		// The drop-down label starts at 全部 and then follows each choice.
		assertEquals(List.of("全部"), texts(details.findViewById(R.id.btn_title_downpull)));
		choose(details, R.id.rb_dqr);
		assertEquals(List.of("张三", "未签到", "王五", "未签到"), rows(details));
		assertEquals(List.of("未签到"), texts(details.findViewById(R.id.btn_title_downpull)));
		choose(details, R.id.rb_yqr);
		assertEquals(List.of("李四", "已签到"), rows(details));
		choose(details, R.id.rb_all);
		// 全部 brings back all three records, six texts.
		assertEquals(6, rows(details).size());
		assertEquals(List.of("全部"), texts(details.findViewById(R.id.btn_title_downpull)));
	}
}
