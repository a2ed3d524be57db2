/*
 * Robolectric tests, with native graphics so the pie chart really renders, walk the vote screens
 * from the list to the results to the voters. They check row texts, slice areas counted by pixel
 * colour, palette wrap-around and arc sweeps recorded by a Canvas, and a reload after a record is
 * put straight into the stub server's store. table and pixels are the helpers both tests share.
 */
package com.share.yktong.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.share.yktong.AppTest;
import com.share.yktong.R;
import com.share.yktong.utils.ActyJump;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** 投票: votes -> results with the pie -> voters of an option. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoteTest extends AppTest {

	@Test
	public void votesResultPieAndVoters() throws Exception {
		MainActivity main = login("ykt001", MainActivity.class);
		// 投票 is disabled for ykt001 in the stub data, so it is started the way the menu starts it
		ActyJump.startVoteListActivity(main);
		VoteListActivity votes = next(VoteListActivity.class);
		ListView list = votes.findViewById(R.id.listView);
		// The rows appear only after the list request answers, so the test waits for both votes
		// instead of reading at once.
		waitFor(() -> list.getChildCount() == 2);
		assertEquals(List.of("最喜欢的新品", "服务满意度"), texts(list));
		list.getChildAt(0).findViewById(R.id.llay_vote).performClick();

		VoteResultActivity result = next(VoteResultActivity.class);
		ListView options = result.findViewById(R.id.listView);
		waitFor(() -> options.getChildCount() == 4);
		// Each row reads title, count and 详情. 抹茶 has 0 votes, so its 详情 button is left invisible
		// and is missing from the shown texts.
		assertEquals("[拿铁, 3票, 详情, 摩卡, 2票, 详情, 美式, 1票, 详情, 抹茶, 0票]", texts(options).toString());
		assertEquals(View.INVISIBLE, options.getChildAt(3).findViewById(R.id.btn_details).getVisibility());
		snapshot(result, "vote_result");
		// slices 3:2:1 in the first palette colours, none for 0 votes
		int[] slices = {Color.RED, Color.BLUE, Color.CYAN, Color.LTGRAY}, counts = new int[4];
		for (int p : pixels(result)) {
			for (int i = 0; i < 4; i++) {
				counts[i] += p == slices[i] ? 1 : 0;
			}
		}
		assertEquals(1.5, counts[0] / (double) counts[1], 0.1);
		assertEquals(2, counts[1] / (double) counts[2], 0.15);
		assertEquals(0, counts[3]);

		// refresh loads again
		table("voteRecords").add(new JSONObject().fluentPut("OptionId", "vo4").fluentPut("WxUserName", "新人"));
		result.findViewById(R.id.btn_title_right_img).performClick();
		waitFor(() -> texts(options).toString().equals("[拿铁, 3票, 详情, 摩卡, 2票, 详情, 美式, 1票, 详情, 抹茶, 1票, 详情]"));

		options.getChildAt(0).findViewById(R.id.btn_details).performClick();
		VoteDetailsActivity details = next(VoteDetailsActivity.class);
		ListView users = details.findViewById(R.id.listView);
		waitFor(() -> users.getChildCount() == 3);
		assertEquals("[张三, 2015-03-01 10:00:00, 李四, 2015-03-01 11:00:00, 王五, 2015-03-02 09:00:00]", texts(users).toString());
		ImageView head = users.getChildAt(0).findViewById(R.id.img_head);
		// The avatar is fetched after the row is shown. The wait ends once a bitmap 16 pixels wide
		// is set on the first row's head image.
		waitFor(() -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 16);
	}

	@Test
	public void moreOptionsThanPaletteAndRecycledRows() throws Exception {
		// vote v3: options 选项1..选项12, option i with i votes
		for (int i = 1; i <= 12; i++) {
			table("voteOptions").add(new JSONObject().fluentPut("ID", "x" + i).fluentPut("VoteId", "v3").fluentPut("Title", "选项" + i));
			for (int j = 0; j < i; j++) {
				table("voteRecords").add(new JSONObject().fluentPut("OptionId", "x" + i).fluentPut("WxUserName", "u" + j));
			}
		}
		ActyJump.startVoteResultActivity(login("ykt001", MainActivity.class), "v3");
		VoteResultActivity result = next(VoteResultActivity.class);
		ListView options = result.findViewById(R.id.listView);
		waitFor(() -> options.getChildCount() > 0);

		// ten palette colours, then the palette again for the rest; sweeps in proportion
		View chart = ((ViewGroup) result.findViewById(R.id.llay_bing)).getChildAt(0);
		List<float[]> arcs = new ArrayList<>();
		// This Canvas records each drawArc call's paint colour and sweep instead of drawing, so
		// the list holds one entry per slice in drawing order.
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawArc(RectF oval, float start, float sweep, boolean center, Paint paint) {
				arcs.add(new float[]{paint.getColor(), sweep});
			}
		});
		// Ten palette colours come first, then options 11 and 12 start over at RED and BLUE.
		int[] colors = {Color.RED, Color.BLUE, Color.CYAN, Color.LTGRAY, Color.DKGRAY, Color.WHITE, Color.BLACK,
				Color.GREEN, Color.YELLOW, Color.rgb(199, 237, 204), Color.RED, Color.BLUE};
		assertEquals(12, arcs.size());
		for (int i = 0; i < 12; i++) {
			assertEquals(colors[i], (int) arcs.get(i)[0]);
			// Option i+1 should sweep (i+1)/78 of the circle; for 选项12 that is 12 × 360 / 78 ≈
			// 55.38 degrees.
			assertEquals((i + 1) * 360f / 78, arcs.get(i)[1], 0.01);
		}

		// 详情 on a recycled row opens that row's option
		while (options.getLastVisiblePosition() < 11) {
			options.scrollListBy(100);
		}
		View last = options.getChildAt(options.getChildCount() - 1);
		assertEquals("选项12", ((TextView) last.findViewById(R.id.text_vote_name)).getText().toString());
		last.findViewById(R.id.btn_details).performClick();
		assertEquals("x12", next(VoteDetailsActivity.class).getIntent().getStringExtra("voteOptionId"));
	}

	/** A table of the stub server's store. */
	static JSONArray table(String name) throws Exception {
		Field db = StubServer.class.getDeclaredField("db");
		db.setAccessible(true);
		// StubServer keeps its store in a private field db, a JSONObject of named tables, and
		// reflection reads it from the server object the test uses.
		return ((JSONObject) db.get(server)).getJSONArray(name);
	}

	static int[] pixels(VoteResultActivity result) {
		View chart = ((ViewGroup) result.findViewById(R.id.llay_bing)).getChildAt(0);
		// The chart must be laid out first, because a zero width or height makes createBitmap
		// throw.
		Bitmap pie = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(pie));
		int[] px = new int[pie.getWidth() * pie.getHeight()];
		pie.getPixels(px, 0, pie.getWidth(), 0, 0, pie.getWidth(), pie.getHeight());
		return px;
	}
}
