/*
 * Drives the appointment screens against the test server. The flow is: log in, open 预约, open one
 * category's orders, then confirm, cancel and filter them by status, checking dialogs, toasts and
 * row texts after each reply. filter and answer are the helpers here, and row and menu come from
 * PrizeTest. confirmAndCancelOrders changes server data, so its later checks (an empty pending
 * list, no count on the menu) depend on the confirm and cancel made earlier in the same method.
 */
package com.share.yktong.ui;

import static com.share.yktong.ui.PrizeTest.menu;
import static com.share.yktong.ui.PrizeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.share.yktong.AppTest;
import com.share.yktong.R;
import com.share.yktong.bean.AppointDetailsEntity;
import com.share.yktong.bean.IAppointDetailsBean.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** 预约: appointments -> orders by status -> confirm / cancel. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppointTest extends AppTest {

	/** Picks a status in the title bar's drop-down and waits for the answer. */
	static void filter(AppointDetailsActivity acty, int rb) {
		// The drop-down is a ViewGroup whose first child takes the click that opens the status
		// popup; Robolectric records that popup as the application's latest PopupWindow.
		ViewGroup down = acty.findViewById(R.id.btn_title_downpull);
		down.getChildAt(0).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Clicking the radio button rb picks the status and starts a reload. Waiting until the
		// activity's dialog is hidden means the server's answer has been applied.
		popup.getContentView().findViewById(rb).performClick();
		waitFor(() -> !acty.getDialog().isShowing());
	}

	/**
	 * Fails unless the latest alert dialog shows exactly message, then presses its positive
	 * button; the order change the test waits for next comes only after that press.
	 */
	static void answer(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void confirmAndCancelOrders() throws Exception {
		MainActivity main = login("ykt001", MainActivity.class);
		AppointActivity appoints = menu(main, "预约", AppointActivity.class);
		ListView list = appoints.findViewById(R.id.listView);
		// Waits until the row is laid out, so the texts read next include each category's pending
		// count.
		row(list, "上门维修预约");
		// Each category row reads name, pending label, count: one pending order in the first
		// category, two in the second.
		assertEquals(List.of("返回", "预约", "到店体验预约", "待确认:", "1", "上门维修预约", "待确认:", "2"),
				texts(appoints.getWindow().getDecorView()));
		row(list, "上门维修预约").findViewById(R.id.llay_point).performClick();

		AppointDetailsActivity details = next(AppointDetailsActivity.class);
		ListView orders = details.findViewById(R.id.listView);
		// A row's texts run date, state, name line, address line, note label, note, then the
		// cancel and confirm buttons.
		View o4 = row(orders, "姓名:  赵六");
		assertEquals(List.of("2015-03-13 16:00", "待确认", "姓名:  赵六", "地址:  人民路1号", "备注:", "空调不制冷", "取消", "确认"), texts(o4));
		// The order only changes after answer presses OK. It then shows 已确认 as the list's first
		// child, and its confirm button becomes INVISIBLE rather than GONE, so the row keeps its
		// layout.
		o4.findViewById(R.id.btn_affirm).performClick();
		answer("确认预约!");
		waitFor(() -> texts(orders.getChildAt(0)).contains("已确认"));
		assertEquals("预约成功!", toast());
		assertEquals(View.INVISIBLE, orders.getChildAt(0).findViewById(R.id.btn_affirm).getVisibility());

		// The second pending order is cancelled through the same dialog path and is then the
		// list's second child.
		row(orders, "姓名:  钱七").findViewById(R.id.btn_cancel).performClick();
		answer("取消预约!");
		waitFor(() -> texts(orders.getChildAt(1)).contains("已取消"));
		assertEquals("取消成功!", toast());
		snapshot(details, "appoint_details");

		// the server keeps both: nothing left to confirm
		filter(details, R.id.rb_dqr);
		assertEquals("数据列表为空!", toast());
		assertEquals(0, orders.getAdapter().getCount());
		assertTrue(texts(details.findViewById(R.id.title_bar)).contains("待确认"));
		filter(details, R.id.rb_yqx);
		// subList(2, 3) picks the name line, which is third in a row's text order.
		assertEquals(List.of("姓名:  钱七"), texts(row(orders, "已取消")).subList(2, 3));
		// back on the menu, 预约 again: no count left on 上门维修预约
		appoints = menu(main, "预约", AppointActivity.class);
		assertEquals(List.of("上门维修预约"), texts(row(appoints.findViewById(R.id.listView), "上门维修预约")));
		snapshot(appoints, "appoint_list");
	}

	/** Each choice sends its status: ap1 holds one order in each state. */
	@Test
	public void statusChoices() throws Exception {
		// Uses the other category, whose three orders cover one each of confirmed, pending and
		// cancelled.
		AppointActivity appoints = menu(login("ykt001", MainActivity.class), "预约", AppointActivity.class);
		row(appoints.findViewById(R.id.listView), "到店体验预约").findViewById(R.id.llay_point).performClick();
		AppointDetailsActivity details = next(AppointDetailsActivity.class);
		ListView orders = details.findViewById(R.id.listView);
		row(orders, "姓名:  王五");
		assertEquals(3, orders.getAdapter().getCount());
		// rbs, shown and names are parallel arrays: filter rbs[i] must list the order named
		// shown[i] and put names[i] in the title bar.
		int[] rbs = {R.id.rb_yqr, R.id.rb_dqr, R.id.rb_yqx, R.id.rb_all};
		String[] shown = {"李四", "张三", "王五", "张三"};
		String[] names = {"已确认", "待确认", "已取消", "全部"};
		for (int i = 0; i < rbs.length; i++) {
			filter(details, rbs[i]);
			row(orders, "姓名:  " + shown[i]);
			// The three single-status filters each hold one order; the last choice, 全部, brings
			// back all 3.
			assertEquals(i < 3 ? 1 : 3, orders.getAdapter().getCount());
			assertTrue(texts(details.findViewById(R.id.title_bar)).contains(names[i]));
		}
		// back on the screen, the list keeps the chosen status
		filter(details, R.id.rb_yqx);
		// A direct onResume stands for coming back to the screen. It reloads, and the list must
		// still apply the cancelled filter chosen just before, so it holds one row.
		new Instrumentation().callActivityOnResume(details);
		waitFor(() -> !details.getDialog().isShowing());
		row(orders, "姓名:  王五");
		assertEquals(1, orders.getAdapter().getCount());
	}

	@Test
	public void stateAndValueLines() {
		// Tests the entity alone, with no screen or server.
		AppointDetailsEntity e = new AppointDetailsEntity();
		// states is indexed by status + 1: -1 gives CANCEL, 0 gives DQR, 1 gives YQR, and 2 gives
		// DQR again.
		State[] states = {State.CANCEL, State.DQR, State.YQR, State.DQR};
		for (int s = -1; s <= 2; s++) {
			e.setStatus(s);
			assertEquals(states[s + 1], e.getState());
		}
		// Only pair 1 has both a name and a value, giving the line name, colon, two spaces, value.
		// A name without a value (2), a value without a name (3), an empty name with a value (4)
		// and the unset pair 5 all give "".
		e.setContentName1("姓名");
		e.setContentValue1("张三");
		e.setContentName2("电话");
		e.setContentValue3("3");
		e.setContentName4("");
		e.setContentValue4("4");
		assertEquals(List.of("姓名:  张三", "", "", "", ""),
				List.of(e.getValue1(), e.getValue2(), e.getValue3(), e.getValue4(), e.getValue5()));
	}
}
