// Stand-in for achartengine's GraphicalView: a View drawing a pie chart, one slice per value in
// proportion, in the renderer's colours (slice i takes series renderer i), labelled by category.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {
	private final CategorySeries series;
	private final DefaultRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
		super(context);
		this.series = series;
		this.renderer = renderer;
	}

	/**
	 * Draws no legend and handles no touch, unlike achartengine, whose pie chart draws a legend
	 * when showLegend is on and whose view zooms and pans.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int[] m = renderer.getMargins();
		float left = m[1], top = m[0], right = getWidth() - m[3], bottom = getHeight() - m[2];
		String title = renderer.getChartTitle();
		if (title != null && title.length() > 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.getLabelsColor());
			paint.setTextSize(renderer.getChartTitleTextSize());
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(title, (left + right) / 2, top + renderer.getChartTitleTextSize(), paint);
			top += renderer.getChartTitleTextSize() * 1.5f;
		}
		double total = 0;
		for (int i = 0; i < series.getItemCount(); i++) total += series.getValue(i);
		if (total <= 0 || right <= left || bottom <= top) return;

		// leave room around the pie for the labels
		float labelSize = renderer.getLabelsTextSize();
		float cx = (left + right) / 2, cy = (top + bottom) / 2;
		float radius = Math.min((right - left) * 0.35f, (bottom - top) / 2 - labelSize * 2);
		if (radius <= 0) return;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setTextSize(labelSize);
		float start = -90;
		for (int i = 0; i < series.getItemCount(); i++) {
			float sweep = (float) (series.getValue(i) / total * 360);
			int count = renderer.getSeriesRendererCount();
			paint.setStyle(Paint.Style.FILL);
			// Colours wrap by i % count and fall back to gray when there are no renderers, where
			// achartengine expects one series renderer per item.
			paint.setColor(count == 0 ? Color.GRAY : renderer.getSeriesRendererAt(i % count).getColor());
			canvas.drawArc(oval, start, sweep, true, paint);
			if (sweep > 0) {
				// label just outside the middle of the slice, with a short line to it
				double mid = Math.toRadians(start + sweep / 2);
				float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
				float lx = cx + cos * (radius + labelSize), ly = cy + sin * (radius + labelSize);
				paint.setColor(renderer.getLabelsColor());
				canvas.drawLine(cx + cos * radius, cy + sin * radius, lx, ly, paint);
				paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
				String label = series.getCategory(i);
				canvas.drawText(label == null ? "" : label, lx + (cos >= 0 ? 4 : -4), ly + labelSize / 3, paint);
			}
			start += sweep;
		}
	}
}
